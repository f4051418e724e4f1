/*
 * Defines what RequestCall calls on the main thread: handleBody for a 2xx body, onError for
 * everything else. Both first close the UI through finishUi; subclasses then decide how the body
 * reaches onResponse. RequestCall reads getRequestTag and getTimeOut before the call is sent.
 */
package com.norvarix.palm.net.callback;

import androidx.fragment.app.FragmentActivity;

import com.elvelio.commonlibrary.view.refreshlayout.MySmartRefreshLayout;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.R;
import com.norvarix.palm.net.AppUtil;

import okhttp3.Call;

/**
 * Base of the string callbacks: it knows the screen (for the loading dialog and the request tag)
 * and an optional refresh layout, both closed when the request ends.
 */
public abstract class Callback {
    protected FragmentActivity mCallbackActivity;
    protected MySmartRefreshLayout mCallbackRefreshLayout;
    protected boolean mShowToast;

    protected Callback(MySmartRefreshLayout refreshLayout, FragmentActivity act, boolean isShowToast) {
        this.mCallbackRefreshLayout = refreshLayout;
        this.mCallbackActivity = act;
        this.mShowToast = isShowToast;
    }

    /**
     * The tag the request is sent with when the builder sets none: the screen, so that its
     * onDestroy can cancel it.
     */
    public Object getRequestTag() {
        return mCallbackActivity;
    }

    /**
     * Read and write timeout in ms for this request; 0 keeps the client's.
     */
    public long getTimeOut() {
        // RequestCall builds a derived client only when this value is above 0.
        return 0;
    }

    public abstract void onResponse(String response);

    /**
     * Receives the body of a successful HTTP response.
     */
    public void handleBody(String body, int id) {
        // finishUi runs first, so the dialog and refresh end even if onResponse throws.
        finishUi();
        onResponse(body);
    }

    /**
     * Network or HTTP failure. A cancelled request only closes the dialog and the refresh.
     */
    public void onError(Call call, Exception e, int id) {
        finishUi();
        // isCanceled is true after cancelTag or cancelAll, so a cancelled request shows no toast.
        if (call != null && call.isCanceled()) {
            return;
        }
        if (mShowToast) {
            MyApplication.app.showToast(errorText());
        }
    }

    protected String errorText() {
        return MyApplication.app.getString(R.string.error_network);
    }

    protected void finishUi() {
        AppUtil.dismiss(mCallbackActivity);
        // Both finish calls run because the callback does not know whether a pull refresh or a
        // load-more started the request.
        if (mCallbackRefreshLayout != null) {
            mCallbackRefreshLayout.finishRefresh();
            mCallbackRefreshLayout.finishLoadMore();
        }
    }
}
