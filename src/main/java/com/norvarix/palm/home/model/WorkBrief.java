/*
 * Maps one page of works below the common answer fields. Each entry holds its id, the author's
 * name and icon, the title, a thumbnail address and a click count. data is null when the answer
 * omits it, and the entries have getters only.
 */
package com.norvarix.palm.home.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * One page of works (shows): author, title, thumbnail and read count.
 */
public class WorkBrief extends BaseModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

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

        public String getUserIcon() {
            return userIcon;
        }

        public String getUserName() {
            return userName;
        }

        public int getClicks() {
            return clicks;
        }

        public String getShowName() {
            return showName;
        }

        public String getShowThumburl() {
            return showThumburl;
        }
    }
}
