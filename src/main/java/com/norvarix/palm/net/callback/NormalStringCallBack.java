/*
 * Passes the body unchanged and turns failures into an onResponse call with the error text, so
 * subclasses have one entry point for both outcomes.
 */
package com.norvarix.palm.net.callback;

import androidx.fragment.app.FragmentActivity;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;

import okhttp3.Call;

/**
 * Hands the raw body to onResponse. On a network failure onResponse gets the localized
 * error_network text (toasted as well when isShowToast), which callers compare against.
 * isUpload gives the request a 60 s read/write timeout.
 */
public abstract class NormalStringCallBack extends Callback {
    /**
     * false for every constructor except the three-argument one.
     */
    private boolean isUpload;

    public NormalStringCallBack(FragmentActivity act) {
        this(null, act, false);
    }

    public NormalStringCallBack(FragmentActivity act, boolean isShowToast) {
        this(null, act, isShowToast);
    }

    public NormalStringCallBack(FragmentActivity act, boolean isShowToast, boolean isUpload) {
        this(null, act, isShowToast);
        this.isUpload = isUpload;
    }

    public NormalStringCallBack(MySmartRefreshLayout refreshLayout, FragmentActivity act) {
        this(refreshLayout, act, false);
    }

    public NormalStringCallBack(MySmartRefreshLayout refreshLayout, FragmentActivity act, boolean isShowToast) {
        super(refreshLayout, act, isShowToast);
    }

    @Override
    public long getTimeOut() {
        return isUpload ? 60000L : 0;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // super has already closed the UI and toasted when mShowToast is set. The cancel check is
        // repeated here so a cancelled request gets no onResponse either.
        super.onError(call, e, id);
        if (call != null && call.isCanceled()) {
            return;
        }
        // With a refresh layout and isShowToast false, a timeout ends the refresh silently, and
        // onResponse receives the error_network text, which is not JSON.
        onResponse(errorText());
    }
}
