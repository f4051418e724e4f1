/*
 * Holds a flat record of fifty-two values (strings, ints, doubles and three boolean flags) and
 * marks it Serializable so the whole object can go through Java serialization. The accessors only
 * read or assign. Nothing here parses, validates or relates one field to another; for example,
 * amount is never compared with low_limit_amount by this class. Several names shared with
 * MarketEntity carry different types here: version, storeId, companyId, cardStatus and cardTypeId
 * are ints, and amount is a double.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

/**
 * No field is transient and no serialVersionUID is declared. Java serialization therefore writes
 * every field and derives the stream identifier from the class shape, so adding, removing or
 * retyping a field changes that identifier.
 */
public class NewCoupon implements Serializable{

    private String code;
    /**
     * An int here, so a record whose version was never set reads 0 rather than null.
     */
    private int version;
    private String memo;
    private String brandName;
    private double cardDefaultAmount;
    private String usedOnce;
    private String idEntity;
    private String creditLine;
    private String canPay;
    /**
     * Numeric here. A value that was never set reads 0.0, which cannot be told apart from an
     * explicit zero.
     */
    private double amount;
    private String intro;
    private String authority;
    private String disCount;
    private String term;
    private String cardNum;
    /**
     * storeId and companyId are ints and read 0 when never set.
     */
    private int storeId;
    private int companyId;
    private String cardImage;
    private String cardNumRule;
    private String cardorTicket;
    private String companycardCode;
    private String cardtypeRight;
    /**
     * An int here, so an unset status reads 0.
     */
    private int cardStatus;
    private String cardPlace;
    private String isEntity;
    private String startTime;
    private String endTime;
    private String goodsDiscount;
    private String goodsCanpay;
    private String cardUrl;
    private String commissionRate;
    private String buygoodsbybalance;
    private String salecardbydebt;
    private String rechargecardbydebt;
    private String combinecard;
    private String voucherType;
    private boolean receiveStatus;//自用，判断是否已经领取
    private boolean isSelected = false;//自用，判断是否被选择
    /**
     * Kept as a double beside its text form in low_limit_amount_des. The two are set separately,
     * and this class never derives one from the other, so they can disagree.
     */
    private double low_limit_amount;//使用条件 大于等于
    private String low_limit_amount_des;//使用条件 字符串

    private String content;
    private String endDate;
    private String productNo;
    private int id;
    private String createDate;
    private String cardTypeName;
    private int productListId;
    private String productName;
    /**
     * An int here; it reads 0 until setCardTypeId is called.
     */
    private int cardTypeId;

    private String productTypeId;
    private String companyItEmno;
    /**
     * The explicit false matches the language default. The flag changes only through
     * setShowDetailInformation.
     */
    private boolean showDetailInformation = false; //是否显示详细资料


    public String getLow_limit_amount_des() {
        return low_limit_amount_des;
    }

    public void setLow_limit_amount_des(String low_limit_amount_des) {
        this.low_limit_amount_des = low_limit_amount_des;
    }

    /**
     * The getter for this double appears further down as getLow_limit_amount; both touch the same
     * field.
     */
    public void setLow_limit_amount(double low_limit_amount) {
        this.low_limit_amount = low_limit_amount;
    }

    public boolean isShowDetailInformation() {
        return showDetailInformation;
    }

    public void setShowDetailInformation(boolean showDetailInformation) {
        this.showDetailInformation = showDetailInformation;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public double getCardDefaultAmount() {
        return cardDefaultAmount;
    }

    public void setCardDefaultAmount(double cardDefaultAmount) {
        this.cardDefaultAmount = cardDefaultAmount;
    }

    public String getUsedOnce() {
        return usedOnce;
    }

    public void setUsedOnce(String usedOnce) {
        this.usedOnce = usedOnce;
    }

    public String getIdEntity() {
        return idEntity;
    }

    public void setIdEntity(String idEntity) {
        this.idEntity = idEntity;
    }

    public String getCreditLine() {
        return creditLine;
    }

    public void setCreditLine(String creditLine) {
        this.creditLine = creditLine;
    }

    public String getCanPay() {
        return canPay;
    }

    public void setCanPay(String canPay) {
        this.canPay = canPay;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getDisCount() {
        return disCount;
    }

    public void setDisCount(String disCount) {
        this.disCount = disCount;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getCardNumRule() {
        return cardNumRule;
    }

    public void setCardNumRule(String cardNumRule) {
        this.cardNumRule = cardNumRule;
    }

    public String getCardorTicket() {
        return cardorTicket;
    }

    public void setCardorTicket(String cardorTicket) {
        this.cardorTicket = cardorTicket;
    }

    public String getCompanycardCode() {
        return companycardCode;
    }

    public void setCompanycardCode(String companycardCode) {
        this.companycardCode = companycardCode;
    }

    public String getCardtypeRight() {
        return cardtypeRight;
    }

    public void setCardtypeRight(String cardtypeRight) {
        this.cardtypeRight = cardtypeRight;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardPlace() {
        return cardPlace;
    }

    public void setCardPlace(String cardPlace) {
        this.cardPlace = cardPlace;
    }

    public String getIsEntity() {
        return isEntity;
    }

    public void setIsEntity(String isEntity) {
        this.isEntity = isEntity;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public String getGoodsCanpay() {
        return goodsCanpay;
    }

    public void setGoodsCanpay(String goodsCanpay) {
        this.goodsCanpay = goodsCanpay;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String commissionRate) {
        this.commissionRate = commissionRate;
    }

    public String getBuygoodsbybalance() {
        return buygoodsbybalance;
    }

    public void setBuygoodsbybalance(String buygoodsbybalance) {
        this.buygoodsbybalance = buygoodsbybalance;
    }

    public String getSalecardbydebt() {
        return salecardbydebt;
    }

    public void setSalecardbydebt(String salecardbydebt) {
        this.salecardbydebt = salecardbydebt;
    }

    public String getRechargecardbydebt() {
        return rechargecardbydebt;
    }

    public void setRechargecardbydebt(String rechargecardbydebt) {
        this.rechargecardbydebt = rechargecardbydebt;
    }

    public String getCombinecard() {
        return combinecard;
    }

    public void setCombinecard(String combinecard) {
        this.combinecard = combinecard;
    }

    public String getVoucherType() {
        return voucherType;
    }

    public void setVoucherType(String voucherType) {
        this.voucherType = voucherType;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public double getLow_limit_amount() {
        return low_limit_amount;
    }

    /**
     * Returns the isSelected field. Under JavaBeans naming this getter and setSelected form a
     * property called selected, not isSelected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getCardImage() {
        return cardImage;
    }

    public void setCardImage(String cardImage) {
        this.cardImage = cardImage;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getCompanyItEmno() {
        return companyItEmno;
    }

    public void setCompanyItEmno(String companyItEmno) {
        this.companyItEmno = companyItEmno;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public int getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(int cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the raw double with no rounding or formatting.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public void setCardTypeName(String cardTypeName) {
        this.cardTypeName = cardTypeName;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getProductListId() {
        return productListId;
    }

    public void setProductListId(int productListId) {
        this.productListId = productListId;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }
}
