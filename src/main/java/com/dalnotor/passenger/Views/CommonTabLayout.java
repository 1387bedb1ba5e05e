/*
 * Builds one equal-width TextView tab for each entry and ties tab i to fragment i. setTabData adds
 * all fragments to the container in one transaction and then selects tab 0. Each tap calls
 * setCurrentTab, which shows the matching fragment, hides the rest and marks only that tab as
 * selected. Both fields are set by setTabData, so it must run before any tab is tapped.
 */
package com.dalnotor.passenger.Views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Tab bar of the taxi map (R.id.stl). Shows one title a tab; a tap shows that tab's fragment in
 * the container, through the given fragment's child FragmentManager, and hides the others.
 */
public class CommonTabLayout extends LinearLayout {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, Fragment fragment, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragment.getChildFragmentManager();
        this.fragments = fragments;
        // All fragments are added once here; later tab changes only show and hide them and never
        // add or remove them.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            transaction.add(containerViewId, f);
        }
        transaction.commit();
        // The selected state is listed first because a ColorStateList uses the first matching
        // entry, and the empty set matches every state.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{0xff018b7a, 0xff666666});
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabEntities.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(colors);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(0);
    }

    private void setCurrentTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Loops over the fragments and reads child i for each one, so there must be at least as
        // many tabs as fragments. With no fragments, nothing is shown.
        for (int i = 0; i < fragments.size(); i++) {
            if (i == index) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
            getChildAt(i).setSelected(i == index);
        }
        transaction.commit();
    }
}
