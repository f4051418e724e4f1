/*
 * Shows a star rating image in an ImageView by choosing a drawable from the star index. Indexes 1
 * to 5 pick the matching star image. Any other value, such as 0, a negative number or 6, falls
 * back to the zero-star image.
 */
package com.belvelio.util;

import android.widget.ImageView;

import com.belvelio.constant.R;

/**
 * 设置星索引
 */

public class StarUtil {
    /**
     * 根据星索引设置星图片
     *
     * @param imageView
     * @param star
     */
    public static void setStar(ImageView imageView, int star) {
        // A null view is ignored, so the call does nothing instead of throwing.
        if (imageView == null) {
            return;
        }
        if (star == 1) {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.resource_star1));
        } else if (star == 2) {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.resource_star2));
        } else if (star == 3) {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.resource_star3));
        } else if (star == 4) {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.resource_star4));
        } else if (star == 5) {
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.resource_star5));
        } else {
            // For example, a star of 7 or -1 reaches this branch and shows the zero-star image.
            imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.resource_star0));
        }
    }

}
