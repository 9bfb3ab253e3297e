/*
 * Edits an exercise, or creates one when the isInCreatingNewExercise extra is absent or true. In
 * edit mode the fields are filled from the Gson copy in the "exercise" extra, and each muscle
 * checkbox is ticked when its name appears in the comma-separated targetmuscle. Save refuses an
 * empty name, joins the ticked muscles, inserts a new row or reloads and updates the stored one,
 * and returns the saved exercise as JSON with RESULT_OK. Back returns RESULT_CANCELED with no
 * data.
 */
package com.norrovex.body.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.dao.ExerciseDao;
import com.norrovex.body.helpers.Helper;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Creates an exercise, or edits the one passed as Gson JSON in the "exercise" extra, and returns
 * the saved exercise the same way.
 */
public class ViewExerciseActivity extends ParentActivity {

    /** The filter bar's muscles, in the order of the checkboxes. */
    private static final String[] MUSCLES = {"chest", "back", "shoulders", "biceps", "triceps", "abs", "legs"};

    private EditText name;
    private EditText description;
    private CheckBox favorite;
    /**
     * Index i matches MUSCLES[i], so both arrays must keep the same order.
     */
    private CheckBox[] muscleCheckboxes;

    /**
     * Decides between insert and update when saving, as well as whether the fields are filled on
     * open.
     */
    private boolean isInCreatingNewExercise;
    /**
     * In edit mode this starts as the detached Gson copy and is replaced on save by the row loaded
     * from the database.
     */
    private Exercise exercise;
    private ExerciseDao exerciseDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewexercise);

        name = (EditText) findViewById(R.id.name);
        description = (EditText) findViewById(R.id.description);
        favorite = (CheckBox) findViewById(R.id.favorite);
        muscleCheckboxes = new CheckBox[]{(CheckBox) findViewById(R.id.checkbox_chest),
                (CheckBox) findViewById(R.id.checkbox_back), (CheckBox) findViewById(R.id.checkbox_shoulders),
                (CheckBox) findViewById(R.id.checkbox_biceps), (CheckBox) findViewById(R.id.checkbox_triceps),
                (CheckBox) findViewById(R.id.checkbox_abs), (CheckBox) findViewById(R.id.checkbox_legs)};

        exerciseDao = App.getDaoSession().getExerciseDao();

        Intent intent = getIntent();
        // With no extra, the screen opens empty for a new exercise.
        isInCreatingNewExercise = intent.getBooleanExtra("isInCreatingNewExercise", true);
        if (!isInCreatingNewExercise) {
            exercise = new Gson().fromJson(intent.getStringExtra("exercise"), Exercise.class);
            name.setText(exercise.getName());
            description.setText(exercise.getDescription());
            favorite.setChecked(exercise.getFavorite());
            // Names must match exactly, so a stored "chest, back" would tick only chest. An empty
            // string splits to one empty name and ticks nothing.
            List<String> targetmuscles = Arrays.asList(exercise.getTargetmuscle().split(","));
            for (int i = 0; i < MUSCLES.length; i++) {
                muscleCheckboxes[i].setChecked(targetmuscles.contains(MUSCLES[i]));
            }
        }

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExercise();
            }
        });
    }

    /**
     * Inserts or updates the exercise and returns it with RESULT_OK; an empty name is refused.
     */
    private void saveExercise() {
        String exercisename = Helper.getTextFromTextView(name);
        if (exercisename.isEmpty()) {
            Helper.showErrorMsgPopup("Please enter a name for the exercise", this);
            return;
        }
        // Joined by "," with no spaces, the form ExercisesFragment splits, e.g. "chest,triceps".
        String targetmuscle = "";
        for (int i = 0; i < MUSCLES.length; i++) {
            if (muscleCheckboxes[i].isChecked()) {
                // With no box ticked, targetmuscle stays "".
                targetmuscle += (targetmuscle.isEmpty() ? "" : ",") + MUSCLES[i];
            }
        }

        if (isInCreatingNewExercise) {
            exercise = new Exercise();
            exercise.setBuiltin(false);
            exercise.setUnlocked(true);
            exercise.setCurrentbest(0);
            // Only the day is kept, with the time of day zeroed.
            exercise.setDate(Helper.getDateWithZeroTime(new Date()));
        } else {
            // Reloading by id keeps the stored values of fields this screen does not edit, such as
            // builtin and the video names, instead of taking them from the JSON copy.
            exercise = exerciseDao.load(exercise.getId());
        }
        exercise.setName(exercisename);
        exercise.setTargetmuscle(targetmuscle);
        exercise.setDescription(Helper.getTextFromTextView(description));
        exercise.setFavorite(favorite.isChecked());
        if (isInCreatingNewExercise) {
            // greenDAO sets the new row's id on the entity after insert, so the JSON returned
            // below carries it.
            exerciseDao.insert(exercise);
        } else {
            exerciseDao.update(exercise);
        }

        Intent resultIntent = new Intent();
        // The caller receives a JSON copy, not the session's entity.
        resultIntent.putExtra("exercise", new Gson().toJson(exercise));
        setResult(RESULT_OK, resultIntent);
        finish();
    }
}
