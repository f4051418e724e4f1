/*
 * Holds one product listing with the fields of the sample payload in the comment below: ids for
 * product, type, store and supplier, display names, image paths, price figures, flags and a
 * distance value. Each field has a plain getter and setter, with no logic, defaults beyond Java's
 * own, or validation.
 */
package com.norvarix.palm.bean;

public class ProductDetail {

	/*"subnumberLimit": 0,
			"productTypeid": 215,
			"productIcon": 0,
			"storeName": "店铺名称",
			"isPackage": 0,
			"productImage": "resources/shop/test01.jpg,resources/shop/test02.jpg",
			"discountPrice": 4,
			"isSupply": 1,
			"hot": 0,
			"brandName": "商家",
			"supplyId": 40001,
			"productId": 71001,
			"distance": 4516.96740192,
			"price": 4.05,
			"isCourse": 0,
			"productName": "特种服务费1用于商品才有",
			"storeId": 41006*/
	private int subnumberLimit;
	private int productTypeid;
	/**
	 * Kept as a String although the sample shows the number 0, so callers compare it as text.
	 */
	private String productIcon;
	private String storeName;

	/**
	 * An int flag; the sample gives 0, and an unset instance also reads 0.
	 */
	private int isPackage;
	/**
	 * One String for all images; the sample joins two resource paths with a comma, so a caller
	 * needing each path must split on commas.
	 */
	private String productImage;
	/**
	 * Stored as a String while price is a double, so computing a saving such as 4.05 minus 4 needs
	 * this value parsed first.
	 */
	private String discountPrice;

	/**
	 * The sample sends 1 here as a number, but the field is a String, so checks must compare
	 * against "1" rather than the int.
	 */
	private String isSupply;
	private String hot;
	private String brandName;
	/**
	 * A String, unlike storeId and productId, which are ints; the sample's 40001 has to arrive or
	 * be set as text.
	 */
	private String supplyId;
	private int productId;
	/**
	 * A double with no rounding applied; the sample value keeps eight decimals, so any display
	 * formatting is left to the caller.
	 */
	private double distance;
	private double price;
	/**
	 * The same course flag is a String in ProductPackage, so values moved between the two types
	 * need converting.
	 */
	private int isCourse;
	private String productName;
	private int storeId;

	public int getSubnumberLimit() {
		return subnumberLimit;
	}

	public void setSubnumberLimit(int subnumberLimit) {
		this.subnumberLimit = subnumberLimit;
	}

	public int getProductTypeid() {
		return productTypeid;
	}

	public void setProductTypeid(int productTypeid) {
		this.productTypeid = productTypeid;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public int getIsPackage() {
		return isPackage;
	}

	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public String getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(String discountPrice) {
		this.discountPrice = discountPrice;
	}

	public String getIsSupply() {
		return isSupply;
	}

	public void setIsSupply(String isSupply) {
		this.isSupply = isSupply;
	}

	public String getHot() {
		return hot;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSupplyId() {
		return supplyId;
	}

	public void setSupplyId(String supplyId) {
		this.supplyId = supplyId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getIsCourse() {
		return isCourse;
	}

	public void setIsCourse(int isCourse) {
		this.isCourse = isCourse;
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
}
