/*
 * Builds a two-row menu in code and leaves showing it to showPopupWindow. That method drops the
 * menu under the anchor, or closes it if it is open, so one button toggles it. Each row closes the
 * popup before starting its screen. Scan opens MyCaptureActivity; share opens PhotoPickerActivity
 * for a result with REQUEST_PICK_SHARE_PHOTOS.
 */
package com.norvarix.palm.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvarix.palm.R;
import com.norvarix.palm.common.MyCaptureActivity;
import com.norvarix.palm.common.photopicker.PhotoPickerActivity;
import com.norvarix.palm.utils.ScreenUtils;

/**
 * The "+" menu of the message centre: scan a QR code, or pick photos for a new moment (the
 * activity gets the picture list back with request code 1).
 */
public class SetUserMsgPopWindow extends PopupWindow {
    public static final int REQUEST_PICK_SHARE_PHOTOS = 1;

    private final Activity act;

    public SetUserMsgPopWindow(Activity act) {
        super(act);
        this.act = act;
        int pad = ScreenUtils.dip2px(act, 14);
        LinearLayout root = new LinearLayout(act);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView scan = item(R.string.palm_menu_scan, pad);
        scan.setOnClickListener(v -> {
            dismiss();
            act.startActivity(new Intent(act, MyCaptureActivity.class));
        });
        TextView share = item(R.string.palm_menu_share, pad);
        share.setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(act, PhotoPickerActivity.class);
            // The picker is asked for a camera entry, select mode 1 and at most 4 photos.
            intent.putExtra("is_show_camera", true);
            intent.putExtra("select_mode", 1);
            intent.putExtra("max_num", 4);
            // The request goes through the activity itself, so its onActivityResult gets the
            // picked list with code 1; the popup, already dismissed, takes no part.
            act.startActivityForResult(intent, REQUEST_PICK_SHARE_PHOTOS);
        });
        root.addView(scan);
        root.addView(share);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView item(int textRes, int pad) {
        TextView tv = new TextView(act);
        tv.setText(textRes);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // The sides get twice the padding: with 14 dp that is 28 dp beside the text and 14 dp
        // above and below.
        tv.setPadding(pad * 2, pad, pad * 2, pad);
        return tv;
    }

    public void showPopupWindow(View parent) {
        // Calling this while the menu is open closes it instead of showing it again.
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, 0, 0);
        }
    }
}
