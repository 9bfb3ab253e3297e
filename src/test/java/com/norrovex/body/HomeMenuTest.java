/*
 * Checks two home-menu items that reset state. Log out empties the stored gender but keeps the
 * seeded data, and starts AppFirstScreenActivity, whose gender dialog shows again after one
 * second. Reset data first asks for confirmation: cancel leaves the database file in place and
 * schedules no alarm, while ok deletes the database file and schedules an alarm.
 */
package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norrovex.body.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    @Test
    public void logOutAsksForTheGenderAgainAndKeepsTheData() {
        HomeActivity home = AppTestSupport.home();
        AppTestSupport.chooseMenu(home, "Log out");

        assertEquals("", App.getDaoSession().getSettingDao().load(1L).getGender());
        assertEquals(63, App.getDaoSession().getExerciseDao().count());
        // The restart is recorded on the application, not on the home activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AppFirstScreenActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AppFirstScreenActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void resetDataAsksFirstThenDeletesTheDatabaseAndSchedulesARelaunch() {
        HomeActivity home = AppTestSupport.home();
        // The path is resolved up front so the file's existence can be checked after the reset.
        File db = home.getDatabasePath("db");
        AlarmManager alarms = (AlarmManager) home.getSystemService(Context.ALARM_SERVICE);

        AppTestSupport.chooseMenu(home, "Reset data");
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(db.exists());
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());

        AppTestSupport.chooseMenu(home, "Reset data");
        Dialog confirm = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        // While this manager is installed, any System.exit call throws SecurityException instead
        // of ending the test JVM; the empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            confirm.findViewById(R.id.ok).performClick();
        } finally {
            // Restored in finally so the previous manager returns even if the click throws.
            System.setSecurityManager(before);
        }
        assertFalse(db.exists());
        // Deleting the database goes with a scheduled alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }
}
