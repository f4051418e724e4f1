/*
 * Holds one order as a mutable Serializable bean, so the whole object can travel between screens
 * in an Intent or Bundle. Every field has a plain getter and setter, and no method derives one
 * value from another or checks a range. Until they are set, the int and double fields read 0 and
 * the String fields and the orderproduct list read null, so callers test for null before using
 * text or product lines. Serializing the order also writes the orderproduct list, so its
 * AppOrderProduct elements must be Serializable as well, or writing throws
 * NotSerializableException.
 */
package com.norvarix.palm.account.order.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One order as the order list, the order detail (OrderDetail.data.order) and the pay-bill screen
 * receive it; the field names follow the server's JSON keys.
 */
public class NewOrder implements Serializable {
    //订单ID
    private int orderId;
    //订单号
    private String orderNumber;
    //订单类型，0 时由订单详情页打开
    private int orderType;
    //下单用户ID
    private String userId;
    //版本号，取消和确认时带上
    private int version;
    //订单状态
    private int orderStatus;
    //退款状态
    private int refundStatus;
    //是否已评价，0 否 1 是
    private int isComent;
    //是否预约
    private int bookStatus;
    //剩余支付秒数，列表倒计时逐秒递减
    private int payRemaindSecond;
    //门店ID
    private int storeId;
    //门店名称
    private String storeName;
    //门店地址
    private String storeAddress;
    //技师ID
    private int staffId;
    //技师名称
    private String staffWorkName;
    //操作人
    private String opereatorName;
    //订单总金额
    private double orderAmount;
    //实际支付金额
    private double orderValue;
    //支付方式
    private int payType;
    //订单来源
    private int orderSource;
    //服务时间
    private String serverTime;
    //下单时间
    private String orderTime;
    //会员卡ID
    private String cardId;
    //会员卡名称
    private String cardName;
    //优惠券ID
    private int couponId;
    //优惠券名称
    private String couponName;
    //优惠券金额
    private double couponValue;
    //技师名称（订单详情）
    private String staffName;
    //会员卡号
    private String cardNum;
    //支付时间
    private String payTime;
    //退款原因
    private String refundReason;
    //退款时间
    private String refundTime;
    //订单项目
    private ArrayList<AppOrderProduct> orderproduct;

    /**
     * orderId is an int here but a String in OrderPrice.DataBean, so carrying an id across needs a
     * conversion, e.g. Integer.parseInt("105") gives 105.
     */
    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * The type comes back exactly as stored; this class defines no constants for its values, so
     * callers compare raw numbers such as 0.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Only setVersion changes this number and nothing here increments it, so the value sent back
     * is whatever the last load or set stored.
     */
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * isComent is an int rather than a boolean, so callers compare it with 1; any other number is
     * stored and returned unchanged.
     */
    public int getIsComent() {
        return isComent;
    }

    public void setIsComent(int isComent) {
        this.isComent = isComent;
    }

    public int getBookStatus() {
        return bookStatus;
    }

    public void setBookStatus(int bookStatus) {
        this.bookStatus = bookStatus;
    }

    /**
     * Counts whole seconds, and the setter is the only way the count moves: one tick from 90
     * stores 89 through setPayRemaindSecond(89). Nothing here stops it at 0.
     */
    public int getPayRemaindSecond() {
        return payRemaindSecond;
    }

    public void setPayRemaindSecond(int payRemaindSecond) {
        this.payRemaindSecond = payRemaindSecond;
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

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getStaffWorkName() {
        return staffWorkName;
    }

    public void setStaffWorkName(String staffWorkName) {
        this.staffWorkName = staffWorkName;
    }

    public String getOpereatorName() {
        return opereatorName;
    }

    public void setOpereatorName(String opereatorName) {
        this.opereatorName = opereatorName;
    }

    /**
     * orderAmount and orderValue are independent doubles; no method here computes one from the
     * other or from couponValue, so each must be set on its own.
     */
    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public double getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * serverTime, orderTime, payTime and refundTime stay as received Strings; nothing here parses
     * or compares them.
     */
    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    /**
     * cardId is a String, while couponId, storeId and MembershipCard.cardId are ints, so matching
     * a card needs a conversion, e.g. String.valueOf(12) equals "12".
     */
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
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
     * Returns the stored list itself, not a copy, so adding or removing lines through it changes
     * this order.
     */
    public ArrayList<AppOrderProduct> getOrderproduct() {
        return orderproduct;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show here; null is stored
     * as given.
     */
    public void setOrderproduct(ArrayList<AppOrderProduct> orderproduct) {
        this.orderproduct = orderproduct;
    }

    /**
     * staffName and staffWorkName are separate Strings set independently, so one can be null while
     * the other holds a name.
     */
    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(String refundTime) {
        this.refundTime = refundTime;
    }
}
