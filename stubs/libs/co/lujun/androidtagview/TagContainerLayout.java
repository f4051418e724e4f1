// Stand-in for AndroidTagView (co.lujun:androidtagview, not served by Maven Central here). It is not that
// library: a small flow layout of tags written from the app's callers.
package co.lujun.androidtagview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its tags out in rows, left to right, starting a new row where a tag no longer fits. Colours
 * given per tag are int[]{background, border, text}.
 */
public class TagContainerLayout extends ViewGroup {

    private static final int DEFAULT_BACKGROUND = Color.parseColor("#F1F1F1");
    private static final int DEFAULT_BORDER = Color.parseColor("#E0E0E0");
    private static final int DEFAULT_TEXT = Color.parseColor("#333333");

    private final List<String> mTags = new ArrayList<>();
    private final List<TagView> mTagViews = new ArrayList<>();
    private TagView.OnTagClickListener mListener;
    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spacing is fixed at 8dp here and attrs only reach the superclass, whereas AndroidTagView
        // reads its intervals, colours and theme from XML attributes such as horizontal_interval
        // and vertical_interval.
        mHorizontalSpacing = dp(8);
        mVerticalSpacing = dp(8);
    }

    /** The tags shown, in order. */
    public List<String> getTags() {
        return new ArrayList<>(mTags);
    }

    /** Replaces all tags, in the default colours. */
    public void setTags(List<String> tags) {
        setTags(tags, null);
    }

    /** Replaces all tags; colors.get(i) (int[]{background, border, text}) colours tag i. */
    public void setTags(List<String> tags, List<int[]> colors) {
        removeAllTags();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            int[] color = colors != null && i < colors.size() ? colors.get(i) : null;
            addTag(tags.get(i), color);
        }
    }

    public void addTag(String text) {
        addTag(text, null);
    }

    private void addTag(String text, int[] color) {
        TagView tagView = new TagView(getContext(), text);
        tagView.setTagBackgroundColor(color != null && color.length > 0 ? color[0] : DEFAULT_BACKGROUND);
        tagView.setTagBorderColor(color != null && color.length > 1 ? color[1] : DEFAULT_BORDER);
        tagView.setTagTextColor(color != null && color.length > 2 ? color[2] : DEFAULT_TEXT);
        tagView.listen(mTagViews.size(), mListener);
        mTags.add(text);
        mTagViews.add(tagView);
        addView(tagView);
    }

    public void removeAllTags() {
        for (TagView tagView : mTagViews) {
            removeView(tagView);
        }
        mTagViews.clear();
        mTags.clear();
    }

    /** The view of the tag at position; throws IndexOutOfBoundsException past the end. */
    public TagView getTagView(int position) {
        return mTagViews.get(position);
    }

    public int size() {
        return mTagViews.size();
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
        for (int i = 0; i < mTagViews.size(); i++) {
            mTagViews.get(i).listen(i, listener);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int innerMax = maxWidth == Integer.MAX_VALUE ? Integer.MAX_VALUE : maxWidth - getPaddingLeft() - getPaddingRight();
        int childWidthSpec = innerMax == Integer.MAX_VALUE
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, innerMax), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidthSpec, childHeightSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int needed = rowWidth == 0 ? w : rowWidth + mHorizontalSpacing + w;
            if (rowWidth > 0 && needed > innerMax) {
                height += rowHeight + mVerticalSpacing;
                usedWidth = Math.max(usedWidth, rowWidth);
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, h);
            }
        }
        usedWidth = Math.max(usedWidth, rowWidth);
        height += rowHeight;
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerMax = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x - getPaddingLeft() + w > innerMax) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
