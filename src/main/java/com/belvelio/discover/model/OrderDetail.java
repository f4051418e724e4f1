/*
 * Describes a past order in two parts, both held by DataBean: an OrderBean with the store and
 * staff it was placed with, and a list of product lines. Each line may carry its own nested list
 * of product ids. The shape matches OrderPayRequestBody field for field, except that productPrice
 * and isPackage appear there as price and isPackageProduct, so those two must be mapped by hand
 * when copying. All numeric fields are primitives, so an absent value reads as 0.
 */
package com.belvelio.discover.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * The order behind a work, for booking it again: its header and its lines.
 */
public class OrderDetail extends BaseModel {
    /**
     * Null until set or parsed, so calling getData().getOrder() without a check throws when the
     * answer carries no data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private OrderBean order;
        /**
         * Null when the answer has no order header; orderDetailList likewise stays null, not
         * empty, when it is absent.
         */
        private List<OrderDetailListBean> orderDetailList;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public List<OrderDetailListBean> getOrderDetailList() {
            return orderDetailList;
        }

        public void setOrderDetailList(List<OrderDetailListBean> orderDetailList) {
            this.orderDetailList = orderDetailList;
        }

        /**
         * staffId and storeId are ints, so a missing id reads as 0, while the three names stay
         * null.
         */
        public static class OrderBean {
            private int staffId;
            private int storeId;
            private String storeName;
            private String storeAddress;
            private String staffName;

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

            public String getStaffName() {
                return staffName;
            }

            public void setStaffName(String staffName) {
                this.staffName = staffName;
            }
        }

        /**
         * One ordered line; its int fields default to 0 when absent, and workOrders stays null
         * rather than empty when there are none.
         */
        public static class OrderDetailListBean {
            private int couponSubId;
            private int productId;
            private String productNo;
            private String productName;
            private int productNumber;
            /**
             * Held as a double, so arithmetic on prices carries binary rounding: 0.1 plus 0.2
             * gives 0.30000000000000004, which shows as such unless it is rounded.
             */
            private double productPrice;
            /**
             * isPackage and isCourse are ints rather than booleans; they hold the numbers
             * received, or 0 when absent.
             */
            private int isPackage;
            private int isCourse;
            /**
             * Nested under a line; each entry holds only a product id, the same single field that
             * OrderPayRequestBody.WorkOrders carries.
             */
            private List<WorkOrdersBean> workOrders;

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

            public double getProductPrice() {
                return productPrice;
            }

            public void setProductPrice(double productPrice) {
                this.productPrice = productPrice;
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

            public List<WorkOrdersBean> getWorkOrders() {
                return workOrders;
            }

            public void setWorkOrders(List<WorkOrdersBean> workOrders) {
                this.workOrders = workOrders;
            }

            public static class WorkOrdersBean {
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
}
