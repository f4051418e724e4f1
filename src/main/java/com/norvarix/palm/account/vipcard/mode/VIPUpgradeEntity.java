/*
 * Java-serializable description of a VIP card type: amounts, image, rules, status, type id and
 * name, company and store ids, validity times and a URL. There are no setters, and only brand
 * name, type id, type name, default amount, intro and card URL have getters. The remaining fields
 * can only be reached through serialization or other code that writes fields directly.
 */
package com.norvarix.palm.account.vipcard.mode;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * removing a field changes it.
 */
public class VIPUpgradeEntity implements Serializable {

    /**
     * Fields without getters, such as amount and cardStatus, are not readable through this class's
     * methods.
     */
    private double amount;
    private String buygoodsbybalance;
    private double cardDefaultAmount;//the default desposite values
    private String cardImage;//the logo of the bg image
    private String cardNumRule;
    private String cardPlace;
    private String cardStatus;
    private int cardTypeId;//the type id of card
    private String cardTypeName;//name of the card
    private int cardorTicket;
    private String cardtypeRight;
    private String code;
    private String combinecard;
    private String commissionRate;
    private int companyId;
    private String companycardCode;//the code of the business
    private String creditLine;
    private String disCount;
    private String goodsCanpay;
    private String goodsDiscount;
    private String idEntity;
    private String intro;//the description detail
    private String isEntity;
    private String authority;
    private boolean receiveStatus;
    private String rechargecardbydebt;
    private String salecardbydebt;
    private int storeId;
    private String term;
    private String usedOnce;
    private String version;
    private String voucherType;
    private String brandName;
    private String endTime;//the end Time
    private String startTime;//the start Time
    private String cardUrl;

    public String getBrandName() {
        return brandName;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    /**
     * Returns the raw double with no rounding or formatting.
     */
    public double getCardDefaultAmount() {
        return cardDefaultAmount;
    }

    public String getIntro() {
        return intro;
    }

    public String getCardUrl() {
        return cardUrl;
    }
}
