/*
 * Holds the one OkHttpClient and a main-thread Handler that every RequestCall uses. post, get and
 * postString only create builders. The client is read when a call executes, so resetClient affects
 * only calls started afterwards. cancelTag and cancelAll act through the client's dispatcher.
 */
package com.norvarix.palm.net;

import android.os.Handler;
import android.os.Looper;

import com.norvarix.palm.net.builder.GetBuilder;
import com.norvarix.palm.net.builder.PostFormBuilder;
import com.norvarix.palm.net.builder.PostStringBuilder;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Form, GET and JSON-string requests on one shared OkHttpClient. Callbacks run on the main thread.
 * Each request carries a tag (by default its callback's activity) for cancelTag.
 */
public class OkHttpUtils {
    /**
     * volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile OkHttpUtils mInstance;
    private OkHttpClient mOkHttpClient;
    /**
     * RequestCall posts every callback through this Handler, which is why callbacks run on the
     * main thread.
     */
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient client) {
        // getInstance always passes null, so the first client is a default OkHttpClient until
        // resetClient replaces it.
        mOkHttpClient = client != null ? client : new OkHttpClient();
    }

    public static OkHttpUtils getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(null);
                }
            }
        }
        return mInstance;
    }

    /**
     * Replaces the client used by all later requests, e.g. one carrying new headers.
     */
    public static void resetClient(OkHttpClient client) {
        getInstance().mOkHttpClient = client;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    /**
     * Matches with equals against the request tag, which by default is the callback's activity.
     * Calls that use a client.newBuilder() copy for a timeout share this dispatcher, so they are
     * cancelled too. A cancelled call reaches its callback's onError with isCanceled true.
     */
    public void cancelTag(Object tag) {
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        mOkHttpClient.dispatcher().cancelAll();
    }
}
