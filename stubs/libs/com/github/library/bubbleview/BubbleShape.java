// Stand-in for BubbleView (com.github.library.bubbleview, not served by Maven Central here). It is not
// that library: chat bubbles written from the app's callers.
package com.github.library.bubbleview;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/** The outline of a bubble: a rounded box with a small triangular arrow on one side. */
public final class BubbleShape {

    /** Sides the arrow can point to. */
    public enum ArrowLocation {
        LEFT, RIGHT, TOP, BOTTOM;

        /**
         * Reads the optional attribute arrowLocation (res-auto namespace) of a layout: an enum index
         * 0..3 or one of the words left, right, top, bottom; LEFT when absent.
         */
        static ArrowLocation from(AttributeSet attrs) {
            if (attrs == null) {
                return LEFT;
            }
            String value = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "arrowLocation");
            if (value == null) {
                return LEFT;
            }
            String word = value.trim().toUpperCase(java.util.Locale.ROOT);
            for (ArrowLocation location : values()) {
                if (location.name().equals(word) || String.valueOf(location.ordinal()).equals(word)) {
                    return location;
                }
            }
            return LEFT;
        }
    }

    private BubbleShape() {
    }

    /** The bubble filling (width x height), arrow of the given size centred on arrowPosition along its side. */
    public static Path path(float width, float height, ArrowLocation location, float arrowWidth, float arrowHeight,
                            float arrowPosition, float radius) {
        RectF box = new RectF(0, 0, width, height);
        switch (location) {
            case LEFT:
                box.left += arrowWidth;
                break;
            case RIGHT:
                box.right -= arrowWidth;
                break;
            case TOP:
                box.top += arrowHeight;
                break;
            default:
                box.bottom -= arrowHeight;
                break;
        }
        Path path = new Path();
        path.addRoundRect(box, radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        float half = (location == ArrowLocation.LEFT || location == ArrowLocation.RIGHT ? arrowHeight : arrowWidth) / 2;
        switch (location) {
            case LEFT:
                arrow.moveTo(box.left, arrowPosition - half);
                arrow.lineTo(0, arrowPosition);
                arrow.lineTo(box.left, arrowPosition + half);
                break;
            case RIGHT:
                arrow.moveTo(box.right, arrowPosition - half);
                arrow.lineTo(width, arrowPosition);
                arrow.lineTo(box.right, arrowPosition + half);
                break;
            case TOP:
                arrow.moveTo(arrowPosition - half, box.top);
                arrow.lineTo(arrowPosition, 0);
                arrow.lineTo(arrowPosition + half, box.top);
                break;
            default:
                arrow.moveTo(arrowPosition - half, box.bottom);
                arrow.lineTo(arrowPosition, height);
                arrow.lineTo(arrowPosition + half, box.bottom);
                break;
        }
        arrow.close();
        path.addPath(arrow);
        return path;
    }
}
