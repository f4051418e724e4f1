/*
 * Bitmap helpers: plain scaling, and corner rounding that draws a mask and keeps only the source
 * pixels inside it.
 */
package com.elvelio.commonlibrary.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 图片处理
 */
public class BitmapUtil {

    /**
     * 缩放到给定宽高
     */
    public static Bitmap createBitmapZoop(Bitmap bitmap, int width, int height) {
        // Filtering is on, which smooths the scaled pixels.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 圆角: every corner is rounded with the radius except those whose square flag is true
     * (toRoundCorner(b, r, false, false, true, true) rounds the top corners only).
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int radius, boolean squareTopLeft, boolean squareTopRight,
                                       boolean squareBottomLeft, boolean squareBottomRight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 gives the output an alpha channel, and the bitmap starts fully transparent,
        // which the mask depends on.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        if (squareTopLeft) {
            // Each flag fills one quarter of the bitmap and so covers the rounded corner there;
            // for a 100x60 bitmap the top-left quarter runs from 0,0 to 50,30.
            canvas.drawRect(0, 0, width / 2f, height / 2f, paint);
        }
        if (squareTopRight) {
            canvas.drawRect(width / 2f, 0, width, height / 2f, paint);
        }
        if (squareBottomLeft) {
            canvas.drawRect(0, height / 2f, width / 2f, height, paint);
        }
        if (squareBottomRight) {
            canvas.drawRect(width / 2f, height / 2f, width, height, paint);
        }
        // SRC_IN keeps the source only where the mask is opaque, so the rounded-off corners stay
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
