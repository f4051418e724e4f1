package com.norvarix.palm.bean;

/**
 * Card type data. Most of the flags are Y/N Strings, so code must compare them as text, not as
 * booleans.
 */
public class RecommendCourse {
    /**
     code	string	可选
     version	string	可选
     cardTypeId	number	可选	卡类型(限定的商品storeId = 0)
     cardTypeName	string	可选	卡名称
     cardDefaultAmount	number	可选	储值金额(定卡则固定值)
     usedOnce	string	可选	可重复消费（Y 有限卡N 无限卡）
     idEntity	string	可选	身份证绑定（Y 绑定N 不绑定）
     creditLine	string	可选	储值金额占用信用额度（Y 占用N 不占用，默认为Y）
     canPay	string	可选	可在线支付？(Y/N)（默认为Y）
     amount	string	可选	购买金额
     intro	string	可选	卡介绍
     authority	string	可选	是否可用于储值(Y/N)（默认为Y）
     disCount	string	可选	存值清单金额默认折扣
     term	string	可选	有效期（年），0默认永久有效
     storeId	string	可选	归属公司ID（权限管理之后有用，有权限在哪个商家注册就是那个商家所有，只有平台注册归属于0.）
     companyId	string	可选	归属公司ID（权限管理之后有用，有权限在哪个公司注册就是那个公司所有，只有平台注册归属于0.）
     cardImage	string	可选	卡封面
     cardNumRule	string	可选	卡号规则
     cardorTicket	string	可选	卡类型：Y（电子卡）N（电子票）
     companycardCode	string	可选	公司卡编号
     cardtypeRight	string	可选	卡类型：Y（公共卡）N（特约卡）
     cardStatus	string	可选	状态（Y 可用，N 禁用）
     cardPlace	string	可选	位置信息
     startTime	string	必选	开始时间
     endTime	string	可选	失效时间
     goodsDiscount	string	可选	清单消费默认折扣率（基数1）
     goodsCanpay	string	可选	可有消费？(Y/N)（默认为N）
     cardUrl	string	可选	卡跳转Url
     commissionRate	string	可选	佣金比例
     buygoodsbybalance	string	可选	是否可用于消费  是:是  ，否 否
     salecardbydebt	string	可选	透支后可否销售卡：是  是	是  否，否
     rechargecardbydebt	string	可选	透支后是否可以用于充值：是  是 ，是  否  ，否
     combinecard	string	可选        是否可以消费        是：1 ，否：：0
     entity	        boolean	可选
     */
    private String code;
    private String version;
    /**
     * A primitive int, so a missing card type id reads as 0.
     */
    private int cardTypeId;
    private String cardTypeName;
    /**
     * Held as a double, while the purchase amount below is a String. A fixed card uses this value
     * as its set amount.
     */
    private double cardDefaultAmount;
    /**
     * Y means a limited card and N means an unlimited card, per the listing above.
     */
    private String usedOnce;
    private String idEntity;// 身份证绑定（Y 绑定N 不绑定）
    private String creditLine;//储值占用信用额度（Y 占用N 不占用，默认为Y）
    private String canPay;//可在线支付？(Y/N)（默认为Y）
    /**
     * Held as a String. Parse it before comparing it with cardDefaultAmount.
     */
    private String amount;
    private String intro;//  卡介绍
    /**
     * Y or N, and Y is the default per the listing above. Only the listing gives that default;
     * nothing in this class sets it.
     */
    private String authority;
    private String disCount;//存值清单默认折扣
    /**
     * Counted in years, and "0" means the card never expires. Because it is a String, check for
     * "0" before parsing the value as a duration.
     */
    private String term;
    private String storeId; // 封装档口ＩＤ
    /**
     * Per the listing above, only a card registered on the platform itself belongs to 0. The same
     * rule applies to storeId.
     */
    private String companyId;
    private String cardImage;
    private String cardNumRule;
    /**
     * Y means an electronic card and N means an electronic ticket.
     */
    private String cardorTicket;
    private String companycardCode;
    /**
     * Y means a public card and N means a special card.
     */
    private String cardtypeRight;
    private String cardStatus;
    private String cardPlace;
    private String startTime;
    private String endTime;
    /**
     * A discount rate on a base of 1, so for example "0.9" means 90% of the price.
     */
    private String goodsDiscount;
    private String goodsCanpay;
    private String cardUrl;
    private String commissionRate;
    /**
     * Per the listing above, these debt and balance flags take the words yes and no rather than
     * Y/N, so they cannot share a Y/N check.
     */
    private String buygoodsbybalance;
    private String salecardbydebt;
    private String rechargecardbydebt;
    /**
     * The listing gives 1 for yes and 0 for no, held as a String.
     */
    private String combinecard;
    /**
     * A primitive boolean, so it reads as false when it was never set.
     */
    private boolean entity;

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

    public boolean isEntity() {
        return entity;
    }

    public void setEntity(boolean entity) {
        this.entity = entity;
    }
}
