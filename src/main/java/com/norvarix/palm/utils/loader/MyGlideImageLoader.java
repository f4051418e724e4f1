/*
 * Connects Glide to the banner library's image loading.
 */
package com.norvarix.palm.utils.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvarix.palm.R;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner pictures through Glide.
 */
public class MyGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path goes to Glide as given; one default picture shows while loading and when the load
        // fails, and the image is cropped to fill the view.
        Glide.with(context).load(path).placeholder(R.mipmap.default_130).error(R.mipmap.default_130).centerCrop().into(imageView);
    }
}
