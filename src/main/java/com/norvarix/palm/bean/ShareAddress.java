/*
 * Wraps share settings in BaseModel with a nested static DataBean holding a flag and four Strings.
 * No code here applies them; the caller reads getData and decides whether to use them.
 */
package com.norvarix.palm.bean;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * Share parameters of a promotion; they replace the page's own only when isUseshareParam is 1.
 */
public class ShareAddress extends BaseModel {

    /**
     * Null when the answer carried no data, so check getData before reading the flag.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, not a boolean; when it is unset it reads as 0, so the page keeps its own share
         * values.
         */
        private int isUseshareParam;
        private String sharePicture;
        private String shareUrl;
        private String title;
        private String content;

        public int getIsUseshareParam() {
            return isUseshareParam;
        }

        public void setIsUseshareParam(int isUseshareParam) {
            this.isUseshareParam = isUseshareParam;
        }

        public String getSharePicture() {
            return sharePicture;
        }

        public void setSharePicture(String sharePicture) {
            this.sharePicture = sharePicture;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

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
    }
}
