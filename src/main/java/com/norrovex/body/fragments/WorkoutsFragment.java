/*
 * Shows the stored workouts that did not come from a challenge, newest id first, and lets the user
 * add a custom one by name. The list and adapter are built empty in onCreateView and filled by
 * loadWorkouts on each onResume, so workouts added or unlocked on other screens appear on return.
 * The header add button is wired in onResume and cleared in onPause. A tap asks for a name, and a
 * non-blank name inserts a new unlocked workout and opens WorkoutExercisesActivity on its id.
 */
package com.norrovex.body.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.norrovex.body.R;
import com.norrovex.body.activities.WorkoutExercisesActivity;
import com.norrovex.body.adapters.WorkoutsListAdapter;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutDao;
import com.norrovex.body.helpers.Helper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Lists the workouts that are not challenge days, newest first. The add button creates a custom
 * workout and opens it.
 */
public class WorkoutsFragment extends ParentFragment {

    private ListView listview;
    private List<Workout> workoutList;
    private WorkoutsListAdapter workoutsListAdapter;
    private WorkoutDao workoutDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ParentFragment.onCreateView reads this for the toolbar title.
        title = "Workouts";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(R.layout.fragment_workouts, inflater, container, savedInstanceState);
        listview = (ListView) rootView.findViewById(R.id.listview);
        workoutDao = daoSession.getWorkoutDao();
        workoutList = new ArrayList<Workout>();
        // The adapter keeps workoutList itself, so loadWorkouts refills it in place.
        workoutsListAdapter = new WorkoutsListAdapter(getActivity(), workoutList);
        listview.setAdapter(workoutsListAdapter);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not once in onCreateView, picks up workouts changed while
        // another screen was on top.
        loadWorkouts();
        clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                askForWorkoutName();
            }
        };
        // addHeaderButton comes from the layout through ParentFragment; the listener is set only
        // while the fragment is resumed.
        addHeaderButton.setOnClickListener(clickListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the listener cleared, a tap while the fragment is paused opens no dialog.
        addHeaderButton.setOnClickListener(null);
    }

    /**
     * Refills the list in place; HomeActivity also calls it after the PRO version is bought.
     */
    public void loadWorkouts() {
        workoutList.clear();
        // Challenge days are stored as workouts too; the Fromchallenge filter keeps them off this
        // list.
        workoutList.addAll(workoutDao.queryBuilder()
                .where(WorkoutDao.Properties.Fromchallenge.eq(false))
                .orderDesc(WorkoutDao.Properties.Id).list());
        workoutsListAdapter.notifyDataSetChanged();
    }

    private void askForWorkoutName() {
        final EditText name = new EditText(getActivity());
        new AlertDialog.Builder(getActivity()).setTitle("Workout name").setView(name)
                .setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // isEmptyString trims its input, so a name made only of spaces is refused
                        // with the error popup and no workout is created.
                        if (Helper.isEmptyString(name.getText().toString()))
                            Helper.showErrorMsgPopup("Please enter a workout name", getActivity());
                        else
                            createWorkout(name.getText().toString().trim());
                    }
                }).setNegativeButton("Cancel", null).show();
    }

    /**
     * Inserts a custom workout with the fields the first-start seeding sets, then opens it.
     */
    private void createWorkout(String name) {
        // The time is zeroed so the stored date holds the day only: 14:32 becomes 00:00 on the
        // same day.
        Date currentDate = Helper.getDateWithZeroTime(new Date());
        Workout workout = new Workout();
        workout.setName(name);
        // A custom workout is unlocked from the start, so its row never shows the lock.
        workout.setUnlocked(true);
        workout.setFromchallenge(false);
        workout.setCustom(true);
        workout.setDate(currentDate);
        workout.setStarted(false);
        workout.setCompleted(false);
        workout.setChronotimeelapsed(0L);
        // Duration and elapsed time start at zero because nothing has been performed yet.
        workout.setDuration("00:00:00");
        workout.setUploaded(false);
        workout.setHaschanged(false);
        workout.setFormateddate(Helper.formatDateToMMddyyyy(currentDate));
        intent = new Intent(getActivity(), WorkoutExercisesActivity.class);
        // insert returns the new row id, which goes out under "workoutid", the same key
        // WorkoutsListAdapter uses.
        intent.putExtra("workoutid", workoutDao.insert(workout));
        startActivity(intent);
    }
}
