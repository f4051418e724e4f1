/*
 * Carries one prepared Request.Builder with its tag, headers and id until execute sends it.
 * execute picks the client (a derived one when the callback asks for a timeout), enqueues the call
 * on OkHttp's threads, and posts exactly one of handleBody or onError to the main-thread Handler
 * of OkHttpUtils. Only execute sets the call field, so cancel has an effect only afterwards.
 */
package com.norvarix.palm.net.request;

import com.norvarix.palm.net.OkHttpUtils;
import com.norvarix.palm.net.callback.Callback;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One built request. execute runs it asynchronously and hands the outcome to the callback on the
 * main thread.
 */
public class RequestCall {
    private final Request.Builder builder;
    private final Object tag;
    private final Map<String, String> headers;
    private final int id;
    /**
     * null until execute runs; each execute replaces it.
     */
    private Call call;

    public RequestCall(Request.Builder builder, Object tag, Map<String, String> headers, int id) {
        this.builder = builder;
        this.tag = tag;
        this.headers = headers;
        this.id = id;
    }

    public Call getCall() {
        return call;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void execute(final Callback callback) {
        // Read now, so a client set by resetClient between building and execute is the one used.
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (callback.getTimeOut() > 0) {
            // newBuilder keeps the shared dispatcher and connection pool and changes only the read
            // and write timeouts, for example to 60000 ms for uploads.
            client = client.newBuilder()
                    .readTimeout(callback.getTimeOut(), TimeUnit.MILLISECONDS)
                    .writeTimeout(callback.getTimeOut(), TimeUnit.MILLISECONDS)
                    .build();
        }
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header replaces any earlier value of the same name. A null value is sent as "".
                builder.header(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        // The builder's tag wins; otherwise the callback's tag is used, by default its activity,
        // so cancelTag(activity) finds the call.
        Object t = tag != null ? tag : callback.getRequestTag();
        if (t != null) {
            builder.tag(t);
        }
        call = client.newCall(builder.build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                OkHttpUtils.getInstance().getDelivery().post(() -> callback.onError(c, e, id));
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        // Any non-2xx code goes to onError without reading the body. For example,
                        // a 500 arrives as IOException "HTTP 500".
                        final IOException e = new IOException("HTTP " + response.code());
                        OkHttpUtils.getInstance().getDelivery().post(() -> callback.onError(c, e, id));
                        return;
                    }
                    // The body is read here on OkHttp's thread because string() does I/O; only the
                    // finished text is posted to the main thread.
                    final String body = response.body() != null ? response.body().string() : "";
                    OkHttpUtils.getInstance().getDelivery().post(() -> callback.handleBody(body, id));
                } catch (final IOException e) {
                    OkHttpUtils.getInstance().getDelivery().post(() -> callback.onError(c, e, id));
                } finally {
                    // Closes the response on every path, including the early return for a failed
                    // code.
                    response.close();
                }
            }
        });
    }
}
