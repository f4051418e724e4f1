/*
 * Shrinks and shifts each ViewPager page according to how far its center sits from the pager's
 * center.
 */
package com.norvarix.palm.home.brand;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustPagerTransformer implements ViewPager.PageTransformer {

    private int maxTranslateOffsetX;
    private ViewPager viewPager;

    public CustPagerTransformer(Context context) {
        this.maxTranslateOffsetX = dp2px(context, 20f);
    }

    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            // The pager is taken from the first page's parent and cached for later calls.
            viewPager = (ViewPager) view.getParent();
        }

        int leftInScreen = view.getLeft() - viewPager.getScrollX();
        int centerXInViewPager = leftInScreen + view.getMeasuredWidth() / 2;
        int offsetX = centerXInViewPager - viewPager.getMeasuredWidth() / 2;
        // Example: a pager 1000px wide with a page center 500px right of the pager's center gives
        // a rate of 0.09, a scale of 0.91 and a shift of 0.09 times 20dp toward the center.
        float offsetRate = (float) offsetX * 0.18f / viewPager.getMeasuredWidth();
        float scaleFactor = 1 - Math.abs(offsetRate);
        if (scaleFactor > 0) {
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            view.setTranslationX(-maxTranslateOffsetX * offsetRate);
        }

    }

    private int dp2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel.
        return (int) (dipValue * scale + 0.5f);
    }
}
