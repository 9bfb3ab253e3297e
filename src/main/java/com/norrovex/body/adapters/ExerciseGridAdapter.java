package com.norrovex.body.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrovex.body.R;
import com.norrovex.body.dao.Exercise;
import com.norrovex.body.fragments.ExercisesFragment;
import com.norrovex.body.helpers.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists exercises with their target muscles. A tap opens the exercise for editing, or in selection
 * mode hands it to the fragment according to the selection purpose.
 */
public class ExerciseGridAdapter extends BaseAdapter {

    private ExercisesFragment fragment;
    private List<Exercise> data;
    protected LayoutInflater inflater;

    private int exerciseDisplayType;
    private boolean inSelectionMode = false;
    private String selectionActionPurpose;
    /** Ids of the exercises whose rows are tinted as picked. */
    private List<Long> tintedExercisesIds = new ArrayList<Long>();

    public ExerciseGridAdapter(ExercisesFragment fragment, List<Exercise> data) {
        this.fragment = fragment;
        this.data = data;
        this.inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(List<Exercise> data) {
        this.data = data;
    }

    public void setExerciseDisplayType(int exerciseDisplayType) {
        this.exerciseDisplayType = exerciseDisplayType;
    }

    public void setInSelectionMode(boolean inSelectionMode) {
        this.inSelectionMode = inSelectionMode;
    }

    public void setSelectionActionPurpose(String selectionActionPurpose) {
        this.selectionActionPurpose = selectionActionPurpose;
    }

    /**
     * The position of the exercise with the same id in the list shown, or -1.
     */
    public int getPositionOfExercise(Exercise exercise) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(exercise.getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Marks the exercise's row as picked. When picking challenge exercises a second call un-marks
     * it, matching the fragment's toggle of the id.
     */
    public void tintSelectedExercise(Exercise exercise) {
        if (tintedExercisesIds.contains(exercise.getId())) {
            if ("selectchallengeexercises".equals(selectionActionPurpose)) {
                tintedExercisesIds.remove(exercise.getId());
            }
        } else {
            tintedExercisesIds.add(exercise.getId());
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Exercise getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, not the exercise's database id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_exercise, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        Exercise exercise = data.get(position);
        // Refreshed on every bind because the click listener looks the exercise up by this
        // position; a recycled row would otherwise act on its old exercise.
        holder.position = position;
        holder.name.setText(exercise.getName());
        holder.targetmuscle.setText(exercise.getTargetmuscle().replace(",", ", "));
        if (tintedExercisesIds.contains(exercise.getId())) {
            holder.itemView.setBackgroundColor(Helper.getColor(fragment.getActivity(), R.color.theme_color));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
        }
        return convertView;
    }

    class ViewHolder {

        TextView name;
        TextView targetmuscle;

        View itemView;
        int position;

        ViewHolder(View baseview) {
            itemView = baseview;
            name = (TextView) baseview.findViewById(R.id.name);
            targetmuscle = (TextView) baseview.findViewById(R.id.targetmuscle);

            // The exercise is read from data at click time using the position set during the last
            // bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Exercise exercise = data.get(position);
                    if (!inSelectionMode) {
                        fragment.startViewExerciseActivity(exercise);
                    } else if (selectionActionPurpose.equals("addexercisetoworkout")) {
                        fragment.addToSelectedExercises(exercise);
                    } else if (selectionActionPurpose.equals("selectchallengeexercises")) {
                        fragment.selectExercisesToAddToChallenge(exercise);
                        tintSelectedExercise(exercise);
                        notifyDataSetChanged();
                    } else if (selectionActionPurpose.equals("addnotetoexercise")) {
                        fragment.selectExerciseToAddNoteTo(exercise);
                    }
                }
            });
        }
    }
}
