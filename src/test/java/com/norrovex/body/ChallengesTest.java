/*
 * Drives a first start as a male user to the "Reach 30 pushups in 30 Days" plan and checks the
 * challenge screen end to end: the max-reps quiz refusing bad input, the build of thirty daily
 * workouts from the picked exercises, the day arrows, and a confirmed restart. Each test begins
 * with openPlan, which also checks that only the first two plans in the category are unlocked.
 * build answers 12 reps, returns exercises 3 and 8 from the exercise picker as the user's choice,
 * and waits for the loading shield to go. days reads the stored workouts tied to the plan's
 * challenge id, so the assertions cover what is stored, not only what is shown.
 */
package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovex.body.activities.ChallengeActivity;
import com.norrovex.body.activities.ChallengesListActivity;
import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.activities.PerformWorkoutActivity;
import com.norrovex.body.activities.SelectExerciseActivity;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.ChallengeDao;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChallengesTest {

    private static View row(ListView list, int position) {
        // A fresh row each time: with no convert view, the adapter inflates and binds one, click
        // listener included.
        return list.getAdapter().getView(position, null, list);
    }

    /** Home menu, Challenges, the Pushups row, then the plan "Reach 30 pushups in 30 Days". */
    private static ChallengeActivity openPlan() {
        HomeActivity home = AppTestSupport.home();
        AppTestSupport.chooseMenu(home, "Challenges");
        // Row 0 of the category list is expected to be Pushups; the tap runs the row's own
        // listener.
        row((ListView) home.findViewById(R.id.listview), 0).performClick();
        ChallengesListActivity plans = AppTestSupport.startNext(home, ChallengesListActivity.class);
        ListView list = (ListView) plans.findViewById(R.id.listview);
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            // Plans 0 and 1 show no lock; plans 2 to 7 show it.
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, row(list, i).findViewById(R.id.lock).getVisibility());
        }
        View plan = row(list, 1);
        assertEquals("Reach 30 pushups in 30 Days", ((TextView) plan.findViewById(R.id.name)).getText().toString());
        plan.performClick();
        return AppTestSupport.startNext(plans, ChallengeActivity.class);
    }

    private static void answer(ChallengeActivity ch, String reps) {
        ((EditText) ch.findViewById(R.id.maxreps_et)).setText(reps);
        // Submitting runs the screen's checks, and AppTestSupport.idle then runs whatever the
        // screen posts.
        ch.findViewById(R.id.maxreps_save_btn).performClick();
        AppTestSupport.idle();
    }

    /** Max reps 12, exercises 3 and 8 picked, then the days built. */
    private static void build(ChallengeActivity ch) {
        answer(ch, "12");
        // The picker is started for a result; the test checks its action extra and answers in
        // place of the real screen.
        ShadowActivity.IntentForResult request = shadowOf(ch).getNextStartedActivityForResult();
        assertEquals(SelectExerciseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals("selectchallengeexercises", request.intent.getStringExtra("action"));
        // The ids go back as the text "[3, 8]", the form the challenge screen is expected to read.
        shadowOf(ch).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("exercisesids", "[3, 8]"));
        // The shield hides when the background build ends, so waiting on it also waits for the
        // stored days.
        AppTestSupport.waitFor(() -> ch.findViewById(R.id.loading_shield).getVisibility() == View.GONE);
    }

    private static List<Workout> days(ChallengeActivity ch) {
        // The challenge id comes from the intent that opened the screen, or 0 if the extra is
        // missing.
        return App.getDaoSession().getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.Challengeid.eq(ch.getIntent().getLongExtra("challengeid", 0))).list();
    }

    @Test
    public void quizRefusesEmptyZeroAndTooManyReps() {
        ChallengeActivity ch = openPlan();
        // Each pair holds an input and the ending of the error it must produce: empty, zero, and
        // 30, for which the message says the value must be less than 30.
        String[][] cases = {{"", "Please enter your max reps"}, {"0", "greater than 0"}, {"30", "less than 30"}};
        for (String[] c : cases) {
            answer(ch, c[0]);
            String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
            assertTrue(message, message.endsWith(c[1]));
            // After any refused answer, no screen may start and the quiz must stay visible.
            assertNull(shadowOf(ch).peekNextStartedActivity());
            assertEquals(View.VISIBLE, ch.findViewById(R.id.maxreps_quiz).getVisibility());
        }
    }

    @Test
    public void buildsOneWorkoutPerDayFromThePickedExercises() {
        ChallengeActivity ch = openPlan();
        build(ch);
        List<Workout> days = days(ch);
        // One workout for each day of the 30-day plan.
        assertEquals(30, days.size());
        for (Workout day : days) {
            int sum = 0;
            for (WorkoutExercise set : day.getWorkoutExerciseList()) {
                sum += set.getTarget();
                assertTrue(set.getExerciseid() == 3 || set.getExerciseid() == 8);
            }
            // Each day's set targets add up to 30, drawn only from the two picked exercises.
            assertEquals(30, sum);
        }
        ListAdapter shown = ((ListView) ch.findViewById(R.id.listview)).getAdapter();
        int sum = 0;
        for (int i = 0; i < shown.getCount(); i++) {
            WorkoutExercise set = (WorkoutExercise) shown.getItem(i);
            // Right after a build, the list shows day 1's sets only.
            assertEquals(1, (int) set.getWorkout().getChallengedaynumber());
            sum += set.getTarget();
        }
        assertEquals(30, sum);
    }

    private static void move(ChallengeActivity ch, int arrow, int day) {
        ch.findViewById(arrow).performClick();
        AppTestSupport.idle();
        String label = ((TextView) ch.findViewById(R.id.currentdate_txv)).getText().toString();
        // The label must begin with the day and the count; the text after that is not checked.
        assertTrue(label, label.startsWith("Day " + day + " of 30"));
        WorkoutExercise set = (WorkoutExercise) ((ListView) ch.findViewById(R.id.listview)).getAdapter().getItem(0);
        // The first set shown must belong to the same day as the label.
        assertEquals(day, (int) set.getWorkout().getChallengedaynumber());
    }

    @Test
    public void arrowsMoveBetweenDaysAndHideAtTheEnds() {
        ChallengeActivity ch = openPlan();
        build(ch);
        // On day 1 there is no previous arrow. Stepping forward to day 30 hides next and brings
        // back previous, and stepping back to day 1 restores the start.
        assertEquals(View.GONE, ch.findViewById(R.id.previousday_btn).getVisibility());
        for (int day = 2; day <= 30; day++) move(ch, R.id.nextday_btn, day);
        assertEquals(View.GONE, ch.findViewById(R.id.nextday_btn).getVisibility());
        assertEquals(View.VISIBLE, ch.findViewById(R.id.previousday_btn).getVisibility());
        for (int day = 29; day >= 1; day--) move(ch, R.id.previousday_btn, day);
        assertEquals(View.GONE, ch.findViewById(R.id.previousday_btn).getVisibility());
        assertEquals(View.VISIBLE, ch.findViewById(R.id.nextday_btn).getVisibility());
    }

    @Test
    public void confirmedRestartDeletesEveryDayAndAsksAgain() {
        ChallengeActivity ch = openPlan();
        build(ch);
        move(ch, R.id.nextday_btn, 2);
        // Starting day 2's workout asks for confirmation first; ok leads to PerformWorkoutActivity
        // and marks the challenge started.
        ch.findViewById(R.id.startworkout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals(PerformWorkoutActivity.class.getName(),
                shadowOf(ch).getNextStartedActivityForResult().intent.getComponent().getClassName());
        ChallengeDao challenges = App.getDaoSession().getChallengeDao();
        Challenge stored = challenges.load(ch.getIntent().getLongExtra("challengeid", 0));
        // The start is stored on the challenge row, and the restart button shows after it.
        assertTrue(stored.getStarted());
        View restart = ch.findViewById(R.id.restartBtn);
        assertEquals(View.VISIBLE, restart.getVisibility());
        restart.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The restart runs in the background; the quiz reappearing marks its end.
        AppTestSupport.waitFor(() -> ch.findViewById(R.id.maxreps_quiz).getVisibility() == View.VISIBLE);
        // Every built day is deleted, and the start button stays hidden until a new build.
        assertEquals(0, days(ch).size());
        assertEquals(View.GONE, ch.findViewById(R.id.startworkout).getVisibility());
        // The reset is stored, not only held by the screen.
        challenges.refresh(stored);
        // In the database, the day number goes back to 1 and started to false.
        assertEquals(1, (int) stored.getDaynumber());
        assertFalse(stored.getStarted());

        // Building again after a restart gives a fresh 30 days, opens on day 1 and shows the start
        // button again.
        build(ch);
        assertEquals(30, days(ch).size());
        String label = ((TextView) ch.findViewById(R.id.currentdate_txv)).getText().toString();
        assertTrue(label, label.startsWith("Day 1 of 30"));
        WorkoutExercise set = (WorkoutExercise) ((ListView) ch.findViewById(R.id.listview)).getAdapter().getItem(0);
        assertEquals(1, (int) set.getWorkout().getChallengedaynumber());
        assertEquals(View.VISIBLE, ch.findViewById(R.id.startworkout).getVisibility());
    }
}
