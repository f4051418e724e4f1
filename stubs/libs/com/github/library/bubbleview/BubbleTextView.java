// Stand-in for BubbleView (com.github.library.bubbleview, not served by Maven Central here). It is not
// that library: chat bubbles written from the app's callers.
package com.github.library.bubbleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text in a bubble. The bubble takes the colour of a plain colour background (android:background)
 * or else its bubble colour; the arrow side comes from the optional arrowLocation attribute.
 */
public class BubbleTextView extends AppCompatTextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BubbleShape.ArrowLocation mArrowLocation;
    private final float mArrowWidth;
    private final float mArrowHeight;
    private final float mArrowPosition;
    private final float mRadius;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Arrow width, arrow height, arrow position and corner radius are fixed here. The
        // BubbleView library reads them from its arrowWidth, arrowHeight, arrowPosition and angle
        // attributes.
        mArrowWidth = dp(8);
        mArrowHeight = dp(10);
        mArrowPosition = dp(20);
        mRadius = dp(6);
        // No bubbleColor attribute is read in this stub, so without a plain colour background this
        // fixed colour is drawn. The library takes its bubbleColor attribute instead.
        mPaint.setColor(0xFF7EC0EE);
        Drawable background = getBackground();
        if (background instanceof ColorDrawable) {
            mPaint.setColor(((ColorDrawable) background).getColor());
        }
        setBackground(null);
        setArrowLocation(BubbleShape.ArrowLocation.from(attrs));
    }

    /** Puts the arrow on another side, leaving room for it beside the text. */
    public void setArrowLocation(BubbleShape.ArrowLocation location) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getPaddingRight();
        int bottom = getPaddingBottom();
        if (mArrowLocation != null) {
            switch (mArrowLocation) {
                case LEFT: left -= (int) mArrowWidth; break;
                case RIGHT: right -= (int) mArrowWidth; break;
                case TOP: top -= (int) mArrowHeight; break;
                default: bottom -= (int) mArrowHeight; break;
            }
        }
        mArrowLocation = location;
        switch (location) {
            case LEFT: left += (int) mArrowWidth; break;
            case RIGHT: right += (int) mArrowWidth; break;
            case TOP: top += (int) mArrowHeight; break;
            default: bottom += (int) mArrowHeight; break;
        }
        setPadding(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(BubbleShape.path(getWidth(), getHeight(), mArrowLocation, mArrowWidth, mArrowHeight,
                mArrowPosition, mRadius), mPaint);
        super.onDraw(canvas);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
