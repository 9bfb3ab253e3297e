/*
 * Works through the home workout list and the screens that build a custom workout. setUp keeps the
 * home screen and its list. The picker tests must call openPicker first: it names a new workout,
 * opens that workout's set list and builds the exercise picker from the intent the add button
 * launched, keeping sets, request and select in fields that later steps use. pick then fills in
 * one exercise through its dialog and nested number dialogs. The tests check the locks on paid
 * workouts, the free limit on staged sets, rejected input and what gets stored.
 */
package com.norrovex.body;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.activities.SelectExerciseActivity;
import com.norrovex.body.activities.WorkoutExercisesActivity;
import com.norrovex.body.customviews.MinutesSecondsTextViewDialog;
import com.norrovex.body.customviews.TargetTextViewDialog;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutExercise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {

    private HomeActivity home;
    private ListView workouts;
    private WorkoutExercisesActivity sets;
    private Intent request;
    private SelectExerciseActivity select;

    @Before
    public void setUp() {
        home = AppTestSupport.home();
        workouts = home.findViewById(R.id.listview);
    }

    private static View row(ListView list, int pos) {
        // Passing no view to reuse makes the adapter build a new row, so its bound listeners can
        // be clicked.
        return list.getAdapter().getView(pos, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String latest(int id) {
        // Reads text from whichever dialog was shown most recently, such as an error or an upgrade
        // prompt.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void nameWorkout(String name) {
        home.findViewById(R.id.add_headerbutton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /** Creates "Legs day" and opens its exercise picker. */
    private ListView openPicker() {
        nameWorkout("Legs day");
        sets = AppTestSupport.startNext(home, WorkoutExercisesActivity.class);
        sets.findViewById(R.id.add_headerbutton).performClick();
        // The add button starts the picker for a result; that request is kept so the result can be
        // delivered back to it later.
        request = shadowOf(sets).getNextStartedActivityForResult().intent;
        // The request carries "workoutid", which the picker uses and the test reads again.
        select = Robolectric.buildActivity(SelectExerciseActivity.class, request).setup().get();
        return select.findViewById(R.id.listview);
    }

    /** Jump Squats (id 25): the sets and reps, rest 0:45; returns the dialog. */
    private static Dialog pick(ListView exercises, String sets, String reps) {
        row(exercises, 24).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sets).performClick();
        // Tapping sets opens its own number dialog; its save writes the count back into the
        // exercise dialog.
        TargetTextViewDialog n = (TargetTextViewDialog) ShadowDialog.getLatestDialog();
        n.target_et.setText(sets);
        n.save.performClick();
        ((EditText) dialog.findViewById(R.id.reps)).setText(reps);
        dialog.findViewById(R.id.rest).performClick();
        // Rest is 0 minutes and 45 seconds, stored as a break length of 45.
        MinutesSecondsTextViewDialog t = (MinutesSecondsTextViewDialog) ShadowDialog.getLatestDialog();
        t.minutes_et.setText("0");
        t.seconds_et.setText("45");
        t.save.performClick();
        dialog.findViewById(R.id.save).performClick();
        return dialog;
    }

    @Test
    public void listStartsWithStarterWorkoutAndLocksFromTheFifth() {
        assertEquals(13, workouts.getAdapter().getCount());
        for (int i = 0; i < 13; i++)
            assertEquals(i >= 4, row(workouts, i).findViewById(R.id.lock).getVisibility() == View.VISIBLE);
        row(workouts, 4).performClick();
        assertEquals("PRO Version", latest(R.id.title));
        View starter = row(workouts, 0);
        assertEquals("Starter Workout", text(starter, R.id.name));
        starter.performClick();
        sets = AppTestSupport.startNext(home, WorkoutExercisesActivity.class);
        // Opening the starter workout lists 9 rows.
        assertEquals(9, ((ListView) sets.findViewById(R.id.listview)).getCount());
    }

    @Test
    public void emptyWorkoutNameIsRefused() {
        nameWorkout(" ");
        assertEquals("Please enter a workout name", latest(R.id.message));
        // The count stays at 13, so a name that is only a space adds no workout.
        assertEquals(13, App.getDaoSession().getWorkoutDao().count());
    }

    @Test
    public void customWorkoutTakesStagedSetsUpToTheFreeLimit() {
        ListView exercises = openPicker();
        Workout workout = App.getDaoSession().getWorkoutDao().load(request.getLongExtra("workoutid", -1));
        // A workout made here is custom and unlocked, and does not come from a challenge.
        assertTrue(workout.getCustom() && workout.getUnlocked() && !workout.getFromchallenge());
        pick(exercises, "2", "12");
        pick(exercises, "2", "12");
        // After two picks, a third one opens the upgrade prompt instead of the exercise dialog.
        row(exercises, 24).performClick();
        assertEquals("PRO Version Only", latest(R.id.title));
        select.findViewById(R.id.done_headerbutton).performClick();
        // The picker's result goes back to the set list as the answer to the stored request.
        shadowOf(sets).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        // Two picks with 2 sets each give 4 rows.
        assertEquals(4, ((ListView) sets.findViewById(R.id.listview)).getCount());
        // Resetting makes the list load again from the database instead of reusing an earlier
        // copy.
        workout.resetWorkoutExerciseList();
        assertEquals(4, workout.getWorkoutExerciseList().size());
        for (WorkoutExercise set : workout.getWorkoutExerciseList()) {
            assertEquals(12, (int) set.getTarget());
            assertEquals(45L, (long) set.getBreaklength());
            assertEquals(25L, (long) set.getExerciseid());
        }
        // The list reloads on resume, newest first.
        home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
        assertEquals("Legs day", text(row(workouts, 0), R.id.name));
    }

    @Test
    public void zeroRepsAndEmptiedSetsAreRefused() {
        ListView exercises = openPicker();
        pick(exercises, "2", "0");
        // Zero reps is rejected with its own message.
        assertEquals("Target needs to be greater than 0", latest(R.id.message));
        pick(exercises, "", "12");
        // With the sets field empty, the "fill out" message appears instead.
        assertEquals("Please fill out every fields", latest(R.id.message));
        select.findViewById(R.id.done_headerbutton).performClick();
        // Both picks were rejected, so nothing was staged and Done only shows a toast.
        assertEquals("Please select at least one exercise to add", ShadowToast.getTextOfLatestToast());
    }
}
