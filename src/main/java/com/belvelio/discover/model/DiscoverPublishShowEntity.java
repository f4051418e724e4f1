/*
 * Filled by DiscoverPublishShowActivity after the upload. The userId is the current user,
 * showContent is the trimmed text, and dictionary holds the ids of the picked tags in the order
 * they were returned.
 */
package com.belvelio.discover.model;

import java.util.List;

/**
 * The body of a new work: its text, the uploaded pictures, the picked tags and where it was made.
 */
public class DiscoverPublishShowEntity {
    private String userId;
    private String showContent;
    /**
     * Holds URLs returned by the upload, never local paths, and only when their count matched the
     * pictures picked.
     */
    private List<String> showImges;
    private List<Integer> dictionary;
    /**
     * Null when the user cleared the location before publishing.
     */
    private String address;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public List<String> getShowImges() {
        return showImges;
    }

    public void setShowImges(List<String> showImges) {
        this.showImges = showImges;
    }

    public List<Integer> getDictionary() {
        return dictionary;
    }

    public void setDictionary(List<Integer> dictionary) {
        this.dictionary = dictionary;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
