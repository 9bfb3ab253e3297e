package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {

    private HomeActivity home;
    private ListView workouts;

    @Before
    public void setUp() {
        home = AppTestSupport.home();
        workouts = home.findViewById(R.id.listview);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void nameWorkout(String name) {
        home.findViewById(R.id.add_headerbutton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTestSupport.idle();
    }

    /** Jump Squats (id 25) picked with 2 sets, the given reps and rest 0:45; returns the dialog. */
    private static Dialog pick(ListView exercises, String reps) {
        row(exercises, 24).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.sets).performClick();
        TargetTextViewDialog sets = (TargetTextViewDialog) ShadowDialog.getLatestDialog();
        sets.target_et.setText("2");
        sets.save.performClick();
        ((EditText) dialog.findViewById(R.id.reps)).setText(reps);
        dialog.findViewById(R.id.rest).performClick();
        MinutesSecondsTextViewDialog rest = (MinutesSecondsTextViewDialog) ShadowDialog.getLatestDialog();
        rest.minutes_et.setText("0");
        rest.seconds_et.setText("45");
        rest.save.performClick();
        dialog.findViewById(R.id.save).performClick();
        return dialog;
    }

    @Test
    public void listStartsWithStarterWorkoutAndLocksFromTheFifth() {
        assertEquals(13, workouts.getAdapter().getCount());
        for (int i = 0; i < 13; i++) {
            assertEquals(i >= 4, row(workouts, i).findViewById(R.id.lock).getVisibility() == View.VISIBLE);
        }
        row(workouts, 4).performClick();
        assertEquals("PRO Version", text(ShadowDialog.getLatestDialog(), R.id.title));
        View starter = row(workouts, 0);
        assertEquals("Starter Workout", ((TextView) starter.findViewById(R.id.name)).getText().toString());
        starter.performClick();
        WorkoutExercisesActivity sets = AppTestSupport.startNext(home, WorkoutExercisesActivity.class);
        assertEquals(9, ((ListView) sets.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void emptyWorkoutNameIsRefused() {
        nameWorkout(" ");
        assertEquals("Please enter a workout name", text(ShadowDialog.getLatestDialog(), R.id.message));
        assertEquals(13, App.getDaoSession().getWorkoutDao().count());
    }

    @Test
    public void customWorkoutTakesStagedSetsUpToTheFreeLimit() {
        nameWorkout("Legs day");
        WorkoutExercisesActivity sets = AppTestSupport.startNext(home, WorkoutExercisesActivity.class);
        Workout workout = App.getDaoSession().getWorkoutDao().load(sets.getIntent().getLongExtra("workoutid", -1));
        assertEquals("Legs day", workout.getName());
        assertTrue(workout.getCustom() && workout.getUnlocked() && !workout.getFromchallenge());
        sets.findViewById(R.id.add_headerbutton).performClick();
        Intent request = shadowOf(sets).getNextStartedActivityForResult().intent;
        SelectExerciseActivity select = Robolectric.buildActivity(SelectExerciseActivity.class, request).setup().get();
        ListView exercises = select.findViewById(R.id.listview);

        assertEquals("Jump Squats", text(pick(exercises, "12"), R.id.title));
        pick(exercises, "12");
        row(exercises, 24).performClick();
        assertEquals("PRO Version Only", text(ShadowDialog.getLatestDialog(), R.id.title));
        select.findViewById(R.id.done_headerbutton).performClick();
        shadowOf(sets).receiveResult(request, Activity.RESULT_OK, shadowOf(select).getResultIntent());

        assertEquals(4, ((ListView) sets.findViewById(R.id.listview)).getAdapter().getCount());
        workout.resetWorkoutExerciseList();
        for (WorkoutExercise set : workout.getWorkoutExerciseList()) {
            assertEquals(12, (int) set.getTarget());
            assertEquals(45L, (long) set.getBreaklength());
            assertEquals("Jump Squats", set.getExercise().getName());
        }
        assertEquals(4, workout.getWorkoutExerciseList().size());
        home.getSupportFragmentManager().findFragmentById(R.id.fragment_container).onResume();
        assertEquals("Legs day", ((TextView) row(workouts, 0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void zeroRepsAreRefused() {
        nameWorkout("Legs day");
        WorkoutExercisesActivity sets = AppTestSupport.startNext(home, WorkoutExercisesActivity.class);
        sets.findViewById(R.id.add_headerbutton).performClick();
        Intent request = shadowOf(sets).getNextStartedActivityForResult().intent;
        SelectExerciseActivity select = Robolectric.buildActivity(SelectExerciseActivity.class, request).setup().get();
        Dialog dialog = pick((ListView) select.findViewById(R.id.listview), "0");
        assertEquals("Target needs to be greater than 0", text(ShadowDialog.getLatestDialog(), R.id.message));
        assertTrue(dialog.isShowing());
    }
}
