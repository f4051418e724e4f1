/*
 * Draws a pill-shaped switch with a white knob and holds only a flag. A tap does not flip it, so a
 * click listener must call setOpened, which updates the accessibility text and redraws. onMeasure
 * asks for 52×30 dp unless the parent fixes the size, and onDraw scales to whatever size the view
 * gets.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch whose state the screen sets (setOpened): a tap only reports the click.
 */
public class SwitchView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened;

    public SwitchView(Context context) {
        super(context);
        // Without clickable the view gets no click events, since it has no touch handling of its
        // own.
        setClickable(true);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        setContentDescription(opened ? "on" : "off");
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the spec is EXACTLY or a smaller AT_MOST; at
        // density 2 the wish is 104×60 px.
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Half the height rounds the ends fully, and it is also the knob's centre line and outer
        // radius.
        float r = h / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(opened ? Color.rgb(76, 175, 80) : Color.rgb(204, 204, 204));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob sits 10% of the height in from the track: at h = 60 its radius is 30 - 6 = 24,
        // centred at x = 30 when off or w - 30 when on.
        float margin = h * 0.1f;
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r - margin, paint);
    }
}
