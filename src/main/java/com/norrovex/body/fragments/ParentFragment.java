/*
 * Gives each screen fragment a DAO session in onCreate. Through the onCreateView overload that
 * takes a layout id, it inflates the layout, finds the shared toolbar views and wires the menu
 * button. Subclasses set title before calling super.onCreate, then call that overload from their
 * own onCreateView and use rootView and the header buttons. Any toolbar view that a layout lacks
 * stays null.
 */
package com.norrovex.body.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrovex.body.App;
import com.norrovex.body.R;
import com.norrovex.body.activities.HomeActivity;
import com.norrovex.body.dao.DaoSession;

/**
 * The base of the fragments that HomeActivity shows: their layout, toolbar views and DAO session.
 */
public class ParentFragment extends Fragment {

    protected String title;
    protected View rootView;
    protected TextView toolbar_title;
    protected ImageButton menu_btn, backbutton, addHeaderButton, doneHeaderButton;
    protected View.OnClickListener clickListener;
    protected Intent intent;
    protected DaoSession daoSession;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken here, so it is set before any subclass's onCreateView runs.
        daoSession = App.getDaoSession();
    }

    /**
     * Inflates layoutId into rootView and finds the toolbar views; the menu button opens the
     * home menu.
     */
    public View onCreateView(int layoutId, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(layoutId, container, false);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        menu_btn = (ImageButton) rootView.findViewById(R.id.menu_button);
        backbutton = (ImageButton) rootView.findViewById(R.id.back_button);
        addHeaderButton = (ImageButton) rootView.findViewById(R.id.add_headerbutton);
        doneHeaderButton = (ImageButton) rootView.findViewById(R.id.done_headerbutton);
        // Both checks let a subclass leave the title unset or use a layout without a toolbar
        // title.
        if (title != null && toolbar_title != null) toolbar_title.setText(title);
        if (menu_btn != null) {
            menu_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a HomeActivity host opens the menu; under any other activity the button
                    // does nothing.
                    if (getActivity() instanceof HomeActivity) ((HomeActivity) getActivity()).showMenu(v);
                }
            });
        }
        return rootView;
    }
}
