/*
 * Drives a workout's reminder days through the screen and checks what is stored, scheduled and
 * shown. setUp opens the first workout on the home list and keeps both that screen and the alarm
 * manager's shadow, so each test starts from the same workout. tapDays toggles the day checkboxes
 * in the reminder dialog and saves. One test checks the saved day list, the daily alarm and that
 * unticking every day cancels it. The other fires the alarm to show that a notification appears
 * only when today is one of the chosen days.
 */
package com.norrovex.body;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.CheckBox;
import android.widget.ListView;

import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.activities.WorkoutExercisesActivity;
import com.norrovex.body.helpers.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /** By Calendar.DAY_OF_WEEK - 1. */
    private static final int[] DAYS = {R.id.checkbox_sun, R.id.checkbox_mon, R.id.checkbox_tue,
            R.id.checkbox_wed, R.id.checkbox_thu, R.id.checkbox_fri, R.id.checkbox_sat};

    private WorkoutExercisesActivity starter;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        HomeActivity home = AppTestSupport.home();
        ListView workouts = home.findViewById(R.id.listview);
        // A view built fresh by the adapter keeps its click listener, so clicking it opens that
        // workout.
        workouts.getAdapter().getView(0, null, workouts).performClick();
        starter = AppTestSupport.startNext(home, WorkoutExercisesActivity.class);
        alarms = shadowOf(App.context.getSystemService(AlarmManager.class));
    }

    /** Opens the days dialog, taps the days and OK. */
    private static Dialog tapDays(WorkoutExercisesActivity screen, int... days) {
        screen.findViewById(R.id.reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each tap toggles a box, so tapping a box that is already checked unchecks it.
        for (int day : days) dialog.findViewById(day).performClick();
        dialog.findViewById(R.id.save).performClick();
        return dialog;
    }

    @Test
    public void chosenDaysAreStoredAndScheduledUntilCleared() {
        tapDays(starter, R.id.checkbox_sun, R.id.checkbox_wed);
        // Days are saved as Calendar numbers, each followed by a comma: Sunday is 1 and Wednesday
        // is 4, giving "1,4,".
        assertEquals("1,4,", App.getDaoSession().getWorkoutDao()
                .load(starter.getIntent().getLongExtra("workoutid", -1)).getRepeatdays());
        // The same list is also kept on settings row 1.
        assertEquals("1,4,", App.getDaoSession().getSettingDao().load(1L).getAlarms());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // A new screen built from the same intent shows whether the chosen days are read back from
        // storage.
        WorkoutExercisesActivity reopened = Robolectric.buildActivity(WorkoutExercisesActivity.class,
                starter.getIntent()).setup().get();
        Dialog dialog = tapDays(reopened, R.id.checkbox_sun, R.id.checkbox_wed);
        // Sunday and Wednesday came checked, so the taps cleared them.
        for (int day : DAYS) assertFalse(((CheckBox) dialog.findViewById(day)).isChecked());
        // With no day left, no alarm stays scheduled.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void alarmRemindsOnlyOnAChosenDay() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        ShadowNotificationManager notifications = shadowOf(
                App.context.getSystemService(NotificationManager.class));
        // today % 7 gives tomorrow's index: on Saturday (7) it is 0, Sunday; on Tuesday (3) it is
        // 3, Wednesday. So today is not chosen yet.
        tapDays(starter, DAYS[today % 7]);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppTestSupport.idle();
        // The alarm fired on a day not in the list, so no notification was posted.
        assertEquals(0, notifications.size());

        // today - 1 is today's own box, so this time the alarm's day is chosen.
        tapDays(starter, DAYS[today - 1]);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        AppTestSupport.idle();
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Time for your workout", notification.extras.getString(Notification.EXTRA_TITLE));
        // Tapping the notification opens AppFirstScreenActivity.
        assertEquals(AppFirstScreenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
