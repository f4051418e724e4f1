/*
 * Builds the order body from a user, a store and a staff member, three int settings and a list of
 * OrderProduct lines, each with optional nested WorkOrders. Its layout mirrors OrderDetail, but
 * the price field is named price and the package flag is named isPackageProduct. Values read from
 * productPrice and isPackage must therefore be copied across under these new names. Every int left
 * unset stays 0, and every unset String or list stays null.
 */
package com.belvelio.discover.model;

import java.util.ArrayList;

/**
 * The order handed to the confirm-order screen as JSON (extra dataJson) when a work is booked
 * again.
 */
public class OrderPayRequestBody {
    /**
     * userId, isBook, orderSource and orderPaymentSource have no counterpart in OrderDetail, so
     * they must be set separately; each stays 0 until then.
     */
    private int userId;
    private int staffId;
    private int storeId;
    private int isBook;
    private int orderSource;
    private int orderPaymentSource;
    private String storeName;
    private String storeAddress;
    private String staffName;
    /**
     * Declared as ArrayList rather than List, so a List taken from OrderDetail has to be copied
     * into a new ArrayList before it can be set here.
     */
    private ArrayList<OrderProduct> orderProductList;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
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

    public int getIsBook() {
        return isBook;
    }

    public void setIsBook(int isBook) {
        this.isBook = isBook;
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

    public ArrayList<OrderProduct> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(ArrayList<OrderProduct> orderProductList) {
        this.orderProductList = orderProductList;
    }

    /**
     * One product line; couponSubId, productId and productNumber are ints that default to 0 if
     * nothing is copied in.
     */
    public static class OrderProduct {
        private int couponSubId;
        private int productId;
        private String productNo;
        private String productName;
        private int productNumber;
        /**
         * Receives the value named productPrice in OrderDetail; as a double it keeps binary
         * rounding, so 1.1 times 3 gives 3.3000000000000003.
         */
        private double price;
        /**
         * Receives the value named isPackage in OrderDetail; it is an int holding whatever number
         * was copied in, or 0 if none was.
         */
        private int isPackageProduct;
        private int isCourse;
        /**
         * Null unless set; each WorkOrders entry holds only a product id, matching OrderDetail's
         * WorkOrdersBean.
         */
        private ArrayList<WorkOrders> workOrders;

        public int getCouponSubId() {
            return couponSubId;
        }

        public void setCouponSubId(int couponSubId) {
            this.couponSubId = couponSubId;
        }

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public String getProductNo() {
            return productNo;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductNumber() {
            return productNumber;
        }

        public void setProductNumber(int productNumber) {
            this.productNumber = productNumber;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getIsPackageProduct() {
            return isPackageProduct;
        }

        public void setIsPackageProduct(int isPackageProduct) {
            this.isPackageProduct = isPackageProduct;
        }

        public int getIsCourse() {
            return isCourse;
        }

        public void setIsCourse(int isCourse) {
            this.isCourse = isCourse;
        }

        public ArrayList<WorkOrders> getWorkOrders() {
            return workOrders;
        }

        public void setWorkOrders(ArrayList<WorkOrders> workOrders) {
            this.workOrders = workOrders;
        }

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
