/*
 * Prepares a bitmap for display, choosing an output size and whether to round its corners from the
 * app's memory limit, the screen width and how the source compares with the requested size.
 * Sources at least as large as the request in both dimensions are scaled down, and smaller sources
 * keep their own size.
 */
package com.norvarix.palm.home;

import android.content.Context;
import android.graphics.Bitmap;

import com.elvelio.commonlibrary.util.BitmapUtil;
import com.elvelio.commonlibrary.util.CommonUtil;

public class WorkBitmapUtil {
    public static Bitmap getNewBitmap(Context context, Bitmap originalBitmap, int bitmapWidth, int bitmapHeight) {
        // A null source gives a null result.
        if (originalBitmap == null) {
            return null;
        } else {
            boolean lowMemory = false;
            // Any limit reported below 256 switches to the low-memory path, which shrinks harder
            // and never rounds corners.
            if (CommonUtil.getAppMaxMemory(context) < 256) {
                lowMemory = true;
            }

            if (originalBitmap.getWidth() >= bitmapWidth && originalBitmap.getHeight() >= bitmapHeight) {
                // Missing screen metrics are treated as a 1080-pixel-wide screen, which leads to
                // the smaller-output branches below.
                int screenWidth = CommonUtil.getScreenMetrics(context) == null ? 1080 : CommonUtil.getScreenMetrics(context).widthPixels;
                if (screenWidth > 1080 && !lowMemory) {
                    return BitmapUtil.toRoundCorner(BitmapUtil.createBitmapZoop(originalBitmap, bitmapWidth, bitmapHeight), CommonUtil.dp2px(context, 4), false, false, true, true);
                } else if (lowMemory) {
                    int newBitmapWidth = 200;
                    int newBitmapHeight;
                    if (bitmapWidth > 200) {
                        // The height keeps the requested aspect ratio with integer division, so a
                        // 600x400 request becomes 200x133.
                        newBitmapHeight = bitmapHeight * 200 / bitmapWidth;
                        return BitmapUtil.createBitmapZoop(originalBitmap, newBitmapWidth, newBitmapHeight);
                    } else {
                        newBitmapHeight = bitmapHeight;
                        newBitmapWidth = bitmapWidth;
                        return BitmapUtil.createBitmapZoop(originalBitmap, newBitmapWidth, newBitmapHeight);
                    }
                } else {
                    int newBitmapWidth = 300;
                    int newBitmapHeight;
                    if (bitmapWidth > 300) {
                        // The same scaling is capped at 300 wide, so 600x400 becomes 300x200, and
                        // then the corners are rounded by 4dp.
                        newBitmapHeight = bitmapHeight * 300 / bitmapWidth;
                        return BitmapUtil.toRoundCorner(BitmapUtil.createBitmapZoop(originalBitmap, newBitmapWidth, newBitmapHeight), CommonUtil.dp2px(context, 4), false, false, true, true);
                    } else {
                        newBitmapHeight = bitmapHeight;
                        newBitmapWidth = bitmapWidth;
                        return BitmapUtil.toRoundCorner(BitmapUtil.createBitmapZoop(originalBitmap, newBitmapWidth, newBitmapHeight), CommonUtil.dp2px(context, 4), false, false, true, true);
                    }
                }
            } else {
                // A source smaller than the request is never enlarged. It is returned as is, or
                // only corner-rounded when memory allows.
                return lowMemory ? originalBitmap : BitmapUtil.toRoundCorner(originalBitmap, CommonUtil.dp2px(context, 4), false, false, true, true);
            }
        }
    }
}
