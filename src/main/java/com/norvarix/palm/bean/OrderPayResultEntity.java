/*
 * Holds a payment answer as two ints, orderId and needPay; both are primitives, so an unset one
 * reads as 0, never null.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class OrderPayResultEntity implements Serializable {
    private int orderId;
    private int needPay;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getNeedPay() {
        return needPay;
    }

    public void setNeedPay(int needPay) {
        this.needPay = needPay;
    }

}
