/*
 * Uses the end compound drawable slot as a clear button. init picks the icon once, from the
 * layout's right drawable or a system default, and then the focus listener and the text watcher
 * show or hide it. onTouchEvent treats an up inside that slot as a tap on the icon. Showing and
 * hiding swap only the right drawable and keep the other three.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon at its end while it holds text and has focus; a tap on the icon
 * empties it.
 */
public class ClearEditText extends AppCompatEditText {
    /**
     * The icon kept while hidden; the right slot itself is set to null whenever the icon should
     * not show.
     */
    private Drawable mClearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 of getCompoundDrawables is the right drawable, so an icon set in the layout wins
        // over the default.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        if (mClearDrawable != null) {
            // Drawables given to setCompoundDrawables need bounds, or they draw with zero size.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        // A focus listener set on this view later replaces this one, and the icon would then stop
        // following focus.
        setOnFocusChangeListener((v, hasFocus) -> setClearIconVisible(hasFocus && getText() != null && getText().length() > 0));
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the new text, so deleting the last character hides the icon at once.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the live right slot means taps count only while the icon is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The slot lies between the start of the total right padding, which includes the
            // drawable, and the plain right padding: with width 600, total right padding 80 and
            // padding 16, x from 520 to 584 hits the icon.
            boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                    && event.getX() < (getWidth() - getPaddingRight());
            if (touchable) {
                setText("");
            }
        }
        // The event still reaches the EditText, so focus and cursor handling run as usual.
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
