/*
 * Profile screen whose shown values all come from AppSharePreferenceUtils, the store that this
 * screen and the screens it opens both write to; showProfile redraws them on every resume.
 * Nickname and name go through an input dialog to updateProfile. The avatar path runs from
 * PhotoPickerActivity through onActivityResult to uploadIcon, and updateProfile then saves the
 * first uploaded url as headIcon. Logout asks first, calls the server, and clears local login
 * state only when that call succeeds. The cache size comes from a recursive walk of getCacheDir
 * and is recomputed after clearCache.
 */
package com.norvarix.palm.account;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvelio.GlideApp;
import com.belvelio.discover.util.UploadFileUtil;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.api.ConstantAPI;
import com.norvarix.palm.api.ServiceAPI;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.bean.eventbus.ExitSuccess;
import com.norvarix.palm.common.photopicker.PhotoPickerActivity;
import com.norvarix.palm.common.upload.FileUploadResult;
import com.norvarix.palm.message.MessageService;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.CollectUtils;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.NormalStringCallBack;
import com.norvarix.palm.paybill.InputStringDialogFragment;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.view.CircleImageView;
import com.elvelio.commonlibrary.AbstractCommonObserver;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.networklibrary.Transformer;
import com.elvelio.networklibrary.model.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 个人信息与设置: shows the stored profile, changes the avatar, nickname and name, and opens the
 * screens that change the rest (bound and spare phone, ID number, login name and password,
 * security, gesture lock, QR cards); also shows the app version, clears the image cache and logs out.
 */
public class UserInformationActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title_right_edit)
    TextView titleRightEdit;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_sets)
    ImageButton titleSets;
    @BindView(R.id.user_icons)
    CircleImageView userIcons;
    @BindView(R.id.nick_name)
    TextView nickName;
    /**
     * It is checked only when the stored gender is "1".
     */
    @BindView(R.id.user_gener)
    CheckBox userGener;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.phone_number_layout)
    LinearLayout phoneNumberLayout;
    @BindView(R.id.select_city)
    TextView selectCity;
    @BindView(R.id.title_detail_checkbox)
    CheckBox titleDetailCheckbox;
    @BindView(R.id.spare_phone_number)
    TextView sparePhoneNumber;
    @BindView(R.id.spare_phone_layout)
    LinearLayout sparePhoneLayout;
    @BindView(R.id.my_address)
    TextView myAddress;
    @BindView(R.id.my_address_layout)
    LinearLayout myAddressLayout;
    @BindView(R.id.login_name)
    TextView loginName;
    @BindView(R.id.change_password_layout)
    LinearLayout changePasswordLayout;
    @BindView(R.id.nick_name_layout)
    LinearLayout nickNameLayout;
    @BindView(R.id.change_password_textview)
    TextView changePasswordTextview;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.id_number)
    TextView idNumber;
    @BindView(R.id.user_name_layout)
    LinearLayout userNameLayout;
    @BindView(R.id.id_number_layout)
    LinearLayout idNumberLayout;
    @BindView(R.id.qrcode_layout)
    LinearLayout qrcodeLayout;
    @BindView(R.id.device_qr_code_layout)
    LinearLayout deviceQrCodeLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shows the cache folder size in megabytes, written by showCacheSize.
     */
    @BindView(R.id.setDateleFile)
    TextView setDateleFile;
    /**
     * Shows this package's versionName.
     */
    @BindView(R.id.version_)
    TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_information);
        // Binding has to come before the first use of any field below.
        ButterKnife.bind(this);
        titleName.setText(getString(R.string.user_information_title));
        titleRightEdit.setText(getString(R.string.user_information_logout));
        titleSets.setVisibility(View.GONE);
        titleDetailCheckbox.setVisibility(View.GONE);
        selectCity.setVisibility(View.GONE);
        try {
            // If the package lookup fails, the error is only printed and the text stays as the
            // layout set it.
            mVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The cache size is computed here and after clearing, not on resume.
        showCacheSize();
    }

    /**
     * The child screens store what they change, so the profile is read again on every return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProfile();
    }

    private void showProfile() {
        AppSharePreferenceUtils utils = MyApplication.app.getAppUtils();
        // AppUtil.getUserIcon turns the stored headIcon into what Glide loads. If the load fails,
        // the default avatar is shown.
        GlideApp.with(act)
                .load(AppUtil.getUserIcon(utils.getHeadIcon()))
                .error(R.drawable.default_avatar)
                .into(userIcons);
        nickName.setText(utils.getNickname());
        // 1 男 0 女, as the card purchase form sends it.
        userGener.setChecked("1".equals(utils.getGender()));
        // Any value other than "1" or "0", null included, leaves the text empty and the box
        // unchecked.
        userGener.setText("1".equals(utils.getGender()) ? getString(R.string.user_information_man)
                : "0".equals(utils.getGender()) ? getString(R.string.user_information_woman) : "");
        userPhone.setText(utils.getBoundMobile());
        sparePhoneNumber.setText(utils.getSpareMobile());
        loginName.setText(utils.getLoginName());
        // An isSet of 1 shows the change title; any other value shows the title for setting the
        // login name and password.
        changePasswordTextview.setText(utils.getIsSet() == 1 ? getString(R.string.change_password_title)
                : getString(R.string.set_login_name_password_title));
        userName.setText(utils.getUserName());
        idNumber.setText(utils.getIdCard());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_right_edit:
                // Only the confirm button runs exitLogin; cancel just closes the dialog.
                BaseFragmentActivity.showAlertDialog(act, getString(R.string.user_information_logout),
                        getString(R.string.user_information_logout_confirm), getString(R.string.confirm),
                        (dialog, which) -> {
                            dialog.dismiss();
                            exitLogin();
                        }, getString(R.string.cancel), (dialog, which) -> dialog.dismiss());
                break;
            case R.id.phone_number_layout:
                // One activity edits both numbers and reads option 1046 or 1047 to choose which.
                // Request codes 1046 to 1049 are not checked in onActivityResult; the screen is
                // refreshed by onResume instead.
                MyApplication.app.startActivity(act, ChangeBindedPhoneNumberActivity.class)
                        .putExtra("option", 1046).buildStartActivityForResult(1046);
                break;
            case R.id.spare_phone_layout:
                MyApplication.app.startActivity(act, ChangeBindedPhoneNumberActivity.class)
                        .putExtra("option", 1047).buildStartActivityForResult(1047);
                break;
            case R.id.change_password_layout:
                MyApplication.app.startActivity(act, ChangeLoginNamePasswordActivity.class).buildStartActivityForResult(1048);
                break;
            case R.id.id_number_layout:
                MyApplication.app.startActivity(act, ChangeIdNumberActivity.class).buildStartActivityForResult(1049);
                break;
            case R.id.qrcode_layout:
                // The option, 1056 or 1057, tells QrCodeDetailActivity which of the two cards to
                // show.
                MyApplication.app.startActivity(act, QrCodeDetailActivity.class).putExtra("option", 1056).buildIntent(false);
                break;
            case R.id.device_qr_code_layout:
                MyApplication.app.startActivity(act, QrCodeDetailActivity.class).putExtra("option", 1057).buildIntent(false);
                break;
            case R.id.security_Setting:
                MyApplication.app.startActivity(act, SecuritySettingActivity.class).buildIntent(false);
                break;
            case R.id.rl_screen_layout:
                // A RESULT_OK for 1062 turns the gesture lock on in onActivityResult.
                MyApplication.app.startActivity(act, GestureCipherActivity.class).buildStartActivityForResult(1062);
                break;
            case R.id.clear_cache:
                clearCache();
                break;
            case R.id.user_icons:
                // Request code 1050 brings the picked path back to onActivityResult.
                startActivityForResult(new Intent(act, PhotoPickerActivity.class), 1050);
                break;
            case R.id.nick_name_layout:
                // The field name is used as the request's parameter key and as the dialog's
                // fragment tag.
                inputProfile("nickName");
                break;
            case R.id.user_name_layout:
                inputProfile("userName");
                break;
        }
    }

    /** Asks for the new text of a profile field and saves it; an empty text is refused. */
    private void inputProfile(String field) {
        InputStringDialogFragment input = new InputStringDialogFragment();
        input.setOnConfirmClickListener(content -> {
            // Text that is only whitespace is refused, and the trimmed text is what gets saved.
            if (content.trim().isEmpty()) {
                MyApplication.app.showToast(getString(R.string.content_empty));
            } else {
                updateProfile(field, content.trim());
            }
        });
        input.show(getSupportFragmentManager(), field);
    }

    /** Saves one profile field (nickName, userName or headIcon) at the server, then keeps and shows it. */
    private void updateProfile(String field, String value) {
        showDialog();
        // Only the one field is sent, keyed by its own name, along with the user id.
        OkHttpUtils.post().url(ConstantAPI.CHANGE_USER_INFORMATION)
                .addParams(field, value)
                .addParams("id", MyApplication.app.getAppUtils().getUserId())
                .build().execute(new NormalStringCallBack(act) {
            @Override
            public void onResponse(String response) {
                // The store and the screen change only when checkOldStatus accepts the reply;
                // otherwise nothing local changes.
                if (AppUtil.checkOldStatus(response)) {
                    AppSharePreferenceUtils utils = MyApplication.app.getAppUtils();
                    if ("nickName".equals(field)) {
                        utils.setNickname(value);
                    } else if ("userName".equals(field)) {
                        utils.setUserName(value);
                    } else {
                        // Any field other than the two names is stored as headIcon; the callers
                        // here pass only nickName, userName or headIcon.
                        utils.setHeadIcon(value);
                    }
                    // Redraws the whole profile, so a new headIcon also reloads the avatar.
                    showProfile();
                }
            }
        });
    }

    /** Uploads the picked avatar, then saves its address as the headIcon. */
    private void uploadIcon(String path) {
        File file = new File(path);
        // The single picked file is sent as one multipart part named "file".
        RetrofitManageHelp.getAPI(ServiceAPI.class)
                .uploadFile(UploadFileUtil.multipartBodyPart(Collections.singletonList("file"), Collections.singletonList(file)))
                .compose(new Transformer<FileUploadResult>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(new AbstractCommonObserver<FileUploadResult>(this, mFragmentManager) {
                    @Override
                    public void onCall(FileUploadResult result) {
                        // Only the first url is used. A null or empty list leaves the avatar as it
                        // was, with no message.
                        if (result.getImages() != null && !result.getImages().isEmpty()) {
                            updateProfile("headIcon", result.getImages().get(0).getUrl());
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A gesture drawn here turns the gesture lock on, as it does from the security settings.
        if (requestCode == 1062 && resultCode == RESULT_OK) {
            MyApplication.app.getAppUtils().setGesturePwd("1");
        }
        // The picker returns its paths as a serialized ArrayList under "picker_result", and only
        // the first path is uploaded.
        if (requestCode == 1050 && resultCode == RESULT_OK) {
            ArrayList<String> picked = (ArrayList<String>) data.getSerializableExtra("picker_result");
            if (picked != null && !picked.isEmpty()) {
                uploadIcon(picked.get(0));
            }
        }
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // Local logout happens only in onCall, so if the server request fails the user stays
        // logged in on this device.
        RetrofitManageHelp.getAPI(ServiceAPI.class).exitLogin()
                .compose(new Transformer<BaseModel>().iOMainHasProgress(this, mFragmentManager))
                .subscribe(new AbstractCommonObserver<BaseModel>(this, mFragmentManager) {
                    @Override
                    public void onCall(BaseModel model) {
                        // Order of steps: clear the login state, stop the MessageService started
                        // at login, call tokenOverdueout(0), rebuild CollectUtils' headers, then
                        // post ExitSuccess to any listening screens before closing.
                        MyApplication.app.exitLoginState();
                        stopService(new Intent(getApplicationContext(), MessageService.class));
                        MyApplication.app.getAppUtils().tokenOverdueout(0);
                        CollectUtils.refreshHeaders();
                        EventBusUtil.getDefault().post(new ExitSuccess());
                        finish();
                    }
                });
    }

    private void showCacheSize() {
        // Bytes are divided by 1024 twice and shown with two decimals: 3145728 bytes gives
        // "3.00M". The default locale's decimal mark is used.
        setDateleFile.setText(String.format("%.2fM", dirSize(getCacheDir()) / 1024f / 1024f));
    }

    /**
     * Sums file lengths recursively. A missing path counts 0, and so does a folder whose listFiles
     * returns null.
     */
    private long dirSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += dirSize(child);
            }
        }
        return size;
    }

    /**
     * Glide's memory cache is cleared here and its disk cache (kept under the cache folder) on a
     * worker thread, after which the size is shown again.
     */
    private void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, which is why
        // the work is split.
        GlideApp.get(act).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                GlideApp.get(getApplicationContext()).clearDiskCache();
                // The new size and the toast are set on the UI thread once the disk cache has been
                // cleared.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCacheSize();
                        MyApplication.app.showToast(getString(R.string.user_information_cache_cleared));
                    }
                });
            }
        }).start();
    }
}
