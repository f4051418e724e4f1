/*
 * Vertical LinearLayout that builds its TabLayout and pager in code, then links them when addTab
 * sets the adapter. The getters expose both views for any further setup.
 */
package com.elvelio.tablayoutlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * A TabLayout above a NoScrollViewPager (swipes on until setViewPagerScroll(false)); addTab fills
 * both.
 */
public class TabLayoutPager extends LinearLayout {
    private final TabLayout mTabLayout;
    private final NoScrollViewPager mViewPager;

    public TabLayoutPager(Context context) {
        this(context, null);
    }

    public TabLayoutPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTabLayout = new TabLayout(context);
        addView(mTabLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViewPager = new NoScrollViewPager(context);
        // The pager needs an id because FragmentPagerAdapter tags its fragments with the container
        // id. generateViewId gives an id not used elsewhere in this process.
        mViewPager.setId(View.generateViewId());
        mViewPager.setScroll(true);
        // Height 0 with weight 1 lets the pager take all the space the wrap-content tabs leave.
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void addTab(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        mViewPager.setAdapter(new TabLayoutPagerAdapter(fragmentManager, fragments, titles));
        // setupWithViewPager has to come after setAdapter. It builds one tab per page from
        // getPageTitle and follows later adapter changes, so calling addTab again replaces both
        // pages and tabs.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    public void setViewPagerScroll(boolean scroll) {
        mViewPager.setScroll(scroll);
    }

    public NoScrollViewPager getViewPager() {
        return mViewPager;
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }
}
