// Stand-in for the hjq Toast library (com.hjq:toast, not served by Maven Central here).
// It is not that library: a small replacement written from the app's callers (init, initStyle, show),
// showing a real android.widget.Toast drawn with the style given to initStyle.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Application sApplication;
    private static IToastStyle sStyle;
    private static Toast sToast;
    private static Handler sHandler;

    private ToastUtils() {
    }

    /** Sets the look of the toasts; may come before or after {@link #init}. */
    public static void initStyle(IToastStyle style) {
        sStyle = style;
    }

    /** Must run once (Application.onCreate) before the first {@link #show}. */
    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    /** Shows the text as a toast, replacing the one still on screen; empty text shows nothing. */
    public static void show(final CharSequence text) {
        if (sApplication == null) {
            throw new IllegalStateException("ToastUtils.init(Application) has not been called");
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        if (sToast != null) {
            sToast.cancel();
        }
        Toast toast = new Toast(sApplication);
        TextView view = new TextView(sApplication);
        view.setText(text);
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        if (sStyle != null) {
            IToastStyle s = sStyle;
            view.setTextColor(s.getTextColor());
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, s.getTextSize());
            if (s.getMaxLines() > 0) {
                view.setMaxLines(s.getMaxLines());
                view.setEllipsize(TextUtils.TruncateAt.END);
            }
            view.setPadding(s.getPaddingLeft(), s.getPaddingTop(), s.getPaddingRight(), s.getPaddingBottom());
            GradientDrawable background = new GradientDrawable();
            background.setColor(s.getBackgroundColor());
            background.setCornerRadius(s.getCornerRadius());
            view.setBackground(background);
            if (Build.VERSION.SDK_INT >= 21) {
                view.setZ(s.getZ());
            }
            toast.setGravity(s.getGravity(), s.getXOffset(), s.getYOffset());
        }
        toast.setView(view);
        toast.setDuration(duration);
        sToast = toast;
        toast.show();
    }
}
