/*
 * A CardView whose height is set from its measured width times a fixed ratio.
 */
package com.norvarix.palm.home.brand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

public class AspectRatioCardView extends CardView {
    // 高宽比（高／宽）= 0.6，高度按测量宽度乘以 ratio 计算
    private float ratio = 0.6f;

    public AspectRatioCardView(Context context) {
        this(context, null);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measure runs first so that the measured width reflects the parent's
        // constraints.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if(ratio > 0){
            // The product is truncated: a card 500px wide becomes 300px tall, and the layout
            // params get the same height so later layout passes use it.
            int h= (int) (getMeasuredWidth()*ratio);
            setMeasuredDimension(getMeasuredWidth(),h);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = h;
            setLayoutParams(layoutParams);
        }
    }
}
