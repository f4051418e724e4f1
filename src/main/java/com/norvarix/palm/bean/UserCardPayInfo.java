/*
 * Describes one card or coupon a user can pay with. It holds the brand or store scope it applies
 * to, the owning company, its balance, discount and pay limit, the single-use flag, and display
 * data such as the name, image, number rule and intro. All members are plain field accessors with
 * no checks or derived values, so callers interpret and validate every field.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class UserCardPayInfo implements Serializable {
    private int brandId; // 品牌Id
    private String authority;   // 品牌或者门店
    private String term; // 品牌或临门店名称
    /**
     * Held as a String here, while StaffAttr and StaffShowInfo use int store ids. Copying between
     * them needs an explicit conversion, and a parse can fail on non-numeric text.
     */
    private String storeId; // 门店Id
    private int companyId; // 公司Id
    private int usedOnce; // 是否一次性使用（0：否 1：是）
    /**
     * amount is a double while cardDefaultAmount is a String, so comparing them needs a parse
     * first. Nothing here keeps the balance within the preset amount.
     */
    private double amount; // 本卡余额
    private int cardTypeId; // 卡券种类ID
    private String cardTypeName;  // 卡券名称
    private String cardDefaultAmount;  // 预制金额
    /**
     * Stored exactly as given; no range is enforced, and its scale is not fixed by this class.
     */
    private double disCount;  // 折扣
    /**
     * An int, so it carries no fractional part, even though amount and disCount are doubles.
     */
    private int canPay;   // 对应金额或最大折扣
    /**
     * An int whose codes are not defined here; the setter accepts any value.
     */
    private int cardorTicket; // 卡券

    private String cardNumRule;  // 卡号规则
    private String cardImage;  // 卡片图片
    private String intro;  // 简介

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getUsedOnce() {
        return usedOnce;
    }

    public void setUsedOnce(int usedOnce) {
        this.usedOnce = usedOnce;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public String getCardDefaultAmount() {
        return cardDefaultAmount;
    }

    public void setCardDefaultAmount(String cardDefaultAmount) {
        this.cardDefaultAmount = cardDefaultAmount;
    }

    public double getDisCount() {
        return disCount;
    }

    public void setDisCount(double disCount) {
        this.disCount = disCount;
    }

    public int getCanPay() {
        return canPay;
    }

    public void setCanPay(int canPay) {
        this.canPay = canPay;
    }

    public int getCardorTicket() {
        return cardorTicket;
    }

    public void setCardorTicket(int cardorTicket) {
        this.cardorTicket = cardorTicket;
    }

    public String getCardNumRule() {
        return cardNumRule;
    }

    public void setCardNumRule(String cardNumRule) {
        this.cardNumRule = cardNumRule;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
