/*
 * Adds server-status checking on top of BaseAbstractObserver. Each answer is tested with
 * ErrorCodeUtil.isSuccess before it can reach onCall. Errors and finishing the refresh view stay
 * in the base class.
 */
package com.elvelio.networklibrary;

import android.content.Context;

import com.elvelio.networklibrary.model.BaseModel;
import com.elvelio.networklibrary.refresh.PullToRefresh;
import com.elvelio.networklibrary.util.ErrorCodeUtil;
import com.elvelio.networklibrary.util.ToastUtil;

/**
 * Observer of a server answer: a successful status goes to onCall, any other to onStatus0 with the
 * server's message (shown as a toast unless the toast is turned off).
 */
public abstract class AbstractObserver<T extends BaseModel> extends BaseAbstractObserver<T> {

    public AbstractObserver(Context context) {
        super(context);
    }

    public AbstractObserver(Context context, PullToRefresh refresh) {
        super(context, refresh);
    }

    @Override
    public void onNext(T t) {
        // A null answer counts as a failure, so onCall never gets null here. Status 1 goes to
        // onCall; status 0, or any other value, goes to onStatus0.
        if (t != null && ErrorCodeUtil.isSuccess(t.getStatus())) {
            onCall(t);
        } else {
            // Kotlin overrides take a non-null String, so a missing message is passed as "".
            onStatus0(t == null || t.getMessage() == null ? "" : t.getMessage());
        }
    }

    /**
     * Overridable failure hook. The default toast shows nothing for an empty message, because
     * ToastUtil skips empty text.
     */
    public void onStatus0(String message) {
        if (mShowToast) {
            ToastUtil.showToast(mContext, message);
        }
    }
}
