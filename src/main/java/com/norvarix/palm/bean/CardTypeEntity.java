/*
 * Holds one card or voucher type as a flat record with a getter and setter per field and no other
 * logic. Every value is kept as a String except cardTypeId, which is an int. So flags such as
 * usedOnce, isEntity and cardorTicket, and amounts such as amount or disCount, reach callers as
 * text and must be compared or parsed as strings. Nothing is validated or defaulted: an unset
 * String reads as null and an unset cardTypeId reads as 0.
 */
package com.norvarix.palm.bean;

/**
 * Only the implicit no-argument constructor exists, so an instance starts empty and is filled
 * through the setters.
 */
public class CardTypeEntity {

	private String code;
	private String version;
	/**
	 * The one primitive field here; an int cannot be null, so a type whose id was never set cannot
	 * be told apart from one whose id is 0.
	 */
	private int cardTypeId;
	//卡类型名称
	private String cardTypeName;
	//卡默认面值
	private String cardDefaultAmount;
	//一次性使用 0: 不是 非0: 是
	private String usedOnce;
	//卡id
	private String idEntity;
	//单笔最大消费额
	private String creditLine;
	//可用于支付
	private String canPay;
	//售价
	private String amount;
	//描述
	private String intro;
	//领取权限
	private String authority;
	//消费时折扣
	private String disCount;
	//有效期
	private String term;
	//商家编号
	private String storeId;
	//公司ID
	private String companyId;
	//图片
	private String cardImage;
	//卡号规则
	private String cardNumRule;
	//卡或券标记 0: 优惠券 1: 次卡 2: 办卡
	private String cardorTicket;
	//商家卡号
	private String companycardCode;
	//领卡权限
	private String cardtypeRight;
	//卡状态
	private String cardStatus;
	//领卡地点
	private String cardPlace;
	//卡是实体卡(是1,不是0)
	private String isEntity;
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
	//0领取成功，1领完截止
	private String receiveStatus;

	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	/**
	 * version is text here but an int in Coupon, so moving a value between the two classes needs
	 * an explicit parse or conversion.
	 */
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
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
	 * The default face value is a String here but a double in Coupon, so a text such as "50.00"
	 * must be parsed before any arithmetic.
	 */
	public String getCardDefaultAmount() {
		return cardDefaultAmount;
	}
	public void setCardDefaultAmount(String cardDefaultAmount) {
		this.cardDefaultAmount = cardDefaultAmount;
	}
	/**
	 * The value is text, so the zero/non-zero rule becomes a string test. A caller checking for
	 * "0" must also decide how null or an empty string should count.
	 */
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
	/**
	 * The sale price is a String here, whereas Coupon keeps the same value as a double.
	 */
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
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
	 * storeId and companyId are Strings here but ints in Coupon, so an unset id is null in this
	 * class and 0 in that one.
	 */
	public String getStoreId() {
		return storeId;
	}
	public void setStoreId(String storeId) {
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
	/**
	 * The marker is text, so it is compared with "0", "1" or "2" rather than with ints. Coupon
	 * keeps the same marker as an int.
	 */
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
	/**
	 * Returns "1" or "0" as text rather than a boolean, so a test must compare strings, for
	 * example "1".equals(getIsEntity()).
	 */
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
	/**
	 * The voucher codes are kept as text, so 9, 10 and 12 are matched as "9", "10" and "12". A
	 * numeric comparison needs a parse first.
	 */
	public String getVoucherType() {
		return voucherType;
	}
	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}
	/**
	 * Coupon has no counterpart to this field, so the claim result exists only on this class.
	 */
	public String getReceiveStatus() {
		return receiveStatus;
	}
	public void setReceiveStatus(String receiveStatus) {
		this.receiveStatus = receiveStatus;
	}
	
	

}
