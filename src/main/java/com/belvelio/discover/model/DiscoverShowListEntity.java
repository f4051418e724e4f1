/*
 * Holds one page of works as a list of DataBean entries. The outer object only wraps that list.
 * Each entry carries a work's id, its author's name and icon, its click count, its title and its
 * thumbnail address. Nothing here computes anything, so every value is exactly what was parsed or
 * set.
 */
package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * A page of works (shows) in the discover feed and in the search results.
 */
public class DiscoverShowListEntity extends BaseModel {
    /**
     * Stays null when the answer has no data key, and can also be an empty list, so check both
     * before binding a page.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * clicks and showId are ints, so a missing value reads as 0 rather than null.
     */
    public static class DataBean {
        private int showId;
        private String userIcon;
        private String userName;
        private int clicks;
        private String showName;
        private String showThumburl;

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public String getShowThumburl() {
            return showThumburl;
        }

        public void setShowThumburl(String showThumburl) {
            this.showThumburl = showThumburl;
        }
    }
}
