/*
 * Drives PerformWorkoutActivity from two screens: WorkoutExercisesActivity for the built-in
 * Starter Workout, and ChallengeActivity for challenge days created by answering its max-reps
 * quiz. createDays enters 12 reps, answers the exercise picker that starts with a list of ids, and
 * waits for the loading shield to hide. finishRun taps Done, skipping each rest, until the
 * activity finishes and a completion toast is shown. Each test then refreshes the stored entities
 * to check what the run wrote: completed sets, duration, started and completed counters, or the
 * challenge's day number and completion. The last test checks that the video follows the gender in
 * App.setting.
 */
package com.norrovex.body;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norrovex.body.activities.ChallengeActivity;
import com.norrovex.body.activities.ChallengesListActivity;
import com.norrovex.body.activities.PerformWorkoutActivity;
import com.norrovex.body.activities.WorkoutExercisesActivity;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.ChallengeDao;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;
import com.norrovex.body.helpers.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

/** Runs a built-in workout and challenge days through PerformWorkoutActivity. */
@RunWith(RobolectricTestRunner.class)
public class PerformWorkoutTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps Done on every set, skipping the rests, until the run closes. */
    private static void finishRun(PerformWorkoutActivity run) {
        // Loops until the activity finishes; each Done tap completes the current set.
        while (!run.isFinishing()) {
            run.findViewById(R.id.done_btn).performClick();
            // After a set the rest panel may show; skipping it moves on without waiting out the
            // countdown.
            if (run.findViewById(R.id.rest_panel).getVisibility() == View.VISIBLE) {
                run.findViewById(R.id.skip_btn).performClick();
            }
        }
        assertEquals("Workout completed!", ShadowToast.getTextOfLatestToast());
    }

    private static ChallengeActivity openChallenge(Challenge challenge) {
        // The challenge to show is passed by its id in the challengeid extra.
        Intent intent = new Intent(App.context, ChallengeActivity.class).putExtra("challengeid", challenge.getId());
        return Robolectric.buildActivity(ChallengeActivity.class, intent).setup().get();
    }

    private static Challenge challenge() {
        return challenge("Reach 30 pushups in 30 Days");
    }

    private static Challenge challenge(String name) {
        return App.getDaoSession().getChallengeDao().queryBuilder()
                .where(ChallengeDao.Properties.Name.eq(name)).unique();
    }

    /** Answers the challenge's quiz (12 reps, Classic Pushups): its days are created. */
    private static ChallengeActivity createDays() {
        return createDays(challenge(), "[3]");
    }

    /** Answers the quiz with 12 reps and those exercise ids. */
    private static ChallengeActivity createDays(Challenge challenge, String exercisesids) {
        ChallengeActivity screen = openChallenge(challenge);
        ((EditText) screen.findViewById(R.id.maxreps_et)).setText("12");
        // Saving the max reps starts an exercise picker for a result.
        screen.findViewById(R.id.maxreps_save_btn).performClick();
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's answer is a bracketed list of exercise ids in the exercisesids extra, for
        // example "[3]" for Classic Pushups.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("exercisesids", exercisesids));
        // The loading shield hides once the days are created, so the screen is ready for
        // startworkout.
        AppTestSupport.waitFor(() -> screen.findViewById(R.id.loading_shield).getVisibility() == View.GONE);
        return screen;
    }

    private static PerformWorkoutActivity startDay(ChallengeActivity screen) {
        screen.findViewById(R.id.startworkout).performClick();
        return AppTestSupport.startNext(screen, PerformWorkoutActivity.class);
    }

    @Test
    public void starterWorkoutRunsAllSetsAndIsRecorded() {
        AppTestSupport.home();
        Workout starter = App.getDaoSession().getWorkoutDao().queryBuilder()
                .where(WorkoutDao.Properties.Name.eq("Starter Workout")).unique();
        // Counters are read before the run so the checks below compare against them, whatever
        // earlier starts left.
        int started = App.setting.getStartedworkouts();
        int completed = App.setting.getCompletedworkouts();
        Intent intent = new Intent(App.context, WorkoutExercisesActivity.class).putExtra("workoutid", starter.getId());
        WorkoutExercisesActivity screen = Robolectric.buildActivity(WorkoutExercisesActivity.class, intent).setup().get();
        screen.findViewById(R.id.startworkout).performClick();
        PerformWorkoutActivity run = AppTestSupport.startNext(screen, PerformWorkoutActivity.class);

        assertEquals("Classic Pushups", text(run, R.id.exercisename));
        assertEquals("Set 1 of 9", text(run, R.id.settext));
        // The first set of the starter targets 5 reps.
        assertEquals("5 reps", text(run, R.id.repstext));
        VideoView video = run.findViewById(R.id.videoview);
        assertEquals("android.resource://" + run.getPackageName() + "/" + R.raw.pushups_classic_m,
                shadowOf(video).getVideoURIString());

        run.findViewById(R.id.done_btn).performClick();
        // Done on a set opens the rest panel with a 10 second countdown.
        assertEquals(View.VISIBLE, run.findViewById(R.id.rest_panel).getVisibility());
        assertEquals("10", text(run, R.id.resttext));
        // Ten one-second ticks run the rest out, and the next set appears without a tap.
        for (int s = 0; s < 10; s++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Set 2 of 9", text(run, R.id.settext));
        finishRun(run);

        starter.refresh();
        assertTrue(starter.getStarted());
        assertTrue(starter.getCompleted());
        // Matches the ten seconds idled during the first rest; the taps in finishRun advance no
        // simulated time.
        assertEquals("00:00:10", starter.getDuration());
        for (WorkoutExercise set : starter.getWorkoutExerciseList()) {
            // Each set's completed count equals its target, since every set was finished with
            // Done.
            assertEquals(set.getTarget(), set.getCompleted());
        }
        // The run wrote the counters to the database, so the in-memory setting is reloaded before
        // comparing.
        App.getDaoSession().getSettingDao().refresh(App.setting);
        assertEquals(started + 1, (int) App.setting.getStartedworkouts());
        assertEquals(completed + 1, (int) App.setting.getCompletedworkouts());
    }

    @Test
    public void challengeDayMovesChallengeToNextDay() {
        AppTestSupport.home();
        ChallengeActivity screen = createDays();
        finishRun(startDay(screen));

        Challenge challenge = challenge();
        challenge.refresh();
        // One finished day moves the challenge to day 2 with one day completed.
        assertEquals(2, (int) challenge.getDaynumber());
        assertEquals(1, (int) challenge.getDayscompleted());

        Intent intent = new Intent(App.context, ChallengesListActivity.class)
                .putExtra("challengecategoryid", challenge.getChallengecategoryid());
        ChallengesListActivity list = Robolectric.buildActivity(ChallengesListActivity.class, intent).setup().get();
        ListView listview = list.findViewById(R.id.listview);
        int i = 0;
        while (listview.getItemAtPosition(i) != challenge) i++;
        View row = listview.getAdapter().getView(i, null, listview);
        assertEquals("Day 2 of 30", ((TextView) row.findViewById(R.id.progressText)).getText().toString());
    }

    @Test
    public void lastDayCompletesChallenge() {
        AppTestSupport.home();
        Challenge challenge = challenge();
        createDays();
        // Moves the challenge to day 30, dated today with zero time, and writes it back before the
        // screen is reopened.
        challenge.setDaynumber(30);
        challenge.setCurrentdate(Helper.getDateWithZeroTime(new Date()));
        challenge.update();
        finishRun(startDay(openChallenge(challenge)));

        challenge.refresh();
        assertTrue(challenge.getCompleted());
        assertEquals(30, (int) challenge.getDaynumber());
        // Only this one day was run, so one day completed, and the day number stays at 30.
        assertEquals(1, (int) challenge.getDayscompleted());
    }

    @Test
    public void legRaisesPlayTheirOwnVideoForEitherGender() {
        AppTestSupport.home();
        // A situps challenge answered with exercise id 45, which the run shows as Leg-raises.
        ChallengeActivity screen = createDays(challenge("Reach 20 situps in 15 Days"), "[45]");
        PerformWorkoutActivity run = startDay(screen);
        assertEquals("Leg-raises", text(run, R.id.exercisename));
        VideoView video = run.findViewById(R.id.videoview);
        assertEquals("android.resource://" + run.getPackageName() + "/" + R.raw.situps_legraises_m,
                shadowOf(video).getVideoURIString());
        // Only the in-memory setting changes; a day started from the same screen afterwards plays
        // the female video.
        App.setting.setGender("female");
        video = startDay(screen).findViewById(R.id.videoview);
        assertEquals("android.resource://" + run.getPackageName() + "/" + R.raw.situps_legraises_f,
                shadowOf(video).getVideoURIString());
    }
}
