/*
 * Mutable Serializable bean for one course entry on a card: card and product ids, display Strings,
 * a per-use price and two counts. Each setter stores its value as given, with no check between
 * fields.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class Course implements Serializable {
    /**
     * An int here but a String in NewOrder.cardId, so matching them needs a conversion, e.g.
     * String.valueOf(12) equals "12".
     */
    private int cardId;
    private int cardTypeId;
    private int cardSubId;
    /**
     * cardSubNum is a String while cardSubId is an int; they are separate fields, and nothing ties
     * one to the other.
     */
    private String cardSubNum;
    private int productListId;
    private String productName;
    private String cardTypeName;
    private String cardImage;
    /**
     * A double price, so totals built from it can carry binary rounding and need rounding before
     * display.
     */
    private double oncePrice;
    private int payType;
    /**
     * Nothing here keeps remainNumber between 0 and totalNumber; e.g. setRemainNumber(12) with a
     * totalNumber of 10 is stored as given.
     */
    private int totalNumber;
    private int remainNumber;

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public int getCardSubId() {
        return cardSubId;
    }

    public void setCardSubId(int cardSubId) {
        this.cardSubId = cardSubId;
    }

    public String getCardSubNum() {
        return cardSubNum;
    }

    public void setCardSubNum(String cardSubNum) {
        this.cardSubNum = cardSubNum;
    }

    public int getProductListId() {
        return productListId;
    }

    public void setProductListId(int productListId) {
        this.productListId = productListId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public double getOncePrice() {
        return oncePrice;
    }

    public void setOncePrice(double oncePrice) {
        this.oncePrice = oncePrice;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getRemainNumber() {
        return remainNumber;
    }

    public void setRemainNumber(int remainNumber) {
        this.remainNumber = remainNumber;
    }

}
