/*
 * Application subclass that sets up shared services at startup and gives the rest of the app a
 * static handle to itself. onCreate configures the analytics channel, the Retrofit client (plus
 * any stored login headers), crash reporting, toasts, a disk cache and the default EventBus with
 * the generated subscriber index. It also offers a fluent navigation builder: startActivity or
 * setIntentResult begins a chain, putExtra calls fill one shared Bundle, and a build method
 * launches or returns. The fields intent, mExtras and act are shared by every caller, so each
 * chain must run to its end before the next one begins.
 */
package com.norvarix.palm;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.multidex.MultiDex;

import com.baidu.mobstat.StatService;
import com.belvelio.constant.BaseUrlConstant;
import com.belvelio.messagemodule.RabbitMQManager;
import com.hjq.toast.ToastUtils;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.base.BaseFragmentActivity;
import com.norvarix.palm.net.AppUtil;
import com.norvarix.palm.net.TokenObserver;
import com.norvarix.palm.sharepreferenceutils.AppSharePreferenceUtils;
import com.norvarix.palm.utils.Constant;
import com.norvarix.palm.utils.ToastUtil;
import com.elvelio.commonlibrary.RetrofitManageHelp;
import com.elvelio.commonlibrary.util.DiskLruCacheUtil;
import com.elvelio.commonlibrary.view.ToastBlackStyle2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    public static MyApplication app;
    public AppSharePreferenceUtils utils;
    public int mOrderType = 0;
    public boolean mWXNoDeal=false;

    @Override
    public void onCreate() {
        super.onCreate();
        //百度统计 多渠道
        StatService.setAppChannel(this, WalleChannelReader.getChannel(this, "test"), true);
        StatService.autoTrace(this, true, true);
        // Must come before the header block below, which reaches preferences through app.
        app = this;
        utils = new AppSharePreferenceUtils(this);
        // Runs before the stored-login headers are attached below.
        RetrofitManageHelp.init("https://api.shop.example/venus/", new TokenObserver(this), BaseUrlConstant.LOG);

        AppUtil.initOkHttp();

        initBugly();
        // Headers are attached only when an authorization or a user token is stored; with neither,
        // for example on a fresh install, requests start without them.
        if (!TextUtils.isEmpty(app.getAppUtils().getAuthorization()) || !TextUtils.isEmpty(app.getAppUtils().getUserToken())) {
            Map<String, String> header = new HashMap<>();
            header.put("Authorization", app.getAppUtils().getAuthorization());
            header.put("userId", app.getAppUtils().getUserId());
            header.put("userToken", app.getAppUtils().getUserToken());
            header.put("platForm", "dtww");
            RetrofitManageHelp.setHeader(header);
        }

        //初始化toast
        ToastUtils.initStyle(new ToastBlackStyle2());
        ToastUtils.init(this);

        DiskLruCacheUtil.INSTANCE.init(1, Constant.CACH_PAHT);
        // EventBus throws if a default instance already exists, so this must run before any
        // EventBus.getDefault() call, or the index is lost.
        EventBus.builder().addIndex(new MyEventBusIndex()).installDefaultEventBus();

    }

    /**
     * The development flag and channel are set before Bugly.init so they are in place when it
     * runs.
     */
    public void initBugly() {
        //bugly 关闭debug模式
        Bugly.setIsDevelopmentDevice(this, false);
        //设置app的渠道号
        Bugly.setAppChannel(this, WalleChannelReader.getChannel(this));
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Runs before onCreate; MultiDex.install must happen here so that classes in secondary dex
        // files load before startup code uses them.
        super.attachBaseContext(base);
        MultiDex.install(this);
        //安装tinker
        Beta.installTinker();
    }

    /**
     * 显示 Toast
     */
    public void showToast(String msg) {

        ToastUtil.show(this, msg);
    }

    //********************************************************************************************************************
    private Intent intent;
    /**
     * Reused across chains and cleared at the start of each, so extras from one navigation never
     * carry into the next.
     */
    private Bundle mExtras;
    /**
     * 前一个界面
     */
    public FragmentActivity act;

    /**
     * 开始绑定Activity
     */
    public MyApplication startActivity(FragmentActivity act, Class<?> cls) {
        // Returns without touching intent, act or extras, so later calls in the chain act on
        // whatever state was already stored.
        if (act == null || act.isFinishing()) {
            return this;
        }
        this.act = act;
        intent = new Intent(act, cls);
        // Records the calling screen's simple class name as the previous page in preferences.
        app.getAppUtils().setprevPage(act.getClass().getSimpleName());
        if (mExtras == null) {
            mExtras = new Bundle();
        } else {
            mExtras.clear();
        }
        return this;
    }

    /**
     * Ends a startActivity chain. If no activity resolves the intent, nothing starts and the
     * caller is not finished, even when isFinish is true.
     */
    public MyApplication buildIntent(boolean isFinish) {
        if (act == null) {
            return this;
        }
        if (intent == null) {
            return this;
        }
        if (mExtras != null) {
            intent.putExtras(mExtras);
        }

        ComponentName cn = intent.resolveActivity(act.getPackageManager());
        if (cn != null) {
            act.startActivity(intent);
            if (isFinish)
                act.finish();
        }

        return this;
    }

    /**
     * 开始绑定ActivityForResult
     */
    public MyApplication setIntentResult(BaseFragmentActivity act) {
        this.act = act;
        intent = new Intent();
        if (mExtras == null) {
            mExtras = new Bundle();
        } else {
            mExtras.clear();
        }
        return this;
    }

    /**
     * Needs a preceding setIntentResult(act) so that intent, extras and act are set; it returns
     * them to the caller and finishes act.
     */
    public MyApplication buildIntentResult(int resultCode) {
        intent.putExtras(mExtras);
        act.setResult(resultCode, intent);
        act.finish();
        return this;
    }

    /**
     * Sets a bare result code and finishes at once; it leaves the intent and extras untouched.
     */
    public MyApplication setIntentResult(BaseFragmentActivity act, int resultCode) {
        this.act = act;
        act.setResult(resultCode);
        act.finish();

        return this;
    }


    /**
     * Needs a preceding startActivity; the result comes back to act's onActivityResult with
     * reqCode.
     */
    public MyApplication buildStartActivityForResult(int reqCode) {
        intent.putExtras(mExtras);
        act.startActivityForResult(intent, reqCode);
        return this;
    }

    public MyApplication putExtra(String key, String value) {
        // mExtras is null only before the first chain or after putBundle(null), and in those cases
        // the value is dropped.
        if (mExtras != null)
            mExtras.putString(key, value);
        return this;
    }

    public MyApplication putExtra(String key, int value) {
        if (mExtras != null)
            mExtras.putInt(key, value);
        return this;
    }

    /**
     * Replaces the whole bundle and drops earlier extras; the next chain then clears this same
     * object, which is the caller's Bundle.
     */
    public MyApplication putBundle(Bundle value) {
        if (mExtras != null)
            mExtras = value;
        return this;
    }

    public MyApplication putExtra(String key, Serializable value) {
        if (mExtras != null)
            mExtras.putSerializable(key, value);
        return this;
    }

    public MyApplication putExtra(String key, boolean value) {
        if (mExtras != null)
            mExtras.putBoolean(key, value);
        return this;
    }

    public MyApplication putExtra(String key, double value) {
        if (mExtras != null)
            mExtras.putDouble(key, value);
        return this;
    }

    /**
     * An empty or null userId opens LoginActivity without finishing the caller and returns false;
     * this replaces any chain in progress.
     */
    public boolean checkLogin(FragmentActivity activity) {
        if (TextUtils.isEmpty(app.getAppUtils().getUserId())) {
            MyApplication.getInstance().startActivity(activity, LoginActivity.class).buildIntent(false);
            return false;
        }
        return true;
    }

    public static MyApplication getInstance() {
        return app;
    }

    /**
     * Synchronized lazy creation covers calls before onCreate has set utils.
     */
    public synchronized AppSharePreferenceUtils getAppUtils() {
        if (utils == null) {
            utils = new AppSharePreferenceUtils(this);
        }
        return utils;
    }

    /**
     * 退出登陆
     */
    public synchronized void exitLoginState() {
        // Only closes the message connection; stored credentials and request headers are left as
        // they are.
        RabbitMQManager.INSTANCE.closeConnect();
    }

    //********************************************************************************************************************
}
