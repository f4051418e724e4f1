/*
 * Holds the settings every builder shares and returns the concrete builder type from each setter,
 * so calls chain. build, implemented by each subclass, turns the settings into a RequestCall.
 */
package com.norvarix.palm.net.builder;

import com.norvarix.palm.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The common part of the request builders: url, tag, headers and form parameters.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    /**
     * Stays 0 unless set. RequestCall hands it back to every callback method.
     */
    protected int id;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T id(int id) {
        this.id = id;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T headers(Map<String, String> headers) {
        // Replaces any earlier map rather than merging with it.
        this.headers = headers;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T params(Map<String, String> params) {
        // Keeps the caller's map itself, so a later addParams writes into that map.
        this.params = params;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        // A LinkedHashMap keeps insertion order, which GetBuilder and PostFormBuilder follow. A
        // repeated key overwrites the earlier value.
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
