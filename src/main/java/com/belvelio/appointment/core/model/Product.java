/*
 * Wraps the bookable products of one product type. The top-level object holds a DataBean with the
 * type id and a list of ProductListBean items, and each item may list its package members through
 * ProductPackageListBean. Besides the received fields, each item has a check flag that starts
 * false, so selection state can live on the same object that was received. Lists are handed out by
 * reference, so toggling check on an element from getProductList changes the shared item.
 */
package com.belvelio.appointment.core.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * 员工某一大类下可预约的单品或套餐
 */
public class Product extends BaseModel {

    /**
     * Null until set or filled, so callers reading getData().getProductList() must handle a null
     * data as well as a null list.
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
         * One type id for the whole list; the items carry no type id of their own, and nothing
         * checks that they match it.
         */
        private int productTypeId;
        private List<ProductListBean> productList;

        public int getProductTypeId() {
            return productTypeId;
        }

        public void setProductTypeId(int productTypeId) {
            this.productTypeId = productTypeId;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public static class ProductListBean {

            /**
             * Defaults to false. setCheck flips only this flag and touches no other item, so
             * keeping a single selection across the list is up to the caller.
             */
            private boolean check;
            private int productId;
            private String productName;
            private String productShowValue;
            private double price;
            private int isPackage;
            private int isCourse;
            private int cardSubId;
            /**
             * subnumberLimit, isCourse and isPackage are raw ints, and 0 is what an absent value
             * yields.
             */
            private int subnumberLimit;
            private List<ProductPackageListBean> productPackageList;

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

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

            public String getProductShowValue() {
                return productShowValue;
            }

            public void setProductShowValue(String productShowValue) {
                this.productShowValue = productShowValue;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getIsPackage() {
                return isPackage;
            }

            public void setIsPackage(int isPackage) {
                this.isPackage = isPackage;
            }

            public int getIsCourse() {
                return isCourse;
            }

            public void setIsCourse(int isCourse) {
                this.isCourse = isCourse;
            }

            public int getCardSubId() {
                return cardSubId;
            }

            public void setCardSubId(int cardSubId) {
                this.cardSubId = cardSubId;
            }

            public int getSubnumberLimit() {
                return subnumberLimit;
            }

            public void setSubnumberLimit(int subnumberLimit) {
                this.subnumberLimit = subnumberLimit;
            }

            public List<ProductPackageListBean> getProductPackageList() {
                return productPackageList;
            }

            public void setProductPackageList(List<ProductPackageListBean> productPackageList) {
                this.productPackageList = productPackageList;
            }

            /**
             * Has the same two fields as the package entry in ProjectDetail but is a separate
             * type, so one cannot be passed where the other is expected.
             */
            public static class ProductPackageListBean {

                /**
                 * The name pacakgeRequired is used identically in the field, the getter and the
                 * setter; keep all three in step if any of them changes.
                 */
                private int pacakgeRequired;
                private int productId;

                public int getPacakgeRequired() {
                    return pacakgeRequired;
                }

                public void setPacakgeRequired(int pacakgeRequired) {
                    this.pacakgeRequired = pacakgeRequired;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }
            }
        }
    }
}
