// Stand-in for youth Banner 1.4.x (com.youth.banner:banner, not served by Maven Central here). It is not
// that library: a small image carousel written from the app's callers.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one banner image (path: whatever the list given to setImages holds) into its view. */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // Fixed crop here; in the library, Banner sets the scale type.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
