/*
 * Holds the result of a product search. DataBean wraps a single list of ListBean items, each with
 * product fields, the store it belongs to, a monthly sales count and a list of marketing
 * activities. ListBean is also the element type of ProjectDetail's recommendProductList, so a
 * field added or renamed here changes that list too. Nothing here filters or sorts, and the order
 * is whatever the list was given.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * 按项目查询的结果列表
 */
public class Project extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Null until set, so iterating over it needs a null check.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Each entry carries its own productId together with its own storeId and storeName, so
             * items in one list can belong to different stores.
             */
            private int productId;
            private String productName;
            private String productDescription;
            private double price;
            /**
             * A plain int count, 0 when unset.
             */
            private int productTotalMonthSale;
            private int storeId;
            private String storeName;
            private String productIcon;
            /**
             * May be null or empty; each entry has only a title and promotion text.
             */
            private List<ProductMarketActivityListBean> productMarketActivityList;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getProductDescription() {
                return productDescription;
            }

            public void setProductDescription(String productDescription) {
                this.productDescription = productDescription;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getProductTotalMonthSale() {
                return productTotalMonthSale;
            }

            public void setProductTotalMonthSale(int productTotalMonthSale) {
                this.productTotalMonthSale = productTotalMonthSale;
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

            public String getProductIcon() {
                return productIcon;
            }

            public void setProductIcon(String productIcon) {
                this.productIcon = productIcon;
            }

            public List<ProductMarketActivityListBean> getProductMarketActivityList() {
                return productMarketActivityList;
            }

            public void setProductMarketActivityList(List<ProductMarketActivityListBean> productMarketActivityList) {
                this.productMarketActivityList = productMarketActivityList;
            }

            /**
             * Shares its simple name with ProjectDetail.DataBean.ProductMarketActivityListBean but
             * has different fields: a title here, against a promotionId and a media URL there.
             * Qualify the name when both are in scope.
             */
            public static class ProductMarketActivityListBean {

                private String title;
                private String promotionContent;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPromotionContent() {
                    return promotionContent;
                }

                public void setPromotionContent(String promotionContent) {
                    this.promotionContent = promotionContent;
                }
            }
        }
    }
}
