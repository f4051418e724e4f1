/*
 * Lets the user set a new ID card number. The save button checks the trimmed entry with
 * CommonUtil.isIDCardAccurate, then saveIdCard posts it with the user id to the user-information
 * endpoint. On a response accepted by AppUtil.checkOldStatus, the idcard from the returned data
 * object is stored locally and RESULT_OK is passed to setIntentResult. An entry that fails the
 * check only shows a toast and sends nothing.
 */
package com.norvarix.palm.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.UserInfo;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.utils.ToJson;
import com.elvelio.commonlibrary.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeIdNumberActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.save)
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427366);
        ButterKnife.bind(this);
        // The title is set in code after binding, so the same layout can carry a different title
        // elsewhere.
        title.setText(getString(2131624442));
    }

    @OnClick({R.id.back, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.save:
                // The value is trimmed here and again when posted, so the checked string and the
                // sent string are the same.
                if (CommonUtil.isIDCardAccurate(et.getText().toString().trim())){
                    saveIdCard();
                }else {
                    MyApplication.app.showToast(getString(2131624023));
                }
                break;
        }
    }

    private void saveIdCard() {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.CHANGE_USER_INFORMATION)
                .addParams("idCard",et.getText().toString().trim())
                .addParams("id",MyApplication.app.getAppUtils().getUserId())
                .build().execute(new NormalStringCallBack(act){
            @Override
            public void onResponse(String response) {
                try {
                    // Only a response accepted by checkOldStatus is parsed; any other result does
                    // nothing further here.
                    if (AppUtil.checkOldStatus(response)){
                        JSONObject jo = new JSONObject(response);
                        UserInfo info = (UserInfo) new ToJson().ListTwoJosn(jo.optString("data"),UserInfo.class);
                        // If data does not convert to UserInfo, the local update is skipped but
                        // RESULT_OK is still returned.
                        if (info != null){
                            MyApplication.app.getAppUtils().setIdcard(info.getIdcard());
                        }
                        MyApplication.app.setIntentResult(act,RESULT_OK);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only logged and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }
}
