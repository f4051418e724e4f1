/*
 * Builds an implicit Intent step by step and starts the screen that declares its action. It can
 * start from any Context, from an Activity waiting for a result, or from a Fragment waiting for a
 * result. Every start path goes through build, which stamps the action and the caller's package
 * onto the builder's Intent just before it is sent.
 */
package com.elvelio.commonlibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Starts a screen of another module by its intent action (declared in the manifest), so the
 * modules need not know each other's classes:
 * RouterActivityHelper.newBuilder().putExtra("id", 1).startActivity(context, "the.action").
 * The intent is limited to this app.
 */
public class RouterActivityHelper {
    /**
     * Every putExtra call and every build writes into this one Intent, so extras and the action
     * add up on a builder. Only a new newBuilder() starts empty.
     */
    private final Intent mIntent = new Intent();

    private RouterActivityHelper() {
    }

    public static RouterActivityHelper newBuilder() {
        return new RouterActivityHelper();
    }

    public RouterActivityHelper putExtra(String key, int value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public RouterActivityHelper putExtra(String key, String value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public RouterActivityHelper putExtra(String key, boolean value) {
        mIntent.putExtra(key, value);
        return this;
    }

    public RouterActivityHelper putStringArrayList(String key, ArrayList<String> value) {
        mIntent.putStringArrayListExtra(key, value);
        return this;
    }

    public void startActivity(Context context, String action) {
        Intent intent = build(context, action);
        // A Context that is not an Activity, such as the application, has no task to start into,
        // so NEW_TASK is added. An Activity starts the screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startActivityForResult(Activity activity, String action, int requestCode) {
        activity.startActivityForResult(build(activity, action), requestCode);
    }

    public void fragmentStartActivityForResult(Fragment fragment, String action, int requestCode) {
        fragment.startActivityForResult(build(fragment.requireContext(), action), requestCode);
    }

    private Intent build(Context context, String action) {
        mIntent.setAction(action);
        // The package is set to the caller's own package name, so only activities of this app that
        // declare the action can match. With no match, startActivity throws
        // ActivityNotFoundException.
        mIntent.setPackage(context.getPackageName());
        return mIntent;
    }
}
