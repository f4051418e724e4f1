/*
 * Mutable Serializable bean for one promotion entry: a title and content plus a media block. Each
 * field has a plain getter and setter, with no checks.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class BrandPromotionInformation implements Serializable {
    private String title;
    private String content;
    /**
     * Kept as the received String; nothing here parses it into a date.
     */
    private String createDate;
    /**
     * A bare int. This class defines no constants for it and does not tie it to which media fields
     * are filled.
     */
    private int mediaType;
    /**
     * The three media Strings are independent, and each may be null.
     */
    private String mediaUrl;
    private String mediaLink;
    private String mediaIco;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public String getMediaIco() {
        return mediaIco;
    }

    public void setMediaIco(String mediaIco) {
        this.mediaIco = mediaIco;
    }

}
