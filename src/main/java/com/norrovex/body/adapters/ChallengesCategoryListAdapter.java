/*
 * Lists challenge categories inside a fragment, one row per category. Each row shows the category
 * name followed by " PLANS" and a built-in image that depends on the gender in App.setting.
 * Tapping a row opens ChallengesListActivity for that category. Rows are recycled through a
 * ViewHolder stored in the view's tag, and the holder records the bound position so its one click
 * listener looks up the category currently shown.
 */
package com.norrovex.body.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.AppSpecificConstants;
import com.norrovex.body.R;
import com.norrovex.body.activities.ChallengesListActivity;
import com.norrovex.body.dao.ChallengeCategory;
import com.norrovex.body.dao.ChallengeDao;
import com.norrovex.body.dao.DaoSession;
import com.norrovex.body.helpers.Helper;
import com.norrovex.body.helpers.MyImageLoader;

import java.util.Date;
import java.util.List;

public class ChallengesCategoryListAdapter extends BaseAdapter {

    private Fragment fragment;
    private List<ChallengeCategory> data;
    /**
     * Scratch reference used only during getView and set back to null after each bind.
     */
    private ChallengeCategory challengeCategory;
    protected LayoutInflater inflater;

    private DaoSession daoSession;
    private ChallengeDao challengeDao;
    private Date todaysDate;
    private Date currentDate;

    public ChallengesCategoryListAdapter(Fragment fragment, List<ChallengeCategory> data) {
        this.fragment = fragment;
        this.data = data;
        this.inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
    public ChallengeCategory getItem(int position) {
        return data.get(position);
    }

    /**
     * The id is the position itself, so it does not stay with a category if the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // A holder, with its click listener and image sizing, is created only when a new row is
        // inflated; a recycled row reuses the holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_challengecategory, null);
            holder = new ViewHolder(convertView);
            assert convertView != null;
            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            challengeCategory = data.get(position);

            if (challengeCategory != null) {
                // Updated on every bind so the listener created in the ViewHolder constructor
                // resolves data.get(position) for the row as it is now shown.
                holder.position = position;

                holder.name.setText(challengeCategory.getName() + " PLANS");

                int imageid;
                if (App.setting.getGender().equals("female"))
                    imageid = AppSpecificConstants.builtin_challenges_images_ids_f.get(challengeCategory.getImage_f());
                else
                    imageid = AppSpecificConstants.builtin_challenges_images_ids_m.get(challengeCategory.getImage_m());
                MyImageLoader.imageLoader.displayImage("drawable://" + imageid, holder.imageView);
                challengeCategory = null;
            }
        }
        return convertView;
    }

    class ViewHolder {

        TextView name;
        TextView intensity;
        ImageView imageView;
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
            imageView = (ImageView) baseview.findViewById(R.id.image);
            lock = (ImageView) baseview.findViewById(R.id.lock);
            // The cast requires the image's parent to be a FrameLayout. The image spans the full
            // screen width and one third of its height, so a 1080x1920 screen gives 1080x640.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = App.screenSize.x;
            lp.height = App.screenSize.y/3;
            imageView.setLayoutParams(lp);

            progressStats = (LinearLayout) baseview.findViewById(R.id.progressStats);
            progressText = (TextView) baseview.findViewById(R.id.progressText);
            challengeProgressBar = (ProgressBar) baseview.findViewById(R.id.challengeProgressBar);

            progressText.setTextColor(Helper.getColor(fragment.getActivity(), R.color.theme_color));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChallengeCategory challengeCategory = data.get(position);
                    goToChallengeListActivity(challengeCategory);
                }
            });

        }
    }

    /**
     * Passes the category id as "challengecategoryid" and starts the list from the fragment's
     * activity.
     */
    public void goToChallengeListActivity(ChallengeCategory challengeCategory) {
        Intent intent = new Intent(fragment.getActivity(), ChallengesListActivity.class);
        intent.putExtra("challengecategoryid", challengeCategory.getId());
        fragment.getActivity().startActivity(intent);
    }


}
