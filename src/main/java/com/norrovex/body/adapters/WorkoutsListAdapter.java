/*
 * Binds each Workout to a reused row view that shows its name, its intensity and a lock icon, and
 * sends a tap on the row either to the workout's exercise screen or to the host's buying popup.
 * The row holder keeps the bound position. The click listener set when the row is first inflated
 * reads the workout from the shared list at that position on each tap. The lock and the tap both
 * go through isUnlocked, so what a row shows and what a tap does agree. The list reference is held
 * as given, so the owner refills it and calls notifyDataSetChanged.
 */
package com.norrovex.body.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.activities.ParentActivity;
import com.norrovex.body.activities.WorkoutExercisesActivity;
import com.norrovex.body.dao.Workout;

import java.util.List;

/**
 * Lists workouts. A tap opens the workout's sets if it is unlocked; otherwise the host activity
 * shows its buying popup.
 */
public class WorkoutsListAdapter extends BaseAdapter {

    /**
     * Starts the exercise screen, and must be a ParentActivity whenever a locked row is tapped,
     * because the tap casts it.
     */
    private Activity activity;
    /**
     * Shared with the owner: refilling this list in place and notifying the adapter changes what
     * every row shows.
     */
    private List<Workout> data;
    protected LayoutInflater inflater;

    public WorkoutsListAdapter(Activity activity, List<Workout> data) {
        this.activity = activity;
        this.data = data;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Workout getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a workout when the list order
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given a holder only once; a recycled view brings back its holder,
        // and with it the click listener, through the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_challenge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Workout workout = data.get(position);
        // Refreshed on every bind because the click listener looks the workout up by position.
        holder.position = position;
        holder.name.setText(workout.getName());
        holder.intensity.setText(workout.getIntensity());
        // Shown only for a workout that isUnlocked rejects.
        holder.lock.setVisibility(isUnlocked(workout) ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * A global unlock in settings or the workout's own flag; the lock and the tap share this rule.
     */
    private boolean isUnlocked(Workout workout) {
        return App.setting.getUnlocked() || workout.getUnlocked();
    }

    class ViewHolder {

        TextView name;
        TextView intensity;
        View lock;
        int position;

        ViewHolder(View baseview) {
            name = (TextView) baseview.findViewById(R.id.name);
            intensity = (TextView) baseview.findViewById(R.id.intensity);
            lock = baseview.findViewById(R.id.lock);

            // One listener per inflated row. It reads position at tap time, so a recycled row
            // opens whatever workout it was last bound to.
            baseview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Workout workout = data.get(position);
                    if (isUnlocked(workout)) {
                        Intent intent = new Intent(activity, WorkoutExercisesActivity.class);
                        // WorkoutsFragment.createWorkout passes its new id under the same key.
                        intent.putExtra("workoutid", workout.getId());
                        activity.startActivity(intent);
                    } else {
                        ((ParentActivity) activity).showBuyingPopup();
                    }
                }
            });
        }
    }
}
