/*
 * Reserves space below (vertical) or to the right (horizontal) of each item in getItemOffsets, and
 * paints the divider in that space in onDraw. Both skip the last adapter position and views with
 * no position, so the reserved space and the drawing agree. size gives the thickness both use.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the rows (orientation 1, vertical list) or columns (0, horizontal list),
 * none after the last one. Without a drawable the theme's listDivider is used.
 */
public class DividerItemDecorationBest extends RecyclerView.ItemDecoration {
    /**
     * These match the orientation argument; any value other than VERTICAL is treated as
     * horizontal.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int orientation;
    private Drawable divider;

    public DividerItemDecorationBest(Context context, int orientation) {
        this.orientation = orientation;
        // Reads listDivider from the context's theme; a theme without one leaves divider null, and
        // then nothing is reserved or drawn.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    public DividerItemDecorationBest(Context context, int orientation, Drawable drawable) {
        this.orientation = orientation;
        this.divider = drawable;
    }

    private int size() {
        if (divider == null) {
            return 0;
        }
        // Drawables with no intrinsic size, such as a plain colour, report -1 and get at least 1
        // px.
        return orientation == VERTICAL ? Math.max(divider.getIntrinsicHeight(), 1) : Math.max(divider.getIntrinsicWidth(), 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        // itemCount - 1 is the last position; with no adapter it is -1, so no view gets a divider.
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views without an adapter position report NO_POSITION and are skipped.
            if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The divider starts below the child's bottom margin, where getItemOffsets added
                // its space, and spans the list's inner width.
                int top = child.getBottom() + params.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight() + params.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            // One drawable is given new bounds and drawn for each child.
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // The last item gets no offset, so the list does not end with a gap.
        if (position == RecyclerView.NO_POSITION || position >= itemCount - 1) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }
}
