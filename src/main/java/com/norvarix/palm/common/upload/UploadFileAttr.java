/*
 * Holds one uploaded file's address from the upload answer, with a getter and setter.
 */
package com.norvarix.palm.common.upload;

/**
 * One uploaded file in the upload answer: the address it is served from.
 */
public class UploadFileAttr {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
