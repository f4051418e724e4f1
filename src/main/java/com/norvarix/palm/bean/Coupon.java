/*
 * Holds the same card-type fields as CardTypeEntity, minus receiveStatus, with numeric types where
 * values are ids, flags or amounts. version, idEntity, storeId, companyId, usedOnce, cardorTicket,
 * cardStatus and isEntity are ints, and cardDefaultAmount and amount are doubles. Unset numbers
 * therefore read as 0 and unset Strings as null. The class has only getters and setters, and it
 * implements Serializable so an instance can be written with Java object serialization.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that id, and instances serialized before the change then
 * fail to deserialize.
 */
public class Coupon implements Serializable {

	private String code;
	private int version;
	private int cardTypeId;
	//卡类型名称
	private String cardTypeName;
	//卡默认面值
	private double cardDefaultAmount;
	//一次性使用 0: 不是 非0: 是
	private int usedOnce;
	//卡id
	private int idEntity;
	//单笔最大消费额
	private String creditLine;
	//可用于支付
	private String canPay;
	//售价
	private double amount;
	//描述
	private String intro;
	//领取权限
	private String authority;
	//消费时折扣
	private String disCount;
	//有效期
	private String term;
	//商家编号
	private int storeId;
	//公司ID
	private int companyId;
	//图片
	private String cardImage;
	//卡号规则
	private String cardNumRule;
	//卡或券标记 0: 优惠券 1: 次卡 2: 办卡
	private int cardorTicket;
	//商家卡号
	private String companycardCode;
	//领卡权限
	private String cardtypeRight;
	//卡状态
	private int cardStatus;
	//领卡地点
	private String cardPlace;
	//卡是实体卡(是1,不是0)
	private int isEntity;
	//开始时间
	private String startTime;
	//结束时间
	private String endTime;
	//消费折扣
	private String goodsDiscount;
	//是否能够实体卡消费
	private String goodsCanpay;
	//宣传图URL
	private String cardUrl;
	//服务费率
	private String commissionRate;
	//能否用余额购买商品
	private String buygoodsbybalance;
	//能否用欠费金额卖卡
	private String salecardbydebt;

	//能否用欠费金额充值次卡
	private String rechargecardbydebt;

	//能否与打折卡合并使用
	private String combinecard;

	//卡券类型(9)：优惠卡券 10：打折卡券 12：办卡送卡
	private String voucherType;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * An int here but a String in CardTypeEntity, so copying between the two needs a conversion.
	 */
	public int getVersion() {
		return version;
	}
	public void setVersion(int version) {
		this.version = version;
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
	/**
	 * Kept as a double, so decimal face values such as 0.1 are stored approximately and sums can
	 * show tiny errors. For example, 0.1 + 0.2 gives 0.30000000000000004, so round before display
	 * or comparison.
	 */
	public double getCardDefaultAmount() {
		return cardDefaultAmount;
	}
	public void setCardDefaultAmount(double cardDefaultAmount) {
		this.cardDefaultAmount = cardDefaultAmount;
	}
	/**
	 * 0 means not single-use and every other value, including negatives, means single-use. A check
	 * should therefore be != 0 rather than == 1.
	 */
	public int getUsedOnce() {
		return usedOnce;
	}
	public void setUsedOnce(int usedOnce) {
		this.usedOnce = usedOnce;
	}
	public int getIdEntity() {
		return idEntity;
	}
	public void setIdEntity(int idEntity) {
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
	/**
	 * The sale price is also a double, with the same rounding behaviour as cardDefaultAmount.
	 */
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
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
	/**
	 * storeId and companyId are ints, so a missing id reads as 0 rather than null.
	 */
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public int getCompanyId() {
		return companyId;
	}
	public void setCompanyId(int companyId) {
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
	/**
	 * Held as an int, so the marker is compared with 0, 1 or 2 directly. The setter accepts any
	 * int, and values outside those three are not rejected.
	 */
	public int getCardorTicket() {
		return cardorTicket;
	}
	public void setCardorTicket(int cardorTicket) {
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
	/**
	 * cardStatus is an int with no range check; the setter stores any value.
	 */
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
	/**
	 * 1 marks a physical card and 0 a non-physical one. Any other int is stored unchanged, so a
	 * test of == 1 and a test of != 0 can disagree.
	 */
	public int getIsEntity() {
		return isEntity;
	}
	public void setIsEntity(int isEntity) {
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

	/**
	 * voucherType stays a String even here, so its codes are matched as "9", "10" and "12", while
	 * cardorTicket in the same class is compared as an int.
	 */
	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}
}
