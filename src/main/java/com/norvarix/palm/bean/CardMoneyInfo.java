/*
 * Carries one card type's settings and money figures as plain mutable fields, each with a matching
 * getter and setter that store and return the value unchanged. Most settings are Strings, while
 * the ids, version and money amounts are numeric. CardType holds similar fields mostly as Strings
 * and is Serializable. This class keeps cardTypeId, storeId and version as int and four amounts as
 * double, and it does not implement Serializable, so moving data between the two classes needs
 * explicit conversion.
 */
package com.norvarix.palm.bean;

public class CardMoneyInfo {

	private String code;
	/**
	 * version, cardTypeId and storeId are ints that start at 0, so an unset id reads as 0 rather
	 * than null.
	 */
	private int version;
	private String memo;
	private int cardTypeId;
	private String cardTypeName;
	/**
	 * cardDefaultAmount, appCardDefaultAmount, amount and appAmount are doubles that default to
	 * 0.0. They follow binary floating-point rules, so 0.1 + 0.2 gives 0.30000000000000004, and
	 * totals built from them carry that rounding error.
	 */
	private double cardDefaultAmount;
	private double appCardDefaultAmount;
	/**
	 * usedOnce through voucherType are Strings kept exactly as given; none is parsed or checked
	 * here, and any unset one reads as null.
	 */
	private String usedOnce;
	/**
	 * isEntity and idEntity are two distinct fields; getIsEntity and getIdEntity each read only
	 * their own field.
	 */
	private String isEntity;
	private String idEntity;
	private String creditLine;
	private String canPay;
	private double amount;
	private double appAmount;
	private String intro;
	private String authority;
	private String disCount;
	private String term;
	private int storeId;
	private String companyId;
	private String cardImage;
	private String cardNumRule;
	private String cardorTicket;
	private String companycardCode;
	private String cardtypeRight;
	private String cardStatus;
	private String cardPlace;
	/**
	 * startTime and endTime are plain Strings, so this class never compares them or checks which
	 * one comes first.
	 */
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

	private String receiveStatus;

	/**
	 * Unlike the double amounts above, low_limit_amount is a String, so it has to be parsed before
	 * any arithmetic with them; an unset value is null, not 0.
	 */
	private String low_limit_amount;

	/**
	 * Every accessor below is a direct field read or write with no side effects, so the order in
	 * which setters are called makes no difference.
	 */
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

	public double getCardDefaultAmount() {
		return cardDefaultAmount;
	}

	public void setCardDefaultAmount(double cardDefaultAmount) {
		this.cardDefaultAmount = cardDefaultAmount;
	}

	public double getAppCardDefaultAmount() {
		return appCardDefaultAmount;
	}

	public void setAppCardDefaultAmount(double appCardDefaultAmount) {
		this.appCardDefaultAmount = appCardDefaultAmount;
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

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAppAmount() {
		return appAmount;
	}

	public void setAppAmount(double appAmount) {
		this.appAmount = appAmount;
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

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCardImage() {
		return cardImage;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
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

	public String getCardStatus() {
		return cardStatus;
	}

	public void setCardStatus(String cardStatus) {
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

	public String getReceiveStatus() {
		return receiveStatus;
	}

	public void setReceiveStatus(String receiveStatus) {
		this.receiveStatus = receiveStatus;
	}

	/**
	 * The accessor names keep the field's underscores, so JavaBeans-style introspection sees the
	 * property under the exact name low_limit_amount.
	 */
	public String getLow_limit_amount() {
		return low_limit_amount;
	}

	public void setLow_limit_amount(String low_limit_amount) {
		this.low_limit_amount = low_limit_amount;
	}
}
