/*
 * Shows the challenge categories from the database in a list, under the shared toolbar from
 * ParentFragment titled "Challenges". onCreateView builds an empty list, binds the adapter to it
 * and fills it at once. While the fragment is resumed, a local receiver for
 * "challenges-loading-completed" refills that same list, so categories stored after the view was
 * built still appear. The receiver is registered in onResume and removed in onPause. A broadcast
 * sent while the fragment is paused is missed until onCreateView runs again.
 */
package com.norrovex.body.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.norrovex.body.R;
import com.norrovex.body.adapters.ChallengesCategoryListAdapter;
import com.norrovex.body.dao.ChallengeCategory;
import com.norrovex.body.dao.ChallengeCategoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the challenge categories. The list is reloaded when the first-start seeding announces,
 * while this fragment shows, that the challenges are stored.
 */
public class ChallengesFragment extends ParentFragment {

    private ListView listview;
    private List<ChallengeCategory> challengeCategoryList;
    private ChallengesCategoryListAdapter challengesCategoryListAdapter;

    private BroadcastReceiver challengesLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadChallengeCategories();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // ParentFragment.onCreateView puts this text in the toolbar title.
        title = "Challenges";
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(R.layout.fragment_challenges, inflater, container, savedInstanceState);
        listview = (ListView) rootView.findViewById(R.id.listview);
        // The adapter keeps this list, so loadChallengeCategories must refill this same instance
        // rather than replace it.
        challengeCategoryList = new ArrayList<ChallengeCategory>();
        challengesCategoryListAdapter = new ChallengesCategoryListAdapter(this, challengeCategoryList);
        listview.setAdapter(challengesCategoryListAdapter);
        // Loads straight away; the receiver only covers categories stored later.
        loadChallengeCategories();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The action string must match the one the first-start seeding broadcasts.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(challengesLoadedReceiver,
                new IntentFilter("challenges-loading-completed"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(challengesLoadedReceiver);
    }

    /**
     * Refills the list in place with the categories, ordered by id.
     */
    private void loadChallengeCategories() {
        // Clearing first keeps a repeated broadcast from duplicating rows.
        challengeCategoryList.clear();
        challengeCategoryList.addAll(daoSession.getChallengeCategoryDao().queryBuilder()
                .orderAsc(ChallengeCategoryDao.Properties.Id).list());
        challengesCategoryListAdapter.notifyDataSetChanged();
    }
}
