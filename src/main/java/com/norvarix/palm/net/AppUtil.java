/*
 * Static helpers shared across the app's screens: HTTP client setup, verification-code, login,
 * friend and city requests, login-form wiring, JSON status checks, device and session info
 * strings, keyboard, bitmap and dialog utilities, and list merging for adapters. Account values
 * such as user id, token and city code are read from and written to the shared store at
 * MyApplication.app.getAppUtils(). Network calls go through OkHttpUtils with a
 * NormalStringCallBack and finish asynchronously, reporting results mostly as toasts. initOkHttp
 * copies the stored credentials into a header map when it runs, so the client sees a later change
 * of those values only after initOkHttp is called again.
 */
package com.norvarix.palm.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belvelio.messagemodule.RabbitMQManager;
import com.belvelio.messagemodule.base.OnMessageSendListener;
import com.belvelio.messagemodule.model.MessageAttr;
import com.meituan.android.walle.WalleChannelReader;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.OrderDetailActivity;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.common.adapter.MyBaseAdapter;
import com.norvarix.palm.common.adapter.MyBaseRecyclerViewAdapter;
import com.norvarix.palm.net.callback.NormalStringCallBack;

import com.norvarix.palm.utils.MD5;
import com.norvarix.palm.utils.ScreenUtils;
import com.norvarix.palm.utils.StringUtil;
import com.norvarix.palm.view.LoadingDialogFragment;
import com.elvelio.networklibrary.intercepter.ParameterInterceptor;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtil {
    public static boolean isPrintMessage_ = true;

    /**
     * Resolved once, when the class is first loaded, so this directory and the two file paths
     * built from it stay fixed for the rest of the process.
     */
    public static final String VoiceDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tempMp3";
    public static final String receiveVoiceFile = VoiceDir + "/tempFromVoice.mp3";
    public static final String sendVoiceFile = VoiceDir + "/tempToKeyBoardUtilsVoice.mp3";

    public static boolean isGestureUnlock() {
        // A null or empty stored gesture password both count as gesture unlock being off.
        return !TextUtils.isEmpty(MyApplication.app.getAppUtils().getGesturePwd());
    }

    public static void initOkHttp() {
        // Header values are read here, once; the interceptor is given this map when the client is
        // built.
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", MyApplication.app.getAppUtils().getAuthorization());
        headers.put("userId", MyApplication.app.getAppUtils().getUserId());
        headers.put("userToken", MyApplication.app.getAppUtils().getUserToken());
        headers.put("platForm", "dtww");
        // Both connect and read time out after 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new ParameterInterceptor(headers))
                .build();
        // Replaces the shared client, so every OkHttpUtils request made after this call carries
        // these headers.
        OkHttpUtils.resetClient(client);
    }

    /**
     * Checks whether a non-empty string has exactly the given length.
     */
    public static boolean isMatchLength(String pwd, int numberOfpassword) {
        // A null string throws NullPointerException. An empty string returns false even when the
        // required length is 0. Example: "13800138000" with 11 returns true, and with 10 returns
        // false.
        if (pwd.isEmpty()) {
            return false;
        } else {
            if (pwd.length() == numberOfpassword) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Requests a verification code for the given phone number.
     */
    public static void code(String tel, BaseFragmentActivity act) {
        // The loading dialog is shown before the request is sent.
        act.showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_VERIFICATION_CODE)
                .addParams("phone", tel).build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String data) {
                try {
                    // A response equal to the localized network-error text is treated as a failure
                    // and shown as a toast, before any JSON parsing is tried.
                    if (data.equals(MyApplication.app.getString(R.string.error_network))) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.error_network));
                    } else {
                        JSONObject obj = new JSONObject(data);
                        if (obj.getString("status").equals("success")) {
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.success_verifical_code));
                        } else {
                            // On any status other than "success", the raw status text itself is
                            // shown to the user.
                            MyApplication.app.showToast(obj.getString("status"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests a verification code and starts the countdown on success.
     *
     * @param tel
     * @param countDownTimer
     * @param act
     */
    public static void code(String tel, final CountDownTimer countDownTimer, BaseFragmentActivity act) {
        // An empty number returns before the dialog is shown, so no request is sent at all.
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        act.showDialog();
        OkHttpUtils.post().url(ConstantAPI.GET_VERIFICATION_CODE)
                .addParams("phone", tel).build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String data) {
                try {
                    if (data.equals(MyApplication.app.getString(R.string.error_network))) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.error_network));
                    } else {
                        JSONObject obj = new JSONObject(data);
                        if (obj.getString("status").equals("success")) {
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.success_verifical_code));
                            // The countdown starts only after the server confirms success, so a
                            // failed request leaves the timer untouched. A null timer is allowed
                            // and skipped.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        } else {
                            MyApplication.app.showToast(obj.getString("status"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Checks whether the EditText is empty.
     *
     * @return
     */
    public static boolean checkEmptyStr(EditText et) {
        // The text is read at call time. A null EditText throws.
        return TextUtils.isEmpty(et.getText().toString());
    }

    /**
     * Sets up the login screen's mode switch and code button.
     */
    public static void initLoginUi(final Button code, final EditText phone, CheckBox isPwdLogin, final BaseFragmentActivity act, final EditText passCodeOrPwd) {
        // Without a checkbox there is no mode switching, but the code-button wiring below still
        // runs.
        if (isPwdLogin != null) {
            isPwdLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked mode sets the vercode-login label and visible-password input, and
                    // shows the code button. Unchecked mode sets masked password input and hides
                    // the button. Both branches clear the field, so text typed in one mode is not
                    // carried into the other.
                    if (isChecked) {
                        isPwdLogin.setText(act.getString(R.string.use_vercode_login));
                        passCodeOrPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        passCodeOrPwd.setHint(act.getString(R.string.enter_password));
                        code.setVisibility(View.VISIBLE);
                        passCodeOrPwd.setText("");
                    } else {
                        isPwdLogin.setText(act.getString(R.string.global_use_the_password_to_login));
                        passCodeOrPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        code.setVisibility(View.GONE);
                        passCodeOrPwd.setHint(act.getString(R.string.global_enter_the_dynamic_password));
                        passCodeOrPwd.setText("");
                    }
                }
            });
        }
        // Only the colour is set here. The button's clickable and enabled state changes on the
        // first edit of the phone field.
        code.setTextColor(act.getResources().getColor(R.color.graw));
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only while the phone text has exactly 11 characters.
                // Example: "1380013800" (10 characters) keeps it grey and disabled, and typing one
                // more character enables it with the gray_more colour.
                if (TextUtils.isEmpty(s.toString()) || !AppUtil.judgePhoneNums(phone.getText().toString())) {
                    code.setClickable(false);
                    code.setEnabled(false);
                    code.setTextColor(act.getResources().getColor(R.color.graw));
                } else {
                    code.setTextColor(act.getResources().getColor(R.color.gray_more));
                    code.setClickable(true);
                    code.setEnabled(true);
                }
            }
        });
    }

    /**
     * Any exception, including the NullPointerException from a null input, yields false.
     * Double.parseDouble accepts forms such as "1e3", " 2.5 " or "NaN", so those return true,
     * while "abc" returns false.
     */
    public static boolean isDouble(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void login(EditText phone, EditText pwd, BaseFragmentActivity act, CheckBox isPwdLogin, Handler handler) {

        // Both fields are trimmed, so input made only of spaces counts as empty.
        String edPhone = phone.getText().toString().trim();
        String edPassword = pwd.getText().toString().trim();

        if (TextUtils.isEmpty(edPhone)) {
            MyApplication.app.showToast(act.getString(R.string.login_enter_account_tip));
            return;
        }
        // When checked, the entered value is sent unchanged through CollectUtils.loginBySms.
        // Otherwise it is passed through MD5.managePassword and sent with loginByPwd. The handler
        // is passed on to CollectUtils in both cases.
        if (isPwdLogin.isChecked()) {

            if (TextUtils.isEmpty(edPassword)) {
                MyApplication.app.showToast(act.getString(R.string.please_login_password_verification_code));
                return;
            } else {
                InputMethodManager manager = (InputMethodManager) act
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput is called with HIDE_NOT_ALWAYS before the dialog is shown and
                // the request starts.
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                act.showDialog();
                CollectUtils.loginBySms(edPhone, edPassword, handler, act);
            }
        } else {

            if (TextUtils.isEmpty(edPassword)) {
                MyApplication.app.showToast(act.getString(R.string.hint_enter_your_password));
                return;
            }

            InputMethodManager manager = (InputMethodManager) act
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            act.showDialog();
            CollectUtils.loginByPwd(edPhone,
                    MD5.managePassword(edPassword), handler, act);
        }
    }

    /**
     * Normalises a stored icon value to an absolute URL, or returns an empty string for null.
     */
    public static String getUserIcon(String userIcon) {
        String s = "";
        if (userIcon == null) {
            return s;
        }
        // A value starting with "[" is parsed as a JSON array. An array that cannot be parsed, or
        // an empty one, makes getString throw; that is caught, and an empty string is returned.
        if (userIcon.startsWith("[")) {
            JSONArray array = null;
            try {
                array = new JSONArray(userIcon);
                // only the first entry is used
                for (int i = 0; i < 1; i++) {
                    String newuserIcon = array.getString(i);
                    if (newuserIcon.startsWith("http://") || newuserIcon.startsWith("https://")) {
                        s = newuserIcon;
                    } else {
                        s = "https://images.example/" + newuserIcon;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (userIcon.startsWith("http://") || userIcon.startsWith("https://")) {
                s = userIcon;
            } else {
                s = "https://images.example/" + userIcon;
            }
        }
        return s;
    }

    /**
     * Only the length is checked, not the characters, so "abcdefghijk" passes. A null input throws
     * inside isMatchLength.
     */
    public static boolean judgePhoneNums(String phoneNums) {
        if (!isMatchLength(phoneNums, 11)) {
            return false;
        }
        return true;
    }

    /**
     * Builds a device id from the IMEI, SIM serial and Android id.
     *
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE granted, an empty string is returned instead of an id.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Concatenating with "" turns a null result into the text "null", so the hashing below
        // never sees null.
        String szImei = "" + TelephonyMgr.getDeviceId();
        String szImsi = "" + TelephonyMgr.getSimSerialNumber();

        UUID deviceUuid = null;
        final String id = "" + Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The ANDROID_ID hash fills the most significant 64 bits. The least significant bits are
        // the IMEI hash shifted into the upper 32 bits, OR'd with the SIM serial hash, which is
        // sign-extended from int to long. The same three inputs always give the same UUID string.
        long mostbits = id.hashCode();
        long leastbits = ((long) szImei.hashCode() << 32) | szImsi.hashCode();
        deviceUuid = new UUID(mostbits, leastbits);

        return deviceUuid.toString();
    }

    public static String getMac() {
        String macSerial = null;
        String str = "";
        try {
            // Reads the wlan0 hardware address by running cat in a shell process.
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            // Only the first line is kept, trimmed. The result is null if the output is empty or
            // an IOException occurs.
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();
                    break;
                }
            }

        } catch (IOException ex) {
        }

        return macSerial;
    }

    public static String formatResourceString(Context context, int rID, Object... objects) {
        // An empty resource string yields null rather than a formatted string.
        String str = context.getResources().getString(rID);
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Formatting uses the default locale. Example: "%1$d items" with 3 gives "3 items".
        return String.format(str, objects);
    }

    /**
     * Creates a timestamp-named jpg file on external storage, or in the cache dir if none is mounted.
     *
     * @param c
     * @return the new file
     */
    public static File createFile(Context c) {
        // Only a File path is built here; nothing is written to disk, so the file exists only once
        // a caller writes to it. Two calls within the same millisecond produce the same name.
        File newFile = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String newName = String.valueOf(new Date().getTime());
            newFile = new File(Environment.getExternalStorageDirectory()
                    + File.separator + newName + ".jpg");
        }
        else {
            File fileDir = c.getCacheDir();
            String newName = String.valueOf(new Date().getTime());
            newFile = new File(fileDir, newName + ".jpg");
        }
        return newFile;
    }

    public static String getPhoneInformation(Context context, Class<?> clazz) {
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = null;
        // If the package lookup fails, the error is printed and softVer is left empty.
        try {
            packageInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Builds a key=value string joined by "&", e.g.
        // "sys=Android&sysVer=<release>&devProd=<manufacturer>...". Values are appended without
        // URL encoding.
        StringBuilder headerInfo = new StringBuilder();
        headerInfo.append("sys=Android");
        headerInfo.append("&sysVer=");
        String release = Build.VERSION.RELEASE;
        headerInfo.append(release);
        headerInfo.append("&devProd=");
        headerInfo.append(Build.MANUFACTURER);
        headerInfo.append("&devType=");
        headerInfo.append(Build.MODEL);
        headerInfo.append("&scrnW=");
        headerInfo.append(ScreenUtils.getScreenWidth(context));
        headerInfo.append("&scrnH=");
        headerInfo.append(ScreenUtils.getScreenHeight(context));
        headerInfo.append("&softName=");
        headerInfo.append("DTWW");
        headerInfo.append("&softVer=");
        headerInfo.append(packageInfo != null ? packageInfo.versionName : "");
        headerInfo.append("&userid=");
        headerInfo.append(MyApplication.app.getAppUtils().getUserId());
        headerInfo.append("&devId=");
        // devId is empty when the phone-state permission has not been granted, as in getIMEI.
        headerInfo.append(AppUtil.getIMEI(context));
        headerInfo.append("&currPage=");
        // currPage is the simple name of the class passed in, e.g. "OrderDetailActivity".
        headerInfo.append(clazz.getSimpleName());
        headerInfo.append("&prevPage=");
        headerInfo.append(MyApplication.app.getAppUtils().getprevPage());
        headerInfo.append("&token=");
        headerInfo.append(MyApplication.app.getAppUtils().getAuthorization());
        headerInfo.append("&lat=");
        headerInfo.append(MyApplication.app.getAppUtils().getUserLat());
        headerInfo.append("&lng=");
        headerInfo.append(MyApplication.app.getAppUtils().getUserLng());
        headerInfo.append("&market=");
        headerInfo.append(WalleChannelReader.getChannel(context));
        return headerInfo.toString();
    }


    /**
     * Hides the soft keyboard.
     *
     * @param context
     */
    public static void closeKeyboard(Activity context) {
        // Nothing happens for a null activity or when no view has focus, because the window token
        // comes from the focused view.
        if (context == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);

        if (context.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method manager reports being active, using
        // the view's application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Scales the bitmap to the given size.
     *
     * @param bitmap
     * @param w
     * @param h
     * @return
     */
    public static Bitmap zoomImg(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // Example: a 200x100 bitmap zoomed to 100x100 gives scale factors 0.5 and 1.0. The result
        // is drawn with bilinear filtering.
        float scaleWidht = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static void dismiss(FragmentActivity act) {
        // A null or finishing activity is skipped, so no fragment transaction is attempted on a
        // dying screen.
        if (null == act || act.isFinishing()) {
            return;
        }
        FragmentManager fm = act.getSupportFragmentManager();
        if (fm != null) {
            try {
                List<Fragment> fragmentList = fm.getFragments();
                // The dialog is looked up by the "loadingDialog" tag first. Only when that finds
                // nothing is every fragment scanned, and every LoadingDialogFragment found is
                // dismissed.
                LoadingDialogFragment loadingDialogFragment = (LoadingDialogFragment) fm.findFragmentByTag("loadingDialog");
                if (loadingDialogFragment == null && fragmentList.size() > 0) {
                    for (Fragment fragment : fragmentList) {
                        if (fragment instanceof LoadingDialogFragment) {
                            ((LoadingDialogFragment) fragment).dismissAllowingStateLoss();
                        }
                    }
                } else if (loadingDialogFragment != null) {
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // throws after the activity has saved its state. A ClassCastException, from a
                    // tagged fragment of another type, is caught below.
                    loadingDialogFragment.dismissAllowingStateLoss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addFriend(BaseFragmentActivity act, String friendId) {
        act.showDialog();
        OkHttpUtils.post().url(ConstantAPI.ADD_FRIEND)
                .addParams("contro", "createFriend")
                .addParams("snUserId", MyApplication.app.getAppUtils().getUserId())
                .addParams("snFriendid", friendId + "").build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String data) {
                        try {
                            if (data.equals(MyApplication.app.getString(R.string.error_network))) {
                                MyApplication.app.showToast(MyApplication.app.getString(R.string.error_network));
                            } else {
                                JSONObject object = new JSONObject(data);
                                // For any response object that StringUtil.isEmpty does not report
                                // as empty, a type 2 message is sent to the friend before the
                                // status is checked, so it goes out whether or not the server
                                // reports success.
                                if (!StringUtil.isEmpty(object)) {

                                    MessageAttr messageAttr = new MessageAttr();
                                    messageAttr.setType(2);
                                    // Both send callbacks are empty, so the outcome of the message
                                    // send is ignored.
                                    RabbitMQManager.INSTANCE.sendMessage(friendId, messageAttr, new OnMessageSendListener() {
                                        @Override
                                        public void sendSuccess(long msgId, boolean isOffline) {

                                        }

                                        @Override
                                        public void sendFail(String msg, long msgId, boolean isBannedAll) {

                                        }
                                    });

                                    if (object.getString("status").equals("success")) {
                                        MyApplication.app.showToast(MyApplication.app.getString(R.string.success_add_friends));
                                        // On success the current screen is closed using the
                                        // close-out animation pair.
                                        act.finish();
                                        act.overridePendingTransition(R.anim.activity_show_and_close_out_first, R.anim.activity_show_and_close_out_second);
                                    } else {
                                        MyApplication.app.showToast(object.getString("message"));
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    /**
     * Returns true if the response status is 1, otherwise shows its message.
     */
    public static boolean checkStatus(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // optInt returns 0 for a missing status, so that case fails. A string "1" is coerced
            // to 1 and passes. The message shown falls back to an empty string when absent.
            if (object.optInt("status") == 1) {
                return true;
            } else {
                MyApplication.app.showToast(object.optString("message"));
                return false;

            }
        } catch (JSONException e) {
            // Unparsable input returns false without a toast.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true if the response status is "success", otherwise shows its message.
     */
    public static boolean checkOldStatus(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing status becomes "" from optString, so that case counts as failure.
            if (object.optString("status").equals("success")) {
                return true;
            } else {
                MyApplication.app.showToast(object.optString("message"));
                return false;

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks whether the current city is open and stores its code.
     */
    public static void cityCode(final FragmentActivity act) {
        OkHttpUtils.post().url(ConstantAPI.GET_CITY_CODE)
                .addParams("cityCode", MyApplication.app.getAppUtils().getCityCode()).build()
                .execute(new NormalStringCallBack(act) {
                    @Override
                    public void onResponse(String data) {
                        try {
                            // An empty response leaves the stored open-city flag and city code as
                            // they were.
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject obj = new JSONObject(data);
                                // getString converts a numeric 1 to "1", so both a number and a
                                // string status match.
                                if (obj.getString("status").equals("1")) {
                                    // The flag is set before "data" is read, so a success response
                                    // without "data" leaves the city marked open but its code not
                                    // stored; the JSONException is then printed.
                                    MyApplication.app.getAppUtils().setIsOpenCity(true);
                                    String cityCodeId = obj.getString("data");
                                    MyApplication.app.getAppUtils().setCityCode_HTTP(cityCodeId);
                                } else {
                                    MyApplication.app.showToast(obj.getString("message"));
                                    MyApplication.app.getAppUtils().setIsOpenCity(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Makes the activity full screen without a title bar.
     */
    public static void fullScreen(BaseFragmentActivity act) {
        Window window = act.getWindow();
        // requestWindowFeature must run before the content view is set, or Android throws, so call
        // this early in onCreate.
        act.requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Opens the order detail page.
     *
     * @param act
     * @param orderType
     * @param orderId
     */
    public static void showOrderDetail(FragmentActivity act, int orderType, int orderId) {
        // Only order type 0 opens a screen. Any other type returns without doing anything.
        if (orderType == 0) {
            MyApplication.app.startActivity(act, OrderDetailActivity.class)
                    .putExtra("orderId", orderId)
                    .buildIntent(false);
            return;
        }
    }

    /**
     * Merges loaded list data into the target list and refreshes the adapter.
     *
     * @param data
     * @param targetData
     * @param method     1 clears the target list first
     * @param adapter
     */
    public static void handleListData(ArrayList data, ArrayList targetData, int method, Object adapter) {
        // Method 1 replaces the list's contents; any other value appends to it. Example: a target
        // of [a, b] with data [c] becomes [a, b, c] under method 2, and [c] under method 1.
        if (method == 1) {
            targetData.clear();
        }
        // On a refresh with no data, the adapter is still given the now-empty list so stale rows
        // disappear.
        if (method == 1 && data == null) {
            if (adapter instanceof MyBaseAdapter) {
                ((MyBaseAdapter) adapter).updateData(targetData);
            } else if (adapter instanceof MyBaseRecyclerViewAdapter) {
                ((MyBaseRecyclerViewAdapter) adapter).updateData(targetData);
            }
            return;
        }
        // With a method other than 1, null data leaves both the list and the adapter untouched.
        if (data == null) {
            return;
        }
        targetData.addAll(data);
        // Adapters other than the two supported base types get the merged list but are not
        // refreshed.
        if (adapter instanceof MyBaseAdapter) {
            ((MyBaseAdapter) adapter).updateData(targetData);
        } else if (adapter instanceof MyBaseRecyclerViewAdapter) {
            ((MyBaseRecyclerViewAdapter) adapter).updateData(targetData);
        }
    }
}
