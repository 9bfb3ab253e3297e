/*
 * Launch screen that, after a one-second delay, either opens HomeActivity when the shared setting
 * already holds a gender, or shows a non-cancelable gender dialog whose save button stores the
 * choice and then opens home. When the exercise table is empty, a background task seeds the
 * built-in exercises, workouts with their exercise entries, and challenge categories with their
 * challenges from AppSpecificConstants. It then sends a local "challenges-loading-completed"
 * broadcast and hides the loading shield. Dialog listeners are attached in onResume, the save
 * listener is removed in onPause, and pending delayed posts are cleared in onDestroy.
 */
package com.norrovex.body;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bolts.AppLinks;

import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.activities.ParentActivity;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.ChallengeCategory;
import com.norrovex.body.dao.ChallengeCategoryDao;
import com.norrovex.body.dao.ChallengeDao;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.dao.ExerciseDao;
import com.norrovex.body.dao.SettingDao;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;
import com.norrovex.body.dao.WorkoutExerciseDao;
import com.norrovex.body.helpers.Helper;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.util.Date;

import org.apache.commons.lang3.text.WordUtils;

public class AppFirstScreenActivity extends ParentActivity {
    private Dialog selectgender_dialog;
    private Button savegender_btn,male_btn,female_btn;
    private TextView progressText, error_txv;
    private ProgressBar progressBar;
    private boolean activityIsActive;
    public int max,daysloaded;
    private boolean finishedLoading;
    private Button remindmelater;
    private LinearLayout loading_shield;
    private DaoSession daoSession;
    private ExerciseDao exerciseDao;
    private WorkoutDao workoutDao;
    private WorkoutExerciseDao workoutExerciseDao;
    private ChallengeDao challengeDao;
    private ChallengeCategoryDao challengeCategoryDao;
    private SettingDao settingDao;
    /**
     * Starts false and the code below only ever assigns false, so the dialog wiring in onResume
     * and the unhooking in onPause run on both startup paths.
     */
    private boolean genderIsAvailable;
    private Activity thisactivity;
    private CallbackManager callbackManager;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        max=0;
        daysloaded=0;
        thisactivity = this;
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Collects Facebook results; onActivityResult forwards activity results to it.
        callbackManager = CallbackManager.Factory.create();
        AppLinks.getTargetUrlFromInboundIntent(this, getIntent());


        activityIsActive = true;
        finishedLoading = false;



        // Phones are locked to portrait; tablets keep whatever orientation is otherwise allowed.
        if (!Helper.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_firstscreen);
        error_txv = (TextView) findViewById(R.id.error_txv);
        remindmelater = (Button)findViewById(R.id.remindmelater);
        loading_shield = (LinearLayout)findViewById(R.id.loading_shield);
        selectgender_dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        selectgender_dialog.setContentView(R.layout.dialog_select_gender);
        // Not cancelable, so the back key cannot dismiss it; the user leaves it only by choosing a
        // gender and saving.
        selectgender_dialog.setCancelable(false);
        male_btn = (Button) selectgender_dialog.findViewById(R.id.male);
        female_btn  = (Button) selectgender_dialog.findViewById(R.id.female);
        savegender_btn  = (Button) selectgender_dialog.findViewById(R.id.save);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressText = (TextView) findViewById(R.id.progressText);

        // Depends on App.onCreate having opened the database first.
        daoSession = App.getDaoSession();
        settingDao = daoSession.getSettingDao();

        exerciseDao = daoSession.getExerciseDao();
        workoutDao = daoSession.getWorkoutDao();
        workoutExerciseDao = daoSession.getWorkoutExerciseDao();
        challengeDao = daoSession.getChallengeDao();
        challengeCategoryDao = daoSession.getChallengeCategoryDao();
        // A null or empty gender, which is what App.intiDB defaults and App.logUserOut write,
        // leads to the dialog branch.
        if(App.setting.getGender()!=null&&!App.setting.getGender().isEmpty()) {
            //Gender already known: start Home Activity after a short delay
            handler = new Handler();
            // Both branches create the handler, so onDestroy can clear it without a null check;
            // the delay keeps this screen up for one second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHomeActivity();
                }
            }, 1000);

        }
        else{
            genderIsAvailable = false;

            //Select gender
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(selectgender_dialog!=null) selectgender_dialog.show();
                }
            }, 1000);

        }

        // Seeding runs only while the exercise table is empty, so later launches skip it. It runs
        // alongside the gender flow and may still be working when HomeActivity starts.
        if(exerciseDao.count() == 0) new MyTask().execute();

    }

    // Seeds the built-in exercises, workouts and challenges into the database.
    class MyTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(Integer... params) {

            // Each row gives [0] a video base name that gets "_m" and "_f" suffixes, [1] the name,
            // [2] the target muscle and [3] the category. Intensity, starting position, speed and
            // tempo are parsed from [4] to [7], and a malformed number throws and stops the rest
            // of the seeding.
            for(int i=0;i<AppSpecificConstants.builtin_exercises.length;i++){
                Exercise exercise = new Exercise();
                exercise.setBuiltin(true);
                exercise.setUnlocked(true);
                exercise.setVideo_m(AppSpecificConstants.builtin_exercises[i][0]+"_m");
                exercise.setVideo_f(AppSpecificConstants.builtin_exercises[i][0]+"_f");
                // WordUtils.capitalize upper-cases the first letter of each word, e.g. "jumping
                // jacks" becomes "Jumping Jacks".
                exercise.setName(WordUtils.capitalize(AppSpecificConstants.builtin_exercises[i][1]));

                exercise.setTargetmuscle(AppSpecificConstants.builtin_exercises[i][2]);
                exercise.setCategory(AppSpecificConstants.builtin_exercises[i][3]);
                exercise.setIntensity(Integer.parseInt(AppSpecificConstants.builtin_exercises[i][4]));
                exercise.setStartingposition(Integer.parseInt(AppSpecificConstants.builtin_exercises[i][5]));
                exercise.setSpeed(Float.parseFloat(AppSpecificConstants.builtin_exercises[i][6]));
                exercise.setTempo(Integer.parseInt(AppSpecificConstants.builtin_exercises[i][7]));

                // One-based, matching the "+1" the workout entries apply to array indexes.
                exercise.setExerciseid(i+1);
                exercise.setDescription("");
                exercise.setFavorite(false);
                exercise.setCurrentbest(0);
                exercise.setDate(Helper.getDateWithZeroTime(new Date()));
                exerciseDao.insert(exercise);
            }
            Date currentDate = Helper.getDateWithZeroTime(new Date());
            // Runs in reverse, so the last workout row is inserted first. Unlocking follows the
            // array index, not insert order: indexes 0 to 3 are always unlocked, and the rest
            // follow App.setting.getUnlocked().
            for(int j=AppSpecificConstants.builtin_workouts.length-1;j>=0;j--) {
                Workout workout = new Workout();
                if(j<=3){
                    workout.setUnlocked(true);
                }
                else workout.setUnlocked(App.setting.getUnlocked());
                workout.setName(AppSpecificConstants.builtin_workouts[j][0]);
                workout.setIntensity(AppSpecificConstants.builtin_workouts[j][1]);
                workout.setFromchallenge(false);
                workout.setCustom(false);
                workout.setDate(Helper.getDateWithZeroTime(currentDate));
                workout.setStarted(false);
                workout.setCompleted(false);
                workout.setChronotimeelapsed(0L);
                workout.setDuration("00:00:00");

                workout.setUploaded(false);
                workout.setHaschanged(false);

                workout.setFormateddate(Helper.formatDateToMMddyyyy(currentDate));
                // The returned row key is stored so that each exercise entry below can point to
                // this workout.
                long workoutid = workoutDao.insert(workout);
                workout.setId(workoutid);
                //entries from index 2 on are "exercise,reps,rest"
                for(int i=2;i<AppSpecificConstants.builtin_workouts[j].length;i++){
                    String[] data = AppSpecificConstants.builtin_workouts[j][i].split(",");
                    // Turns an array index into a row key by adding one, e.g. "3,10,30" loads
                    // exercise key 4 with target 10 and break 30. It finds the right row only when
                    // exercise rows received keys 1 to n in insert order.
                    long exerciseid = Long.parseLong(data[0])+1;
                    int reps = Integer.parseInt(data[1]);
                    long rest = Long.parseLong(data[2]);

                    WorkoutExercise workoutExercise = new WorkoutExercise();
                    Exercise exercise = exerciseDao.load(exerciseid);
                    workoutExercise.setExercise(exercise);
                    workoutExercise.setTarget(reps);
                    workoutExercise.setBreaklength(rest);
                    workoutExercise.setUnlocked(true);
                    workoutExercise.setWorkout(workout);
                    workoutExercise.setWorkoutid(workout.getId());
                    workoutExercise.setCompleted(0);
                    workoutExercise.setChronotimeelapsed(0L);
                    workoutExercise.setDuration("00:00:00");
                    workoutExerciseDao.insert(workoutExercise);
                }
            }
            // Each category row gives [0] the category word used in challenge names, [1] the
            // display name, and [2] an image base name that gets "_m" and "_f" suffixes.
            for (int i = 0; i < AppSpecificConstants.builtin_challenges_categories.length; i++){

                ChallengeCategory challengeCategory = new ChallengeCategory();
                challengeCategory.setCategory(AppSpecificConstants.builtin_challenges_categories[i][0]);
                challengeCategory.setName(AppSpecificConstants.builtin_challenges_categories[i][1]);
                challengeCategory.setImage_m(AppSpecificConstants.builtin_challenges_categories[i][2]+"_m");
                challengeCategory.setImage_f(AppSpecificConstants.builtin_challenges_categories[i][2]+"_f");
                long categoryid = challengeCategoryDao.insert(challengeCategory);
                challengeCategory.setId(categoryid);

                // builtin_challenges_length[i] sets how many challenges category i gets. The
                // target, intensity and progresstype arrays are read at the same [i][j] and must
                // be at least as long.
                for(int j=0;j<AppSpecificConstants.builtin_challenges_length[i].length;j++) {
                        Challenge challenge = new Challenge();

                        challenge.setChallengeCategory(challengeCategory);
                        challenge.setChallengecategoryid(categoryid);
                        challenge.setTarget(AppSpecificConstants.builtin_challenges_target[i][j]);

                        // The first two challenges in each category are always unlocked; the rest
                        // follow the shared unlock flag.
                        if(j==0||j==1) {
                            challenge.setUnlocked(true);
                        }else challenge.setUnlocked(App.setting.getUnlocked());


                        String lengthstring = "";
                        // A length of 365 shows as "1 Year", and any other as "<n> Days", e.g. 30
                        // gives "30 Days".
                        if(AppSpecificConstants.builtin_challenges_length[i][j]==365)
                            lengthstring = "1 Year";
                        else
                            lengthstring = AppSpecificConstants.builtin_challenges_length[i][j]+" Days";
                        String name;
                        // "progressive" gives e.g. "Reach 100 <category> in 30 Days"; any other
                        // type gives "Do 20 <category> everyday for 30 Days".
                        if(AppSpecificConstants.builtin_challenges_progresstype[i][j].equals("progressive"))
                            name = "Reach "+AppSpecificConstants.builtin_challenges_target[i][j]+" "+AppSpecificConstants.builtin_challenges_categories[i][0]+" in "+lengthstring;
                        else
                            name = "Do "+AppSpecificConstants.builtin_challenges_target[i][j]+" "+AppSpecificConstants.builtin_challenges_categories[i][0]+" everyday for "+lengthstring;

                        challenge.setName(name);
                        challenge.setDaynumber(1);
                        challenge.setStarted(false);
                        challenge.setCompleted(false);
                        challenge.setDayscompleted(0);
                        challenge.setIntensity(AppSpecificConstants.builtin_challenges_intensity[i][j]);
                        challenge.setLength(AppSpecificConstants.builtin_challenges_length[i][j]);

                        challenge.setProgresstype(AppSpecificConstants.builtin_challenges_progresstype[i][j]);

                        long challengeid = challengeDao.insert(challenge);
                        challenge.setId(challengeid);
                }
            }



            // Sent from the background thread only after every insert has finished, so receivers
            // can count on the seeded rows being present.
            Intent all_finished_loading_intent = new Intent("challenges-loading-completed");
            LocalBroadcastManager.getInstance(thisactivity).sendBroadcast(all_finished_loading_intent);
            return "Task Completed.";
        }
        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread after the broadcast; the returned text is not used.
            loading_shield.setVisibility(View.GONE);
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the Facebook callback manager finish any flow that returned through this activity.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }
    @Override
    public void onDestroy(){
        super.onDestroy();
        // Drops the pending one-second post, so neither the dialog nor HomeActivity is triggered
        // after this screen is gone.
        handler.removeCallbacksAndMessages(null);
        selectgender_dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached again on each resume because onPause removes the save listener.
        if(!genderIsAvailable){

            View.OnClickListener onMaleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Save reads the selected state of the two buttons, and the save button
                    // becomes visible only after a choice.
                    male_btn.setSelected(true);
                    female_btn.setSelected(false);
                    savegender_btn.setVisibility(View.VISIBLE);
                }
            };
            male_btn.setOnClickListener(onMaleClickListener);

            View.OnClickListener onFemaleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    male_btn.setSelected(false);
                    female_btn.setSelected(true);

                    savegender_btn.setVisibility(View.VISIBLE);
                }
            };
            female_btn.setOnClickListener(onFemaleClickListener);

            View.OnClickListener saveGenderListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Anything but a selected male button is stored as "female"; because save
                    // appears only after a choice, that case means female was picked.
                    if(male_btn.isSelected()) App.setting.setGender("male");
                    else App.setting.setGender("female");

                    // Writes the whole shared settings object, including any defaults App.intiDB
                    // filled in only in memory.
                    settingDao.update(App.setting);
                    selectgender_dialog.dismiss();


                    startHomeActivity();

                }
            };
            savegender_btn.setOnClickListener(saveGenderListener);
        }
    }
   @Override
     protected void onPause() {
        super.onPause();
        // Removing the save listener while paused stops a save from firing until onResume attaches
        // it again.
        if(!genderIsAvailable){
            savegender_btn.setOnClickListener(null);
        }else{
            AppEventsLogger.deactivateApp(this);
            activityIsActive = false;
            remindmelater.setOnClickListener(null);
        }

    }

           /**
            * CLEAR_TOP removes activities above an existing HomeActivity in the task, and finish()
            * keeps back from returning here. App.isFirstLoad is set false, and the loading shield
            * is hidden in case seeding is still running.
            */
           public void startHomeActivity(){
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        App.isFirstLoad = false;
        loading_shield.setVisibility(View.GONE);
    }

}
