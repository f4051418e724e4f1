/*
 * Screen that edits one text value for a group, either the group name or the user's nickname in
 * the group, chosen by the "operation" extra. onCreate reads the operation, the group id and the
 * title from the intent. Pressing the change button checks that the field is not blank, then posts
 * the text to the matching update endpoint. The result is reported back with RESULT_OK once a
 * response arrives.
 */
package com.norvarix.palm.message;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.StringCallback;

/**
 * 更改群资料的
 */
public class ChangeGroupInformationActivity extends BaseFragmentActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.et)
    TextView et;
    @BindView(R.id.changeInformation)
    Button changeInformation;
    /**
     * Comes from the intent with a default of 0; only 1029 and 1030 lead to a request, and any
     * other value makes the button do nothing.
     */
    int operation;
    /**
     * Sent as-is in both update requests; it is not checked here for null.
     */
    String sngroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427367);
        ButterKnife.bind(act);
        operation = getIntent().getIntExtra("operation", 0);
        sngroupId = getIntent().getStringExtra("sngroupId");
        titleName.setText(getIntent().getStringExtra("name"));
    }

    @OnClick({R.id.back, R.id.changeInformation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.changeInformation:
                // Whitespace-only input counts as empty, so an alert is shown and no request is
                // sent.
                if (TextUtils.isEmpty(et.getText().toString().trim())) {
                    showAlertDialog(act, MyApplication.app.getString(2131624192),
                            MyApplication.app.getString(2131623961),
                            MyApplication.app.getString(2131624481),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int arg1) {
                                    dialog.dismiss();
                                }
                            }, null, null);
                } else {
                    // 1029: 群名，1030: 群成员昵称
                    switch (operation) {
                        case 1029:
                            changeGroupInformation();
                            break;
                        case 1030:
                            changeGroupMemberNickName();
                            break;
                    }
                }
        }
    }

    /**
     * 更改群成员昵称
     */
    public void changeGroupMemberNickName() {

        showDialog();
        // The trimmed text is used only for the blank check; the nickname is sent exactly as
        // typed, including any surrounding spaces.
        OkHttpUtils.post().url(ConstantAPI.UPDATE_GROUP_USER_BY_ID).addParams("sngroupId", sngroupId).
                addParams("userId", MyApplication.app.getAppUtils().getUserId()).
                addParams("snusernickname", et.getText().toString()).build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                // RESULT_OK is passed to setIntentResult for any response that reaches onResponse,
                // without the body being read.
                MyApplication.app.setIntentResult(act, RESULT_OK);
            }
        });
    }

    /**
     * 更改群资料（群名）
     */
    public void changeGroupInformation() {
        showDialog();
        OkHttpUtils.post().url(ConstantAPI.UPDATE_GROUP_BY_ID).addParams("sngroupId", sngroupId).
                addParams("userId", MyApplication.app.getAppUtils().getUserId()).
                addParams("sngroupname", et.getText().toString()).build().execute(new StringCallback(act) {
            @Override
            public void onResponse(String response) {
                // Same as the nickname update: any response delivered here is reported as
                // RESULT_OK, and the body is not inspected.
                MyApplication.app.setIntentResult(act, RESULT_OK);

            }
        });
    }
}
