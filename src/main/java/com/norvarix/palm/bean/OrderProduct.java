/*
 * Describes one line of an order: the product, its count, two prices, images, several int kind
 * flags, and how that line is paid (payType, cardSubName, payNumber, couponSubId), plus a list of
 * WorkOrders. It is the element type of OrderPayRequestBody's product list and travels with that
 * request. Serializing the request only works if WorkOrders is Serializable too. No method
 * computes anything, so line totals and checks are left to callers.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderProduct implements Serializable {
    private int orderProductId;
    private int productId;
    private String productNo;
    private String productName;
    /**
     * productNumber is a count; no line total is kept here, so price 12.5 with productNumber 3
     * gives 37.5 only when a caller multiplies the two.
     */
    private int productNumber;
    /**
     * price and productPrice are separate doubles and nothing here relates them, so code that
     * shows or sums a line must choose which one it means.
     */
    private double price;
    private double productPrice;
    private String productIcon;
    private String productImage;
    private int productTypeid;
    /**
     * The is* fields are ints rather than booleans; this class gives no meaning to their values,
     * and an unset one reads as 0.
     */
    private int isCourse;
    private int isPackage;
    private int isPackageProduct;
    private int subnumberLimit;
    private int couponSubId;
    /**
     * This payType belongs to the line and is separate from the order-level payType in
     * OrderPayRequestBody.
     */
    private int payType;
    private String cardSubName;
    private String payNumber;
    /**
     * Null until setWorkOrders is called, unlike OrderPayRequestBody's product list, which starts
     * out empty.
     */
    private ArrayList<WorkOrders> workOrders;

    public int getOrderProductId() {
        return orderProductId;
    }

    public void setOrderProductId(int orderProductId) {
        this.orderProductId = orderProductId;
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

    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public int getProductTypeid() {
        return productTypeid;
    }

    public void setProductTypeid(int productTypeid) {
        this.productTypeid = productTypeid;
    }

    public int getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(int isCourse) {
        this.isCourse = isCourse;
    }

    public int getIsPackage() {
        return isPackage;
    }

    public void setIsPackage(int isPackage) {
        this.isPackage = isPackage;
    }

    public int getIsPackageProduct() {
        return isPackageProduct;
    }

    public void setIsPackageProduct(int isPackageProduct) {
        this.isPackageProduct = isPackageProduct;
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

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCardSubName() {
        return cardSubName;
    }

    public void setCardSubName(String cardSubName) {
        this.cardSubName = cardSubName;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public ArrayList<WorkOrders> getWorkOrders() {
        return workOrders;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list are seen here.
     */
    public void setWorkOrders(ArrayList<WorkOrders> workOrders) {
        this.workOrders = workOrders;
    }

}
