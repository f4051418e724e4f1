/*
 * Builds one child view per adapter item and lets ViewFlipper cycle through them. setAdapter only
 * fills the children and stops any flipping, so refresh or showTextNoSlip must follow to start or
 * freeze the display.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import com.yunzhou.advertswitcher.IAdvertAdapter;

/**
 * Shows the adapter's rows one at a time: refresh slides them up in turn every 3 s,
 * showTextNoSlip shows the first row still.
 */
public class CustAdvertSwitcher extends ViewFlipper {
    /**
     * How long each row stays before the next slides in, in ms.
     */
    private static final int INTERVAL = 3000;
    /**
     * Length of each slide animation, in ms.
     */
    private static final int DURATION = 500;

    public CustAdvertSwitcher(Context context) {
        super(context);
    }

    public CustAdvertSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setAdapter(IAdvertAdapter adapter) {
        // Flipping stops before the views are removed so the flipper does not step while children
        // are replaced; a null adapter leaves it empty.
        stopFlipping();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // makeView is called once per item, so no view is shared between rows.
            View view = adapter.makeView();
            adapter.bindView(view, adapter.getItem(i));
            addView(view);
        }
    }

    public void showTextNoSlip() {
        stopFlipping();
        setInAnimation(null);
        setOutAnimation(null);
        if (getChildCount() > 0) {
            setDisplayedChild(0);
        }
    }

    public void refresh() {
        stopFlipping();
        // The incoming row starts one own height below and the outgoing one leaves to one height
        // above, giving an upward scroll.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
        setFlipInterval(INTERVAL);
        // With one row or none there is nothing to cycle, so flipping is not started.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stop() {
        stopFlipping();
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
