/*
 * Filled through its setters before it is written out. Product has only a constructor and private
 * fields with no getters, so its four ints cannot be read back through methods.
 */
package com.norvarix.palm.appointment.model;

import java.util.List;

/**
 * JSON body of the usable-card query: the user, the store and the order's products.
 */
public class VipCardParam {

    private int userId;
    private int storeId;
    private List<Product> products;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public static class Product {

        private int productId;
        private int productNumber;
        private int isCourse;
        private int couponSubId;

        /**
         * All four arguments are ints, so a swapped order still compiles; e.g. new Product(5, 2,
         * 0, 0) means product 5, number 2, isCourse 0 and couponSubId 0.
         */
        public Product(int productId, int productNumber, int isCourse, int couponSubId) {
            this.productId = productId;
            this.productNumber = productNumber;
            this.isCourse = isCourse;
            this.couponSubId = couponSubId;
        }
    }
}
