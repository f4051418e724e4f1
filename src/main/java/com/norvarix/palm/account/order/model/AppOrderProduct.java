/*
 * Holds one product line of an order as a Serializable bean. It carries ids, price and discount
 * figures, staff assignments with performance and commission amounts, coupon, card and payment
 * details, and attached WorkOrder records. The accessors read or write their field directly with
 * no checks or derived values, so each field holds whatever was last set or its Java default of 0,
 * false or null. No field is transient, so serializing an instance writes workOrders too, and
 * every element in it must then be serializable. The adapters in this package read the name,
 * price, isCourse, staff names, serverTime and image.
 */
package com.norvarix.palm.account.order.model;

import com.norvarix.palm.bean.WorkOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class AppOrderProduct implements Serializable {
    private int opId;
    //订单ID
    private int orderId;
    //产品ID
    private int productId;
    //商品ID
    private String productNo;
    //技师信息
    private String staffWorkName;
    /**
     * Int id stored next to the staff name Strings; the two are set independently, so an id and a
     * name can disagree.
     */
    private int staffId;
    //商品类型
    private int productTypeid;
    //服务时间
    private String opTime;
    //数量
    private int productNumber;
    //商品价格(原价)
    private double productPrice;
    /**
     * String counterpart of the int productTypeid above. They are separate fields, and their
     * getters getProductTypeId and getProductTypeid differ only by the case of one letter.
     */
    private String   productTypeId;

    /**
     * Stored as a String, unlike most ids here, and null until set.
     */
    private String parentId;
    //商品图片
    private String productImage;
    //商品名称
    private String productName;
    //商品折扣
    private double discount;
    /**
     * Int coupon reference, kept apart from couponNum, couponValue and couponAmount, which are
     * Strings.
     */
    private  int  couponId;
    //订单备注
    private String memo; 
    //是否退货
    private boolean goods = false;
    // 现金
    private boolean cash = false;
    //是否议价
    private boolean bargain = false;
    /**
     * Separate fields from goods, cash and bargain above; isCash here is even a String rather than
     * a boolean.
     */
    private boolean isGoods;
    private String isCash;
    private boolean isBargain;

    private int couponSubId;

    /**
     * staffMin is an int, while the split values that follow are doubles.
     */
    private int staffMin;
    private double staffMaxSplit;
    private double staffMinSplit;
    private int attrId;
    //计算库存产品ID
    private String companyItemNo;
    private double cost;
    /**
     * Int flag kept apart from supplyId; nothing in this class ties the two together.
     */
    private int isSupply;
    private double performance;
    /**
     * ServiceItemListAdapter hides the price only when this equals 1; the default 0, or any other
     * value, shows it.
     */
    private int isCourse;
    private double subValue;  //充值金额
    private int subNumberLimit;
    /**
     * inMarketing, payStatus, payName and isSpecify are Strings even where they read like flags,
     * so any comparison must be on text, not numbers.
     */
    private String inMarketing;
    private String payStatus;
    private String payName;
    private String  isSpecify;

    private  int isPackageProduct;

    //  开卡支付金额
    private  String payDiscount;
    // 实际现金卡支付金额
    private double realAmount;
    //0 大客户减 1 普通客户
    private String isChange;

    /**
     * cardSubNumber and cardSubName are Strings; cardName is declared further down, after its
     * accessors.
     */
    private  String  cardSubNumber;
    private  String  cardSubName;
    private  int     supplyId;

    private int minMax;
    //业绩
    private double commissionMaxCash;
    /**
     * These doubles come in cash and non-cash pairs for each staff side, and all of them default
     * to 0.0 until set.
     */
    private double commissionMinCash;
    private double commissionMaxNonCash;
    private double commissionMinNonCash;
    private double staffMaxPerformance;
    private double staffMinPerformance;
    //提成
    private double staffMaxComputing;
    private double staffMinComputing;
    private double staffMaxCommission;
    private double staffMinCommission;
    /**
     * The adapters prefer this name. The order list uses the first product's value, and the
     * service list uses it unless it is null or empty, falling back to staffWorkName.
     */
    private String staffMaxName;
    private String    staffMinName;

    /**
     * Int code, while payStatus and payName are Strings; nothing here keeps them consistent.
     */
    private int payType;
    /**
     * companyId, rankId and storeId are ints that default to 0, so an unset id cannot be told
     * apart from an id of 0.
     */
    private int companyId;
    private int    rankId;

    private String payNumber;

    private String couponNum;//优惠券
    private String couponValue;//优惠券类型

    private   String  couponAmount;//优惠券金额
    /**
     * Shown in the service list through TimeUtil.formatTime2, after the finish-time label.
     */
    private String    serverTime;
    private  int storeId;
    /**
     * Separate from productPrice and realAmount; no accessor computes one from another.
     */
    private double productValue;

    private  String    payTime;

    /**
     * Null until setWorkOrders runs. The getter returns this same list, so a caller that changes
     * the list changes this object's data.
     */
    private ArrayList<WorkOrder> workOrders ;

    /**
     * The service list reads this only when staffMaxName is null or empty.
     */
    public String getStaffWorkName() {
        return staffWorkName;
    }

    public void setStaffWorkName(String staffWorkName) {
        this.staffWorkName = staffWorkName;
    }

    public ArrayList<WorkOrder> getWorkOrders() {
        return workOrders;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getCardSubNumber() {
        return cardSubNumber;
    }

    public void setCardSubNumber(String cardSubNumber) {
        this.cardSubNumber = cardSubNumber;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public int getIsPackageProduct() {
        return isPackageProduct;
    }

    public void setIsPackageProduct(int isPackageProduct) {
        this.isPackageProduct = isPackageProduct;
    }

    public int getCouponSubId() {
        return couponSubId;
    }

    public void setCouponSubId(int couponSubId) {
        this.couponSubId = couponSubId;
    }

    public String getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(String couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public String getInMarketing() {
        return inMarketing;
    }

    public void setInMarketing(String inMarketing) {
        this.inMarketing = inMarketing;
    }

    public String getCardSubName() {
        return cardSubName;
    }

    public void setCardSubName(String cardSubName) {
        this.cardSubName = cardSubName;
    }

    public double getProductValue() {
        return productValue;
    }

    public void setProductValue(double productValue) {
        this.productValue = productValue;
    }

    public int getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(int supplyId) {
        this.supplyId = supplyId;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    /**
     * Declared after its accessors, which Java allows for fields anywhere in the class body.
     */
    private String      cardName;

    public int getMinMax() {
        return minMax;
    }

    public void setMinMax(int minMax) {
        this.minMax = minMax;
    }

    public int getSubNumberLimit() {
        return subNumberLimit;
    }

    public void setSubNumberLimit(int subNumberLimit) {
        this.subNumberLimit = subNumberLimit;
    }

    public double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(double realAmount) {
        this.realAmount = realAmount;
    }

    public String getPayDiscount() {
        return payDiscount;
    }

    public void setPayDiscount(String payDiscount) {
        this.payDiscount = payDiscount;
    }

    /**
     * Returns the String field isCash, not the boolean cash that isCash() returns.
     */
    public String getIsCash() {
        return isCash;
    }

    public void setIsCash(String isCash) {
        this.isCash = isCash;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getIsSpecify() {
        return isSpecify;
    }

    public void setIsSpecify(String isSpecify) {
        this.isSpecify = isSpecify;
    }

    public String getCouponValue() {
        return couponValue;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public String getProductTypeId() {
        return productTypeId;
    }

    public void setProductTypeId(String productTypeId) {
        this.productTypeId = productTypeId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getIsChange() {
        return isChange;
    }

    public void setIsChange(String isChange) {
        this.isChange = isChange;
    }

    public void setWorkOrders(ArrayList<WorkOrder> workOrders) {
        this.workOrders = workOrders;
    }

    public int getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(int isCourse) {
        this.isCourse = isCourse;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * Reads goods, which stays false unless setGoods(true) runs.
     */
    public boolean isGoods() {
        return goods;
    }

    public void setGoods(boolean goods) {
        this.goods = goods;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getOpId() {
        return opId;
    }

    public void setOpId(int opId) {
        this.opId = opId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public int getProductTypeid() {
        return productTypeid;
    }

    public void setProductTypeid(int productTypeid) {
        this.productTypeid = productTypeid;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getCompanyItemNo() {
        return companyItemNo;
    }

    public void setCompanyItemNo(String companyItemNo) {
        this.companyItemNo = companyItemNo;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }


    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getAttrId() {
        return attrId;
    }

    public void setAttrId(int attrId) {
        this.attrId = attrId;
    }


    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getSubValue() {
        return subValue;
    }

    public void setSubValue(double subValue) {
        this.subValue = subValue;
    }

    /**
     * The service list prints this with a ¥ prefix through DoubleUtil.formatTwoDigits, unless
     * isCourse is 1.
     */
    public double getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(double productPrice) {
        this.productPrice = productPrice;
    }

    public int getIsSupply() {
        return isSupply;
    }

    public void setIsSupply(int isSupply) {
        this.isSupply = isSupply;
    }


    public String getStaffMaxName() {
        return staffMaxName;
    }

    public void setStaffMaxName(String staffMaxName) {
        this.staffMaxName = staffMaxName;
    }

    public String getStaffMinName() {
        return staffMinName;
    }

    public void setStaffMinName(String staffMinName) {
        this.staffMinName = staffMinName;
    }


    public int getStaffMin() {
        return staffMin;
    }

    public void setStaffMin(int staffMin) {
        this.staffMin = staffMin;
    }

    public double getStaffMaxSplit() {
        return staffMaxSplit;
    }

    public void setStaffMaxSplit(double staffMaxSplit) {
        this.staffMaxSplit = staffMaxSplit;
    }

    public double getStaffMinSplit() {
        return staffMinSplit;
    }

    public void setStaffMinSplit(double staffMinSplit) {
        this.staffMinSplit = staffMinSplit;
    }


    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public double getPerformance() {
        return performance;
    }

    public void setPerformance(double performance) {
        this.performance = performance;
    }

    public double getCommissionMaxCash() {
        return commissionMaxCash;
    }

    public void setCommissionMaxCash(double commissionMaxCash) {
        this.commissionMaxCash = commissionMaxCash;
    }

    public double getCommissionMinCash() {
        return commissionMinCash;
    }

    public void setCommissionMinCash(double commissionMinCash) {
        this.commissionMinCash = commissionMinCash;
    }

    public double getCommissionMaxNonCash() {
        return commissionMaxNonCash;
    }

    public void setCommissionMaxNonCash(double commissionMaxNonCash) {
        this.commissionMaxNonCash = commissionMaxNonCash;
    }

    public double getCommissionMinNonCash() {
        return commissionMinNonCash;
    }

    public void setCommissionMinNonCash(double commissionMinNonCash) {
        this.commissionMinNonCash = commissionMinNonCash;
    }

    public double getStaffMaxComputing() {
        return staffMaxComputing;
    }

    public void setStaffMaxComputing(double staffMaxComputing) {
        this.staffMaxComputing = staffMaxComputing;
    }

    public double getStaffMinComputing() {
        return staffMinComputing;
    }

    public void setStaffMinComputing(double staffMinComputing) {
        this.staffMinComputing = staffMinComputing;
    }

    public double getStaffMaxCommission() {
        return staffMaxCommission;
    }

    public void setStaffMaxCommission(double staffMaxCommission) {
        this.staffMaxCommission = staffMaxCommission;
    }

    public double getStaffMinCommission() {
        return staffMinCommission;
    }

    public void setStaffMinCommission(double staffMinCommission) {
        this.staffMinCommission = staffMinCommission;
    }

    public double getStaffMaxPerformance() {
        return staffMaxPerformance;
    }

    public void setStaffMaxPerformance(double staffMaxPerformance) {
        this.staffMaxPerformance = staffMaxPerformance;
    }

    public double getStaffMinPerformance() {
        return staffMinPerformance;
    }

    public void setStaffMinPerformance(double staffMinPerformance) {
        this.staffMinPerformance = staffMinPerformance;
    }

    /**
     * Returns the boolean cash. getIsCash returns the String isCash instead, and no method here
     * keeps the two in step.
     */
    public boolean isCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    /**
     * Reads bargain, false by default; setBargain is its only writer.
     */
    public boolean isBargain() {
        return bargain;
    }

    public void setBargain(boolean bargain) {
        this.bargain = bargain;
    }
}
