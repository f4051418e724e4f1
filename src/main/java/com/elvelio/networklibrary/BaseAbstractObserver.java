/*
 * RxJava Observer base for requests. onNext hands each value to the abstract onCall. Both terminal
 * events, onError and onComplete, go through finishLoading, so a PullToRefresh given at
 * construction stops. The token listener is static and shared by every observer, so one
 * setTokenListener call covers all requests.
 */
package com.elvelio.networklibrary;

import android.content.Context;

import com.elvelio.networklibrary.refresh.PullToRefresh;
import com.elvelio.networklibrary.util.LogUtil;
import com.elvelio.networklibrary.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer of a request: onCall gets each result; when the request ends (result or error) the
 * pull-to-refresh view is finished. Errors are shown as a toast unless the toast is turned off.
 * An HTTP 401 answer tells the TokenListener given to RetrofitManageHelp.
 */
public abstract class BaseAbstractObserver<T> implements Observer<T> {
    private static TokenListener sTokenListener;

    protected Context mContext;
    protected PullToRefresh mRefresh;
    /**
     * Read by onError and by AbstractObserver.onStatus0. Setting it to false silences both toasts.
     */
    protected boolean mShowToast = true;

    public BaseAbstractObserver(Context context) {
        mContext = context;
    }

    public BaseAbstractObserver(Context context, PullToRefresh refresh) {
        mContext = context;
        mRefresh = refresh;
    }

    public static void setTokenListener(TokenListener tokenListener) {
        sTokenListener = tokenListener;
    }

    public abstract void onCall(T t);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onCall(t);
    }

    @Override
    public void onError(Throwable e) {
        // finishLoading runs first, so the refresh view stops even on the 401 path that returns
        // early.
        LogUtil.d("BaseAbstractObserver", String.valueOf(e));
        finishLoading();
        // A 401 with a listener set goes only to the listener and skips the toast. A 401 with no
        // listener set falls through to the general network-error toast, like any other error.
        if (e instanceof HttpException && ((HttpException) e).code() == 401 && sTokenListener != null) {
            sTokenListener.onTokenOverdue();
            return;
        }
        if (mShowToast && mContext != null) {
            ToastUtil.showToast(mContext, mContext.getString(R.string.elv_network_error));
        }
    }

    @Override
    public void onComplete() {
        finishLoading();
    }

    /**
     * Null-checked because the one-argument constructor leaves mRefresh null.
     */
    protected void finishLoading() {
        if (mRefresh != null) {
            mRefresh.finishPullToRefresh();
        }
    }
}
