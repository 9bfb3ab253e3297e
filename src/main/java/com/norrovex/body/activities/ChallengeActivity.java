/*
 * Shows one workout challenge day by day and builds its workouts when none exist. onCreate loads
 * the challenge whose id arrives in the intent, fills the header, and calls loadOrReloadListView,
 * which looks up the stored workout for the viewed day number. If a workout is found, its
 * exercises are listed with day navigation. If not, a max-reps quiz is shown; a valid answer opens
 * SelectExerciseActivity, and the ids it returns feed ChallengeWorkoutsCreationTask, which inserts
 * one workout per day in the background. The restart button resets the challenge and runs
 * ChallengeWorkoutsDeletionTask, after which the reload finds no workout and shows the quiz again.
 */
package com.norrovex.body.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.AppSpecificConstants;
import com.norrovex.body.R;
import com.norrovex.body.adapters.WorkoutExercisesListAdapter;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.ChallengeDao;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.dao.ExerciseDao;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;
import com.norrovex.body.dao.WorkoutExerciseDao;
import com.norrovex.body.helpers.Dialogs;
import com.norrovex.body.helpers.Helper;
import com.norrovex.body.helpers.MyImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.ArrayUtils;

public class ChallengeActivity extends ParentActivity {
	
	protected ListView listview;
	private List<WorkoutExercise> workoutExercisesList;
	private WorkoutExercisesListAdapter workoutExercisesListAdapter;
	protected LayoutInflater inflater;
	private TextView toolbar_title,description,challengedescription,repsquestion;
	private ImageButton backbutton,restartChallengeBtn;
	private ImageView challenge_imageview,lock;
	private LinearLayout startworkout,maxreps_quiz;
	protected LinearLayout listview_header;
	private LinearLayout loading_shield;
	private ProgressBar daysProgressBar,loadingProgressBar;
	private TextView empty_list_view,challengedaynumber_txv,loadingProgressText;
	protected LinearLayout main_container;
	private ImageView previousday_btn,nextday_btn,progressBarBackground,loadingProgressBarBackground;
	private Animation slide_in_from_right,slide_in_from_left;
	private OnClickListener clickListener;
	private Activity activity;
	/**
	 * 1-based day currently on screen. It starts at the challenge's saved day number, moves by one
	 * with the previous and next buttons, and is the key of the workout query in
	 * loadOrReloadListView.
	 */
	private int currentlywatched_challengedaynumber=1;
	private Workout workout;
	private Intent intent;
	private Challenge challenge;
	private long challengeid;
	private DaoSession daoSession;
	private WorkoutDao workoutDao;
	private ChallengeDao challengeDao;
	private EditText maxreps_et;
	/**
	 * Max reps parsed from the quiz. It is only passed on to generation when it is between 1 and
	 * target minus 1, and the creation task derives each day's rep range from it.
	 */
	private int maxrep;
	private Button maxreps_save_btn;
	private ObjectAnimator circluar_animation;
	/**
	 * Request code used to launch exercise selection; onActivityResult only acts on results that
	 * carry it.
	 */
	private static final int SELECTCHALLENGEEXERCISES=0;
	/**
	 * Exercise ids as strings taken from the selection result, possibly with leading spaces. The
	 * creation task picks from them at random and trims each one before parsing it.
	 */
	private List<String> challengeexercisesids;
	/**
	 * Both dates start at today with the time zeroed. The day buttons shift currentDate by one
	 * day, the creation task stamps it on every generated workout, and startWorkout resets it to
	 * today.
	 */
	private Date currentDate,todaysDate;
	/**
	 * Number of days generated so far, published as task progress. The recreation dialog sets it
	 * back to 0 before a new run.
	 */
	private int daysloaded=0;
	/**
	 * Set to true by onProgressUpdate once generation reports 100%.
	 */
	private boolean finishedLoading=false;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		activity=this;
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setContentView(R.layout.activity_challenge);
		toolbar_title= (TextView)findViewById(R.id.toolbar_title);
		toolbar_title.setTextSize(18.0f);
		
		backbutton=(ImageButton)findViewById(R.id.back_button);
		restartChallengeBtn=(ImageButton)findViewById(R.id.restartBtn);
		startworkout=(LinearLayout)findViewById(R.id.startworkout);
		repsquestion=(TextView)findViewById(R.id.repsquestion);
		main_container=(LinearLayout)findViewById(R.id.main_container);
		listview=(ListView)findViewById(R.id.listview);
		challenge_imageview=(ImageView)findViewById(R.id.image);
		// Sizes the header image to the full screen width and one third of the screen height.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)challenge_imageview.getLayoutParams();
		lp.width=App.screenSize.x;
		lp.height=App.screenSize.y/3;
		challenge_imageview.setLayoutParams(lp);
		daysProgressBar=(ProgressBar)findViewById(R.id.progress_bar);
		progressBarBackground=(ImageView)findViewById(R.id.progressBarBackground);
		empty_list_view=(TextView)findViewById(R.id.empty_list_view);
		previousday_btn=(ImageView)findViewById(R.id.previousday_btn);
		nextday_btn=(ImageView)findViewById(R.id.nextday_btn);
		challengedaynumber_txv=(TextView)findViewById(R.id.currentdate_txv);
		slide_in_from_right =AnimationUtils.loadAnimation(this, R.anim.slide_in_from_right);
		slide_in_from_left =AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
		description=(TextView)findViewById(R.id.description);
		challengedescription=(TextView)findViewById(R.id.challengedescription);
		maxreps_quiz=(LinearLayout)findViewById(R.id.maxreps_quiz);
		maxreps_et=(EditText)findViewById(R.id.maxreps_et);
		maxreps_save_btn=(Button)findViewById(R.id.maxreps_save_btn);
		loading_shield=(LinearLayout)findViewById(R.id.loading_shield);
		loadingProgressBar=(ProgressBar)findViewById(R.id.loadingProgressBar);
		loadingProgressText=(TextView)findViewById(R.id.loadingProgressText);
		loadingProgressBarBackground=(ImageView)findViewById(R.id.loadingProgressBarBackground);
		loadingProgressBarBackground.setColorFilter(Helper.getColor(this, R.color.transparent_black2));
		intent=getIntent();
		// Falls back to challenge id 1 when the intent carries no id.
		challengeid=intent.getLongExtra("challengeid", 1);
		daoSession=App.getDaoSession();
		challengeDao=daoSession.getChallengeDao();
		challenge=challengeDao.load(challengeid);
		currentlywatched_challengedaynumber=challenge.getDaynumber();
		toolbar_title.setText(challenge.getName());
		description.setText(challenge.getDescription());
		
		// The loading bar's maximum equals the challenge length, so each generated day moves it
		// one step.
		loadingProgressBar.setMax(challenge.getLength());
		
		if(challenge!=null){
			// The progress type string selects the description wording; any value other than
			// "progressive" or "constant" leaves that text as it is in the layout.
			if(challenge.getProgresstype().equals("progressive")){
				challengedescription.setText("This plan is designed to help you increase your " +
						 challenge.getChallengeCategory().getCategory()+
						" counts. At the end of the plan you should be able to do "+challenge.getTarget()+" "+challenge.getChallengeCategory().getCategory()+" in one go!\n");
			}else if(challenge.getProgresstype().equals("constant")){
				challengedescription.setText("This plan is designed to help you do "+challenge.getTarget()+" " + 
										challenge.getChallengeCategory().getCategory()+" everyday for " + challenge.getLength() + " days.\n");
			}
			repsquestion.setText("How many "+challenge.getChallengeCategory().getCategory()+" can you do now?");
		}
		
		// Adds "(Today)" when the challenge has not started and day 1 is shown, or when the shown
		// day is the saved day and the saved date equals today at midnight. For example, saved day
		// 4 with today's date, viewing day 4 of 30, gives "Day 4 of 30 (Today)".
		if ((!challenge.getStarted() && currentlywatched_challengedaynumber == 1)
				|| (currentlywatched_challengedaynumber == challenge
						.getDaynumber()
						&& challenge.getCurrentdate().equals(
								Helper.getDateWithZeroTime(new Date())))) {
			challengedaynumber_txv.setText("Day "+ currentlywatched_challengedaynumber+" of "+challenge.getLength()+" (Today)");
		}else{
			challengedaynumber_txv.setText("Day "+ currentlywatched_challengedaynumber+" of "+challenge.getLength());
		}
		
		workoutDao=daoSession.getWorkoutDao();
		
		// The time is zeroed so comparisons with stored dates match on the calendar day alone.
		todaysDate=Helper.getDateWithZeroTime(new Date());
		currentDate=todaysDate;
		int imageid = 0;
		// The gender setting chooses which image map to use, and the challenge category supplies
		// the key into it.
		if(App.setting.getGender().equals("female")){
			imageid = AppSpecificConstants.builtin_challenges_images_ids_f.get(challenge.getChallengeCategory().getImage_f());
		}else{
			imageid = AppSpecificConstants.builtin_challenges_images_ids_m.get(challenge.getChallengeCategory().getImage_m());
		}
		MyImageLoader.imageLoader.displayImage("drawable://"+imageid, challenge_imageview);
		daysProgressBar.setMax(challenge.getLength());
		
		loadOrReloadListView();
		
	}
	
	protected void onResume(){
		super.onResume();
		// A fresh listener is built for each button on every resume, with the clickListener field
		// used only as a temporary holder.
		clickListener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		};
		backbutton.setOnClickListener(clickListener);
		
		clickListener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the viewed date and day number back by one. The previous button is hidden
				// on day 1, so navigation does not go below day 1.
				currentDate=Helper.getPreviousOrNextNDayDate(currentDate, -1);
				currentlywatched_challengedaynumber=currentlywatched_challengedaynumber-1;
				listview.startAnimation(slide_in_from_left);
				loadOrReloadListView();
			}
		};
		previousday_btn.setOnClickListener(clickListener);
		
		clickListener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves the viewed date and day number forward by one. The next button is hidden
				// on the last day, so navigation does not pass the challenge length.
				currentDate=Helper.getPreviousOrNextNDayDate(currentDate, 1);
				currentlywatched_challengedaynumber=currentlywatched_challengedaynumber+1;
				listview.startAnimation(slide_in_from_right);
				loadOrReloadListView();
			}
		};
		nextday_btn.setOnClickListener(clickListener);
		
		clickListener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				startChallenge();
				
			}
		};
		startworkout.setOnClickListener(clickListener);
		clickListener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				recreateChallengeWorkouts();
			}
		};
		restartChallengeBtn.setOnClickListener(clickListener);
	}
	
	protected void onPause(){
		// Detaches the back, start and restart listeners; onResume attaches them again.
		super.onPause();
		backbutton.setOnClickListener(null);
		startworkout.setOnClickListener(null);
		restartChallengeBtn.setOnClickListener(null);
	}
	
	/**
	 * Finds the single workout with this challenge id, the from-challenge flag set, and the viewed
	 * day number. The code expects at most one such row. A hit shows the navigation and the
	 * exercise list; no hit hides them and shows the max-reps quiz.
	 */
	private void loadOrReloadListView(){
		
		// The day progress bar reflects the viewed day number, not the number of days completed.
		daysProgressBar.setProgress(currentlywatched_challengedaynumber);
		workout = workoutDao.queryBuilder().where(WorkoutDao.Properties.Challengeid.eq(challengeid))
										 .where(WorkoutDao.Properties.Fromchallenge.eq(true))
										 .where(WorkoutDao.Properties.Challengedaynumber.eq(currentlywatched_challengedaynumber))
										 .orderAsc(WorkoutDao.Properties.Id).unique();
		if(workout!=null){
			startworkout.setVisibility(View.VISIBLE);
			previousday_btn.setVisibility(View.VISIBLE);
			nextday_btn.setVisibility(View.VISIBLE);
			daysProgressBar.setVisibility(View.VISIBLE);
			challengedaynumber_txv.setVisibility(View.VISIBLE);
			progressBarBackground.setVisibility(View.VISIBLE);
			restartChallengeBtn.setVisibility(View.VISIBLE);
			// A new adapter is built on every reload, in challenge mode, for the workout just
			// found.
			workoutExercisesListAdapter=new WorkoutExercisesListAdapter(this,workout);
			workoutExercisesListAdapter.setInChallengeMode(true);
			workoutExercisesList=workout.getWorkoutExerciseList();
				
			listview.setAdapter(workoutExercisesListAdapter);
			
			// The same "(Today)" rule as in onCreate, applied again because the viewed day may
			// have changed.
			if ((!challenge.getStarted() && currentlywatched_challengedaynumber == 1)
				|| (currentlywatched_challengedaynumber == challenge
						.getDaynumber()
						&& challenge.getCurrentdate().equals(
								Helper.getDateWithZeroTime(new Date())))) {
				challengedaynumber_txv.setText("Day "+ currentlywatched_challengedaynumber+" of "+challenge.getLength()+" (Today)");
			}else{
				challengedaynumber_txv.setText("Day "+ currentlywatched_challengedaynumber+" of "+challenge.getLength());
			}
			
			// Hiding the buttons at day 1 and at the last day keeps the day number within 1 to
			// length.
			if(currentlywatched_challengedaynumber == 1){
				previousday_btn.setVisibility(View.GONE);
			}else{
				previousday_btn.setVisibility(View.VISIBLE);
			}
			if(currentlywatched_challengedaynumber == challenge.getLength()){
				nextday_btn.setVisibility(View.GONE);
			}else{
				nextday_btn.setVisibility(View.VISIBLE);
			}
			int color = 0;
			// The last day's label uses the theme colour; every other day uses white.
			if(currentlywatched_challengedaynumber == challenge.getLength()){
				color = Helper.getColor(this,R.color.theme_color);
			}else{
				color = Helper.getColor(this,R.color.white);
			}
			challengedaynumber_txv.setTextColor(color);
			
		
		}else{
			// No stored workout for this day is treated as not yet generated, so only the quiz is
			// offered.
			startworkout.setVisibility(View.GONE);
			previousday_btn.setVisibility(View.GONE);
			nextday_btn.setVisibility(View.GONE);
			daysProgressBar.setVisibility(View.GONE);
			challengedaynumber_txv.setVisibility(View.GONE);
			progressBarBackground.setVisibility(View.GONE);
			restartChallengeBtn.setVisibility(View.GONE);
			maxreps_quiz.setVisibility(View.VISIBLE);
			maxreps_save_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Helper.closeKeyBoard(activity);
					String result = Helper.getTextFromTextView(maxreps_et);
					// The pattern accepts one to three digits, so 0 to 999. The value must then be
					// above 0 and below the target. With target 100: entering 20 opens selection,
					// 100 gives the "too strong" message, and 0 gives the invalid-entry message.
					if(Helper.isValidInput(result, "^[0-9]{1,3}$")&&result!=null&&!Helper.isEmptyString(result)){
						maxrep = Integer.parseInt(result);
						if(maxrep < challenge.getTarget() && maxrep > 0){
							// Opens the exercise list in selection mode for this challenge's
							// category; the chosen ids come back to onActivityResult under
							// SELECTCHALLENGEEXERCISES.
							Intent intent=new Intent(activity,SelectExerciseActivity.class);
			    			intent.putExtra("challengecategoryid", challenge.getChallengeCategory().getId());
			    			intent.putExtra("inSelectionMode", true);
			    			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			    			intent.putExtra("action", "selectchallengeexercises");
			    			activity.startActivityForResult(intent, SELECTCHALLENGEEXERCISES);
	    				}else if(maxrep >= challenge.getTarget()){
	    					Helper.showErrorMsgPopup("You're too strong for this challenge! \n\n The Max reps for this challenge needs to be less than "+challenge.getTarget(), activity);
	    				}else{
	    					Helper.showErrorMsgPopup("Invalid Entry \n\n The Max reps for this challenge needs to be greater than 0", activity);
	    				}
					}else{
						Helper.showErrorMsgPopup("Please enter your max reps", activity);
					}
				}
			});
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Only a successful result for the selection request starts generation.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECTCHALLENGEEXERCISES) {
        	String exercisesids = data.getStringExtra("exercisesids");
         	// Drops the first and last characters of the string and splits the rest on commas. For
         	// example "[3, 7, 12]" becomes "3", " 7" and " 12"; the spaces are trimmed later when
         	// each id is parsed.
         	challengeexercisesids = new ArrayList<String>(Arrays.asList(exercisesids.substring(1,exercisesids.length()-1).split(",")));
            // Swaps the quiz for the loading shield before starting the background generation.
            maxreps_quiz.setVisibility(View.GONE);
            loading_shield.setVisibility(View.VISIBLE);
        	new ChallengeWorkoutsCreationTask().execute();
        }
	}
	
	private void startChallenge(){
		// If the viewed day differs from the saved day, a confirmation dialog is shown; OK stores
		// the viewed day as the current day and starts it, while Cancel only closes the dialog.
		if (currentlywatched_challengedaynumber != challenge.getDaynumber()) {
			final Dialog changeDayNumberDialog = Dialogs.alertDialog2(this,
					"Change  Day?", "The Challenge day will be changed", "OK",
					"Cancel");
			OnClickListener positiveClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (changeDayNumberDialog != null) {
						changeDayNumberDialog.dismiss();
					}
		
					challengedaynumber_txv.setText("Day "
							+ currentlywatched_challengedaynumber + " of "
							+ challenge.getLength() + " (Today)");
		
					challenge.setDaynumber(currentlywatched_challengedaynumber);
		
					challenge.update();
		
					startWorkout();
				}
			};
			OnClickListener negativeClickListener = new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (changeDayNumberDialog != null) {
						changeDayNumberDialog.dismiss();
					}
			
				}
			};
			Dialogs.setPositiveClickListerner(changeDayNumberDialog,
					positiveClickListener);
			Dialogs.setNegativeClickListerner(changeDayNumberDialog,
					negativeClickListener);
			changeDayNumberDialog.show();
		}else{
			startWorkout();
		}
	}
	/**
	 * Records today as the challenge's current date, marks the challenge started, saves it, and
	 * opens the workout player. It uses the workout found by the last reload; the start button is
	 * only visible when that workout is non-null.
	 */
	private void startWorkout(){
		currentDate=Helper.getDateWithZeroTime(new Date());
		challenge.setCurrentdate(currentDate);
		challenge.setStarted(true);
		challenge.update();
		Intent intent=new Intent(this,PerformWorkoutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra("workoutid", workout.getId());
		intent.putExtra("status", "start");
		startActivity(intent);
	}
	
	private void reStartChallenge(){
		
	}
	
	/**
	 * Asks for confirmation only when the saved day is past day 1; on day 1 the reset is applied
	 * directly.
	 */
	private void restartChallenge(){
		if(challenge.getDaynumber()>1){
			final Dialog restartChallengeDialog=Dialogs.alertDialog2(this, "Restart Challenge?", "The Challenge will restart from day 1", "OK", "Cancel");
			OnClickListener positiveClickListener=new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(restartChallengeDialog!=null){
						restartChallengeDialog.dismiss();
					}
					
					applyChallengeRestart();
				}
			};
			OnClickListener negativeClickListener=new OnClickListener(){
				@Override
				public void onClick(View v) {
					if(restartChallengeDialog!=null){
						restartChallengeDialog.dismiss();
					}
				}
			};
			Dialogs.setPositiveClickListerner(restartChallengeDialog, positiveClickListener);
			Dialogs.setNegativeClickListerner(restartChallengeDialog, negativeClickListener);
			restartChallengeDialog.show();
		}else{
			applyChallengeRestart();
		}
	}
	
	/**
	 * Resets the challenge's progress fields on the loaded object, moves the view to day 1, and
	 * reloads the list.
	 */
	private void applyChallengeRestart(){
		challengedaynumber_txv.setText("Day "+"1"+" of "+challenge.getLength()+" (Today)");
		currentlywatched_challengedaynumber=1;
		challenge.setStarted(false);
		challenge.setDaynumber(currentlywatched_challengedaynumber);
		challenge.setCompleted(false);
		challenge.setDayscompleted(0);
		loadOrReloadListView();
	}
	
	private void recreateChallengeWorkouts(){
		// On OK, resets the challenge to not started, day 1, not completed and zero days done,
		// saves it, and then deletes all of its workouts in the background. Cancel only closes the
		// dialog.
		final Dialog challengeWorkoutRecreationDialog=Dialogs.alertDialog2(this, "Re-Create All Workouts?", "All of this challenge's workouts will be recreated!", "OK", "Cancel");
		OnClickListener positiveClickListener=new OnClickListener(){
			@Override
			public void onClick(View v) {
				challenge.setStarted(false);
				challenge.setDaynumber(1);
				challenge.setCompleted(false);
				challenge.setDayscompleted(0);
				challenge.update();
				currentlywatched_challengedaynumber=1;
				daysloaded=0;
				
				new ChallengeWorkoutsDeletionTask().execute();
				challengeWorkoutRecreationDialog.dismiss();
			}
		};
		OnClickListener negativeClickListener=new OnClickListener(){
			@Override
			public void onClick(View v) {
				challengeWorkoutRecreationDialog.dismiss();
			}
		};
		Dialogs.setPositiveClickListerner(challengeWorkoutRecreationDialog, positiveClickListener);
		Dialogs.setNegativeClickListerner(challengeWorkoutRecreationDialog, negativeClickListener);
		challengeWorkoutRecreationDialog.show();
	}
	
	/**
	 * Deletes, off the UI thread, every workout whose challenge id matches, whatever its
	 * from-challenge flag. For each workout, its workout exercises are bulk-deleted by workout id
	 * before the workout row itself.
	 */
	class ChallengeWorkoutsDeletionTask extends AsyncTask<Integer, Integer, String> {

		 @Override
		 protected String doInBackground(Integer... params) {
			WorkoutDao workoutDao=daoSession.getWorkoutDao();
			WorkoutExerciseDao workoutExerciseDao=daoSession.getWorkoutExerciseDao();
			 	
			List<Workout> challengeWorkouts = new ArrayList<Workout>();
			challengeWorkouts.addAll(workoutDao.queryBuilder().where(WorkoutDao.Properties.Challengeid.eq(challengeid)).list());
			
			for(Workout workout : challengeWorkouts){
				workoutExerciseDao.queryBuilder().where(WorkoutExerciseDao.Properties.Workoutid.eq(workout.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
				workout.delete();
			}
			
 	        return "Task Completed.";
		}
		 
		 
		 @Override
		 protected void onPostExecute(String result) {
			 workout=null;
			 workoutExercisesList.clear();
			 workoutExercisesListAdapter.notifyDataSetChanged();
			 loadOrReloadListView();
		 }
		
		 @Override
		 protected void onPreExecute() {
			
		 }
		
		 @Override
		 protected void onProgressUpdate(Integer... values) {
			
		 }
	}

	
	/**
	 * Generates the whole plan off the UI thread. For each day it inserts a workout, then builds
	 * sets in memory until the day's reps reach the challenge target, adjusting earlier sets when
	 * one-sided exercises are paired. Finally it inserts the sets and publishes progress.
	 */
	class ChallengeWorkoutsCreationTask extends AsyncTask<Integer, Integer, String> {

		 @Override
		 protected String doInBackground(Integer... params) {
			ExerciseDao exerciseDao=daoSession.getExerciseDao();	
			WorkoutDao workoutDao=daoSession.getWorkoutDao();
			WorkoutExerciseDao workoutExerciseDao=daoSession.getWorkoutExerciseDao();
			Random rnd = new Random();
			List<Integer> inserted_exercises_ids;
			List<Integer> inserted_exercises_reps;
			
			// Derives a rep range from maxrep in which maxreps ends up strictly greater than
			// minreps, which nextInt needs. For example, maxrep 20 gives 15 to 20, and maxrep 2
			// gives 2 to 3. For maxrep 1, minreps is clamped to 2, and the swap gives 1 to 2.
			int maxreps=maxrep;
			int minreps=maxrep-5;
			if(minreps<2){
				minreps=2;
			}
			if(maxreps<minreps){
				int temp=maxreps;
				maxreps=minreps;
				minreps=temp;
			}
			
			if(minreps==maxreps){
				minreps--;
				if(minreps<=1){
					minreps++;
					maxreps++;
				}
			}
			
			// Creates one workout per day number from 1 to the challenge length. Each workout is
			// inserted first so its id can be stored on its sets, and every workout gets the same
			// date taken from currentDate.
			for(int dayNumber=1;dayNumber<=challenge.getLength();dayNumber++){
				Workout workout = new Workout();
				workout.setUnlocked(App.setting.getUnlocked());
				workout.setName("Day "+dayNumber);
				workout.setChallenge(challenge);
				workout.setChallengeid(challengeid);
				workout.setChallengedaynumber(dayNumber);
				workout.setIntensity(challenge.getIntensity());
				
				workout.setCustom(false);
				
				workout.setFromchallenge(true);
				workout.setDate(Helper.getDateWithZeroTime(currentDate));
				workout.setStarted(false);
				workout.setCompleted(false);
				workout.setChronotimeelapsed(0L);
				workout.setDuration("00:00:00");
				workout.setUploaded(false);
				workout.setHaschanged(false);
				workout.setFormateddate(Helper.formatDateToMMddyyyy(currentDate));
				long workoutid=workoutDao.insert(workout);
				workout.setId(workoutid);
				int num_exo_on_day1 = 10;
				int total_days = challenge.getLength();
				int minexo=5;
				int num_exo_on_dayX=0;
				// For progressive challenges the count falls linearly from 10. With length 30, day
				// 15 gives ceil(-4.5 + 10) = 6 and day 30 gives 1. Constant challenges get 5 or 6
				// at random.
				if(challenge.getProgresstype().equals("progressive")){
					// decreases linearly from num_exo_on_day1 towards 1 over the challenge length
					num_exo_on_dayX=(int) Math.ceil((1 - num_exo_on_day1)/(float)total_days * dayNumber + num_exo_on_day1);
				}else{
					num_exo_on_dayX=minexo+rnd.nextInt(2);
				}
				// Each day's sets together add up to the challenge target; the loop subtracts each
				// set's reps until nothing is left.
				int reps_left_for_dayX=challenge.getTarget();
				int setNumber=1;
				int nextexercisereps=0;
				int randomexerciseid;
				int nextexerciseid=0;
				inserted_exercises_ids=new ArrayList<Integer>();
				inserted_exercises_reps=new ArrayList<Integer>();
				List<WorkoutExercise> tempWorkoutExercises=new ArrayList<WorkoutExercise>();
				
				while(reps_left_for_dayX>0){
					// Picks a random exercise id from the user's selection.
					randomexerciseid=Integer.parseInt(challengeexercisesids.get(rnd.nextInt(challengeexercisesids.size())).trim());
					 
					if(nextexerciseid!=0){
						randomexerciseid=nextexerciseid;
					}
					WorkoutExercise workoutExercise=new WorkoutExercise();
					Exercise exercise = exerciseDao.load((long)randomexerciseid);
					workoutExercise.setExercise(exercise);
					workoutExercise.setUnlocked(true);
					workoutExercise.setChallengeid(challenge.getId());
					workoutExercise.setChallenge(challenge);
					workoutExercise.setWorkout(workout);
					workoutExercise.setWorkoutid(workout.getId());
					int reps=0;
					// On progressive days the first set grows with the day: ceil((target -
					// minreps) / length * day), but never below minreps. For example, target 100,
					// minreps 15, length 30, day 10 gives 29. Other sets take minreps plus a
					// random offset below maxreps - minreps.
					if(challenge.getProgresstype().equals("progressive") && setNumber == 1){
						reps = (int) Math.ceil((challenge.getTarget()-minreps)/(float)challenge.getLength() * dayNumber);
						
						if(reps<minreps){
							reps=minreps;
						}
						
					}else{
						reps = minreps+rnd.nextInt(maxreps-minreps);
					}
					if(nextexercisereps!=0){
						reps=nextexercisereps;
					}
					
					// Caps the set at what is left, then folds a leftover of 3 or fewer into this
					// set. For example, 22 left and 19 reps leaves 3, so the set becomes 22 and
					// nothing is left.
					if(reps>reps_left_for_dayX){
						reps=reps_left_for_dayX;
					}
					reps_left_for_dayX=reps_left_for_dayX-reps;
					if(reps_left_for_dayX<=3){
						reps=reps+reps_left_for_dayX;
						reps_left_for_dayX=0;
					}
					
					int breaklength=30;
					if(challenge.getProgresstype().equals("progressive")){
						// Before the last day, a single set equal to the whole target is cut by
						// the number of days remaining and the difference is put back. For
						// example, target 100 on day 28 of 30 gives 98 reps with 2 left.
						if(reps==challenge.getTarget()&&dayNumber<challenge.getLength()){
							reps_left_for_dayX=reps_left_for_dayX+reps;
							reps-=challenge.getLength()-dayNumber;
							reps_left_for_dayX-=reps;
						}
						// When the day's exercise count works out to 1, the set becomes the whole
						// target and the day ends.
						if(num_exo_on_dayX == 1){
							reps=challenge.getTarget();
							reps_left_for_dayX=0;
						}
						// The division is integer, so the break rounds down to a multiple of 5:
						// day 7 gives 34/5 = 6, so 30 s; day 30 gives 80 s.
						breaklength=(int) Math.ceil(((2 * dayNumber) + 20)/5) * 5;
					}else{
						breaklength=30;
					}
					// A negative set is replaced by 2 reps, and the remaining count is corrected
					// to match.
					if(reps<0){
						reps_left_for_dayX=reps_left_for_dayX+reps;
						reps=2;
						reps_left_for_dayX-=reps;
					}
					workoutExercise.setTarget(reps);
					workoutExercise.setBreaklength((long) breaklength);
					workoutExercise.setCompleted(0);
					workoutExercise.setChronotimeelapsed(0L);
					workoutExercise.setDuration("00:00:00");
					workoutExercise.setDate(currentDate);
					nextexerciseid=0;
					nextexercisereps=0;
				
					
					// Looks back at the last two sets. Two sets count as a pair when the later
					// name starts with the first five characters of the earlier one.
					WorkoutExercise previousWorkoutExo=null;
					int previousExoId=0;
					boolean justHadAPair=false;
					
					if(tempWorkoutExercises.size()>0){
						previousWorkoutExo=tempWorkoutExercises.get(tempWorkoutExercises.size()-1);
						previousExoId=previousWorkoutExo.getExercise().getId().intValue();
					}
					if(tempWorkoutExercises.size()>1){
						WorkoutExercise previousPreviousWorkoutExo=tempWorkoutExercises.get(tempWorkoutExercises.size()-2);
						if(previousWorkoutExo.getExercise().getName().startsWith(previousPreviousWorkoutExo.getExercise().getName().substring(0, 5))){
							justHadAPair=true;
						}
					}
					
					// a one-sided exercise is followed by its other side, same reps
					if(previousWorkoutExo!=null&&ArrayUtils.contains(AppSpecificConstants.builtin_onesided_exercises_ids,previousExoId)){
						if(justHadAPair && (tempWorkoutExercises.size()!=1)){
							
						}else{
							if(previousExoId%2==0){
								randomexerciseid=previousExoId-1;
							}else{
								randomexerciseid=previousExoId+1;
							}
							Exercise tempexercise = exerciseDao.load((long)randomexerciseid);
							if(!tempexercise.getName().startsWith(previousWorkoutExo.getExercise().getName().substring(0, 5))){
								if(previousExoId%2==0){
									randomexerciseid=previousExoId+1;
								}else{
									randomexerciseid=previousExoId-1;
								}
							}
							
							if(previousWorkoutExo.getTarget()<=reps){
								reps_left_for_dayX=reps_left_for_dayX+reps-previousWorkoutExo.getTarget();
								reps=previousWorkoutExo.getTarget();
								workoutExercise.setTarget(reps);
							}
							
							if(previousWorkoutExo.getTarget()>reps_left_for_dayX){
								previousWorkoutExo.setTarget((previousWorkoutExo.getTarget()+reps_left_for_dayX)/2);
								workoutExercise.setTarget(previousWorkoutExo.getTarget());
							}
						
							workoutExercise.setTarget(previousWorkoutExo.getTarget());
						}
					}
					
					// A one-sided pick near the end of the day (2 or fewer left) is replaced with
					// a two-sided exercise if a pair just closed or this is the first set;
					// otherwise it becomes the previous set's partner. With only one earlier set,
					// both get half the target. With more reps left, a pair that just closed
					// forces a two-sided pick.
					if(ArrayUtils.contains(AppSpecificConstants.builtin_onesided_exercises_ids,randomexerciseid)){
						if(reps_left_for_dayX<=2){
							if(justHadAPair||tempWorkoutExercises.size()==0){
								do{
									randomexerciseid=Integer.parseInt(challengeexercisesids.get(rnd.nextInt(challengeexercisesids.size())).trim());
								}while(ArrayUtils.contains(AppSpecificConstants.builtin_onesided_exercises_ids,randomexerciseid));
							}else{
								if(previousExoId%2==0){
									randomexerciseid=previousExoId-1;
								}else{
									randomexerciseid=previousExoId+1;
								}
								
								if(previousWorkoutExo.getTarget()<=reps){
									reps_left_for_dayX=reps_left_for_dayX+reps-previousWorkoutExo.getTarget();
									reps=previousWorkoutExo.getTarget();
									workoutExercise.setTarget(reps);
								}
								
								if(previousWorkoutExo.getTarget()>reps_left_for_dayX){
									previousWorkoutExo.setTarget((previousWorkoutExo.getTarget()+reps_left_for_dayX)/2);
									workoutExercise.setTarget(previousWorkoutExo.getTarget());
								}
							
								workoutExercise.setTarget(previousWorkoutExo.getTarget());
								
							}
							if(tempWorkoutExercises.size()==1){
								tempWorkoutExercises.get(0).setTarget(challenge.getTarget()/2);
								workoutExercise.setTarget(challenge.getTarget()/2);
							}
							
						}else{
							if(justHadAPair){
								do{
									randomexerciseid=Integer.parseInt(challengeexercisesids.get(rnd.nextInt(challengeexercisesids.size())).trim());
								}while(ArrayUtils.contains(AppSpecificConstants.builtin_onesided_exercises_ids,randomexerciseid));
							}
						}
						
					}
					
					// Loads the final exercise, since the id may have been replaced by the pairing
					// rules; this replaces the exercise set earlier.
					Exercise exercise2 = exerciseDao.load((long)randomexerciseid);
					workoutExercise.setExercise(exercise2);
					// Sets are kept in memory until the day is finished, because later sets may
					// still change the previous set's target.
					tempWorkoutExercises.add(workoutExercise);
					inserted_exercises_ids.add(randomexerciseid);
					inserted_exercises_reps.add(reps);
					setNumber++;
					
				
					// Caps a day at 50 sets by forcing the remaining reps to zero.
					if(setNumber>50){
						reps_left_for_dayX=0;
					}
				}
				
				// Inserts the sets only after the loop, so any target adjustments are stored.
				for(WorkoutExercise workoutExercise : tempWorkoutExercises){
					workoutExerciseDao.insert(workoutExercise);
				}
				
				// Publishes the number of days built so far; onProgressUpdate turns it into a
				// percentage.
				daysloaded++;
				publishProgress(daysloaded);
			}
			
 	        return "Task Completed.";
		}
		 
		 
		 @Override
		 protected void onPostExecute(String result) {
			loading_shield.setVisibility(View.GONE);
		 }
		
		 @Override
		 protected void onPreExecute() {
			
		 }
		
		 @Override
		 protected void onProgressUpdate(Integer... values) {
			 loadingProgressBar.setProgress(values[0]);
			 int p=(int) Math.ceil(((float)values[0]/(float)challenge.getLength())*100);
			 loadingProgressText.setText(p+"%");
			 if(p==100){
				 finishedLoading=true;
				 loadOrReloadListView();
				 loading_shield.setVisibility(View.GONE);
			 }
		 }
	}
	
}
