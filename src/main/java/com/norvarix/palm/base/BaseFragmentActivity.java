/*
 * Base activity that other screens extend to share lifecycle-bound Rx streams, a message handler
 * for payment results and toasts, location lookup and small UI helpers. onCreate, onStart,
 * onResume, onPause, onStop and onDestroy each push their ActivityEvent into a BehaviorSubject,
 * and bindToLifecycle and bindUntilEvent build transformers from that subject so Rx subscriptions
 * end at the matching event. onCreate must run before startLocation or the handler is used, since
 * it creates mMapLoc and myHandler. A location fix that has a city code stores city, coordinates
 * and code in the app-wide AppUtils, posts a LocationSuccess event with the tag passed to
 * startLocation, stops location and sends message 8899 so the handler calls AppUtil.cityCode.
 * onDestroy cancels this activity's HTTP requests and drops pending handler messages.
 */
package com.norvarix.palm.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CheckResult;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.norvarix.palm.MainActivity;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.account.order.OrderDetailActivity;
import com.norvarix.palm.alipay.PayResult;
import com.norvarix.palm.bean.PayFailEvent;
import com.norvarix.palm.bean.eventbus.CloseBuyOrderEvent;
import com.norvarix.palm.bean.eventbus.LocationSuccess;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.stringutils.StringUtils;
import com.norvarix.palm.utils.AppConfig;
import com.norvarix.palm.utils.EventBusUtil;
import com.norvarix.palm.view.LoadingDialogFragment;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.elvelio.amap.MapLoc;
import com.elvelio.amap.event.OnMapLocationListener;
import com.elvelio.commonlibrary.util.CommonUtil;
import com.elvelio.commonlibrary.util.StatusBarColorUtil;
import com.elvelio.commonlibrary.util.StatusBarUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("Registered")
public class BaseFragmentActivity extends FragmentActivity implements LifecycleProvider<ActivityEvent> {
    /**
     * Set to this in onCreate and null before that; the Glide calls in onPause and onResume and
     * the order-detail navigation in the handler use it.
     */
    public BaseFragmentActivity act = null;
    /**
     * BehaviorSubject replays the latest event to new subscribers, so a stream bound after
     * onResume still sees RESUME and can pick the matching end event.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();
    /**
     * Written by both startLocation overloads; a later call overwrites it, so LocationSuccess
     * carries the tag of the most recent caller.
     */
    private String TAG;

    @CheckResult
    @Override
    public final Observable<ActivityEvent> lifecycle() {
        // hide() hands out a plain Observable, so callers can read lifecycle events but cannot
        // push their own into the subject.
        return lifecycleSubject.hide();
    }

    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // Bound streams complete when the given event is emitted, e.g.
        // bindUntilEvent(ActivityEvent.PAUSE) ends the stream in onPause.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @CheckResult
    @Override
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // bindActivity ends a stream at the event opposite the latest one: bound after CREATE it
        // ends at DESTROY, bound after RESUME it ends at PAUSE.
        return RxLifecycleAndroid.bindActivity(lifecycleSubject);
    }


    protected MyHandler myHandler;
    protected MapLoc mMapLoc;
    protected FragmentManager mFragmentManager;

    /**
     * Created in onCreate, so it runs on the main thread; the WeakReference keeps queued messages
     * from holding the activity alive.
     */
    protected class MyHandler extends Handler {
        WeakReference<BaseFragmentActivity> mActivity;

        MyHandler(BaseFragmentActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragmentActivity activity = mActivity.get();
            switch (msg.what) {
                case 1:
                    // Message what 1 carries the raw payment result string in obj, while arg1
                    // chooses where to go after a success.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_success));
                        // A stored order id of 0 means no pending order, and then this screen
                        // simply finishes.
                        if (MyApplication.app.getAppUtils().getOrderId() != 0) {
                            // arg1 values 1 and 2 both open order details and reset the stored id
                            // to 0, but only 1 also posts CloseBuyOrderEvent(true); any other arg1
                            // opens MainActivity with option 1999 and the order id and leaves the
                            // stored id unchanged.
                            if (msg.arg1 == 1) {

                                MyApplication.app.startActivity(act, OrderDetailActivity.class).
                                        putExtra("orderId", MyApplication.app.getAppUtils().getOrderId()).buildIntent(true);
                                MyApplication.app.getAppUtils().setOrderId(0);
                                EventBus.getDefault().post(new CloseBuyOrderEvent(true));
                            } else if (msg.arg1 == 2) {

                                MyApplication.app.startActivity(act, OrderDetailActivity.class).
                                        putExtra("orderId", MyApplication.app.getAppUtils().getOrderId()).buildIntent(true);
                                MyApplication.app.getAppUtils().setOrderId(0);


                            } else {
                                MyApplication.app.startActivity(activity, MainActivity.class).
                                        putExtra("option", 1999).putExtra("orderId", MyApplication.app.getAppUtils().getOrderId()).buildIntent(true);
                            }

                        } else {
                            activity.finish();
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000” 正在处理中，支付结果未知（有可能已经支付成功），请查询商户订单列表中订单的支付状态
                        if (TextUtils.equals(resultStatus, "8000")) {
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_doing));
                        } else {
                            // Any status other than 9000 or 8000, null included since
                            // TextUtils.equals accepts null, posts PayFailEvent and shows the
                            // failure toast.
                            EventBusUtil.getDefault().post(new PayFailEvent());
                            MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_fail));
                        }

                    }
                    break;


                case 5531:

                    // Message what 5531 expects a Bundle holding the text under key "str";
                    // background code can send it through myHandler to show a toast on the main
                    // thread.
                    Toast.makeText(activity, msg.getData().getString("str"), Toast.LENGTH_SHORT).show();
                    break;


                case 8899:


                    // Sent by the default location listener only after the city code has been
                    // saved.
                    AppUtil.cityCode(act);
                    break;
            }


        }
    }

    /**
     * Created lazily by showDialog and then reused for later calls.
     */
    public LoadingDialogFragment loadingDialogFragment;


    /**
     * Activity被创建时调用。通过getSupportFragmentManager()
     * 方法获取到管理该 Activity中的Fragment的FragmentManager对象。
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.act = this;
        // mMapLoc and myHandler exist only from here on, so calling startLocation or posting to
        // myHandler before onCreate throws a NullPointerException.
        mMapLoc = new MapLoc(this);
        myHandler = new MyHandler(this);
        mFragmentManager = getSupportFragmentManager();
        // Emitted after super.onCreate, so subscribers see CREATE once the activity is set up.
        lifecycleSubject.onNext(ActivityEvent.CREATE);
        StatusBarUtil.setStatusBarDarkMode(true, act);
        StatusBarColorUtil.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    /**
     * Default listener attached by the one-argument startLocation.
     */
    OnMapLocationListener locationListener = new OnMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mapLocation) {
            // LOCATION_SUCCESS (0) is success. Any other code posts a failed LocationSuccess tagged
            // with the caller's TAG.
            if (mapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                MyApplication.app.getAppUtils().setUser_location_name("" + mapLocation.getCity());
                MyApplication.app.getAppUtils().setUser_location_geoLng("" + mapLocation.getLongitude());
                MyApplication.app.getAppUtils().setUser_location_geoLat("" + mapLocation.getLatitude());

                // Without a city code, the city name and coordinates are still saved but no event
                // is posted, stopLocation is not called and updates keep arriving.
                if (!StringUtils.isEmptys(mapLocation.getCityCode())) {
                    MyApplication.app.getAppUtils().setCityCode(mapLocation.getCityCode());
                    MyApplication.app.getAppUtils().setSelectCityCode(mapLocation.getCityCode());
                    // The codes are saved before this post, so event subscribers read the new
                    // values.
                    EventBus.getDefault().post(new LocationSuccess(TAG, true));
                    stopLocation();
                    myHandler.sendEmptyMessage(8899);
                }

            } else {
                EventBus.getDefault().post(new LocationSuccess(TAG, false));
            }

        }
    };

    public void stopLocation() {
        if (mMapLoc != null) {
            mMapLoc.stopLocation();
        }

    }


    /**
     * The tag is stored first so the listener can attach it to the LocationSuccess event it posts.
     */
    public void startLocation(String TAG) {

        this.TAG = TAG;
        mMapLoc.startLocation();
        mMapLoc.setOnMapLocationListener(locationListener);

    }


    /**
     * With a custom listener the default one is not attached, so nothing is written to AppUtils,
     * no LocationSuccess is posted and location is not stopped unless that listener does it.
     */
    public void startLocation(String TAG, OnMapLocationListener listener) {

        this.TAG = TAG;
        mMapLoc.startLocation();
        mMapLoc.setOnMapLocationListener(listener);

    }

    public static void paySuccessDialog(BaseFragmentActivity baseFragmentActivity) {
        showAlertDialog(baseFragmentActivity, MyApplication.app
                        .getString(R.string.tips), MyApplication.app
                        .getString(R.string.pay_success), MyApplication.app.getString(R.string.dialog_sure),
                (dialog, which) -> dialog.dismiss(), null, null);
    }

    public static void handlePaySuccess(BaseFragmentActivity baseFragmentActivity, int orderId) {
        // A non-empty trimmed user id takes the toast-and-MainActivity path with option 1999 and
        // the given order id; otherwise a cancelable dialog with a single confirm button is shown.
        if (!TextUtils.isEmpty(MyApplication.app.getAppUtils().getUserId().trim())) {
            MyApplication.app.showToast(MyApplication.app.getString(R.string.pay_success));
            MyApplication.app.startActivity(baseFragmentActivity, MainActivity.class).
                    putExtra("option", 1999).putExtra("orderId", orderId).buildIntent(true);
        } else {
            paySuccessDialog(baseFragmentActivity);
        }

    }

    /**
     * Status 0 to 12 maps to cardStatus1 to cardStatus13, one higher than the status, e.g. 4 shows
     * cardStatus5; with a TextView the text is set, with null it is shown as a toast, and any
     * other status does nothing.
     */
    public void getCardStatus(int status, TextView tv) {
        if (tv != null) {
            switch (status) {

                case 0:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus1));
                    break;
                case 1:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus2));
                    break;
                case 2:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus3));

                    break;
                case 3:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus4));

                    break;
                case 4:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus5));
                    break;
                case 5:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus6));
                    break;
                case 6:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus7));
                    break;
                case 7:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus8));
                    break;
                case 8:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus9));
                    break;

                case 9:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus10));
                    break;
                case 10:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus11));
                    break;
                case 11:

                    tv.setText(MyApplication.app.getString(R.string.cardStatus12));
                    break;

                case 12:
                    tv.setText(MyApplication.app.getString(R.string.cardStatus13));
                    break;

            }

        } else {
            switch (status) {

                case 0:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus1));
                    break;
                case 1:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus2));

                    break;
                case 2:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus3));
                    break;
                case 3:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus4));
                    break;


                case 4:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus5));
                    break;
                case 5:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus6));
                    break;
                case 6:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus7));
                    break;
                case 7:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus8));
                    break;
                case 8:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus9));
                    break;

                case 9:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus10));
                    break;
                case 10:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus11));
                    break;
                case 11:

                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus12));
                    break;

                case 12:
                    MyApplication.app.showToast(MyApplication.app.getString(R.string.cardStatus13));
                    break;

            }

        }
    }

    /**
     * Codes 1 and 6 both show pay_wx, and any code not listed, such as 7, leaves the text
     * unchanged.
     */
    public void setPayType(int payType, TextView tv) {
        if (payType == 1)
            tv.setText(MyApplication.app.getString(R.string.pay_wx));
        else if (payType == 2)
            tv.setText(MyApplication.app.getString(R.string.pay_ali));
        else if (payType == 3)
            tv.setText(MyApplication.app.getString(R.string.pay_yue));
        else if (payType == 5)
            tv.setText(MyApplication.app.getString(R.string.publicPay));
        else if (payType == 4)
            tv.setText(MyApplication.app.getString(R.string.pay_suixing));
        else if (payType == 6)
            tv.setText(getString(R.string.pay_wx));
        else if (payType == 13)
            tv.setText(getString(R.string.payUnderline));
    }

    public static void showAlertDialog(Context context, String title, String msg,
                                       String btn_positive, DialogInterface.OnClickListener listener, String btn_negative,
                                       DialogInterface.OnClickListener listener_negative) {
        // This overload makes the dialog cancelable by default.
        showAlertDialog(context, title, msg, btn_positive, listener, btn_negative,
                listener_negative, true);
    }

    public static void showAlertDialog(Context context, String title, String msg,
                                       String btn_positive, DialogInterface.OnClickListener listener, String btn_negative,
                                       DialogInterface.OnClickListener listener_negative, boolean isCancelable) {
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(msg).setPositiveButton(btn_positive, listener)
                .setNegativeButton(btn_negative, listener_negative).setCancelable(isCancelable).create();
        // The dialog buttons are built only when the dialog is shown, so colouring them has to
        // come after show().
        dialog.show();
        setAlertDialogButtonColor(dialog);
    }

    public static void setAlertDialogButtonColor(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Returns true only for null data, toasting the hint when it is non-empty; any non-null object
     * returns false without its contents being checked.
     */
    public static boolean isEmptyData(Object data, String hint) {
        if (data == null) {
            if (hint != null && !hint.equals("") && hint != null) {
                MyApplication.app.showToast(hint);
            }
            return true;
        }
        return false;
    }


    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
        // Image requests stay paused while the screen is not in front and restart in onResume.
        Glide.with(act).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The application keeps a reference to the most recently resumed activity.
        MyApplication.app.act = this;
        Glide.with(act).resumeRequests();
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }


    public void showDialog() {

        try {
            // The same fragment is shown again under the tag "loadingDialog"; exceptions from
            // show, such as one thrown after the state has been saved, are caught and printed.
            if (loadingDialogFragment == null)
                loadingDialogFragment = new LoadingDialogFragment();
            loadingDialogFragment.show(getSupportFragmentManager(), "loadingDialog");
            loadingDialogFragment.setCancelable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        // Hiding is handled by AppUtil, which receives this activity.
        AppUtil.dismiss(act);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
        // Only requests tagged with this activity are cancelled; other screens keep theirs.
        OkHttpUtils.getInstance().cancelTag(this);
        // A null token removes every pending message and callback, so no payment, toast or
        // city-code message runs after destroy.
        myHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(ActivityEvent.STOP);
        // The look-card time for the current user is reset to 0 only when the app has gone to the
        // background, not when moving between its own screens.
        if (CommonUtil.isBackground(this)) {
            AppConfig.setLookCardTime(MyApplication.app.getAppUtils().getUserId(), 0L, this);
        }
    }
}
