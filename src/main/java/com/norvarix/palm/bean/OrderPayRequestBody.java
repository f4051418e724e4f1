/*
 * Gathers what goes with paying for an order into one mutable Serializable object: the user and
 * staff member, the store, an optional booking, the amounts, the card and coupon used, and the
 * product lines. A caller fills it through the setters and hands the whole object on. Nothing here
 * checks that the fields agree with one another; for example, realAmount is not derived from
 * orderAmount and couponValue. The product list starts empty, so a caller can add lines through
 * getOrderProductList straight away without calling the setter first.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderPayRequestBody implements Serializable {
    /**
     * orderId is a String here, while OrderPayResultEntity carries orderId as an int, so moving an
     * id between the two needs a conversion.
     */
    private String orderId;
    private String userId;
    /**
     * The ids are ints, so an unset one reads as 0, not null; only the String and list fields can
     * be null.
     */
    private int staffId;
    private String staffName;
    private String staffRankName;
    private int storeId;
    private String storeName;
    private String storeAddress;
    /**
     * isBook is an int, not a boolean, and bookName and bookPhone sit beside it with nothing here
     * tying their presence to its value.
     */
    private int isBook;
    private String bookName;
    private String bookPhone;
    private String memo;
    private int orderSource;
    private int orderPaymentSource;
    private String serverTime;
    /**
     * A boolean that defaults to false when never set; it is read through either isHideServiceTime
     * or getHideServiceTime.
     */
    private boolean hideServiceTime;
    /**
     * Amounts are doubles, so sums of them can carry binary rounding error (0.1 + 0.2 gives
     * 0.30000000000000004); round before showing or comparing them.
     */
    private double orderAmount;
    private double realAmount;
    /**
     * This payType is the order-level one; each OrderProduct has its own payType, and nothing here
     * keeps the two in step.
     */
    private int payType;
    private int cardId;
    private String cardNum;
    private String cardName;
    private int couponId;
    private String couponName;
    private double couponValue;
    /**
     * Starts as an empty list rather than null, so getOrderProductList returns a usable list
     * unless setOrderProductList has been handed null.
     */
    private ArrayList<OrderProduct> orderProductList = new ArrayList<>();

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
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

    public int getIsBook() {
        return isBook;
    }

    public void setIsBook(int isBook) {
        this.isBook = isBook;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getBookPhone() {
        return bookPhone;
    }

    public void setBookPhone(String bookPhone) {
        this.bookPhone = bookPhone;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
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

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public boolean isHideServiceTime() {
        return hideServiceTime;
    }

    public void setHideServiceTime(boolean hideServiceTime) {
        this.hideServiceTime = hideServiceTime;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public double getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(double couponValue) {
        this.couponValue = couponValue;
    }

    /**
     * Returns the live list, so adding to the result changes this request directly.
     */
    public ArrayList<OrderProduct> getOrderProductList() {
        return orderProductList;
    }

    /**
     * Replaces the list reference and drops the default empty list; passing null makes the getter
     * return null from then on.
     */
    public void setOrderProductList(ArrayList<OrderProduct> orderProductList) {
        this.orderProductList = orderProductList;
    }

    /**
     * The same value as isHideServiceTime, for callers that read it as hideServiceTime.
     */
    public boolean getHideServiceTime() {
        return hideServiceTime;
    }

}
