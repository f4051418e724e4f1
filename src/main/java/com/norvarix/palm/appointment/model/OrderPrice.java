/*
 * Every value is read-only here, filled during parsing and exposed through getters. isUserCard,
 * invalidCoupon and needPay are plain ints, so callers compare them with numbers, not booleans.
 */
package com.norvarix.palm.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

/**
 * Answer of the order price and order pay calls: the amounts, the card check and, once the order
 * is created, its id and whether anything is left to pay.
 */
public class OrderPrice extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private double orderAmount;
        private double realAmount;
        private String cardId;
        private int isUserCard;
        private int invalidCoupon;
        private int needPay;
        /**
         * orderId is a String here but an int in NewOrder, so carrying it across needs a
         * conversion, e.g. Integer.parseInt("105") gives 105.
         */
        private String orderId;

        public double getOrderAmount() {
            return orderAmount;
        }

        public double getRealAmount() {
            return realAmount;
        }

        public String getCardId() {
            return cardId;
        }

        public int getIsUserCard() {
            return isUserCard;
        }

        public int getInvalidCoupon() {
            return invalidCoupon;
        }

        public int getNeedPay() {
            return needPay;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
