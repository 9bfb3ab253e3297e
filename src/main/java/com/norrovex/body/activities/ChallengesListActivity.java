/*
 * Shows the challenges of one category in a ListView. onCreate loads the category named by the
 * intent and wires an adapter to a list that stays the same object for the activity's life.
 * loadChallenges clears and refills that list from the database and then notifies the adapter. It
 * runs on every onResume and again from showUnlockedState after a purchase. The back button's
 * listener is set in onResume and cleared in onPause.
 */
package com.norrovex.body.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.adapters.ChallengesListAdapter;
import com.norrovex.body.dao.Challenge;
import com.norrovex.body.dao.ChallengeCategory;
import com.norrovex.body.dao.ChallengeDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the plans of one challenge category, ordered by id. The list is reloaded on resume, so a
 * plan's progress shows after returning from it, and after the PRO version is bought.
 */
public class ChallengesListActivity extends ParentActivity {

    private TextView toolbar_title;
    private ImageButton backbutton;
    private ListView listview;
    private ChallengeCategory challengeCategory;
    private List<Challenge> challengesList;
    private ChallengesListAdapter challengesListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challengeslist);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        backbutton = (ImageButton) findViewById(R.id.back_button);
        listview = (ListView) findViewById(R.id.listview);

        // With no extra, category id 1 is used.
        long challengecategoryid = getIntent().getLongExtra("challengecategoryid", 1);
        challengeCategory = App.getDaoSession().getChallengeCategoryDao().load(challengecategoryid);
        toolbar_title.setText(challengeCategory.getName() + " PLANS");

        // The adapter keeps this list object, so later reloads must refill it in place rather than
        // assign a new list.
        challengesList = new ArrayList<Challenge>();
        challengesListAdapter = new ChallengesListAdapter(this, challengesList);
        listview.setAdapter(challengesListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume because onPause removes it.
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadChallenges();
    }

    @Override
    protected void onPause() {
        super.onPause();
        backbutton.setOnClickListener(null);
    }

    @Override
    protected void showUnlockedState() {
        // A reload makes the adapter redraw its rows once the purchase has changed the setting.
        loadChallenges();
    }

    /**
     * Refills the list in place with the category's challenges, ordered by id.
     */
    private void loadChallenges() {
        challengesList.clear();
        challengesList.addAll(App.getDaoSession().getChallengeDao().queryBuilder()
                .where(ChallengeDao.Properties.Challengecategoryid.eq(challengeCategory.getId()))
                .orderAsc(ChallengeDao.Properties.Id).list());
        // Without this notify, the ListView would keep drawing the rows it had before the list was
        // refilled.
        challengesListAdapter.notifyDataSetChanged();
    }
}
