/*
 * Holds a list of stores. DataBean wraps one list of StoreListBean entries, each with id, name,
 * address, distance, rating, logo, coordinates, user labels and marketing activities. Distance and
 * coordinates arrive as Strings, so any code that maps or sorts stores must parse them and cope
 * with null or non-numeric text. Every reader of this response shares the same entry type, so a
 * field change here affects all of them.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * 门店列表（列表、地图和收藏共用）
 */
public class Store extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<StoreListBean> storeList;

        public List<StoreListBean> getStoreList() {
            return storeList;
        }

        public void setStoreList(List<StoreListBean> storeList) {
            this.storeList = storeList;
        }

        public static class StoreListBean {

            /**
             * The store's id; other types here call it storeId, but in this type it is named id.
             */
            private int id;
            private String storeName;
            private String storeAddress;
            /**
             * Kept as text exactly as received. Comparing stores by distance needs a numeric parse
             * first, because string order puts "10" before "9".
             */
            private String distance;
            /**
             * monthReciptNumber, stars and lastServer are ints with no range checks, 0 when unset.
             */
            private int monthReciptNumber;
            private int stars;
            private String storeLogo;
            private int lastServer;
            /**
             * Latitude and longitude are Strings. Double.parseDouble on either throws
             * NumberFormatException for empty or non-numeric text and NullPointerException for
             * null, so parse them with a guard.
             */
            private String storeLat;
            private String storeLng;
            /**
             * Each label is only an int type code, and this class does not define what the codes
             * mean.
             */
            private List<UserLableListBean> userLableList;
            private List<StoreMarketActivityListBean> storeMarketActivityList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public int getMonthReciptNumber() {
                return monthReciptNumber;
            }

            public void setMonthReciptNumber(int monthReciptNumber) {
                this.monthReciptNumber = monthReciptNumber;
            }

            public int getStars() {
                return stars;
            }

            public void setStars(int stars) {
                this.stars = stars;
            }

            public String getStoreLogo() {
                return storeLogo;
            }

            public void setStoreLogo(String storeLogo) {
                this.storeLogo = storeLogo;
            }

            public int getLastServer() {
                return lastServer;
            }

            public void setLastServer(int lastServer) {
                this.lastServer = lastServer;
            }

            public String getStoreLat() {
                return storeLat;
            }

            public void setStoreLat(String storeLat) {
                this.storeLat = storeLat;
            }

            public String getStoreLng() {
                return storeLng;
            }

            public void setStoreLng(String storeLng) {
                this.storeLng = storeLng;
            }

            public List<UserLableListBean> getUserLableList() {
                return userLableList;
            }

            public void setUserLableList(List<UserLableListBean> userLableList) {
                this.userLableList = userLableList;
            }

            public List<StoreMarketActivityListBean> getStoreMarketActivityList() {
                return storeMarketActivityList;
            }

            public void setStoreMarketActivityList(List<StoreMarketActivityListBean> storeMarketActivityList) {
                this.storeMarketActivityList = storeMarketActivityList;
            }

            /**
             * A wrapper around the single field lableType, named as it stands.
             */
            public static class UserLableListBean {

                private int lableType;

                public int getLableType() {
                    return lableType;
                }

                public void setLableType(int lableType) {
                    this.lableType = lableType;
                }
            }

            /**
             * A title plus an icon string; a different type from Project's activity entries, which
             * carry promotion text instead of an icon.
             */
            public static class StoreMarketActivityListBean {

                private String title;
                private String promotionContentIcon;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPromotionContentIcon() {
                    return promotionContentIcon;
                }

                public void setPromotionContentIcon(String promotionContentIcon) {
                    this.promotionContentIcon = promotionContentIcon;
                }
            }
        }
    }
}
