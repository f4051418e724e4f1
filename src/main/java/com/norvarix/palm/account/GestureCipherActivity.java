/*
 * Shows a gesture lock grid that either checks an existing pattern or records a new one, chosen by
 * the "option" extra read in onCreate. onCreate binds the views and sets the title, then init
 * attaches three listeners to the lock view and shows a draw prompt when no pattern is stored.
 * Results arrive only through those callbacks. A match in verify mode stores the current time for
 * the user, may open VipCardActivity, and finishes with RESULT_OK, and a completed setting also
 * finishes with RESULT_OK. retryTimes is read once when the retry limit is registered and
 * decremented on each mismatch.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syd.oden.gesturelock.view.GestureLockViewGroup;
import com.syd.oden.gesturelock.view.listener.GestureEventListener;
import com.syd.oden.gesturelock.view.listener.GesturePasswordSettingListener;
import com.syd.oden.gesturelock.view.listener.GestureUnmatchedExceedListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.vipcard.VipCardActivity;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.utils.AppConfig;

/**
 * 手势密码界面
 */
public class GestureCipherActivity extends BaseFragmentActivity {

    @BindView(R.id.gesturelock)
    GestureLockViewGroup gesturelock;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back)
    TextView back;
    private boolean isReset = false;
    /**
     * 10000 selects verify mode; any other value, including the default 0, gives the create title.
     */
    private int mOption = 0;
    /**
     * Remaining attempts shown in the mismatch text; its value at registration is also handed to
     * the lock view as the limit.
     */
    private int retryTimes = 5;
    /**
     * 1 stops VipCardActivity from opening after a verified match; -1 means the extra was absent.
     */
    private int mSource = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gesture_cipher);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mSource = intent.getIntExtra("source", -1);
        mOption = intent.getIntExtra("option", 0);

        if (mOption == 10000){
            title.setText("验证手势密码");
        }else{
            title.setText("创建手势密码");
        }
        // Runs after ButterKnife.bind, so gesturelock and tvState are already assigned when the
        // listeners are attached.
        init();
    }

    private void init() {
        initGesture(); //初始化手势以及监听
        setGestureWhenNoSet();
    }


    /**
     * 初始化手势以及监听
     */
    private void initGesture() {
        gestureEventListener();
        gesturePasswordSettingListener();
        gestureRetryLimitListener();
    }

    /**
     * 手势绘制事件
     */
    private void gestureEventListener() {
        gesturelock.setGestureEventListener(new GestureEventListener() {
            @Override
            public void onGestureEvent(boolean matched) {
                if (!matched) {
                    // Decrements before display, so the first miss from 5 shows 4; the limit given
                    // to the view was copied as an int at registration and does not follow this
                    // field.
                    retryTimes--;
                    tvState.setTextColor(Color.RED);
                    tvState.setText("手势密码错误,还有" + retryTimes + "次");
                } else {
                    if (isReset) {
                        isReset = false;
                        Toast.makeText(getApplicationContext(), "清除成功!", Toast.LENGTH_SHORT).show();
                        resetGesturePattern();
                    } else {
                        tvState.setTextColor(Color.RED);
                        tvState.setText("手势密码正确");
                        setResult(RESULT_OK);
                        // Only verify mode stores the look-card time under the current user id and
                        // may open the card screen; create mode just finishes.
                        if(mOption == 10000){
                            setResult(RESULT_OK);
                            AppConfig.setLookCardTime(MyApplication.app.getAppUtils().getUserId(), System.currentTimeMillis(),getApplicationContext());
                            // The unbraced if guards the whole chained call, so source 1 returns
                            // to the caller without opening VipCardActivity; the operation extra
                            // is copied from this activity's own intent.
                            if(mSource != 1)
                            MyApplication.app.startActivity(act,VipCardActivity.class)
                                    .putExtra("verification",true)
                                    .putExtra("operation",getIntent().getIntExtra("operation",0))
                                    .buildIntent(false);
                        }

                        finish();
                    }
                }
            }
        });
    }

    /**
     * 设置手势密码监听
     */
    private void gesturePasswordSettingListener() {
        gesturelock.setGesturePasswordSettingListener(new GesturePasswordSettingListener() {
            @Override
            public boolean onFirstInputComplete(int len) {
                // Needs at least 4 connected points: a 3-point drawing returns false with the
                // retry hint, and a 4-point one returns true and asks for the same shape again.
                if (len > 3) {
                    tvState.setTextColor(Color.RED);
                    tvState.setText("再次绘制手势密码");
                    return true;
                } else {
                    tvState.setTextColor(Color.RED);
                    tvState.setText("最少连接4个点，请重新输入!");
                    return false;
                }
            }

            @Override
            public void onSuccess() {
                setResult(RESULT_OK);
                Toast.makeText(getApplicationContext(), "密码设置成功", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFail() {
                tvState.setTextColor(Color.RED);
                tvState.setText("与上一次绘制不一致，请重新绘制");
            }
        });
    }

    /**
     * 设置重试次数
     */
    private void gestureRetryLimitListener() {
        // 设置手势重试次数
        gesturelock.setGestureUnmatchedExceedListener(retryTimes, new GestureUnmatchedExceedListener() {
            @Override
            public void onUnmatchedExceedBoundary() {
                tvState.setTextColor(Color.RED);
                tvState.setText("错误次数过多，请稍后再试!");
            }
        });
    }

    /**
     * 没有设置手势密码时，提示绘制手势
     */
    private void setGestureWhenNoSet(){
        // Leaves tvState untouched when a pattern is already stored.
        if (!gesturelock.isSetPassword() ) {
            tvState.setTextColor(Color.RED);
            tvState.setText("绘制手势密码");
        }
    }

    /**
     * 重置手势重新绘制状态
     */
    private void resetGesturePattern() {
        // The pattern is removed first, so setGestureWhenNoSet sees none and shows the draw prompt
        // before the view is reset.
        gesturelock.removePassword();
        setGestureWhenNoSet();
        gesturelock.resetView();
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }
}
