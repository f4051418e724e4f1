/*
 * Loads an image into a view with Glide, ignoring calls that lack a context or a view.
 */
package com.norvarix.palm.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    public static void loadImg(Context context, String url, ImageView imageView) {
        // A null context or view makes the call do nothing, so callers can pass views that may be
        // gone.
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }
}
