/*
 * Turns text into QR code or CODE_128 barcode bitmaps with ZXing. It also recolours, overlays a
 * logo on or scales those bitmaps. Each encoder yields a BitMatrix, and toBitmap paints its set
 * modules dark and the rest light into an ARGB_8888 bitmap. The post-processing methods each
 * return a new bitmap and leave the source unchanged. Create2DCode output is pure black and white,
 * which is what the recolouring in createBitmap(src, colorRes) relies on.
 */
package com.norvarix.palm.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.norvarix.palm.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * QR codes and barcodes drawn with ZXing.
 */
public class Code {
    /**
     * Side in pixels of the default QR code.
     */
    private static final int QR_SIZE = 500;

    /**
     * UTF-8 lets non-ASCII text be encoded. Level H lets the code survive about 30% of its modules
     * being covered, which leaves room for the logo that createBitmap1 draws over the centre.
     * MARGIN 1 keeps a quiet zone one module wide.
     */
    private static Map<EncodeHintType, Object> hints() {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return hints;
    }

    /**
     * Pixels are laid out row-major at y * width + x. For example, a 500 x 500 matrix gives a
     * 250,000-entry array, and module (3, 2) sits at index 1003.
     */
    private static Bitmap toBitmap(BitMatrix matrix, int dark, int light) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? dark : light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * A black QR code of the text, 500 px square.
     */
    public static Bitmap Create2DCode(String text) throws WriterException {
        return Create2DCode2(text, QR_SIZE);
    }

    /**
     * A black QR code of the text, size px square.
     */
    public static Bitmap Create2DCode2(String text, int size) throws WriterException {
        // The writer scales the modules to fill size x size, so the bitmap has the requested side.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints());
        return toBitmap(matrix, Color.BLACK, Color.WHITE);
    }

    /**
     * A mutable copy of the code.
     */
    public static Bitmap createBitmap(Bitmap src) {
        // The copy is mutable, so callers can draw on it without touching the source.
        return src.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * The code with its dark modules in the colour of the resource colorRes.
     */
    public static Bitmap createBitmap(Bitmap src, int colorRes) {
        // The colour resource is resolved against the application context.
        int color = ContextCompat.getColor(MyApplication.app, colorRes);
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Only pixels exactly equal to opaque black change. Grey edge pixels, such as those
            // from a filtered zoomBitmap, keep their colour.
            if (pixels[i] == Color.BLACK) {
                pixels[i] = color;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * The code with the logo drawn in its middle.
     */
    public static Bitmap createBitmap1(Bitmap src, Bitmap logo) {
        // A null code gives null. A null logo returns the source itself, not a copy.
        if (src == null) {
            return null;
        }
        if (logo == null) {
            return src;
        }
        Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);
        // The logo is centred. For example, a 500 px code with a 100 px logo puts its corner at
        // (200, 200). A logo larger than the code gets a negative offset and is clipped.
        canvas.drawBitmap(logo, (src.getWidth() - logo.getWidth()) / 2f, (src.getHeight() - logo.getHeight()) / 2f, null);
        return bitmap;
    }

    /**
     * The bitmap scaled to width x height.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Each axis is scaled on its own, so the aspect ratio is not kept. For example, 500 x 500
        // to 250 x 100 scales by 0.5 and 0.2.
        matrix.postScale((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A CODE_128 barcode of the contents, width x height px; with displayCode the contents are
     * written under the bars. Null when the contents cannot be encoded.
     */
    public static Bitmap creatBarcode(Context context, String contents, int width, int height, boolean displayCode) {
        try {
            // No hints are given, so ZXing's defaults for CODE_128 apply.
            BitMatrix matrix = new MultiFormatWriter().encode(contents, BarcodeFormat.CODE_128, width, height);
            Bitmap barcode = toBitmap(matrix, Color.BLACK, Color.WHITE);
            if (!displayCode) {
                return barcode;
            }
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(ScreenUtils.dip2px(context, 14));
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            // The band under the bars is one and a half line spacings high, which leaves room for
            // one line of text.
            int textHeight = (int) (paint.getFontSpacing() * 1.5f);
            Bitmap bitmap = Bitmap.createBitmap(width, height + textHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(barcode, 0, 0, null);
            // Text is centred horizontally, with its baseline one line spacing below the bars.
            canvas.drawText(contents, width / 2f, height + paint.getFontSpacing(), paint);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
