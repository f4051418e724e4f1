/*
 * Describes one product that can appear in a package, joining a selection flag, a marker for
 * whether the item is required in the package, and a long list of product fields matching the key
 * list in the block comment. All state is read and written through getter/setter pairs, and
 * nothing validates or converts values. Most fields are Strings even where the key list shows
 * numbers, so callers parse them before arithmetic or comparison. The class implements
 * Serializable.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class ProductPackage implements Serializable{

	/**
	 * The explicit false matches the default a boolean field already gets, so a new instance
	 * always starts unselected.
	 */
	private boolean isChecked=false; // 是否被选中

	/**
	 * Under JavaBeans naming, this pair exposes a property called checked, not isChecked, so any
	 * tool that binds properties by accessor name uses checked.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	/**
	 * An int that reads 0 until set; the class applies no meaning to its values.
	 */
	private int pacakgeRequired; // 是否为套餐里的必选品

	public int getPacakgeRequired() {
		return pacakgeRequired;
	}

	public void setPacakgeRequired(int pacakgeRequired) {
		this.pacakgeRequired = pacakgeRequired;
	}

	/**
	 * Sits ahead of the subnumberLimit declaration, which Java allows because field order does not
	 * matter inside method bodies; its getter appears further down.
	 */
	public void setSubnumberLimit(int subnumberLimit) {
		this.subnumberLimit = subnumberLimit;
	}

	/**
	 * productNo : string
	 * goodsId : 0
	 * productImages : string
	 * cost_type : string
	 * isPackage : 0
	 * cost_rate : string
	 * ptypeName : string
	 * brandName : 商家
	 * brandId : string
	 * isNorm : string
	 * productGroupid : string
	 * attrTypeid : string
	 * isCourse : 0
	 * mprice : string
	 * roleId : string
	 * productIcon : string
	 * commissionMaxNonCash : 0.000
	 * nameLike : string
	 * performanceMin : 0.000
	 * number : 0
	 * bargain : string
	 * code : string
	 * cost : 0.000
	 * discount : 0
	 * price : 0.000
	 * commissionMaxCash : 0.000
	 * owner : string
	 * hot : string
	 * storeId : 0
	 * memo : string
	 * rankName : string
	 * promotion : string
	 * goods : string
	 * productAttribute : string
	 * creator : string
	 * version : string
	 * id : string
	 * parentId : string
	 * companyItemNo : string
	 * productStatus : string
	 * performance : 0.000
	 * parentTypeId : string
	 * name : string
	 * rankId : string
	 * bookPrice : 0
	 * createDate : string
	 * updater : string
	 * productAttributeName : string
	 * staffId : 0
	 * commissionMinCash : 0.000
	 * isSupply : 0 0供应商品普通商品   1是供应商品
	 * supplyId : 0
	 * updateDate : string
	 * productTypeid : 0
	 * productId : 0
	 * subnumberLimit : 0
	 * commissionMinNonCash : 0.000
	 * inventory : 0
	 * target : 0.000
	 * pv : 300
	 * companyId : 0
	 * productName : string
	 */
	private String productNo;
	/**
	 * One of the few numeric ids here; id, storeId and companyId are Strings, while goodsId and
	 * productId are ints.
	 */
	private int goodsId;
	/**
	 * Held as a single String; nothing here splits it into separate images.
	 */
	private String productImages;
	/**
	 * The underscore stays in the accessor names getCost_type and setCost_type, so the bean
	 * property is cost_type.
	 */
	private String cost_type;
	/**
	 * An int, while isCourse and isSupply, which the key list also shows as 0, are Strings.
	 */
	private int isPackage;
	private String cost_rate;
	private String ptypeName;
	private String brandName;
	private String brandId;
	private String isNorm;
	private String productGroupid;
	private String attrTypeid;
	/**
	 * A String here but an int in ProductDetail, so copying between the two types needs a
	 * conversion.
	 */
	private String isCourse;
	private String mprice;
	private String roleId;
	private String productIcon;
	/**
	 * A String keeps text such as "0.000" exactly as written, trailing zeros included, with no
	 * numeric rounding.
	 */
	private String commissionMaxNonCash;
	private String nameLike;
	private String performanceMin;
	/**
	 * An int that reads 0 until set.
	 */
	private int number;
	private String bargain;
	private String code;
	private String cost;
	private String discount;
	/**
	 * The only double field in this class; cost, mprice, bookPrice and the commission values are
	 * Strings and must be parsed before they can be combined with it.
	 */
	private double price;
	private String commissionMaxCash;
	private String owner;
	private String hot;
	/**
	 * A String here, while ProductDetail keeps storeId as an int.
	 */
	private String storeId;
	private String memo;
	private String rankName;
	private String promotion;
	private String goods;
	private String productAttribute;
	private String creator;
	private String version;
	/**
	 * A String id held separately from the int productId; no method ties the two together.
	 */
	private String id;
	private String parentId;
	private String companyItemNo;
	private String productStatus;
	private String performance;
	private String parentTypeId;
	private String name;
	private String rankId;
	private String bookPrice;
	/**
	 * Dates are kept as raw Strings; no parsing or format check takes place.
	 */
	private String createDate;
	private String updater;
	private String productAttributeName;
	private String staffId;
	private String commissionMinCash;
	/**
	 * As a String, the 0/1 values from the key list must be compared as "0" and "1".
	 */
	private String isSupply;
	private String supplyId;
	private String updateDate;
	private String productTypeid;
	/**
	 * Reads 0 until set, since it is a primitive int.
	 */
	private int productId;
	// 预约人数限制 0：表示不限制,
	private int subnumberLimit;
	private String commissionMinNonCash;
	private String inventory;
	private String target;
	/**
	 * The key list shows 300 for this key, but it is stored as a String and read back unchanged.
	 */
	private String pv;
	private String companyId;
	private String productName;

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getProductImages() {
		return productImages;
	}

	public void setProductImages(String productImages) {
		this.productImages = productImages;
	}

	public String getCost_type() {
		return cost_type;
	}

	public void setCost_type(String cost_type) {
		this.cost_type = cost_type;
	}

	/**
	 * Returns a primitive, so callers get 0 rather than null for an unset value.
	 */
	public int getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}

	public String getPtypeName() {
		return ptypeName;
	}

	public void setPtypeName(String ptypeName) {
		this.ptypeName = ptypeName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getIsNorm() {
		return isNorm;
	}

	public void setIsNorm(String isNorm) {
		this.isNorm = isNorm;
	}

	public String getProductGroupid() {
		return productGroupid;
	}

	public void setProductGroupid(String productGroupid) {
		this.productGroupid = productGroupid;
	}

	public String getAttrTypeid() {
		return attrTypeid;
	}

	public void setAttrTypeid(String attrTypeid) {
		this.attrTypeid = attrTypeid;
	}

	/**
	 * Returns null when never set, unlike the int-backed getters, which return 0.
	 */
	public String getIsCourse() {
		return isCourse;
	}

	public void setIsCourse(String isCourse) {
		this.isCourse = isCourse;
	}

	public String getMprice() {
		return mprice;
	}

	public void setMprice(String mprice) {
		this.mprice = mprice;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public String getCommissionMaxNonCash() {
		return commissionMaxNonCash;
	}

	public void setCommissionMaxNonCash(String commissionMaxNonCash) {
		this.commissionMaxNonCash = commissionMaxNonCash;
	}

	public String getNameLike() {
		return nameLike;
	}

	public void setNameLike(String nameLike) {
		this.nameLike = nameLike;
	}

	public String getPerformanceMin() {
		return performanceMin;
	}

	public void setPerformanceMin(String performanceMin) {
		this.performanceMin = performanceMin;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getBargain() {
		return bargain;
	}

	public void setBargain(String bargain) {
		this.bargain = bargain;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	/**
	 * Never null; an unset price reads as 0.0, which callers cannot tell apart from a real zero
	 * price.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	/**
	 * Sits after the price accessors rather than beside getCost_type; the order of methods has no
	 * effect.
	 */
	public String getCost_rate() {
		return cost_rate;
	}

	public void setCost_rate(String cost_rate) {
		this.cost_rate = cost_rate;
	}

	public String getCommissionMaxCash() {
		return commissionMaxCash;
	}

	public void setCommissionMaxCash(String commissionMaxCash) {
		this.commissionMaxCash = commissionMaxCash;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	/**
	 * Returns the store id as text; an unset value comes back as null, not 0.
	 */
	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getRankName() {
		return rankName;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public String getPromotion() {
		return promotion;
	}

	public void setPromotion(String promotion) {
		this.promotion = promotion;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getProductAttribute() {
		return productAttribute;
	}

	public void setProductAttribute(String productAttribute) {
		this.productAttribute = productAttribute;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getCompanyItemNo() {
		return companyItemNo;
	}

	public void setCompanyItemNo(String companyItemNo) {
		this.companyItemNo = companyItemNo;
	}

	public String getProductStatus() {
		return productStatus;
	}

	public void setProductStatus(String productStatus) {
		this.productStatus = productStatus;
	}

	public String getPerformance() {
		return performance;
	}

	public void setPerformance(String performance) {
		this.performance = performance;
	}

	public String getParentTypeId() {
		return parentTypeId;
	}

	public void setParentTypeId(String parentTypeId) {
		this.parentTypeId = parentTypeId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRankId() {
		return rankId;
	}

	public void setRankId(String rankId) {
		this.rankId = rankId;
	}

	public String getBookPrice() {
		return bookPrice;
	}

	public void setBookPrice(String bookPrice) {
		this.bookPrice = bookPrice;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdater() {
		return updater;
	}

	public void setUpdater(String updater) {
		this.updater = updater;
	}

	public String getProductAttributeName() {
		return productAttributeName;
	}

	public void setProductAttributeName(String productAttributeName) {
		this.productAttributeName = productAttributeName;
	}

	public String getStaffId() {
		return staffId;
	}

	public void setStaffId(String staffId) {
		this.staffId = staffId;
	}

	public String getCommissionMinCash() {
		return commissionMinCash;
	}

	public void setCommissionMinCash(String commissionMinCash) {
		this.commissionMinCash = commissionMinCash;
	}

	public String getIsSupply() {
		return isSupply;
	}

	public void setIsSupply(String isSupply) {
		this.isSupply = isSupply;
	}

	public String getSupplyId() {
		return supplyId;
	}

	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}

	/**
	 * Returns the raw String with no date handling.
	 */
	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getProductTypeid() {
		return productTypeid;
	}

	public void setProductTypeid(String productTypeid) {
		this.productTypeid = productTypeid;
	}

	/**
	 * Returns 0 when never set.
	 */
	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	/**
	 * Paired with setSubnumberLimit, which is declared near the top of the class.
	 */
	public int getSubnumberLimit() {
		return subnumberLimit;
	}

	public String getCommissionMinNonCash() {
		return commissionMinNonCash;
	}

	public void setCommissionMinNonCash(String commissionMinNonCash) {
		this.commissionMinNonCash = commissionMinNonCash;
	}

	public String getInventory() {
		return inventory;
	}

	public void setInventory(String inventory) {
		this.inventory = inventory;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getPv() {
		return pv;
	}

	public void setPv(String pv) {
		this.pv = pv;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Stores the given reference as is, so a null argument leaves the name unset.
	 */
	public void setProductName(String productName) {
		this.productName = productName;
	}
}
