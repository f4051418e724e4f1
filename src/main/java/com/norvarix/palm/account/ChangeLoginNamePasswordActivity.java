/*
 * Sets a new password for the signed-in user, and also a login name when getIsSet reports 0.
 * onCreate fills loginName from stored data, starts a GET that decides whether the old-password
 * row is shown, then init picks type and the title from getIsSet. The confirm button validates the
 * fields and calls setLoginNamePassword, which sends the old password only while that row is
 * visible. On status "1", the returned user data and the new password hash are saved and the
 * screen finishes with RESULT_OK; otherwise the server message is shown.
 */
package com.norvarix.palm.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.PasswordSetting;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CollectUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.net.callback.StringCallback;
import com.norvarix.palm.utils.MD5;
import com.norvarix.palm.utils.ToJson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录名与密码
 */

public class ChangeLoginNamePasswordActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.loginName)
    EditText loginName;
    @BindView(R.id.newPassword)
    EditText newPassword;
    @BindView(R.id.confirmNewPassword)
    EditText confirmNewPassword;
    @BindView(R.id.oldPassword)
    EditText oldPassword;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.mLine)
    View mLine;
    @BindView(R.id.old_password_layout)
    LinearLayout oldPasswordLayout;
    @BindView(R.id.login_name_layout)
    LinearLayout loginNameLayout;

    /**
     * Stays 1 when getIsSet returns neither 0 nor 1; it is sent as the type parameter in decimal
     * text.
     */
    int type = 1;// 类型 1:登录名密码同时修改 2:仅修改密码

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427390);
        ButterKnife.bind(this);
        loginName.setText(MyApplication.app.getAppUtils().getLoginName());
        // The GET runs in the background while init executes; until its response arrives the
        // old-password row keeps its layout visibility, and confirm reads that visibility at click
        // time.
        getUserPasswordSetting();
        init();
    }

    /**
     * 获取用户密码是否需要输入原密码
     */
    public void getUserPasswordSetting() {
        act.showDialog();
        OkHttpUtils.get().url("https://app.service.example/venus/user/getUserPwdSetting")
                .build().execute(new StringCallback(act) {

            @Override
            public void onResponse(String response) {
                // An empty body leaves the layout unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // The setting is read from the param member of the body.
                    String param = obj.optString("param");
                    ToJson toJson = new ToJson();

                    PasswordSetting setting = (PasswordSetting) toJson.ListTwoJosn(param, PasswordSetting.class);

                    // A param that does not parse leaves the layout as it is.
                    if (setting == null) {
                        return;
                    }
                    // Hiding the old-password row also hides the mLine divider; showing the row
                    // does not change mLine.
                    if (setting.isUpdatePwdNeedOldPwd()) {
                        oldPasswordLayout.setVisibility(View.VISIBLE);
                    } else {
                        oldPasswordLayout.setVisibility(View.GONE);
                        //隐藏分割线
                        mLine.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void init() {
        // Hiding loginNameLayout does not skip the login-name check in onViewClicked, which still
        // relies on the value filled in onCreate.
        if (MyApplication.app.getAppUtils().getIsSet() == 1) {//1:已经设置过密码,修改密码
            type = 2;
            loginNameLayout.setVisibility(View.GONE);
            title.setText(getString(2131623960));
        } else if (MyApplication.app.getAppUtils().getIsSet() == 0) {//0:未设置过密码,修改登录名以及密码
            title.setText(getString(2131625140));

            loginNameLayout.setVisibility(View.VISIBLE);
            type = 1;
        }
    }

    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.confirm:
                //确定
                if (AppUtil.checkEmptyStr(loginName)) {
                    MyApplication.app.showToast(getString(2131624976));
                    return;
                }
                if (AppUtil.checkEmptyStr(newPassword)) {
                    MyApplication.app.showToast(getString(2131624979));
                    return;
                }
                if (AppUtil.checkEmptyStr(confirmNewPassword)) {
                    MyApplication.app.showToast(getString(2131624980));
                    return;
                }
                // Counts the untrimmed text: for example "abc12" (5 characters) is rejected and
                // "abc123" (6) passes.
                if (newPassword.getText().toString().length() < 6) {
                    MyApplication.app.showToast(getString(2131624077));
                    return;
                }
                // The old password is required only while its row is visible, which matches when
                // setLoginNamePassword sends it.
                if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
                    if (AppUtil.checkEmptyStr(oldPassword)) {
                        MyApplication.app.showToast(getString(2131624981));
                        return;
                    }
                }
                // Matching is checked last, so a short, mismatched pair gets the length message
                // first.
                if (!newPassword.getText().toString().equals(confirmNewPassword.getText().toString())) {
                    MyApplication.app.showToast(getString(2131624197));
                    return;
                }
                setLoginNamePassword();
                break;
        }
    }

    public void setLoginNamePassword() {
        Map<String, String> pramMap = new HashMap<>();

        // Visibility is the only switch for oldPassword, so the earlier GET response decides
        // whether it is sent.
        if (oldPasswordLayout.getVisibility() == View.VISIBLE) {
            pramMap.put("oldPassword", MD5.managePassword(oldPassword.getText().toString()));
        }
        pramMap.put("version", "2");
        pramMap.put("newPassword", MD5.managePassword(newPassword.getText().toString()));
        pramMap.put("deviceInfo", AppUtil.getIMEI(act));
        // type is 2 when only the password changes and 1 when the login name is set too.
        pramMap.put("type", type + "");
        pramMap.put("userId", MyApplication.app.getAppUtils().getUserId());
        pramMap.put("loginName", loginName.getText().toString());
        showDialog();
        OkHttpUtils.post()
                .url(ConstantAPI.UPDATE_LOGIN_PW)
                .params(pramMap)
                .build()
                .execute(new NormalStringCallBack(act, true) {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject res = new JSONObject(response);
                            if (res.optString("status").equals("1")) {
                                CollectUtils.saveUserData(res);
                                // Stored as the same managePassword hash that was sent as
                                // newPassword.
                                MyApplication.app.getAppUtils().setPassWord(MD5.managePassword(newPassword.getText().toString()));
                                // setResult comes before finish so the caller receives RESULT_OK.
                                setResult(RESULT_OK);
                                MyApplication.app.showToast("密码修改成功!");
                                finish();
                            } else {
                                MyApplication.app.showToast(res.optString("message"));
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged; no toast, and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
