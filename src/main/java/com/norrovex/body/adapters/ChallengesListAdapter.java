/*
 * Lists challenges in an activity that is expected to be a ChallengesListActivity, since the click
 * handler casts it to one. Each row shows the name and intensity, a progress bar with a "Day N of
 * M" label for challenges already under way, and a lock icon unless the app or the challenge is
 * unlocked. Tapping an unlocked row opens ChallengeActivity, and tapping a locked one asks the
 * host activity to show its buying popup. Rows are recycled through a ViewHolder whose stored
 * position ties the click to the row currently bound.
 */
package com.norrovex.body.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.activities.ChallengeActivity;
import com.norrovex.body.activities.ChallengesListActivity;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.ChallengeDao;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.helpers.Helper;

import java.util.Date;
import java.util.List;

public class ChallengesListAdapter extends BaseAdapter {

    private Activity activity;
    private List<Challenge> data;
    /**
     * Scratch reference used only during getView and cleared after each bind.
     */
    private Challenge challenge;
    protected LayoutInflater inflater;

    private DaoSession daoSession;
    private ChallengeDao challengeDao;
    private Date todaysDate;
    private Date currentDate;

    public ChallengesListAdapter(Activity activity, List<Challenge> data) {
        this.activity = activity;
        this.data = data;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        daoSession = App.getDaoSession();
        challengeDao = daoSession.getChallengeDao();
        todaysDate = Helper.getDateWithZeroTime(new Date());
        currentDate = todaysDate;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Challenge getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, not the challenge's database id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_challenge, null);
            holder = new ViewHolder(convertView);
            assert convertView != null;
            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            challenge = data.get(position);

            if (challenge != null) {
                // Kept up to date on each bind so the single click listener reads the challenge
                // now shown in the row.
                holder.position = position;

                // Progress shows only when the challenge is started and past day 0. A 30-day
                // challenge on day 12 shows a bar at 12 of 30 labelled "Day 12 of 30". The else
                // branch must hide the block explicitly, because a recycled row may still show a
                // previous row's progress.
                if (challenge.getStarted() && challenge.getDaynumber() > 0) {
                    holder.progressStats.setVisibility(View.VISIBLE);
                    holder.challengeProgressBar.setMax(challenge.getLength());
                    holder.challengeProgressBar.setProgress(challenge.getDaynumber());
                    holder.progressText.setText("Day " + String.valueOf(challenge.getDaynumber()) + " of " + String.valueOf(challenge.getLength()));
                }
                else {
                    holder.progressStats.setVisibility(View.GONE);
                }

                // The lock is hidden when the whole app is unlocked or this challenge is, and
                // shown only when both flags are false. Every branch sets the visibility, because
                // recycled rows keep their old state.
                if (App.setting.getUnlocked())
                    holder.lock.setVisibility(View.GONE);
                else {
                    if (challenge.getUnlocked())
                        holder.lock.setVisibility(View.GONE);
                    else
                        holder.lock.setVisibility(View.VISIBLE);
                }

                String timeFrame = "";
                if (challenge.getLength() == 365)
                    timeFrame += "";
                else
                    timeFrame += challenge.getLength().toString() + " DAYS";
                holder.name.setText(challenge.getName());
                holder.intensity.setText(challenge.getIntensity());

                challenge = null;
            }
        }
        return convertView;
    }

    class ViewHolder {

        TextView name;
        TextView intensity;
        ImageView lock;
        LinearLayout progressStats;
        TextView progressText;
        ProgressBar challengeProgressBar;

        View itemView;
        int position;

        ViewHolder(View baseview) {
            itemView = baseview;
            name = (TextView) baseview.findViewById(R.id.name);
            intensity = (TextView) baseview.findViewById(R.id.intensity);
            lock = (ImageView) baseview.findViewById(R.id.lock);

            progressStats = (LinearLayout) baseview.findViewById(R.id.progressStats);
            progressText = (TextView) baseview.findViewById(R.id.progressText);
            challengeProgressBar = (ProgressBar) baseview.findViewById(R.id.challengeProgressBar);

            progressText.setTextColor(Helper.getColor(activity, R.color.theme_color));



            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the same unlock rule as the lock icon. A locked challenge calls
                    // showBuyingPopup on the host, and that cast only works when the adapter was
                    // built with a ChallengesListActivity.
                    Challenge challenge = data.get(position);
                    if (challenge != null) {
                        if (App.setting.getUnlocked() == true)
                            startChallenge(challenge);
                        else {
                            if (challenge.getUnlocked() == true)
                                startChallenge(challenge);
                            else {
                                ((ChallengesListActivity) activity).showBuyingPopup();
                            }
                        }
                    }
                }
            });

        }
    }

    /**
     * Opens ChallengeActivity with the challenge's database id under "challengeid".
     */
    private void startChallenge(Challenge challenge) {
        Intent intent = new Intent(activity, ChallengeActivity.class);
        intent.putExtra("challengeid", challenge.getId());
        activity.startActivity(intent);
    }


}
