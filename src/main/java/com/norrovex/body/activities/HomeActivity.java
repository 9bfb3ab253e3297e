/*
 * Hosts one fragment at a time in fragment_container, starting with the workouts list. A popup
 * menu built from MENU_ITEMS switches fragments, logs out or asks before resetting the data. After
 * a purchase, showUnlockedState reloads the workouts only when the workouts fragment is the one
 * shown.
 */
package com.norrovex.body.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.fragments.ChallengesFragment;
import com.norrovex.body.fragments.ExercisesFragment;
import com.norrovex.body.fragments.WorkoutsFragment;
import com.norrovex.body.helpers.Dialogs;

/**
 * The home screen: one fragment at a time, starting with the workouts list, and the menu that
 * switches between them.
 */
public class HomeActivity extends ParentActivity {

    /**
     * Each entry's index is its menu item id and its position, and the switch in showMenu acts on
     * that index. Reordering the array therefore changes which action each title triggers.
     */
    public static final String[] MENU_ITEMS = {"Workouts", "Challenges", "Exercises", "Log out", "Reset data"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // After recreation the fragment manager restores the fragment that was shown, so a new one
        // is added only on first creation.
        if (savedInstanceState == null) showFragment(new WorkoutsFragment());
    }

    private void showFragment(Fragment fragment) {
        // Replace is used without a back stack, so Back leaves the activity instead of returning
        // to the previous fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * The home menu, shown from a fragment's menu button.
     */
    public void showMenu(View anchor) {
        PopupMenu popup = new PopupMenu(this, anchor);
        // Item i gets id i and order i. For example, "Log out" is id 3, which the switch handles.
        for (int i = 0; i < MENU_ITEMS.length; i++) popup.getMenu().add(0, i, i, MENU_ITEMS[i]);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case 0: showFragment(new WorkoutsFragment()); break;
                    case 1: showFragment(new ChallengesFragment()); break;
                    case 2: showFragment(new ExercisesFragment()); break;
                    // Logging out clears the user in App, and finishing leaves this screen.
                    case 3: App.logUserOut(); finish(); break;
                    case 4: confirmReset(); break;
                }
                return true;
            }
        });
        popup.show();
    }

    private void confirmReset() {
        // The reset runs only on OK, and either button closes the dialog first.
        final Dialog dialog = Dialogs.alertDialog2(this, "Reset data?", "All your data will be deleted!", "OK", "Cancel");
        Dialogs.setPositiveClickListerner(dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                App.resetDB();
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

    @Override
    protected void showUnlockedState() {
        // Only the workouts list redraws after a purchase; the other fragments keep what they
        // show.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof WorkoutsFragment) ((WorkoutsFragment) fragment).loadWorkouts();
    }
}
