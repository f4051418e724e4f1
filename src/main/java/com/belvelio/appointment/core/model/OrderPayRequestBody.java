/*
 * Holds one booking order ahead of checkout. The top level carries the store, staff, user and
 * timing fields, plus a list of OrderProduct lines, and each line may carry its own WorkOrders
 * list. Callers build it through setters, since there is only the default constructor and the
 * class requires no field. Any int left unset stays 0, and any String or list left unset stays
 * null. Nothing here validates or cross-checks the values, so keeping productIds consistent
 * between levels is up to whoever fills the object.
 */
package com.belvelio.appointment.core.model;

import java.util.ArrayList;

/**
 * 预约下单的请求体，序列化为JSON后交给确认订单页面
 */
public class OrderPayRequestBody {

    /**
     * The list is stored and returned by reference, so adding to it after setOrderProductList also
     * changes what this body holds.
     */
    private ArrayList<OrderProduct> orderProductList;
    private int staffId;
    private int storeId;
    private int userId;
    /**
     * A String with no format enforced; whatever text the caller sets is kept as is.
     */
    private String serverTime;
    private String storeName;
    private String storeAddress;
    private String staffName;
    private String staffRankName;
    /**
     * orderSource, orderPaymentSource and isBook are plain ints with no range check, so any value
     * passed to their setters is kept as given, and 0 when never set.
     */
    private int orderSource;
    private int orderPaymentSource;
    private int isBook;

    public ArrayList<OrderProduct> getOrderProductList() {
        return orderProductList;
    }

    /**
     * Declared as ArrayList rather than List, so a caller holding another List implementation must
     * copy it into an ArrayList before passing it in.
     */
    public void setOrderProductList(ArrayList<OrderProduct> orderProductList) {
        this.orderProductList = orderProductList;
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

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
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

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffRankName() {
        return staffRankName;
    }

    public void setStaffRankName(String staffRankName) {
        this.staffRankName = staffRankName;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public int getOrderPaymentSource() {
        return orderPaymentSource;
    }

    public void setOrderPaymentSource(int orderPaymentSource) {
        this.orderPaymentSource = orderPaymentSource;
    }

    public int getIsBook() {
        return isBook;
    }

    public void setIsBook(int isBook) {
        this.isBook = isBook;
    }

    /**
     * One ordered product line; a body can hold any number of these, and an empty or null list is
     * accepted without complaint.
     */
    public static class OrderProduct {

        private int isPackageProduct;
        private int productId;
        private String productName;
        /**
         * The price is a double taken as given; this class does no rounding and no summing across
         * lines.
         */
        private double price;
        private int isCourse;
        private int subnumberLimit;
        private int couponSubId;
        /**
         * Nested work orders for this line, each identified only by a productId; null until set,
         * like the outer list.
         */
        private ArrayList<WorkOrders> workOrders;

        public int getIsPackageProduct() {
            return isPackageProduct;
        }

        public void setIsPackageProduct(int isPackageProduct) {
            this.isPackageProduct = isPackageProduct;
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIsCourse() {
            return isCourse;
        }

        public void setIsCourse(int isCourse) {
            this.isCourse = isCourse;
        }

        public int getSubnumberLimit() {
            return subnumberLimit;
        }

        public void setSubnumberLimit(int subnumberLimit) {
            this.subnumberLimit = subnumberLimit;
        }

        public int getCouponSubId() {
            return couponSubId;
        }

        public void setCouponSubId(int couponSubId) {
            this.couponSubId = couponSubId;
        }

        public ArrayList<WorkOrders> getWorkOrders() {
            return workOrders;
        }

        public void setWorkOrders(ArrayList<WorkOrders> workOrders) {
            this.workOrders = workOrders;
        }

        /**
         * Carries a single productId and nothing else, so a work order here is only a reference to
         * a product.
         */
        public static class WorkOrders {

            private int productId;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }
    }
}
