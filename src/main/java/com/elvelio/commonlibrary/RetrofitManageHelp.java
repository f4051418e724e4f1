/*
 * init builds the one OkHttpClient and Retrofit used for all services, and getAPI creates service
 * proxies from it, so getAPI must not run before init. sHeaders is shared by reference with the
 * interceptor, so setHeader changes what later requests carry without rebuilding the client.
 */
package com.elvelio.commonlibrary;

import com.elvelio.networklibrary.BaseAbstractObserver;
import com.elvelio.networklibrary.TokenListener;
import com.elvelio.networklibrary.intercepter.ParameterInterceptor;
import com.elvelio.networklibrary.util.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit side of the network: one client for the base url given to init, whose requests carry
 * the headers last given to setHeader (through ParameterInterceptor).
 */
public class RetrofitManageHelp {
    /**
     * A ConcurrentHashMap because setHeader may write while network threads read; it rejects null
     * keys and values, which is why setHeader skips them.
     */
    private static final Map<String, String> sHeaders = new ConcurrentHashMap<>();
    private static Retrofit sRetrofit;

    public static void init(String baseUrl, TokenListener tokenListener, boolean log) {
        LogUtil.setDebug(log);
        BaseAbstractObserver.setTokenListener(tokenListener);
        // Calling init again builds a new client, but services already made by getAPI keep the old
        // one.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new ParameterInterceptor(sHeaders))
                .build();
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * 设置请求头: replaces the headers sent with every request.
     */
    public static void setHeader(Map<String, String> header) {
        sHeaders.clear();
        for (Map.Entry<String, String> entry : header.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                sHeaders.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public static <T> T getAPI(Class<T> service) {
        return sRetrofit.create(service);
    }
}
