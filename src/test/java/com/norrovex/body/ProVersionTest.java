/*
 * Checks the upgrade flow from a locked challenge plan in the pushups category. pushupPlans goes
 * home, opens Challenges, taps the first category and returns the ChallengesListActivity it
 * starts. upgradeFromLockedPlan taps the third plan, which shows a lock, and confirms the popup.
 * IabHelper.setAnswersPaidForTests decides whether billing reports the purchase as paid, and the
 * @After method sets it back to unpaid after each test.
 */
package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.norrovex.body.activities.ChallengeActivity;
import com.norrovex.body.activities.ChallengesListActivity;
import com.norrovex.body.activities.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProVersionTest {

    @After
    public void billingAnswersUnpaidAgain() {
        // Runs after every test, so a paid answer never carries into the next one.
        IabHelper.setAnswersPaidForTests(false);
    }

    /** The pushups plans, from the home menu; "Reach 50 pushups in 60 Days" is the third. */
    private ChallengesListActivity pushupPlans() {
        HomeActivity home = AppTestSupport.home();
        AppTestSupport.chooseMenu(home, "Challenges");
        ListView categories = (ListView) home.findViewById(R.id.listview);
        // Row 0 of the categories is the pushups category.
        AppTestSupport.clickRow(categories, 0);
        return AppTestSupport.startNext(home, ChallengesListActivity.class);
    }

    private void upgradeFromLockedPlan(ChallengesListActivity plans) {
        ListView list = (ListView) plans.findViewById(R.id.listview);
        // Index 2 is the third plan; its row is built fresh from the adapter, so it reflects the
        // current lock state.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Reach 50 pushups in 60 Days", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.lock).getVisibility());
        row.performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.ok).performClick();
        // Idling lets the billing answer be handled before the results are checked.
        AppTestSupport.idle();
    }

    @Test
    public void unpaidPurchaseLeavesThePlanLocked() {
        ChallengesListActivity plans = pushupPlans();
        upgradeFromLockedPlan(plans);

        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("The purchase was not completed.",
                ((TextView) message.findViewById(R.id.message)).getText().toString());
        // Unpaid leaves the stored setting locked.
        assertFalse(App.getDaoSession().getSettingDao().load(1L).getUnlocked());
        ListView list = (ListView) plans.findViewById(R.id.listview);
        list.getAdapter().getView(2, null, list).performClick();
        // Tapping the locked plan again starts no activity.
        assertNull(shadowOf(plans).getNextStartedActivity());
    }

    @Test
    public void paidPurchaseUnlocksThePlan() {
        IabHelper.setAnswersPaidForTests(true);
        ChallengesListActivity plans = pushupPlans();
        upgradeFromLockedPlan(plans);

        // A paid answer unlocks the setting, hides the lock on the plan, and lets a tap open
        // ChallengeActivity.
        assertTrue(App.getDaoSession().getSettingDao().load(1L).getUnlocked());
        ListView list = (ListView) plans.findViewById(R.id.listview);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.lock).getVisibility());
        row.performClick();
        AppTestSupport.startNext(plans, ChallengeActivity.class);
    }
}
