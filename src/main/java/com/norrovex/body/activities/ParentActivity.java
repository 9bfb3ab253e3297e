/*
 * Base activity for every screen. showBuyingPopup offers the PRO upgrade and, on OK, starts a
 * purchase through a new billing helper. When payment succeeds, the unlocked flag is set on the
 * shared App.setting, saved, and then showUnlockedState is called. Subclasses override
 * showUnlockedState to reload what they show; the default does nothing.
 */
package com.norrovex.body.activities;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.android.vending.billing.IabHelper;
import com.norrovex.body.App;
import com.norrovex.body.AppSpecificConstants;
import com.norrovex.body.helpers.Dialogs;
import com.norrovex.body.helpers.Helper;

/**
 * The base of every screen. It offers the PRO version to a free user.
 */
public class ParentActivity extends AppCompatActivity {

    /**
     * Offers the PRO version; Upgrade buys it through the billing helper.
     */
    public void showBuyingPopup() {
        final Dialog dialog = Dialogs.alertDialog2(this, "PRO Version",
                "Unlock all plans and workouts, and add unlimited exercises.", "Upgrade", "Cancel");
        Dialogs.setPositiveClickListerner(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // A new helper is made for each tap and bound to this activity, which receives the
                // purchase flow.
                new IabHelper(ParentActivity.this, AppSpecificConstants.base64EncodedPublicKey)
                        .launchPurchaseFlow(ParentActivity.this, AppSpecificConstants.SKU_PROVERSION,
                                new IabHelper.OnIabPurchaseFinishedListener() {
                                    @Override
                                    public void onIabPurchaseFinished(boolean paid, String sku) {
                                        if (paid) {
                                            // The shared in-memory setting is changed first, so
                                            // other screens reading App.setting see the unlock,
                                            // and then it is written to the database.
                                            App.setting.setUnlocked(true);
                                            App.getDaoSession().getSettingDao().update(App.setting);
                                            showUnlockedState();
                                        } else {
                                            // Any result other than paid, such as a cancel or an
                                            // error, shows this message and leaves the lock in
                                            // place.
                                            Helper.showErrorMsgPopup("The purchase was not completed.", ParentActivity.this);
                                        }
                                    }
                                });
            }
        });
        Dialogs.setNegativeClickListerner(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Called after the PRO version is bought; screens that show locks redraw them.
     */
    protected void showUnlockedState() {
    }
}
