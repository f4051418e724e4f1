/*
 * Supplies the banner widget's image loader, which loads each path through GlideApp into the given
 * ImageView with a cross-fade and shows R.mipmap.default_130 when the load fails.
 */
package com.belvelio.discover.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.belvelio.GlideApp;
import com.belvelio.discover.R;
import com.youth.banner.loader.ImageLoader;

public class MyGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideApp.with(context)
                .load(path)
                .error(R.mipmap.default_130)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }
}
