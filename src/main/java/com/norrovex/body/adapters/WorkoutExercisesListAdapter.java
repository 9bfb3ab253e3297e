/*
 * Adapter that shows one workout's sets. Each row shows the exercise name, the target reps and the
 * rest length. The list shown is the workout's own exercise list object, kept by reference, so
 * callers change that list in place and then call notifyDataSetChanged. Rows are recycled, with
 * their views found once and kept in a ViewHolder stored as the row's tag.
 */
package com.norrovex.body.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrovex.body.R;
import com.norrovex.body.dao.Workout;
import com.norrovex.body.dao.WorkoutExercise;

import java.util.List;

/**
 * Lists the sets of one workout: the exercise name, its target reps and its rest. The rows are the
 * workout's own exercise list, which callers refill in place before notifyDataSetChanged.
 */
public class WorkoutExercisesListAdapter extends BaseAdapter {

    private List<WorkoutExercise> data;
    protected LayoutInflater inflater;
    private boolean inChallengeMode = false;

    public WorkoutExercisesListAdapter(Activity activity, Workout workout) {
        // Holding the workout's list by reference means that a new list assigned elsewhere would
        // not show here.
        this.data = workout.getWorkoutExerciseList();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setInChallengeMode(boolean inChallengeMode) {
        this.inChallengeMode = inChallengeMode;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public WorkoutExercise getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the set's database id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with attach false applies the parent's layout params, and the
            // ListView attaches the row itself.
            convertView = inflater.inflate(R.layout.listitem_workoutexercise, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row reuses the views found when it was first inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        WorkoutExercise workoutExercise = data.get(position);
        // getExercise loads the linked exercise through the set's exerciseid key.
        holder.name.setText(workoutExercise.getExercise().getName());
        holder.reps.setText(workoutExercise.getTarget() + " reps");
        // The rest is shown in seconds, for example a breaklength of 30 reads "Rest 30 s", the
        // same number PerformWorkoutActivity counts down.
        holder.rest.setText("Rest " + workoutExercise.getBreaklength() + " s");
        return convertView;
    }

    class ViewHolder {

        TextView name;
        TextView reps;
        TextView rest;

        ViewHolder(View baseview) {
            name = (TextView) baseview.findViewById(R.id.name);
            reps = (TextView) baseview.findViewById(R.id.reps);
            rest = (TextView) baseview.findViewById(R.id.rest);
        }
    }
}
