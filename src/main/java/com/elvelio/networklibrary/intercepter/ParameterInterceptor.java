/*
 * OkHttp interceptor that rewrites each outgoing request before passing it down the chain. It
 * first applies the fixed headers, then, if the palm.server system property parses as a URL,
 * switches the target server. Both steps work on one builder made from the original request.
 */
package com.elvelio.networklibrary.intercepter;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the given headers to every request. When the system property palm.server is set
 * (e.g. http://127.0.0.1:8080), every request goes to that scheme, host and port instead, keeping
 * its path and query.
 */
public class ParameterInterceptor implements Interceptor {
    public static final String SERVER_PROPERTY = "palm.server";

    private final Map<String, String> mHeaders;

    public ParameterInterceptor(Map<String, String> headers) {
        mHeaders = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (mHeaders != null) {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                // header() replaces any value the request already had under that name. Entries
                // with a null key or value are skipped, not sent.
                if (header.getKey() != null && header.getValue() != null) {
                    builder.header(header.getKey(), header.getValue());
                }
            }
        }
        String server = System.getProperty(SERVER_PROPERTY);
        // The property is read on every request, so setting or clearing it takes effect on the
        // next call. A value HttpUrl.parse cannot read gives null and leaves the URL unchanged.
        HttpUrl serverUrl = server == null || server.isEmpty() ? null : HttpUrl.parse(server);
        if (serverUrl != null) {
            // Only the scheme, host and port are taken; the property's own path is ignored. port()
            // reports the scheme's default when none is written, so an http value with no port
            // sends to port 80.
            builder.url(request.url().newBuilder()
                    .scheme(serverUrl.scheme())
                    .host(serverUrl.host())
                    .port(serverUrl.port())
                    .build());
        }
        return chain.proceed(builder.build());
    }
}
