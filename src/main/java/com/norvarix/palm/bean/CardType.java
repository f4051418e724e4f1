/*
 * Holds a card type's settings as plain Serializable fields, almost all of them Strings, each with
 * a getter and setter that store and return the value unchanged. Only amount is numeric. The ids,
 * version, store id and default amount stay as Strings, so callers must parse them before any
 * arithmetic or numeric comparison. Every field type here, String or double, is itself
 * serializable, so an instance can be written out whole with standard Java serialization.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape. Adding, removing or
 * retyping a field changes it, and instances serialized earlier then fail to load with
 * InvalidClassException.
 */
public class CardType implements Serializable {

	private String code;
	/**
	 * version, cardTypeId and storeId are Strings here but ints in CardMoneyInfo. Converting needs
	 * parsing: Integer.parseInt("12") gives 12, while a null or non-numeric String throws
	 * NumberFormatException.
	 */
	private String version;
	private String cardTypeId;
	private String cardTypeName;
	/**
	 * cardDefaultAmount is a String, while amount below is a double; an unset cardDefaultAmount
	 * reads as null.
	 */
	private String cardDefaultAmount;
	private String usedOnce;
	private String isEntity;
	private String idEntity;
	private String creditLine;
	private String canPay;
	/**
	 * amount is the only primitive field, so it is the only one that is never null; an unset
	 * amount reads as 0.0.
	 */
	private double amount;
	private String intro;
	private String authority;
	private String disCount;
	private String term;
	private String storeId;
	private String companyId;
	private String cardImage;
	private String cardNumRule;
	private String cardorTicket;
	private String companycardCode;
	private String cardtypeRight;
	private String cardStatus;
	private String cardPlace;
	/**
	 * startTime and endTime are kept as Strings; nothing here parses them or checks that the start
	 * comes before the end.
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

	/**
	 * CardMoneyInfo has four fields with no counterpart here (memo, appCardDefaultAmount,
	 * appAmount and low_limit_amount), so a copy between the two classes has nowhere to put them.
	 */
	private String receiveStatus;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * From here on the getters read through this., which names the same field as the bare form
	 * used in the other accessors, so their behaviour is identical.
	 */
	public String getCardTypeId() {
		return this.cardTypeId;
	}

	public void setCardTypeId(String cardTypeId) {
		this.cardTypeId = cardTypeId;
	}

	public String getCardTypeName() {
		return this.cardTypeName;
	}

	public void setCardTypeName(String cardTypeName) {
		this.cardTypeName = cardTypeName;
	}

	public String getCardDefaultAmount() {
		return this.cardDefaultAmount;
	}

	public void setCardDefaultAmount(String cardDefaultAmount) {
		this.cardDefaultAmount = cardDefaultAmount;
	}

	public String getUsedOnce() {
		return this.usedOnce;
	}

	public void setUsedOnce(String usedOnce) {
		this.usedOnce = usedOnce;
	}

	public String getIdEntity() {
		return this.idEntity;
	}

	public void setIdEntity(String idEntity) {
		this.idEntity = idEntity;
	}

	public String getCreditLine() {
		return this.creditLine;
	}

	public void setCreditLine(String creditLine) {
		this.creditLine = creditLine;
	}

	public String getCanPay() {
		return this.canPay;
	}

	public void setCanPay(String canPay) {
		this.canPay = canPay;
	}

	public double getAmount() {
		return this.amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getIntro() {
		return this.intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAuthority() {
		return this.authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getDisCount() {
		return this.disCount;
	}

	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}

	public String getTerm() {
		return this.term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getStoreId() {
		return this.storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getCompanyId() {
		return this.companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCardImage() {
		return this.cardImage;
	}

	public void setCardImage(String cardImage) {
		this.cardImage = cardImage;
	}

	public String getCardNumRule() {
		return this.cardNumRule;
	}

	public void setCardNumRule(String cardNumRule) {
		this.cardNumRule = cardNumRule;
	}

	public String getCardorTicket() {
		return this.cardorTicket;
	}

	public void setCardorTicket(String cardorTicket) {
		this.cardorTicket = cardorTicket;
	}

	public String getCompanycardCode() {
		return this.companycardCode;
	}

	public void setCompanycardCode(String companycardCode) {
		this.companycardCode = companycardCode;
	}

	public String getCardtypeRight() {
		return this.cardtypeRight;
	}

	public void setCardtypeRight(String cardtypeRight) {
		this.cardtypeRight = cardtypeRight;
	}

	public String getCardStatus() {
		return this.cardStatus;
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

	public String getCardPlace() {
		return this.cardPlace;
	}

	public void setCardPlace(String cardPlace) {
		this.cardPlace = cardPlace;
	}

	public String getIsEntity() {
		return this.isEntity;
	}

	public void setIsEntity(String isEntity) {
		this.isEntity = isEntity;
	}

	public String getStartTime() {
		return this.startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return this.endTime;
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
}
