/*
 * Shows the exercise library as a list that the muscle buttons filter, and lets the user pick
 * exercises for whichever task the launching activity names. onCreateView reads the intent extras,
 * loads exercises through greenDAO and sorts them into per-muscle lists. onResume wires the click
 * listeners and onPause removes most of them again. In "addexercisetoworkout" mode, each pick goes
 * through a sets/reps/rest dialog into an in-memory list, and the Done button writes that list to
 * the database. In "selectchallengeexercises" mode, picks toggle ids that are returned as a string
 * result; in "addnotetoexercise" mode, one pick returns its id at once.
 */
package com.norrovex.body.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.activities.SelectExerciseActivity;
import com.norrovex.body.activities.ViewExerciseActivity;
import com.norrovex.body.adapters.ExerciseGridAdapter;
import com.norrovex.body.customviews.MinutesSecondsTextViewDialog;
import com.norrovex.body.customviews.TargetTextViewDialog;
import com.norrovex.body.dao.ChallengeCategory;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.dao.ExerciseDao;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.dao.WorkoutExercise;
import com.norrovex.body.dao.WorkoutExerciseDao;
import com.norrovex.body.helpers.Dialogs;
import com.norrovex.body.helpers.Helper;
import com.google.gson.Gson;

import de.greenrobot.dao.query.Query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Relies on ParentFragment for rootView, daoSession, title, toolbar_title, the header buttons and
 * the shared clickListener and intent fields, which this class uses without declaring them.
 */
public class ExercisesFragment extends ParentFragment {

    protected ListView listview;
    protected DataSetObserver dataSetObserver;
    protected AbsListView.OnScrollListener scrollListener;

    protected String classname;
    private Activity activity;
    protected ExerciseGridAdapter exerciselistadapter;
    /**
     * Read from the "inSelectionMode" intent extra; it decides whether the adapter is told to act
     * on picks and whether onResume and onPause touch the Done and back buttons.
     */
    public boolean inSelectionMode;

    protected ExerciseDao exerciseDao;
    private ChallengeCategory challengeCategory;

    /**
     * Ids of exercises picked for a challenge plan, toggled by selectExercisesToAddToChallenge; it
     * exists only in "selectchallengeexercises" mode.
     */
    protected List<Long> challengeexercisesids;

    public List<Exercise> exerciselist;
    public List<Exercise> savedexerciselist;
    public List<Exercise> favslist;
    public HorizontalScrollView horizontalScrollView;
    private Button muscle_all, muscle_favs, muscle_chest, muscle_back, muscle_shoulders,
            muscle_biceps, muscle_triceps, muscle_abs, muscle_legs;
    private List<Button> targetMusclesButtons;
    /**
     * Index into targetMusclesButtons of the highlighted filter; selectHorizontalScrollViewItem
     * updates it.
     */
    public int currentTargetMusclePosition = 0;
    public List<Exercise> chestList, backList, shoulderList, bicepsList, tricepsList, absList, legsList;

    protected WorkoutDao workoutDao;
    private Workout workout;
    private Date currentDate, todaysdate;
    private WorkoutExerciseDao workoutExerciseDao;
    /**
     * Pending rows for the workout, one entry per set, which are not stored until Done is pressed;
     * it is created in every selection mode but filled only when adding to a workout.
     */
    private List<WorkoutExercise> workoutExerciseList;
    protected long workoutid;

    private Dialog createworkoutexercisedialog;
    private TextView workoutexercisesets, workoutexerciserest, workoutexercisename;
    private EditText workoutexercisereps;
    private MinutesSecondsTextViewDialog minutesSecondsTextViewDialog;
    private TargetTextViewDialog targetTextViewDialog;

    private Button savenewworkoutexercise;
    private Exercise exercisetoadd;
    /**
     * Remembers which list object was sent for editing, so onActivityResult can find its slot when
     * the edited copy comes back.
     */
    protected Exercise exerciseBeingEdited;
    private String action;

    protected static final int GET_MY_EXERCISES = 0;
    protected static final int GET_MY_FAVORITES = 1;
    protected static int CREATEEXERCISE_REQUEST = 0;
    protected static int EDITEXERCISE_REQUEST = 1;

    /**
     * Reset to false by the observer registered in onResume whenever the adapter reports a change.
     */
    protected boolean exerciselistadapter_hasbeen_notified = false;
    private long lastloadedcollectionid = 0;
    protected boolean isloading_collection = false;
    protected boolean first_collectionload = true;
    protected boolean reachtheendofcollection = false;

    protected LinearLayout footer_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // activity is captured here because onCreateView and every listener use this field instead
        // of calling getActivity().
        classname = getClass().toString();
        activity = getActivity();
        title = "Exercises";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(R.layout.fragment_exercises, inflater, container, savedInstanceState);

        listview = (ListView) rootView.findViewById(R.id.listview);
        // The footer is inflated without a parent so it can be added to the ListView as a footer.
        footer_loading = (LinearLayout) inflater.inflate(R.layout.footer_loading, null);
        listview.addFooterView(footer_loading);

        horizontalScrollView = (HorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView);
        muscle_all = (Button) rootView.findViewById(R.id.muscle_all);
        muscle_favs = (Button) rootView.findViewById(R.id.muscle_favs);
        muscle_chest = (Button) rootView.findViewById(R.id.muscle_chest);
        muscle_back = (Button) rootView.findViewById(R.id.muscle_back);
        muscle_shoulders = (Button) rootView.findViewById(R.id.muscle_shoulders);
        muscle_biceps = (Button) rootView.findViewById(R.id.muscle_biceps);
        muscle_triceps = (Button) rootView.findViewById(R.id.muscle_triceps);
        muscle_abs = (Button) rootView.findViewById(R.id.muscle_abs);
        muscle_legs = (Button) rootView.findViewById(R.id.muscle_legs);
        // The order of this list is the index scheme that selectHorizontalScrollViewItem switches
        // on: 0 all, 1 favourites, then chest, back, shoulders, biceps, triceps, abs and legs as 2
        // to 8.
        targetMusclesButtons = Arrays.asList(muscle_all, muscle_favs, muscle_chest, muscle_back,
                muscle_shoulders, muscle_biceps, muscle_triceps, muscle_abs, muscle_legs);

        chestList = new ArrayList<Exercise>();
        backList = new ArrayList<Exercise>();
        shoulderList = new ArrayList<Exercise>();
        bicepsList = new ArrayList<Exercise>();
        tricepsList = new ArrayList<Exercise>();
        absList = new ArrayList<Exercise>();
        legsList = new ArrayList<Exercise>();

        title = "Exercises";
        toolbar_title.setText(title);

        final Intent intent = activity.getIntent();
        // In selection mode, the "action" extra is called with equals directly, so any intent that
        // sets inSelectionMode must also supply an action.
        inSelectionMode = intent.getBooleanExtra("inSelectionMode", false);
        action = intent.getStringExtra("action");
        if (inSelectionMode) {
            title = "Select Exercises";
            menu_btn.setVisibility(View.GONE);
            doneHeaderButton.setVisibility(View.VISIBLE);
            backbutton.setVisibility(View.VISIBLE);
            if (action.equals("addnotetoexercise")) {
                doneHeaderButton.setVisibility(View.GONE);
            } else if (action.equals("selectchallengeexercises")){
                // Falls back to category id 1 when the extra is missing; a non-null
                // challengeCategory later limits the query to that category and hides the muscle
                // filter.
                long challengecategoryid = intent.getLongExtra("challengecategoryid", 1);
                challengeCategory = daoSession.getChallengeCategoryDao().load(challengecategoryid);
                doneHeaderButton.setVisibility(View.VISIBLE);
                challengeexercisesids = new ArrayList<Long>();
                toolbar_title.setText("Select Plan Exercises");
            }else if(action.equals("addexercisetoworkout")){
                doneHeaderButton.setVisibility(View.VISIBLE);
                // workoutid defaults to -1 when the extra is absent; workoutDao.load then gets
                // that key, and addToSelectedExercises needs the loaded workout.
                workoutid = intent.getLongExtra("workoutid", -1);
                long d = intent.getLongExtra("currentdate", -1);
                currentDate = new Date(d);

                // The add-to-workout dialog and its two value pickers are built once here and
                // reused for every exercise picked.
                createworkoutexercisedialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar);
                createworkoutexercisedialog.setContentView(R.layout.dialog_createworkoutexercise);
                createworkoutexercisedialog.setCancelable(true);
                workoutexercisesets = (TextView)createworkoutexercisedialog.findViewById(R.id.sets);
                workoutexercisereps = (EditText)createworkoutexercisedialog.findViewById(R.id.reps);
                workoutexerciserest = (TextView) createworkoutexercisedialog.findViewById(R.id.rest);
                savenewworkoutexercise = (Button)createworkoutexercisedialog.findViewById(R.id.save);
                workoutexercisename = (TextView)createworkoutexercisedialog.findViewById(R.id.title);
                targetTextViewDialog = new TargetTextViewDialog(activity);
                minutesSecondsTextViewDialog = new MinutesSecondsTextViewDialog(activity);

                workoutDao = daoSession.getWorkoutDao();
                workout = workoutDao.load(workoutid);
                workoutExerciseDao = daoSession.getWorkoutExerciseDao();
            }
            workoutExerciseList = new ArrayList<WorkoutExercise>();
            savedexerciselist = new ArrayList<Exercise>();
        }

        workoutDao = daoSession.getWorkoutDao();
        exerciseDao = daoSession.getExerciseDao();

        exerciselist = new ArrayList<Exercise>();
        // The list was created empty on the line above, so the loading footer always starts
        // hidden.
        if (exerciselist.size() == 0){
            footer_loading.setVisibility(View.GONE);
        }
        // The adapter starts on this empty list; it only receives the loaded exercises when
        // selectHorizontalScrollViewItem(0) runs at the end of this method.
        exerciselistadapter = new ExerciseGridAdapter(this, exerciselist);
        exerciselistadapter.setExerciseDisplayType(2);
        if (inSelectionMode) {
            exerciselistadapter.setInSelectionMode(true);
            exerciselistadapter.setSelectionActionPurpose(action);
        }
        listview.setAdapter(exerciselistadapter);

        final Query<Exercise> query;
        if (challengeCategory != null) {
            horizontalScrollView.setVisibility(View.GONE);
            query = exerciseDao.queryBuilder().
                    where(ExerciseDao.Properties.Category.eq(challengeCategory.getCategory())).
                    orderAsc(ExerciseDao.Properties.Id).build();
        } else {
            query = exerciseDao.queryBuilder().
                    orderAsc(ExerciseDao.Properties.Id).build();
        }

        // Replaces the reference instead of filling the list, so the adapter still holds the old
        // empty list until setData is called.
        exerciselist = query.list();
        if (challengeCategory == null) {
            // The muscle lists are built once per view. Exercises added later through
            // onActivityResult go only into exerciselist.
            // A copy, since greenDAO's list for no rows cannot be refilled in place.
            favslist = new ArrayList<Exercise>(exerciseDao.queryBuilder().
                    where(ExerciseDao.Properties.Favorite.eq(true)).
                    orderAsc(ExerciseDao.Properties.Id).build().list());

            for (Exercise e : exerciselist){
                // Targets are split on bare commas and must match exactly; for example
                // "chest,triceps" puts the exercise in both chestList and tricepsList, while
                // "chest, triceps" would leave it out of tricepsList because of the space.
                String[] targetmuscles = e.getTargetmuscle().split(",");
                List<String> stringTargets = Arrays.asList(targetmuscles);
                if (stringTargets.contains("chest")){
                    chestList.add(e);
                }
                if (stringTargets.contains("back")){
                    backList.add(e);
                }
                if (stringTargets.contains("shoulders")){
                    shoulderList.add(e);
                }
                if (stringTargets.contains("biceps")){
                    bicepsList.add(e);
                }
                if (stringTargets.contains("triceps")){
                    tricepsList.add(e);
                }
                if (stringTargets.contains("abs")){
                    absList.add(e);
                }
                if (stringTargets.contains("legs")){
                    legsList.add(e);
                }
            }
        }
        // Must run after the lists above are built, because it hands exerciselist to the adapter
        // and highlights the "all" button.
        selectHorizontalScrollViewItem(0);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        exerciselistadapter.notifyDataSetChanged();
        // A new observer is made on each resume and unregistered in onPause, so at most one stays
        // registered.
        dataSetObserver = new DataSetObserver() {
            public void onChanged() {
                super.onChanged();
                exerciselistadapter_hasbeen_notified = false;
            }
        };
        exerciselistadapter.registerDataSetObserver(dataSetObserver);
        // A null argument makes startViewExerciseActivity open the screen for creating a new
        // exercise.
        clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                startViewExerciseActivity(null);
            }
        };
        addHeaderButton.setOnClickListener(clickListener);
        // Each listener captures its own button and looks up its index, which is how a tap is
        // turned into a filter position.
        for (final Button button : targetMusclesButtons){
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectHorizontalScrollViewItem(targetMusclesButtons.indexOf(button));
                }
            };
            button.setOnClickListener(clickListener);
        }

        if (inSelectionMode) {
        if (action.equals("addexercisetoworkout")) {

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    // Save the selected exercises
                    if (workoutExerciseList.size() > 0) {
                        insertSelectedExerciseIntoDB();
                    } else {
                        Toast.makeText(activity, "Please select at least one exercise to add", Toast.LENGTH_LONG).show();
                    }
                }
            };
            doneHeaderButton.setOnClickListener(clickListener);

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    // Finishes without setting a result, so the pending workout rows are dropped.
                    activity.finish();
                }
            };
            backbutton.setOnClickListener(clickListener);

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    workoutexercisereps.requestFocus();
                    workoutexercisereps.selectAll();
                }
            };
            workoutexercisereps.setOnClickListener(clickListener);

            workoutexercisereps.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // IME_NULL covers the hardware Enter key. Returning false lets the editor also
                    // run its default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                        savenewworkoutexercise.performClick();
                    }
                    return false;
                }
            });

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    minutesSecondsTextViewDialog.show();
                    minutesSecondsTextViewDialog.setTitle("Rest");
                    // The current "m:ss" text is split into the two fields, so the dialog opens on
                    // the value shown.
                    minutesSecondsTextViewDialog.minutes_et.setText(Helper.getMinutesFromString(workoutexerciserest.getText().toString()));
                    minutesSecondsTextViewDialog.seconds_et.setText(Helper.getSecondsFromString(workoutexerciserest.getText().toString()));
                    // The save handler is attached again each time the dialog opens, replacing the
                    // previous one, so it always writes to this row's rest field.
                    minutesSecondsTextViewDialog.save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String min = "" + minutesSecondsTextViewDialog.getMinutes();
                            String sec = Helper.getDigitalValues(minutesSecondsTextViewDialog.getSeconds());
                            workoutexerciserest.setText(min + ":" + sec);
                            minutesSecondsTextViewDialog.dismiss();
                        }
                    });
                }
            };
            workoutexerciserest.setOnClickListener(clickListener);

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    targetTextViewDialog.show();
                    targetTextViewDialog.setTitle("Sets");
                    targetTextViewDialog.target_et.setText(workoutexercisesets.getText());
                    targetTextViewDialog.save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Only the sets text changes here; because addToSelectedExercises
                            // never resets it, the number carries over to the next exercise.
                            workoutexercisesets.setText("" + targetTextViewDialog.getTarget());
                            targetTextViewDialog.dismiss();
                        }
                    });
                }
            };
            workoutexercisesets.setOnClickListener(clickListener);

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    Helper.toggleKeyboard(activity); // Toggle the keyboard
                    workoutexercisereps.clearFocus();
                    // Validates the dialog and, on success, adds the rows to the pending list;
                    // nothing is stored in the database yet.
                    temporarlySaveWorkoutExercise();
                }
            };
            savenewworkoutexercise.setOnClickListener(clickListener);
        }else if (action.equals("selectchallengeexercises")){
            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    // Save the selected exercises
                    if (challengeexercisesids != null &&
                            challengeexercisesids.size() > 0) {
                        returnChallengeExercisesList();
                    } else {
                        Toast.makeText(activity, "Please select at least one exercise to add", Toast.LENGTH_LONG).show();
                    }
                }
            };
            doneHeaderButton.setOnClickListener(clickListener);

            clickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    Intent resultIntent = new Intent();
                    // Cancelling sends RESULT_CANCELED with an empty intent, so the caller gets no
                    // ids.
                    activity.setResult(Activity.RESULT_CANCELED, resultIntent);
                    activity.finish();
                }
            };
            backbutton.setOnClickListener(clickListener);
        }
        }
    }

    public void startViewExerciseActivity(Exercise exercise) {
        // The assignment in the else branch repeats this one; a null exercise leaves the field
        // null, which makes onActivityResult skip its edit branch.
        exerciseBeingEdited = exercise;
        intent = new Intent(activity, ViewExerciseActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        int requestid = EDITEXERCISE_REQUEST;
        boolean isInCreatingNewExercise = false;

        // With no exercise the create request code is used; otherwise the exercise travels as Gson
        // JSON under "exercise" and the edit code is used.
        if (exercise == null) {
            isInCreatingNewExercise = true;
            requestid = CREATEEXERCISE_REQUEST;
        } else {
            exerciseBeingEdited = exercise;
            Gson gson = new Gson();
            String json = gson.toJson(exercise);
            intent.putExtra("exercise", json);
        }

        intent.putExtra("isInCreatingNewExercise", isInCreatingNewExercise);
        startActivityForResult(intent, requestid);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches read the result exercise back from the same "exercise" JSON extra that
        // startViewExerciseActivity writes.
        if (requestCode == CREATEEXERCISE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Gson gson = new Gson();
                Exercise exercise = gson.fromJson(data.getStringExtra("exercise"), Exercise.class);

                // A new exercise goes to the front of the full list; the adapter shows it only
                // while the "all" filter is active.
                exerciselist.add(0, exercise);
                exerciselistadapter.notifyDataSetChanged();

            }
        } else if (requestCode == EDITEXERCISE_REQUEST) {
            if (resultCode == Activity.RESULT_OK && exerciseBeingEdited != null) {

                Gson gson = new Gson();
                Exercise exercise = gson.fromJson(data.getStringExtra("exercise"), Exercise.class);

                // The adapter's position for the old object is used as the index into
                // exerciselist, and the deserialized copy replaces it.
                exerciselist.set(exerciselistadapter.getPositionOfExercise(exerciseBeingEdited), exercise);
                exerciselistadapter.notifyDataSetChanged();

                exerciseBeingEdited = null;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // The muscle buttons and the reps field keep their listeners here; onResume replaces them
        // on the next resume.
        addHeaderButton.setOnClickListener(null);
        exerciselistadapter.unregisterDataSetObserver(dataSetObserver);

        if (inSelectionMode) {
            doneHeaderButton.setOnClickListener(null);
            backbutton.setOnClickListener(null);

            if(action.equals("addexercisetoworkout")){
                workoutexerciserest.setOnClickListener(null);
                workoutexercisesets.setOnClickListener(null);
                workoutexerciserest.setOnFocusChangeListener(null);
            }
        }
    }

    public void addToSelectedExercises(Exercise exercise) {

        // The limit counts set rows, not exercises: when the app is not unlocked, one exercise
        // with 3 sets already brings workoutExerciseList to 3, and so does a saved workout with 3
        // rows, and either blocks further picks. workout must have been loaded, which happens only
        // in "addexercisetoworkout" mode.
        if (App.setting.getUnlocked() == false &&
                (workoutExerciseList.size() >= 3 || App.setting.getUnlocked()
                        || workout.getWorkoutExerciseList().size() >= 3)) {
            final Dialog dialog = Dialogs.alertDialog2(getActivity(), "PRO Version Only", "Upgrade to the PRO Version to add Unlimited exercises!", "Upgrade", "Cancel");
            View.OnClickListener positiveClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ((SelectExerciseActivity) getActivity()).showBuyingPopup();
                }
            };
            View.OnClickListener negativeClickListener = new View.OnClickListener() {
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };
            // The cancel button's background color is set here, before the dialog is shown.
            dialog.findViewById(R.id.cancel).setBackgroundColor(Helper.getColor(activity, R.color.dark_gray2));
            Dialogs.setPositiveClickListerner(dialog, positiveClickListener);
            Dialogs.setNegativeClickListerner(dialog, negativeClickListener);
            dialog.show();
        } else {
            // Reps and rest are reset to 10 and "0:30" each time. The sets field keeps the last
            // number chosen in its dialog.
            exercisetoadd = exercise;
            workoutexercisename.setText(exercise.getName());
            workoutexercisereps.setText("10");
            workoutexerciserest.setText("0:30");
            createworkoutexercisedialog.show();
            workoutexercisereps.requestFocus();
            workoutexercisereps.selectAll();
            Helper.toggleKeyboard(getActivity());
        }

    }

    private void temporarlySaveWorkoutExercise(){

        // All three fields must be non-blank and sets must parse to more than zero; reps is
        // checked separately below so it can get its own error message.
        if (!workoutexercisesets.getText().toString().trim().isEmpty() &&
                !workoutexercisereps.getText().toString().trim().isEmpty() &&
                !workoutexerciserest.getText().toString().trim().isEmpty() &&
                Integer.valueOf(String.valueOf(workoutexercisesets.getText())) > 0){
            int reps = Integer.parseInt(workoutexercisereps.getText().toString());
            if (reps > 0) {
                int sets = Integer.valueOf(String.valueOf(workoutexercisesets.getText()));
                long breaklength = Helper.getNumSecondsFrommmss(workoutexerciserest.getText().toString());
                workoutexercisesets.clearFocus();
                workoutexercisereps.clearFocus();
                workoutexerciserest.clearFocus();
                createworkoutexercisedialog.dismiss();
                // One row per set, each with the same reps target and rest: sets 3, reps 10, rest
                // "0:30" adds three rows with target 10. Picking the same exercise again appends
                // more rows rather than replacing them.
                for (int i = 0; i < sets; i++) {
                    WorkoutExercise workoutExercise = new WorkoutExercise();
                    workoutExercise.setExercise(exercisetoadd);
                    workoutExercise.setTarget(reps);
                    workoutExercise.setBreaklength(breaklength);
                    workoutExercise.setCompleted(0);
                    workoutExercise.setChronotimeelapsed(0l);
                    workoutExercise.setDuration("00:00:00");
                    workoutExerciseList.add(workoutExercise);
                }
                // Tints the picked exercise in the list to show that it has pending sets.
                exerciselistadapter.tintSelectedExercise(exercisetoadd);
                exerciselistadapter.notifyDataSetChanged();
            }else {
                Helper.showErrorMsgPopup("Target needs to be greater than 0", activity);
            }
        }else {
            Helper.showErrorMsgPopup("Please fill out every fields", activity);
        }
    }


    private void insertSelectedExerciseIntoDB(){
        for (WorkoutExercise workoutExercise : workoutExerciseList){
            // Clearing the id lets greenDAO assign a new key on insert.
            workoutExercise.setId(null);
            workoutExercise.setWorkout(workout);
            workoutExerciseDao.insert(workoutExercise);
            // Resets the workout's cached to-many list, so its next getWorkoutExerciseList call
            // reloads the rows from the database.
            workout.resetWorkoutExerciseList();
        }
        Intent resultIntent = new Intent();
        // Returns the workout id so the caller can tell which workout got the new rows.
        resultIntent.putExtra("workoutid", workoutid);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
        Toast.makeText(activity,
                "Exercises Added",
                Toast.LENGTH_SHORT).show();
    }

    public void selectExerciseToAddNoteTo(Exercise exercise) {
        // Finishes at once with the id; this mode allows a single pick and shows no Done button.
        long exerciseid = exercise.getId();
        Intent resultIntent = new Intent();
        resultIntent.putExtra("exerciseid", exerciseid);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    public void selectExercisesToAddToChallenge(Exercise exercise) {
        // exercise.getId() is a Long, or is boxed to one, so remove takes the List.remove(Object)
        // overload and removes by value, not by index. A second tap on the same exercise removes
        // it again.
        if (challengeexercisesids.contains(exercise.getId())) {
            challengeexercisesids.remove(exercise.getId());
        } else {
            challengeexercisesids.add(exercise.getId());
        }
    }

    private void returnChallengeExercisesList() {
        Intent resultIntent = new Intent();
        // The ids go out as the list's string form; for ids 3, 7 and 12 the extra is "[3, 7, 12]",
        // which the receiver has to parse.
        resultIntent.putExtra("exercisesids", challengeexercisesids.toString());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    public void selectHorizontalScrollViewItem(int position){
        // Clears every highlight before setting the chosen one, so exactly one button is shown as
        // selected.
        for (Button b : targetMusclesButtons){
            b.setBackgroundColor(Color.TRANSPARENT);
        }
        targetMusclesButtons.get(position).setBackgroundColor(Helper.getColor(App.context, R.color.white));
        switch (position){
            case 0:
                exerciselistadapter.setData(exerciselist);
                break;
            case 1:
                // Favourites are queried again on every tap, so exercises favourited since the
                // view was built appear, and the list object the adapter holds is refilled in
                // place.
                favslist.clear();
                favslist.addAll(exerciseDao.queryBuilder().
                        where(ExerciseDao.Properties.Favorite.eq(true)).
                        orderAsc(ExerciseDao.Properties.Id).build().list());
                exerciselistadapter.setData(favslist);
                break;
            case 2:
                exerciselistadapter.setData(chestList);
                break;
            case 3:
                exerciselistadapter.setData(backList);
                break;
            case 4:
                exerciselistadapter.setData(shoulderList);
                break;
            case 5:
                exerciselistadapter.setData(bicepsList);
                break;
            case 6:
                exerciselistadapter.setData(tricepsList);
                break;
            case 7:
                exerciselistadapter.setData(absList);
                break;
            case 8:
                exerciselistadapter.setData(legsList);
                break;
            default:
                exerciselistadapter.setData(exerciselist);
                break;
            }
        // Recorded after setData, so the field names the list the adapter is currently showing.
        currentTargetMusclePosition = position;
        exerciselistadapter.notifyDataSetChanged();

    }

}
