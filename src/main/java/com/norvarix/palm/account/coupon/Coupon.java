/*
 * Holds a coupon list response: getData returns a payload with the coupon entries and a count of
 * usable coupons. Each entry carries read-only server values plus two flags, isCheck and isShow,
 * which can be changed through setters. Both flags start false; no code here assigns the other
 * fields.
 */
package com.norvarix.palm.account.coupon;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

//优惠券
public class Coupon extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean{

        private List<CouponListBean> couponList;
        /**
         * Kept as its own field, so it need not equal getCouponList().size().
         */
        private int  usableCouponNumber;

        public int getUsableCouponNumber() {
            return usableCouponNumber;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public static class CouponListBean {
           private int couponId;
           private int couponType;
           private String couponDetail;
           private String couponNo;
           private int couponStatus;
           private String couponName;
           private String brandName;
           private String disableReason;
           private String userCondition;
           private String userScope;
           private String endTime;
           private double couponAmount;   // 优惠券实际抵扣金额
           /**
            * Selection flag held on the entry itself; it starts false, and setCheck is the only
            * place in this file that changes it.
            */
           private boolean isCheck = false;
           private String productName;

            /**
             * Reads 0, and productName reads null, until set from outside this class; neither has
             * a setter.
             */
            private int productId;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getProductName() {
                return productName;
            }

            public int getProductId() {
                return productId;
            }

            public boolean isShow() {
                return isShow;
            }

            public void setShow(boolean show) {
                isShow = show;
            }

            /**
             * Declared after its accessors, which Java allows; it starts false and changes only
             * through setShow.
             */
            private boolean isShow = false;

            public String getCouponName() {
                return couponName;
            }

            public double getCouponAmount() {
                return couponAmount;
            }

            public String getBrandName() {
                return brandName;
            }

            public String getUserScope() {
                return userScope;
            }

            public String getDisableReason() {
                return disableReason;
            }

            /**
             * couponType and couponStatus are returned as raw ints; nothing in this class maps
             * them to meanings.
             */
            public int getCouponType() {
                return couponType;
            }

            public int getCouponStatus() {
                return couponStatus;
            }

            public String getUserCondition() {
                return userCondition;
            }

            public String getCouponNo() {
                return couponNo;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getCouponDetail() {
                return couponDetail;
            }

            public int getCouponId() {
                return couponId;
            }
        }
    }

}
