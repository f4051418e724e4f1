/*
 * Draws 27 index labels in equal slices of the view's height and maps the touch height to a slice.
 * Touch and drawing share choose, the slice under the finger or -1; onTouchEvent updates it and
 * calls invalidate so onDraw repaints that label in the highlight colour. The listener and the
 * notice view are optional, and each is skipped when unset.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index beside a contact list: touching a letter reports it and shows it in the
 * notice TextView until the finger lifts.
 */
public class AlphabetScrollBar extends View {
    /**
     * Order matters: index i maps to slice i from the top, with "#" first.
     */
    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnTouchBarListener {
        void onTouch(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchBarListener listener;
    private TextView textView;
    /**
     * Index into LETTERS of the highlighted label, -1 while nothing is touched.
     */
    private int choose = -1;

    public AlphabetScrollBar(Context context) {
        super(context);
    }

    public AlphabetScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphabetScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchBarListener(OnTouchBarListener listener) {
        this.listener = listener;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        float single = (float) height / LETTERS.length;
        // The label size is 80% of a slice but capped at 12 sp, so a tall bar keeps small labels.
        paint.setTextSize(Math.min(single * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.rgb(51, 102, 204) : Color.DKGRAY);
            // Centres each label horizontally by half its measured width.
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // Uses the slice's bottom edge as the text baseline, so label i sits in the band from
            // single*i to single*(i+1).
            float y = single * i + single;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales the touch height to a slice: at height 540 each of the 27 slices is 20 px, so y
        // 45 gives index 2, "B". A finger above or below the bar gives an index outside 0..26,
        // which the check below ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                // Reports only when the finger enters a new slice, so sliding within one letter
                // fires once.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouch(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
