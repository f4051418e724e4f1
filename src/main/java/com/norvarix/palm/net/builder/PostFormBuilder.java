/*
 * Builds the POST body from params and any added files. With no files it is a url-encoded form.
 * Otherwise it is a multipart form whose text fields come before the file parts. url, tag, headers
 * and id pass unchanged into the RequestCall.
 */
package com.norvarix.palm.net.builder;

import com.norvarix.palm.net.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST of form fields; with files it becomes a multipart request.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    /**
     * Accumulates over every files call, so several calls add parts rather than replacing them.
     */
    private final List<FileInput> files = new ArrayList<>();

    /**
     * Adds each file of the map under the same part name, the map key being the file name.
     */
    public PostFormBuilder files(String key, Map<String, File> files) {
        // A map holds each file name once, so a single call cannot add two files with the same
        // name.
        for (String filename : files.keySet()) {
            this.files.add(new FileInput(key, filename, files.get(filename)));
        }
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A null value is sent as an empty field. With no params at all, the form body
                    // is empty.
                    fb.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            body = fb.build();
        } else {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    mb.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            for (FileInput f : files) {
                // Guessed from the name's extension: "a.jpg" gives image/jpeg, and a name with no
                // known extension gives application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(f.filename);
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                // The file is read when the request body is written, not here, so it must still
                // exist when the call runs.
                mb.addFormDataPart(f.key, f.filename, RequestBody.create(mediaType, f.file));
            }
            body = mb.build();
        }
        Request.Builder rb = new Request.Builder().url(url).post(body);
        return new RequestCall(rb, tag, headers, id);
    }

    private static class FileInput {
        final String key;
        final String filename;
        final File file;

        FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
