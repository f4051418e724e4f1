/*
 * Models one work's detail response under data. CollectClickListener reads isIsCollect from it to
 * decide whether a tap adds or cancels the favourite. That listener reloads the detail afterwards,
 * so the flag is refreshed by a new response, not changed here. Tags arrive by name only. The
 * recommended works reuse the list item type of DiscoverShowListEntity.
 */
package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * The detail of one work: its author, content, pictures or web page, tags, counts and the works
 * recommended beside it.
 */
public class DiscoverShowDetailEntity extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Everything about the work sits flat in this bean, except its tags and recommended works,
     * which are nested lists that may be null when never set.
     */
    public static class DataBean {
        /** 1 a work that can be booked again, 7 a web page with a booking button. */
        private int showType;
        private int showId;
        /**
         * When true, CollectClickListener cancels the favourite; when false, or when data is
         * missing, it adds it.
         */
        private boolean isCollect;
        private String showUrl;
        /**
         * The staffId and storeId are ints, so a work without a staff member or a store reads 0
         * unless set.
         */
        private int staffId;
        private int storeId;
        private String storeName;
        private String storeAddress;
        private List<String> showImges;
        private String userIcon;
        private String userName;
        private String createrDate;
        private String showContent;
        /**
         * Tags come back as DictionaryListBean holding only a name, unlike the id and name pairs
         * of DictionaryEntity.DataBean used when publishing, so tag ids cannot be read from a
         * detail.
         */
        private List<DictionaryListBean> dictionaryList;
        /**
         * The clicks, shares and collectNum counters are plain ints; when never set they read 0,
         * which looks the same as a real zero.
         */
        private int clicks;
        private int shares;
        private int collectNum;
        /**
         * Typed as DiscoverShowListEntity.DataBean, so recommended works have the same shape as
         * the entries of a works list and can go through the same handling.
         */
        private List<DiscoverShowListEntity.DataBean> guessLike;

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public int getShowId() {
            return showId;
        }

        public void setShowId(int showId) {
            this.showId = showId;
        }

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public String getShowUrl() {
            return showUrl;
        }

        public void setShowUrl(String showUrl) {
            this.showUrl = showUrl;
        }

        public int getStaffId() {
            return staffId;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreAddress() {
            return storeAddress;
        }

        public void setStoreAddress(String storeAddress) {
            this.storeAddress = storeAddress;
        }

        public List<String> getShowImges() {
            return showImges;
        }

        public void setShowImges(List<String> showImges) {
            this.showImges = showImges;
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

        public String getCreaterDate() {
            return createrDate;
        }

        public void setCreaterDate(String createrDate) {
            this.createrDate = createrDate;
        }

        public String getShowContent() {
            return showContent;
        }

        public void setShowContent(String showContent) {
            this.showContent = showContent;
        }

        public List<DictionaryListBean> getDictionaryList() {
            return dictionaryList;
        }

        public void setDictionaryList(List<DictionaryListBean> dictionaryList) {
            this.dictionaryList = dictionaryList;
        }

        public int getClicks() {
            return clicks;
        }

        public void setClicks(int clicks) {
            this.clicks = clicks;
        }

        public int getShares() {
            return shares;
        }

        public void setShares(int shares) {
            this.shares = shares;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public List<DiscoverShowListEntity.DataBean> getGuessLike() {
            return guessLike;
        }

        public void setGuessLike(List<DiscoverShowListEntity.DataBean> guessLike) {
            this.guessLike = guessLike;
        }

        public static class DictionaryListBean {
            private String dictionaryName;

            public String getDictionaryName() {
                return dictionaryName;
            }

            public void setDictionaryName(String dictionaryName) {
                this.dictionaryName = dictionaryName;
            }
        }
    }
}
