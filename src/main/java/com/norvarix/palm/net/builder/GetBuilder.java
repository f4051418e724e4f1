/*
 * Turns the shared builder settings into a GET RequestCall, moving params into the url.
 */
package com.norvarix.palm.net.builder;

import android.net.Uri;

import com.norvarix.palm.net.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * GET request; the parameters go into the query string.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        String u = url;
        // Without params, the url is used unchanged.
        if (params != null && !params.isEmpty()) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Values are percent-encoded and appended after any query already in url, in map
                // order. For example, ".../p?a=1" with b="x y" gives ".../p?a=1&b=x%20y".
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
            u = b.build().toString();
        }
        Request.Builder rb = new Request.Builder().url(u).get();
        return new RequestCall(rb, tag, headers, id);
    }
}
