// Stand-in for BubbleView (com.github.library.bubbleview, not served by Maven Central here). It is not
// that library: chat bubbles written from the app's callers.
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/** A picture cut to the shape of a bubble; the arrow side comes from the optional arrowLocation attribute. */
public class BubbleImageView extends AppCompatImageView {

    private BubbleShape.ArrowLocation mArrowLocation;
    private final float mArrowWidth;
    private final float mArrowHeight;
    private final float mArrowPosition;
    private final float mRadius;

    public BubbleImageView(Context context) {
        this(context, null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These sizes are fixed and never read from the layout, unlike BubbleView, which takes
        // arrowWidth, arrowHeight, arrowPosition and the corner angle from attributes; only
        // arrowLocation is read here.
        mArrowWidth = dp(8);
        mArrowHeight = dp(10);
        mArrowPosition = dp(20);
        mRadius = dp(6);
        mArrowLocation = BubbleShape.ArrowLocation.from(attrs);
    }

    public void setArrowLocation(BubbleShape.ArrowLocation location) {
        mArrowLocation = location;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        canvas.clipPath(BubbleShape.path(getWidth(), getHeight(), mArrowLocation, mArrowWidth, mArrowHeight,
                mArrowPosition, mRadius));
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
