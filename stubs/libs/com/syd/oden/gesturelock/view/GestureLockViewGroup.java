// Stand-in for the GestureLock library (com.syd.oden.gesturelock, not served by Maven Central here). It is
// not that library: a 3x3 gesture lock written from the app's callers.
package com.syd.oden.gesturelock.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.syd.oden.gesturelock.view.listener.GestureEventListener;
import com.syd.oden.gesturelock.view.listener.GesturePasswordSettingListener;
import com.syd.oden.gesturelock.view.listener.GestureUnmatchedExceedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine points in a 3x3 grid, joined by a finger into a gesture (the points are numbered 0..8, row by
 * row). With no password stored, a first gesture and a matching repeat store a new one (in the app's
 * SharedPreferences); with one stored, each gesture is checked against it, and once the allowed
 * number of misses is used up further gestures are refused until resetView.
 */
public class GestureLockViewGroup extends FrameLayout {

    private static final String PREFS = "gesture_lock";
    private static final String KEY_PASSWORD = "password";
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");
    private static final int COLOR_SELECTED = Color.parseColor("#3F88F5");
    private static final int COLOR_ERROR = Color.RED;
    private static final long ERROR_SHOW_MILLIS = 800;

    private final SharedPreferences mPrefs;
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    private boolean mDrawing;
    private boolean mError;

    private String mFirstInput;
    private int mUnmatchedCount;
    private int mUnmatchedLimit = Integer.MAX_VALUE;

    private GestureEventListener mGestureEventListener;
    private GesturePasswordSettingListener mPasswordSettingListener;
    private GestureUnmatchedExceedListener mUnmatchedExceedListener;

    private final Runnable mClearError = new Runnable() {
        @Override
        public void run() {
            mError = false;
            mSelected.clear();
            invalidate();
        }
    };

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mPointPaint.setStyle(Paint.Style.STROKE);
        mPointPaint.setStrokeWidth(dp(2));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(3));
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setGestureEventListener(GestureEventListener listener) {
        mGestureEventListener = listener;
    }

    public void setGesturePasswordSettingListener(GesturePasswordSettingListener listener) {
        mPasswordSettingListener = listener;
    }

    /** Allows retryTimes unmatched gestures: the last of them tells the listener, and later gestures are refused. */
    public void setGestureUnmatchedExceedListener(int retryTimes, GestureUnmatchedExceedListener listener) {
        mUnmatchedLimit = retryTimes;
        mUnmatchedExceedListener = listener;
    }

    /** Whether a password is stored. */
    public boolean isSetPassword() {
        return mPrefs.getString(KEY_PASSWORD, null) != null;
    }

    /** Forgets the stored password (and a half-set new one). */
    public void removePassword() {
        mPrefs.edit().remove(KEY_PASSWORD).apply();
        mFirstInput = null;
    }

    /** Clears the drawing and the count of misses. */
    public void resetView() {
        removeCallbacks(mClearError);
        mSelected.clear();
        mDrawing = false;
        mError = false;
        mUnmatchedCount = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int point) {
        return cell() * (point % 3) + cell() / 2;
    }

    private float centerY(int point) {
        return cell() * (point / 3) + cell() / 2;
    }

    private float radius() {
        return cell() / 4;
    }

    private int pointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius() * radius()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int activeColor = mError ? COLOR_ERROR : COLOR_SELECTED;
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelected.contains(i);
            mPointPaint.setColor(selected ? activeColor : COLOR_NORMAL);
            mPointPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX(i), centerY(i), radius(), mPointPaint);
            if (selected) {
                mPointPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(centerX(i), centerY(i), radius() / 3, mPointPaint);
            }
        }
        mLinePaint.setColor(activeColor);
        for (int i = 1; i < mSelected.size(); i++) {
            int a = mSelected.get(i - 1);
            int b = mSelected.get(i);
            canvas.drawLine(centerX(a), centerY(a), centerX(b), centerY(b), mLinePaint);
        }
        if (mDrawing && !mSelected.isEmpty()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mLinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isSetPassword() && mUnmatchedCount >= mUnmatchedLimit) {
                    return true;
                }
                removeCallbacks(mClearError);
                mError = false;
                mSelected.clear();
                mDrawing = true;
                addPointAt(mTouchX, mTouchY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDrawing) {
                    addPointAt(mTouchX, mTouchY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDrawing) {
                    mDrawing = false;
                    finishGesture();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                mSelected.clear();
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void addPointAt(float x, float y) {
        int point = pointAt(x, y);
        if (point >= 0 && !mSelected.contains(point)) {
            mSelected.add(point);
        }
    }

    private void finishGesture() {
        if (mSelected.isEmpty()) {
            return;
        }
        StringBuilder input = new StringBuilder();
        for (int point : mSelected) {
            input.append(point);
        }
        String gesture = input.toString();
        String stored = mPrefs.getString(KEY_PASSWORD, null);
        if (stored == null) {
            setting(gesture);
        } else {
            checking(gesture, stored);
        }
    }

    private void setting(String gesture) {
        if (mFirstInput == null) {
            boolean taken = mPasswordSettingListener == null || mPasswordSettingListener.onFirstInputComplete(gesture.length());
            if (taken) {
                mFirstInput = gesture;
                clearSoon(false);
            } else {
                clearSoon(true);
            }
        } else if (mFirstInput.equals(gesture)) {
            mPrefs.edit().putString(KEY_PASSWORD, gesture).apply();
            mFirstInput = null;
            clearSoon(false);
            if (mPasswordSettingListener != null) {
                mPasswordSettingListener.onSuccess();
            }
        } else {
            clearSoon(true);
            if (mPasswordSettingListener != null) {
                mPasswordSettingListener.onFail();
            }
        }
    }

    private void checking(String gesture, String stored) {
        boolean matched = stored.equals(gesture);
        if (matched) {
            mUnmatchedCount = 0;
            clearSoon(false);
        } else {
            mUnmatchedCount++;
            clearSoon(true);
        }
        if (mGestureEventListener != null) {
            mGestureEventListener.onGestureEvent(matched);
        }
        if (!matched && mUnmatchedCount >= mUnmatchedLimit && mUnmatchedExceedListener != null) {
            mUnmatchedExceedListener.onUnmatchedExceedBoundary();
        }
    }

    /** Leaves the drawing on screen a moment (red when wrong), then clears it. */
    private void clearSoon(boolean error) {
        mError = error;
        removeCallbacks(mClearError);
        postDelayed(mClearError, ERROR_SHOW_MILLIS);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
