/*
 * Gates ViewPager's touch handling on one flag. While it is false, touches are neither intercepted
 * from children nor consumed, so they pass on to children and parents unchanged.
 */
package com.elvelio.tablayoutlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that does not follow swipes unless setScroll(true); pages still change by
 * setCurrentItem.
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * False by default, so a pager created directly does not swipe. TabLayoutPager turns it on.
     */
    private boolean mScroll;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        mScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With mScroll false, super is never called, so ViewPager keeps no drag state from these
        // events.
        return mScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mScroll && super.onTouchEvent(ev);
    }
}
