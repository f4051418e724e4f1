/*
 * Sends the two login requests and stores the logged-in user, so that later requests carry the
 * user's credentials. Both logins share LoginCallBack. On success it records the login name and
 * type, passes the answer to saveUserData and sends the handler what 1; any failure, including an
 * unparsable answer, sends what 0. saveUserData copies each present key into the preferences and
 * then calls refreshHeaders, which builds the request headers from the stored values. Because of
 * that, the values must be stored before the headers are rebuilt.
 */
package com.norvarix.palm.net;

import android.os.Handler;
import android.text.TextUtils;

import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Login requests and the storing of the logged-in user.
 * <p>
 * A login answers {status: "1" or "success", message, data: {userId, token, userToken, headIcon,
 * nickName, loginName, userName, userCode, boundMobile, spareMobile, gender, idcard, isSet,
 * companyId, storeId, roleId, staffNickName, companyRankName, cardTypes: [int]}}; saveUserData
 * reads the same data object (or the object itself when it has no data key).
 */
public class CollectUtils {
    /**
     * The login type stored by setLoginType on success: 1 after a password login, 2 after an SMS
     * login.
     */
    public static final int LOGIN_TYPE_PASSWORD = 1;
    public static final int LOGIN_TYPE_SMS = 2;

    /**
     * Logs in with the login name and the hashed password; the handler gets what 1 on success,
     * what 0 otherwise.
     */
    public static void loginByPwd(String phone, String md5Pwd, Handler handler, BaseFragmentActivity act) {
        // Sends the device id and phone information with the credentials; the password value is
        // sent as given, with no hashing here.
        OkHttpUtils.post().url(ConstantAPI.USER_LOGIN)
                .addParams("loginName", phone)
                .addParams("password", md5Pwd)
                .addParams("deviceInfo", AppUtil.getIMEI(act))
                .addParams("information", AppUtil.getPhoneInformation(act, act.getClass()))
                .build()
                .execute(new LoginCallBack(act, handler, phone, LOGIN_TYPE_PASSWORD));
    }

    /**
     * Logs in with the phone number and the SMS code.
     */
    public static void loginBySms(String phone, String code, Handler handler, BaseFragmentActivity act) {
        // Posts the phone as mobile; LoginCallBack later stores the same phone as the login name.
        OkHttpUtils.post().url(ConstantAPI.GET_LOGIN_PHONE_AUTH_CODE)
                .addParams("mobile", phone)
                .addParams("code", code)
                .addParams("deviceInfo", AppUtil.getIMEI(act))
                .addParams("information", AppUtil.getPhoneInformation(act, act.getClass()))
                .build()
                .execute(new LoginCallBack(act, handler, phone, LOGIN_TYPE_SMS));
    }

    /**
     * Keeps what the answer needs: the handler to signal, the phone to store, and the login type.
     */
    private static class LoginCallBack extends NormalStringCallBack {
        private final Handler handler;
        private final String phone;
        private final int loginType;

        LoginCallBack(BaseFragmentActivity act, Handler handler, String phone, int loginType) {
            super(act);
            this.handler = handler;
            this.phone = phone;
            this.loginType = loginType;
        }

        @Override
        public void onResponse(String response) {
            try {
                // An answer equal to the network error text means no usable reply; it is toasted
                // and reported as failure before any parsing.
                if (response.equals(MyApplication.app.getString(R.string.error_network))) {
                    MyApplication.app.showToast(response);
                    handler.sendEmptyMessage(0);
                    return;
                }
                JSONObject json = new JSONObject(response);
                String status = json.optString("status");
                // Accepts two success values, "1" and "success"; any other status, including a
                // missing one, counts as failure and shows the message.
                if ("1".equals(status) || "success".equals(status)) {
                    AppSharePreferenceUtils utils = MyApplication.app.getAppUtils();
                    // The typed phone is stored first, and saveUserData may then replace it with a
                    // non-empty loginName from the answer.
                    utils.setLoginName(phone);
                    utils.setLoginType(loginType);
                    saveUserData(json);
                    // what 1 is sent only after the user is stored and the headers rebuilt, so the
                    // handler can make authenticated requests at once.
                    handler.sendEmptyMessage(1);
                } else {
                    MyApplication.app.showToast(json.optString("message"));
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Stores the user of a login (or profile) answer and installs the new request headers.
     */
    public static void saveUserData(JSONObject json) {
        // Accepts both a login answer that wraps the user in data and a flat object, which is then
        // read as the data itself.
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        AppSharePreferenceUtils utils = MyApplication.app.getAppUtils();
        // Each key is copied only when present, so an answer that omits a field leaves the stored
        // value unchanged.
        if (data.has("userId")) {
            utils.setUserid(data.optString("userId"));
        }
        // The token is stored twice: once as the Authorization value and once as the token alone.
        if (data.has("token")) {
            utils.setAuthorization(data.optString("token"));
            utils.setOnlyToken(data.optString("token"));
        }
        if (data.has("userToken")) {
            utils.setUserToken(data.optString("userToken"));
        }
        if (data.has("headIcon")) {
            utils.setHeadIcon(data.optString("headIcon"));
        }
        if (data.has("nickName")) {
            utils.setNickname(data.optString("nickName"));
        }
        // Skipped when empty, so an empty loginName never replaces the phone stored at login.
        if (data.has("loginName") && !TextUtils.isEmpty(data.optString("loginName"))) {
            utils.setLoginName(data.optString("loginName"));
        }
        if (data.has("userName")) {
            utils.setUserName(data.optString("userName"));
        }
        if (data.has("userCode")) {
            utils.setUserCode(data.optString("userCode"));
        }
        if (data.has("boundMobile")) {
            utils.setBoundMobile(data.optString("boundMobile"));
        }
        if (data.has("spareMobile")) {
            utils.setSpareMobile(data.optString("spareMobile"));
        }
        if (data.has("gender")) {
            utils.setGender(data.optString("gender"));
        }
        if (data.has("idcard")) {
            utils.setIdcard(data.optString("idcard"));
        }
        if (data.has("isSet")) {
            // Falls back to 1 when the value cannot be read as a number.
            utils.setIsSet(data.optInt("isSet", 1));
        }
        if (data.has("companyId")) {
            // The ids use optInt, which gives 0 for a value that cannot be read as a number.
            utils.setCompanyId(data.optInt("companyId"));
        }
        if (data.has("storeId")) {
            utils.setStoreId(data.optInt("storeId"));
        }
        if (data.has("roleId")) {
            utils.setRoleId(data.optInt("roleId"));
        }
        if (data.has("staffNickName")) {
            utils.setStaffNickName(data.optString("staffNickName"));
        }
        if (data.has("companyRankName")) {
            utils.setCompanyRankName(data.optString("companyRankName"));
        }
        // Replaced only when the array is present. Each entry becomes an int, or 0 when it is not
        // a number, e.g. [3,"x"] stores [3,0].
        JSONArray cardTypes = data.optJSONArray("cardTypes");
        if (cardTypes != null) {
            ArrayList<Integer> list = new ArrayList<>();
            for (int i = 0; i < cardTypes.length(); i++) {
                list.add(cardTypes.optInt(i));
            }
            utils.setCardTypes(list);
        }
        // Runs last, so the headers are built from the values just stored.
        refreshHeaders();
    }

    /**
     * Sends the stored credentials with every later OkHttp and Retrofit request.
     */
    public static void refreshHeaders() {
        AppSharePreferenceUtils utils = MyApplication.app.getAppUtils();
        Map<String, String> header = new HashMap<>();
        // The map is rebuilt from storage on every call: the stored authorization, user id and
        // user token, plus a fixed platForm value.
        header.put("Authorization", utils.getAuthorization());
        header.put("userId", utils.getUserId());
        header.put("userToken", utils.getUserToken());
        header.put("platForm", "dtww");
        RetrofitManageHelp.setHeader(header);
        AppUtil.initOkHttp();
    }
}
