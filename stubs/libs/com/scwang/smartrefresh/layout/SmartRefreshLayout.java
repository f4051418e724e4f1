// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven
// Central here). It is not that library: a small pull-to-refresh written from the app's callers.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Holds one content view (its first child that is not a header or footer). Pulling the content down
 * past the header's height and letting go refreshes; pulling it up past the footer's height, or
 * scrolling it to its end, loads more. The listeners are told, and the caller ends each with
 * finishRefresh / finishLoadMore. Load more is off until a load-more listener is set or
 * setEnableLoadMore(true) is called; an explicit setEnableLoadMore wins over the listener.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private View mContent;

    private int mHeaderHeight;
    private int mFooterHeight;
    private int mSpinner;
    private RefreshState mState = RefreshState.None;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData = false;
    private int[] mPrimaryColors;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mDragDown;

    private ValueAnimator mAnimator;
    private Runnable mPendingClose;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChanged = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (mEnableAutoLoadMore && mEnableLoadMore && !mNoMoreData && mState == RefreshState.None
                    && mContent != null && (mLoadMoreListener != null || mMultiPurposeListener != null)) {
                View target = scrollTarget(mContent.getWidth() / 2f, mContent.getHeight() / 2f);
                if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
                    startLoadMore();
                }
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // No srl attributes of the layout (srlEnableRefresh, srlEnableLoadMore, srlHeaderHeight,
        // srlFooterHeight and the rest) are read in this stub, unlike the library, so heights
        // always start at 60 dp and 50 dp.
        mHeaderHeight = dp(60);
        mFooterHeight = dp(50);
        setClipToPadding(false);
    }

    // ----------------------------------------------------------------------------------- children

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
            mContent = child;
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            mContent = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeader();
        ensureFooter();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChanged);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChanged);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void ensureHeader() {
        if (mHeader == null) {
            // The fallback here is a ClassicsHeader. Without a default creator set,
            // SmartRefreshLayout 1.x makes a BezierRadarHeader.
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
    }

    private void ensureFooter() {
        if (mFooter == null) {
            // The fallback here is a ClassicsFooter. Without a default creator set,
            // SmartRefreshLayout 1.x makes a BallPulseFooter.
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null && mHeader.getView().getParent() == this) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        if (header != null) {
            addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
            if (mPrimaryColors != null) {
                header.setPrimaryColors(mPrimaryColors);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null && mFooter.getView().getParent() == this) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        if (footer != null) {
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
            footer.setNoMoreData(mNoMoreData);
            if (mPrimaryColors != null) {
                footer.setPrimaryColors(mPrimaryColors);
            }
        }
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mFooter;
    }

    // ------------------------------------------------------------------------------ measure, layout

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentWidth = 0;
        int contentHeight = 0;
        if (mContent != null && mContent.getVisibility() != GONE) {
            measureChildWithMargins(mContent, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            contentWidth = mContent.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            contentHeight = mContent.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        int width = resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        // Header and footer are always measured at mHeaderHeight and mFooterHeight. The library
        // instead adopts a fixed layout height given to the header or footer view itself.
        if (mHeader != null) {
            mHeader.getView().measure(innerWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
        }
        if (mFooter != null) {
            mFooter.getView().measure(innerWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContent != null && mContent.getVisibility() != GONE) {
            MarginLayoutParams lp = (MarginLayoutParams) mContent.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            mContent.layout(cl, ct, cl + mContent.getMeasuredWidth(), ct + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - mHeaderHeight, left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            int bottom = getMeasuredHeight() - getPaddingBottom();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + mFooterHeight);
        }
        applySpinner();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /** Layout parameters of the children: sizes and margins. */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    // -------------------------------------------------------------------------------------- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Drags are found only by intercepting plain touch events in this stub. The library also
        // acts as a nested-scrolling parent, which this class does not.
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    startDragIfNeeded(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && !startDragIfNeeded(ev.getX(), ev.getY())) {
                    return true;
                }
                drag(ev.getY() - mDragStartY);
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfNeeded(float x, float y) {
        float dy = y - mDownY;
        float dx = x - mDownX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) < Math.abs(dx) || mState != RefreshState.None) {
            return false;
        }
        float cx = x - mContent.getLeft();
        float cy = y - mContent.getTop();
        if (dy > 0 && mEnableRefresh && !scrollTarget(cx, cy).canScrollVertically(-1)) {
            ensureHeader();
            mDragDown = true;
        } else if (dy < 0 && mEnableLoadMore && !scrollTarget(cx, cy).canScrollVertically(1)) {
            ensureFooter();
            mDragDown = false;
        } else {
            return false;
        }
        mDragging = true;
        mDragStartY = mDownY + (dy > 0 ? mTouchSlop : -mTouchSlop);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void drag(float dy) {
        if (mDragDown) {
            // The pull is halved and hard-capped at 2.5 header heights. With a 150 px header, 300
            // px of finger travel gives a spinner of 150, which is ReleaseToRefresh, and any pull
            // past 750 px stays at 375. The library instead damps along a curve that nears its cap
            // gradually.
            int spinner = (int) Math.max(0, Math.min(dy * DRAG_RATE, mHeaderHeight * MAX_DRAG_RATE));
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            moveSpinner(spinner, true);
        } else {
            int spinner = (int) Math.min(0, Math.max(dy * DRAG_RATE, -mFooterHeight * MAX_DRAG_RATE));
            setState(-spinner >= mFooterHeight && !mNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            moveSpinner(spinner, true);
        }
    }

    private void release() {
        switch (mState) {
            case ReleaseToRefresh:
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderReleased(mHeader, mHeaderHeight, maxDrag(mHeaderHeight));
                }
                startRefresh();
                break;
            case ReleaseToLoad:
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onFooterReleased(mFooter, mFooterHeight, maxDrag(mFooterHeight));
                }
                startLoadMore();
                break;
            case PullDownToRefresh:
                setState(RefreshState.PullDownCanceled);
                closeTo(RefreshState.PullDownCanceled);
                break;
            case PullUpToLoad:
                setState(RefreshState.PullUpCanceled);
                closeTo(RefreshState.PullUpCanceled);
                break;
            default:
                break;
        }
    }

    /** The view under (x, y) of the content that scrolls vertically, or the content itself. */
    private View scrollTarget(float x, float y) {
        View found = findScrollable(mContent, x, y);
        return found != null ? found : mContent;
    }

    private static View findScrollable(View view, float x, float y) {
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != VISIBLE) {
                    continue;
                }
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    View found = findScrollable(child, cx, cy);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------ spinner, state

    private int maxDrag(int height) {
        return (int) (height * MAX_DRAG_RATE);
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null && !mState.isFooter()) {
            float percent = mHeaderHeight == 0 ? 0 : spinner / (float) mHeaderHeight;
            mHeader.onMoving(dragging, percent, spinner, mHeaderHeight, maxDrag(mHeaderHeight));
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderMoving(mHeader, dragging, percent, spinner, mHeaderHeight, maxDrag(mHeaderHeight));
            }
        }
        if (spinner <= 0 && mFooter != null && !mState.isHeader()) {
            float percent = mFooterHeight == 0 ? 0 : -spinner / (float) mFooterHeight;
            mFooter.onMoving(dragging, percent, -spinner, mFooterHeight, maxDrag(mFooterHeight));
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterMoving(mFooter, dragging, percent, -spinner, mFooterHeight, maxDrag(mFooterHeight));
            }
        }
    }

    private void applySpinner() {
        if (mContent != null) {
            mContent.setTranslationY(mSpinner);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(mSpinner);
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(mSpinner);
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == target) {
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!mCancelled && end != null) {
                    end.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    /** Moves back to rest; the state becomes None unless something else began meanwhile. */
    private void closeTo(final RefreshState from) {
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                if (mState == from) {
                    setState(RefreshState.None);
                }
            }
        });
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    private void cancelClosing() {
        if (mPendingClose != null) {
            removeCallbacks(mPendingClose);
            mPendingClose = null;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void startRefresh() {
        ensureHeader();
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        mHeader.onStartAnimator(this, mHeaderHeight, maxDrag(mHeaderHeight));
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onHeaderStartAnimator(mHeader, mHeaderHeight, maxDrag(mHeaderHeight));
        }
        // A listener above may already have finished the refresh: then nothing is requested.
        if (mState == RefreshState.Refreshing) {
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
            if (mMultiPurposeListener != null && mMultiPurposeListener != mRefreshListener) {
                mMultiPurposeListener.onRefresh(this);
            }
        }
    }

    private void startLoadMore() {
        ensureFooter();
        setState(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        mFooter.onStartAnimator(this, mFooterHeight, maxDrag(mFooterHeight));
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onFooterStartAnimator(mFooter, mFooterHeight, maxDrag(mFooterHeight));
        }
        if (mState == RefreshState.Loading) {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
            if (mMultiPurposeListener != null && mMultiPurposeListener != mLoadMoreListener) {
                mMultiPurposeListener.onLoadMore(this);
            }
        }
    }

    /** Runs now when no delay is asked for (so a listener can stop a refresh it is told of), else later. */
    private void runAfter(int delayed, Runnable action) {
        if (delayed > 0) {
            postDelayed(action, delayed);
        } else {
            action.run();
        }
    }

    private void hold(int millis, final RefreshState from) {
        mPendingClose = new Runnable() {
            @Override
            public void run() {
                mPendingClose = null;
                closeTo(from);
            }
        };
        if (millis > 0) {
            postDelayed(mPendingClose, millis);
        } else {
            mPendingClose.run();
        }
    }

    // --------------------------------------------------------------------------------- RefreshLayout

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        if (mHeader != null) {
            mHeader.getView().getLayoutParams().height = mHeaderHeight;
        }
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp(dp);
        if (mFooter != null) {
            mFooter.getView().getLayoutParams().height = mFooterHeight;
        }
        requestLayout();
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        int[] colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = getResources().getColor(colorIds[i], getContext().getTheme());
        }
        return setPrimaryColors(colors);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadMore() {
        return mEnableLoadMore;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mManualLoadMore && listener != null) {
            mEnableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                int hold = mHeader.onFinish(SmartRefreshLayout.this, success);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderFinish(mHeader, success);
                }
                setState(RefreshState.RefreshFinish);
                hold(hold, RefreshState.RefreshFinish);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        runAfter(delayed, new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Loading) {
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                    return;
                }
                int hold = mFooter.onFinish(SmartRefreshLayout.this, success);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onFooterFinish(mFooter, success);
                }
                setState(RefreshState.LoadFinish);
                if (noMoreData) {
                    setNoMoreData(true);
                }
                hold(hold, RefreshState.LoadFinish);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        // Only the enable flag is checked before answering true; whether the layout is idle is
        // checked only when the posted task runs, so true does not promise a refresh. The library
        // answers false at once when it is not at rest.
        if (!mEnableRefresh) {
            return false;
        }
        // Posted, so that listeners set right after this call are there when the refresh starts.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEnableRefresh && isIdle()) {
                    cancelClosing();
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        return autoLoadMore(0);
    }

    @Override
    public boolean autoLoadMore(int delayed) {
        // As with autoRefresh, true only means a task was posted; the library also answers false
        // when it is not at rest.
        if (!mEnableLoadMore || mNoMoreData) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mEnableLoadMore && !mNoMoreData && isIdle()) {
                    cancelClosing();
                    startLoadMore();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    /** At rest, or only showing the result of a finished refresh or load. */
    private boolean isIdle() {
        return mState == RefreshState.None || mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish
                || mState == RefreshState.PullDownCanceled || mState == RefreshState.PullUpCanceled;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
