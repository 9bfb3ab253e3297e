/*
 * Runs a workout set by set. onCreate loads the workout named in the intent and its sets, counts a
 * start when the status extra is "start", and shows the first set. Done records the set. After a
 * set other than the last, a rest countdown runs through restTick on the handler and then nextSet
 * shows the next set; Skip ends the rest early. Done on the last set calls completeWorkout, which
 * saves the time, counts the completion, moves the challenge on for a challenge day, and closes
 * the screen.
 */
package com.norrovex.body.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.norrovex.body.App;
import com.norrovex.body.AppSpecificConstants;
import com.norrovex.body.R;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutExercise;

import java.util.List;
import java.util.Locale;

/**
 * Takes the user through a workout's sets in order, with each exercise's video and the rest
 * between sets, then records the completed workout and, for a challenge day, the challenge's
 * progress.
 */
public class PerformWorkoutActivity extends ParentActivity {

    private TextView exercisename, settext, repstext, resttext;
    private VideoView videoview;
    private View rest_panel;
    private Workout workout;
    private List<WorkoutExercise> sets;
    /**
     * Index into sets of the set now shown; nextSet moves it forward by one.
     */
    private int setindex = 0;
    /**
     * Seconds of rest still to show, counted down by restTick.
     */
    private int restleft;
    /**
     * Measured with elapsedRealtime, so changes to the wall clock do not affect the recorded
     * duration.
     */
    private long starttime;
    /**
     * Carries restTick's one-second posts on the thread that built the activity.
     */
    private final Handler handler = new Handler();

    // Shows the seconds left of the rest once a second, then the next set.
    private final Runnable restTick = new Runnable() {
        @Override
        public void run() {
            if (restleft > 0) {
                // The value is shown and then decremented. With restleft 3, the ticks show 3, 2
                // and 1, and the fourth tick, about three seconds in, calls nextSet.
                resttext.setText(String.valueOf(restleft--));
                handler.postDelayed(this, 1000);
            } else {
                nextSet();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performworkout);
        exercisename = (TextView) findViewById(R.id.exercisename);
        settext = (TextView) findViewById(R.id.settext);
        repstext = (TextView) findViewById(R.id.repstext);
        resttext = (TextView) findViewById(R.id.resttext);
        videoview = (VideoView) findViewById(R.id.videoview);
        // The video loops for as long as its set stays on screen.
        videoview.setOnPreparedListener(mp -> mp.setLooping(true));
        rest_panel = findViewById(R.id.rest_panel);

        workout = App.getDaoSession().getWorkoutDao().load(getIntent().getLongExtra("workoutid", -1L));
        // Sets come in ascending id order, the order set by the schema's to-many.
        sets = workout.getWorkoutExerciseList();
        ((TextView) findViewById(R.id.toolbar_title)).setText(workout.getName());

        // After logUserOut the Setting counters and flags stay null until the next start.
        if ("start".equals(getIntent().getStringExtra("status"))) {
            // The start is saved on the workout and counted in the setting, both written at once.
            workout.setStarted(true);
            workout.update();
            Integer started = App.setting.getStartedworkouts();
            App.setting.setStartedworkouts((started == null ? 0 : started) + 1);
            App.getDaoSession().getSettingDao().update(App.setting);
        }
        if (Boolean.TRUE.equals(App.setting.getKeepscreenon())) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Back ends the run without completing it.
        findViewById(R.id.back_button).setOnClickListener(v -> finish());
        // Done saves the set at once, then either ends the workout or moves on.
        findViewById(R.id.done_btn).setOnClickListener(v -> completeSet());
        findViewById(R.id.skip_btn).setOnClickListener(v -> {
            // The pending tick is removed first; otherwise the countdown would still call nextSet
            // later and skip one more set.
            handler.removeCallbacks(restTick);
            nextSet();
        });

        starttime = SystemClock.elapsedRealtime();
        showSet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops it from touching views after the activity is gone.
        handler.removeCallbacks(restTick);
    }

    private void showSet() {
        WorkoutExercise set = sets.get(setindex);
        Exercise exercise = set.getExercise();
        exercisename.setText(exercise.getName());
        settext.setText("Set " + (setindex + 1) + " of " + sets.size());
        repstext.setText(set.getTarget() + " reps");

        // Created exercises have no key in the video maps.
        Integer videoid;
        // Only "female" uses the female video map; any other gender uses the male one.
        if (App.setting.getGender().equals("female")) {
            videoid = AppSpecificConstants.builtin_exercises_ids_f.get(exercise.getVideo_f());
        } else {
            videoid = AppSpecificConstants.builtin_exercises_ids_m.get(exercise.getVideo_m());
        }
        if (videoid == null) {
            videoview.setVisibility(View.GONE);
        } else {
            videoview.setVisibility(View.VISIBLE);
            // The URI points at a raw resource of this app by its numeric id.
            videoview.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + videoid));
            videoview.start();
        }
    }

    private void completeSet() {
        WorkoutExercise set = sets.get(setindex);
        // The full target count is stored as done.
        set.setCompleted(set.getTarget());
        set.update();
        // The last set ends the workout at once, so no rest follows it.
        if (setindex == sets.size() - 1) {
            completeWorkout();
        } else if (set.getBreaklength() > 0) {
            restleft = set.getBreaklength().intValue();
            rest_panel.setVisibility(View.VISIBLE);
            // Running the tick directly shows the first second right away instead of after a
            // one-second delay.
            restTick.run();
        } else {
            nextSet();
        }
    }

    private void nextSet() {
        rest_panel.setVisibility(View.GONE);
        // This is reached from Done with no rest, from the end of the countdown, and from Skip.
        setindex++;
        showSet();
    }

    private void completeWorkout() {
        long elapsed = SystemClock.elapsedRealtime() - starttime;
        // For example, 3,725,000 ms is 3725 s, which formats as "01:02:05". Locale.US keeps the
        // digits ASCII.
        long seconds = elapsed / 1000;
        workout.setCompleted(true);
        workout.setChronotimeelapsed(elapsed);
        workout.setDuration(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        // Marks the workout as changed since its last save elsewhere; nothing here reads the flag.
        workout.setHaschanged(true);
        workout.update();
        // A missing counter counts as 0 before it is incremented.
        Integer completed = App.setting.getCompletedworkouts();
        App.setting.setCompletedworkouts((completed == null ? 0 : completed) + 1);
        App.getDaoSession().getSettingDao().update(App.setting);

        // A challenge day moves its challenge on to the next day, or completes it on the last.
        if (workout.getFromchallenge()) {
            Challenge challenge = workout.getChallenge();
            challenge.setDayscompleted(challenge.getDayscompleted() + 1);
            // equals compares the Integer values, not the boxed objects. With length 30, day 30
            // completes the challenge, while day 5 becomes 6; dayscompleted goes up by one in both
            // cases.
            if (challenge.getDaynumber().equals(challenge.getLength())) {
                challenge.setCompleted(true);
            } else {
                challenge.setDaynumber(challenge.getDaynumber() + 1);
            }
            challenge.update();
        }
        Toast.makeText(this, "Workout completed!", Toast.LENGTH_LONG).show();
        // Finishing returns to the screen that started the run.
        finish();
    }
}
