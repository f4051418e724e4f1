/*
 * Shows a full-screen dimmed popup, built in code by init, with a centred card holding a password
 * field and cancel and confirm buttons. Confirm runs check, which posts the user id and the
 * MD5.managePassword form of the password to CHECK_PASSWORD and reads the JSON status. The two
 * constructors choose how success is reported: a handler with a message code, or a
 * VerificationListener; whichever one is not given stays null and is skipped. On a wrong password
 * the popup stays open with the field cleared.
 */
package com.norvarix.palm.view.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.MD5;
import com.norvarix.palm.utils.ScreenUtils;

import org.json.JSONObject;

/**
 * Asks for the login password and checks it with the server (CHECK_PASSWORD). When it is right
 * the handler gets the message what, or the listener onSuccess; a wrong one is toasted and
 * reported to onError.
 */
public class PasswordAuthPop extends PopupWindow {

    public interface VerificationListener {
        void onSuccess();

        void onError();
    }

    private final FragmentActivity act;
    /**
     * Set only by the handler constructor; with the listener constructor, handler and what stay
     * null and 0.
     */
    private Handler handler;
    private int what;
    /**
     * Set only by the listener constructor. Cancel, a wrong password and an answer that is not
     * JSON call onError; success calls onSuccess.
     */
    private VerificationListener listener;
    private EditText password;

    public PasswordAuthPop(FragmentActivity act, Handler handler, int what) {
        super(act);
        this.act = act;
        this.handler = handler;
        this.what = what;
        init();
    }

    public PasswordAuthPop(FragmentActivity act, VerificationListener listener) {
        super(act);
        this.act = act;
        this.listener = listener;
        init();
    }

    private void init() {
        // 16 dp, turned into pixels for the current screen, serves as the card's padding.
        int pad = ScreenUtils.dip2px(act, 16);
        FrameLayout root = new FrameLayout(act);
        // The root fills the whole window and carries the dim; the card inside it is white.
        root.setBackgroundColor(0x88000000);

        LinearLayout box = new LinearLayout(act);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(ScreenUtils.dip2px(act, 8));
        box.setBackground(bg);

        TextView title = new TextView(act);
        title.setText(R.string.palm_password_auth_title);
        title.setTextColor(Color.BLACK);
        title.setTextSize(16);
        title.setGravity(Gravity.CENTER);
        box.addView(title);

        password = new EditText(act);
        // The password variation needs the text class beside it to mask what is typed.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password.setHint(R.string.hint_enter_your_password);
        box.addView(password, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(act);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(act);
        cancel.setText(R.string.palm_cancel);
        // Cancel closes first and then reports onError, so a listener sees cancelling the same way
        // as a failed check.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onError();
            }
        });
        Button confirm = new Button(act);
        confirm.setText(R.string.dialog_sure);
        confirm.setOnClickListener(v -> check());
        // Zero width with weight 1 on each splits the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);

        // The card is four fifths of the screen width, for example 864 px on a 1080 px screen, and
        // is centred in the root.
        FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(act) * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        root.addView(box, boxParams);

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A non-null background is what lets a PopupWindow close on back on older platform
        // versions; a transparent one leaves the root's dim as the only shade.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Resize lets the keyboard shrink the window, so the centred card moves up above it.
        setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void check() {
        // Spaces around the entry are trimmed, so an entry of only spaces counts as empty and
        // nothing is sent.
        String pwd = password.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            MyApplication.app.showToast(act.getString(R.string.hint_enter_your_password));
            return;
        }
        AppUtil.closeKeyboard(password);
        // Only the MD5.managePassword form of the password goes into the request, beside the
        // logged-in user's id.
        OkHttpUtils.post().url(ConstantAPI.CHECK_PASSWORD)
                .addParams("userId", MyApplication.app.getAppUtils().getUserId())
                .addParams("password", MD5.managePassword(pwd))
                .build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            // Either "1" or "success" means the password is right. Any other
                            // status counts as wrong, including a missing one, since optString
                            // then gives "".
                            if ("1".equals(status) || "success".equals(status)) {
                                dismiss();
                                if (handler != null) {
                                    // The message carries no data, so only the code what tells the
                                    // caller which check passed.
                                    handler.sendEmptyMessage(what);
                                }
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                                return;
                            }
                            // A readable answer with a failing status toasts the server's message;
                            // a missing message gives an empty toast.
                            MyApplication.app.showToast(json.optString("message"));
                        } catch (Exception e) {
                            // An answer that is not JSON is toasted as it came.
                            MyApplication.app.showToast(response);
                        }
                        // Both failure paths end here: the field is emptied for another try, and
                        // the popup stays open.
                        password.setText("");
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Focus is asked for only after the window is shown, because before that the field has no
        // window to take focus in; other show methods do not do this.
        password.requestFocus();
    }
}
