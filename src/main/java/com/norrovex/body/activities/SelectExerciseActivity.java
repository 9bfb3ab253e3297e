package com.norrovex.body.activities;

import android.os.Bundle;

import com.norrovex.body.R;
import com.norrovex.body.fragments.ExercisesFragment;

/**
 * Hosts ExercisesFragment for picking exercises. The fragment reads the "inSelectionMode" and
 * "action" extras from this activity's intent and sets the result itself.
 */
public class SelectExerciseActivity extends ParentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectexercise);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ExercisesFragment()).commit();
        }
    }
}
