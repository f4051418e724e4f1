/*
 * Reads QR codes either live through an embedded zxing capture fragment or from a picture the user
 * picks from the gallery, and passes the decoded text to handleDecode. The operation extra decides
 * the outcome: certain values return the raw text to the caller, and all others route by prefix to
 * a friend search, a staff detail screen or a user-code search. Gallery decoding reports through
 * mHandler with codes 200 and 300, so its result also reaches handleDecode on the thread that
 * created the handler.
 */
package com.norvarix.palm.common;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.message.friend.SearchUserListActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.elvelio.commonlibrary.util.RouterActivityHelper;

import java.lang.ref.WeakReference;

public class MyCaptureActivity extends BaseFragmentActivity {
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.titel)
    TextView titleName;

    @BindView(R.id.title_right)
    TextView titleRightEdit;

    private String photoPath;
    CaptureFragment captureFragment;
    int operation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_layout);
        ButterKnife.bind(this);
        captureFragment = new CaptureFragment();

        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.scan_camera);
        // analyzeCallback is a field initialized at construction, so it already exists when the
        // fragment is configured here.
        captureFragment.setAnalyzeCallback(analyzeCallback);
        titleName.setText(MyApplication.app.getString(R.string.connect_planet));

        titleRightEdit.setVisibility(View.VISIBLE);
        titleRightEdit.setText(getString(R.string.photo_planet));
        // Defaults to 0 when the extra is absent, which sends results to the prefix routing in
        // analyzeResult.
        operation = getIntent().getIntExtra("operation", 0);

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, captureFragment)
                .commit();

    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            handleDecode(result);
        }

        @Override
        public void onAnalyzeFailed() {

            MyApplication.app.showToast("扫描失败");

        }
    };

    public void handleDecode(String result) {
        // Empty or null text is ignored; the 300 path relies on this because it passes a null
        // message object.
        if (TextUtils.isEmpty(result)) {
            return;
        }

        // For operation 25, 1053 or 1058, the scanned text is returned with RESULT_OK under the
        // "result" extra and this screen closes.
        if (operation == 25 ||
                operation == 1058 ||
                operation == 1058 ||
                operation == 1053) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            analyzeResult(result);
        }
    }

    public void analyzeResult(String result) {
        if (result.startsWith("DMQR01://")) {   //识别好友二维码
            String[] strings = result.split("DMQR01://");
            String mobile = (strings[strings.length - 1]);
            MyApplication.app.startActivity(act, SearchUserListActivity.class).putExtra("mobile", mobile).buildIntent(true);
        } else {  //识别员工二维码

            if (result.startsWith("DMQR02://")) {
                int staffId = 0;
                String[] strings = result.split("DMQR02://");
                try {
                    // A non-numeric or out-of-int-range tail throws NumberFormatException, which
                    // leaves staffId at 0 and shows a toast; the staff screen is opened by class
                    // name either way.
                    staffId = Integer.valueOf((strings[strings.length - 1]));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.is_not_yao_planet));
                }
                RouterActivityHelper.newBuilder().putExtra("staffId", staffId).startActivity(act, "com.norvarix.palm.appointment.module.StaffDetailActivity");
            } else {
                //识别用户付款二维码
                if (result.startsWith("DMQR07://")) {
                    String[] strings = result.split("DMQR07://");
                    // Text that is only the prefix splits into an empty array, which this check
                    // skips; text matching none of the three prefixes is ignored.
                    if (strings.length > 0) {
                        //截取userCode
                        String userCode = strings[strings.length - 1];
                        MyApplication.app.startActivity(act, SearchUserListActivity.class).putExtra("userCode", userCode).buildIntent(true);
                    }
                }
            }

        }
    }

    @OnClick({R.id.back, R.id.title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.title_right:
                // 打开手机中的相册
                Intent innerIntent = new Intent(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                Intent wrapperIntent = Intent.createChooser(innerIntent, "选择二维码图片");
                // 1054 is the request code that onActivityResult matches in order to decode the
                // chosen picture.
                act.startActivityForResult(wrapperIntent, 1054);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; a pick that returns no data is caught by the null checks in
        // newHandleAlbumPic.
        if (requestCode == 1054) {
            newHandleAlbumPic(data);
        }
    }

    public void newHandleAlbumPic(Intent data) {
        if (data == null || data.getData() == null) {
            return;
        }
        ContentResolver resolver = this.getContentResolver();
        Uri uri = data.getData(); // 获得用户选择的图片的URI
        // 查询图片的文件路径
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {

                // getColumnIndex returns -1 when the provider has no DATA column; in that case
                // photoPath keeps the value from any earlier pick, or null.
                int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (dataIndex >= 0) {
                    photoPath = cursor.getString(dataIndex);
                }
            }
            cursor.close();
            // Decoding starts whenever the query returned a cursor, even if no row or path was
            // found.
            CodeUtils.analyzeBitmap(photoPath, new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                    Message m = mHandler.obtainMessage();
                    m.what = 200;
                    m.obj = result;
                    // handleDecode returns the result or opens the screen for the code, as for a
                    // code read by the camera.
                    mHandler.sendMessage(m);
                }

                @Override
                public void onAnalyzeFailed() {
                    Message m = mHandler.obtainMessage();
                    m.what = 300;
                    mHandler.sendMessage(m);
                }
            });
        }
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built, so it binds to
     * that thread's Looper and delivers messages there.
     */
    private Handler mHandler = new MyHandler(this);

    class MyHandler extends Handler {

        private WeakReference<Activity> activityReference;

        public MyHandler(Activity activity) {
            activityReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    handleDecode((String) msg.obj);
                    break;
                case 300:
                    MyApplication.app.showToast("没有识别出二维码");
                    // Failure messages carry no obj, so after the toast this handleDecode call
                    // returns at its empty check.
                    handleDecode((String) msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
