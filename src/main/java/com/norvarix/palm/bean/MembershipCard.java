/*
 * Mutable Serializable bean for one membership card, so it travels whole in an Intent extra;
 * AuthorityVipCardListActivity reads it from "data" and posts getCardId as text. Each setter
 * stores its value as given, and no method derives one field from another.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class MembershipCard implements Serializable {
    /**
     * An int, sent as text by appending "", e.g. 12 becomes "12"; NewOrder keeps cardId as a
     * String.
     */
    private int cardId;
    private int cardTypeId;
    private int companyId;
    private int brandId;
    /**
     * storeId is a String here while NewOrder and VipCardParam keep it as an int, so passing it
     * across needs a conversion, e.g. Integer.parseInt("7") gives 7.
     */
    private String storeId;
    private String cardNum;
    private String cardName;
    private String cardImage;
    private String brandName;
    private int cardStage;
    /**
     * isAuthor is an int, not a boolean, so callers compare it with a number.
     */
    private int isAuthor;
    /**
     * cardBalance, balance and liability are three independent doubles; nothing here computes one
     * from another, so each must be set on its own.
     */
    private double cardBalance;
    private double balance;
    private double liability;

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

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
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

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getCardStage() {
        return cardStage;
    }

    public void setCardStage(int cardStage) {
        this.cardStage = cardStage;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(double cardBalance) {
        this.cardBalance = cardBalance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getLiability() {
        return liability;
    }

    public void setLiability(double liability) {
        this.liability = liability;
    }

}
