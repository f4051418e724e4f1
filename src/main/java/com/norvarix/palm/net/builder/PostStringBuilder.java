/*
 * Sends content as the whole request body under the chosen media type.
 */
package com.norvarix.palm.net.builder;

import com.norvarix.palm.net.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of a raw string body, by default plain text.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used when mediaType is never set, so callers sending JSON must pass MEDIA_TYPE_JSON
     * themselves.
     */
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain; charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // A null content is sent as an empty body of the chosen type.
        RequestBody body = RequestBody.create(mediaType != null ? mediaType : MEDIA_TYPE_PLAIN,
                content == null ? "" : content);
        Request.Builder rb = new Request.Builder().url(url).post(body);
        return new RequestCall(rb, tag, headers, id);
    }
}
