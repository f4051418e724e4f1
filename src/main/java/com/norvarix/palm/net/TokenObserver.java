/*
 * Reacts to an expired token in a fixed order: stored login cleared, app login state left, headers
 * refreshed, ExitSuccess posted, login screen opened.
 */
package com.norvarix.palm.net;

import android.content.Context;
import android.content.Intent;

import com.elvelio.networklibrary.TokenListener;
import com.norvarix.palm.MyApplication;
import com.norvarix.palm.account.LoginActivity;
import com.norvarix.palm.bean.eventbus.ExitSuccess;
import com.norvarix.palm.utils.EventBusUtil;

/**
 * Told by the Retrofit side when the server reports an expired token: clears the stored login,
 * closes the message connection, tells the screens and opens the login screen.
 */
public class TokenObserver implements TokenListener {
    private final Context context;

    public TokenObserver(Context context) {
        // Keeps the application context when there is one, so the observer does not hold on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public void onTokenOverdue() {
        // The login is cleared before refreshHeaders and the ExitSuccess event, so both run
        // against the logged-out state.
        MyApplication.app.getAppUtils().tokenOverdueout(0);
        MyApplication.app.exitLoginState();
        CollectUtils.refreshHeaders();
        EventBusUtil.getDefault().post(new ExitSuccess());
        Intent intent = new Intent(context, LoginActivity.class);
        // The stored context is the application context whenever one exists, and starting an
        // activity from it needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
