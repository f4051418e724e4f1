/*
 * Shows a message screen with three tabs whose contents are child fragments. The view is inflated
 * and bound with ButterKnife. When the activity is created, the fragment reads the `appType`
 * argument, picks up any tab fragments the child fragment manager already holds, and shows tab 0.
 * Every tab switch goes through `setSelection`: in one child transaction it hides all tabs created
 * so far, creates or shows the chosen tab in `msg_content`, and recolors the three tab buttons.
 * `onViewClicked` lets the back button through at once, but every other click needs a non-empty
 * user id; the image button also needs CAMERA permission, whose request result comes back in
 * `onRequestPermissionsResult`.
 */
package com.norvarix.palm.message;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.base.BaseOldFragment;
import com.norvarix.palm.message.friend.HairCircleFragment;
import com.norvarix.palm.message.friend.HairFriendFragment;
import com.norvarix.palm.view.popup.SetUserMsgPopWindow;
import com.elvelio.commonlibrary.util.PermissionUtil;

/**
 * 消息任务fragment
 */
public class MessageFragment extends BaseOldFragment {

    @BindView(R.id.tab_indicator1)
    TextView bT1;
    @BindView(R.id.tab_indicator2)
    TextView bT2;
    @BindView(R.id.tab_indicator3)
    TextView bT3;
    @BindView(R.id.tab_msg1_f)
    Button tabMsg1F;
    @BindView(R.id.tab_msg2_f)
    Button tabMsg2F;
    @BindView(R.id.tab_msg3_f)
    Button tabMsg3F;
    /**
     * Index, from 0 to 2, of the tab last chosen by a click; `msgInit` selects tab 0 without
     * changing it.
     */
    private int position;
    @BindView(R.id.layout_msg)
    LinearLayout layoutMsg;

    /**
     * Each tab stays null until `setSelection` first creates it or `onActivityCreated` finds it in
     * the child fragment manager; null means the tab is not yet added.
     */
    private NoticeListFragment tab1;
    private HairCircleFragment tab2;
    private HairFriendFragment tab3;
    @BindView(R.id.msg_content)
    FrameLayout msgContent;
    private View view;
    private int Msg_appType;
    @BindView(R.id.imageButton1)
    ImageView imageButton1;
    private LinearLayout msg_layout;
    /**
     * Request code sent with the CAMERA permission request and matched again in
     * `onRequestPermissionsResult`.
     */
    private int REQUEST = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden while this screen's window is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        view = inflater.inflate(2131427530, container, false);
        // Fills the `@BindView` fields and wires the `@OnClick` handler, so `msgInit` and
        // `onViewClicked` rely on this having run.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments may be absent; then `Msg_appType` keeps its default of 0.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            Msg_appType = bundle.getInt("appType", 0);
        }
        msg_layout = (LinearLayout) view.findViewById(R.id.layout_msg);
        // Tabs restored by the child fragment manager are picked up again so they can be hidden.
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof NoticeListFragment) {
                tab1 = (NoticeListFragment) f;
            } else if (f instanceof HairCircleFragment) {
                tab2 = (HairCircleFragment) f;
            } else if (f instanceof HairFriendFragment) {
                tab3 = (HairFriendFragment) f;
            }
        }
        // This must run after the recovery loop: if `tab1` were still null, `setSelection(0)`
        // would add a second `NoticeListFragment` next to the restored one instead of showing it.
        msgInit();
    }

    /**
     * 消息列表界面初始化
     */
    private void msgInit() {
        //只显示第一个标签的指示条
        bT1.setVisibility(View.VISIBLE);
        bT2.setVisibility(View.GONE);
        bT3.setVisibility(View.GONE);
        //定义一个索引为0传递到按钮下面的方法中
        //也就是说主页面默认按钮的索引是0
        setSelection(0);
    }



    /**
     * 切换显示的标签页
     * @param i 标签索引
     */
    private void setSelection(int i) {
        //开启事务
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Hiding first leaves only the chosen tab visible. For example, choosing index 2 after tab
        // 0 was shown hides `tab1`, and `tab2` too if it exists, then adds a new
        // `HairFriendFragment` because `tab3` is null.
        hideAllFragments(transaction);
        //根据方法中传入的索引来改变不同按钮的字的颜色
        switch (i) {
            case 0:
                // Only the first visit adds a fragment to `msg_content`; later visits just show it
                // again, so each tab's fragment and its state survive tab switches.
                if (tab1 == null) {
                    tab1 = new NoticeListFragment();
                    transaction.add(R.id.msg_content, tab1);
                } else {
                    transaction.show(tab1);
                }
                // The chosen tab's button takes the first color resource and the other two buttons
                // take the second.
                tabMsg1F.setTextColor(getResources().getColor(2131034139));
                tabMsg2F.setTextColor(getResources().getColor(2131034166));
                tabMsg3F.setTextColor(getResources().getColor(2131034166));
                break;
            case 1:
                if (tab2 == null) {
                    tab2 = new HairCircleFragment();
                    transaction.add(R.id.msg_content, tab2);
                } else {
                    transaction.show(tab2);
                }
                tabMsg1F.setTextColor(getResources().getColor(2131034166));
                tabMsg2F.setTextColor(getResources().getColor(2131034139));
                tabMsg3F.setTextColor(getResources().getColor(2131034166));
                break;
            case 2:
                if (tab3 == null) {
                    tab3 = new HairFriendFragment();
                    transaction.add(R.id.msg_content, tab3);
                } else {
                    transaction.show(tab3);
                }
                tabMsg1F.setTextColor(getResources().getColor(2131034166));
                tabMsg2F.setTextColor(getResources().getColor(2131034166));
                tabMsg3F.setTextColor(getResources().getColor(2131034139));
                break;
            // For any index outside 0 to 2, every tab ends up hidden and the button colors stay as
            // they were, but the transaction is still committed, so the content area is left
            // empty.
            default:
                break;
        }
        //提交事务
        transaction.commit();
    }


    /**
     * 隐藏所有已添加的fragment
     * @param transaction
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (tab1 != null) {
            transaction.hide(tab1);
        }
        if (tab2 != null) {
            transaction.hide(tab2);
        }
        if (tab3 != null) {
            transaction.hide(tab3);
        }

    }

    @OnClick({R.id.tab_msg1_f, R.id.back, R.id.tab_indicator1, R.id.tab_msg2_f, R.id.tab_indicator2, R.id.tab_msg3_f, R.id.tab_indicator3, R.id.imageButton1})
    public void onViewClicked(View view) {
        // The first switch decides access: back always finishes the activity without a login
        // check, while every other bound view requires a user id.
        switch (view.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            default:
                // `isEmpty` is true for both null and "". In that case the login screen opens and
                // the method returns, so the second switch never runs.
                if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId())) {

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
        }

        // This switch is also reached by back, and by the three indicator views, but it has no
        // case for them, so they do nothing more here.
        switch (view.getId()) {
            case R.id.tab_msg1_f:
                bT1.setVisibility(View.VISIBLE);
                bT2.setVisibility(View.GONE);
                bT3.setVisibility(View.GONE);
                position = 0;
                //同样设置索引为0
                //表示将页面点击应该显示那个fragmentf的索引传递到下面的方法中
                setSelection(position);
                break;
            case R.id.tab_msg2_f:
                bT2.setVisibility(View.VISIBLE);
                bT1.setVisibility(View.GONE);
                bT3.setVisibility(View.GONE);
                position = 1;
                setSelection(position);
                break;
            case R.id.tab_msg3_f:
                bT3.setVisibility(View.VISIBLE);
                bT1.setVisibility(View.GONE);
                bT2.setVisibility(View.GONE);
                position = 2;
                setSelection(position);
                break;
            case R.id.imageButton1:
                // The helper is given only CAMERA; a non-empty result is taken to mean that
                // permission still has to be requested.
                String[] reqPermissions = PermissionUtil.findNeedRequestPermissions(getActivity(),
                        new String[]{
                                Manifest.permission.CAMERA,

                        });
                if (reqPermissions.length > 0) {
                    // The popup waits for the permission result; it is shown from
                    // `onRequestPermissionsResult` if the user grants access.
                    PermissionUtil.requestPermission(this,
                            new String[]{Manifest.permission.CAMERA},
                            REQUEST);
                }else {
                    new SetUserMsgPopWindow(getActivity()).showPopupWindow(imageButton1);
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only `grantResults[0]` is checked because CAMERA is the only permission requested. If it
        // is denied, or the result array is empty (for example when the request is cancelled), no
        // popup is shown.
        if (requestCode == REQUEST &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new SetUserMsgPopWindow(getActivity()).showPopupWindow(imageButton1);
        }
    }
}
