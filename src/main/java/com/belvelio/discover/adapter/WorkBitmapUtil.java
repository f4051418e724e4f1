/*
 * Scales a source bitmap for a display area, picking a size cap and corner rounding from the app's
 * memory limit and the screen width. When the max app memory is below 256, there is no rounding
 * and width is capped at 200. Screens wider than 1080 get the full target size, and all other
 * devices are capped at 300 wide. Rounding, when used, is 4 dp on the corners picked by the last
 * flags of toRoundCorner.
 */
package com.belvelio.discover.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.elvelio.commonlibrary.util.BitmapUtil;
import com.elvelio.commonlibrary.util.CommonUtil;

public class WorkBitmapUtil {
    /**
     * 根据展示区域的长宽对原图进行缩放，并按设备情况加圆角
     */
    public static Bitmap getNewBitmap(Context mContext, Bitmap bitmap, int dstWidth, int dstHeight) {
        if (bitmap == null) return null;
        // 低内存设备
        boolean mLowMemory = (CommonUtil.getAppMaxMemory(mContext) < 256);
        // 源图小于展示区域时不缩放
        if (bitmap.getWidth() < dstWidth || bitmap.getHeight() < dstHeight) {
            // A source smaller than the target in either dimension is returned at its own size;
            // without low memory it still gets the 4 dp rounding.
            return mLowMemory ? bitmap : BitmapUtil.toRoundCorner(bitmap, CommonUtil.dp2px(mContext, 4), false, false, true, true);
        }
        // 圆角半径 (dp)
        int cornerRadiusDp = mLowMemory ? 0 : 4;
        DisplayMetrics metrics = CommonUtil.getScreenMetrics(mContext);
        // If no metrics are available the width falls back to 1080, which leads to the 300-pixel
        // cap below.
        int screenWidth = (metrics == null) ? 1080 : metrics.widthPixels;
        // 高像素设备
        if (screenWidth > 1080 && !mLowMemory) {
            bitmap = BitmapUtil.createBitmapZoop(bitmap, dstWidth, dstHeight);
            return BitmapUtil.toRoundCorner(bitmap, CommonUtil.dp2px(mContext, cornerRadiusDp), false, false, true, true);
        }
        // 低内存设备
        if (mLowMemory) {
            if (dstWidth > 200) {
                // Height is scaled first, using the old width and integer division, so the aspect
                // ratio holds; for example, 400x300 becomes 150 high and then 200 wide.
                dstHeight = dstHeight * 200 / dstWidth;
                dstWidth = 200;
            }
            bitmap = BitmapUtil.createBitmapZoop(bitmap, dstWidth, dstHeight);
            return bitmap;
        }
        // 中等像素设备
        if (dstWidth > 300) {
            // Same capping as the low-memory path; for example, 600x450 becomes 225 high and then
            // 300 wide.
            dstHeight = dstHeight * 300 / dstWidth;
            dstWidth = 300;
        }
        bitmap = BitmapUtil.createBitmapZoop(bitmap, dstWidth, dstHeight);
        return BitmapUtil.toRoundCorner(bitmap, CommonUtil.dp2px(mContext, cornerRadiusDp), false, false, true, true);
    }
}
