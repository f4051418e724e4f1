/*
 * Represents one work-order line of a service order. It holds the served product, the main staff
 * member, an optional assistant with their own item and price, money figures for cost, price,
 * commission and performance, and a status code. Accessors only store and return their fields.
 * Nothing converts the String money values, and nothing checks status changes. productImages is
 * declared among the accessors rather than with the other fields, which Java permits without any
 * effect.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class WorkOrder implements Serializable {

	/**
	 * A raw String; no time parsing or ordering check happens here.
	 */
	private String endTime;
	/**
	 * workOrderId is a String while orderId and orderProductId are ints. The three ids are set
	 * separately, and nothing ties them together.
	 */
	private String workOrderId; // （工单号）
	private String productIcon; // （服务图标）
	private String staffName; // （服务人员）
	private int rankId; // （服务项目）
	private int attribute;// （服务顺序）
	/**
	 * A String rather than a boolean, so any text is accepted and callers decide which values mean
	 * charged.
	 */
	private String isCash; // （是否收费）
	private String companyItem; // （公司所用的项目）
	private int minRankId; // （助理项目id）
	private String productPrice; // （助理项目价格）
	private int staffId; // （助理员工id）
	/**
	 * Money values in this class are Strings, so sums or comparisons need a parse by the caller. A
	 * null stands for a value never set, apart from a "0" string.
	 */
	private String cost; // （项目原价）
	private String productName; // （项目名称）
	/**
	 * The assistant fields are independent of staffId and staffName. Nothing here clears them when
	 * no assistant is assigned, so they keep their defaults of 0 and null.
	 */
	private int staffMinId; // （助理id）
	private int specify; // （助理分配方式）
	private int orderId; // （总订单id）
	private int productId; // （产品id）
	private int orderProductId; // （子订单id）
	private String staffCommission; // （员工提成）
	private String staffMinName; // （助理名称）
	/**
	 * Defaults to 0, which is none of the codes listed beside it, so a fresh instance reads as no
	 * known state. setServerStatus accepts any int without checking it against those codes.
	 */
	private int serverStatus; // （状态） 5已接单 9服务中 21服务完成
	private String staffPerformance; // （员工业绩）

	public String getStaffPerformance() {
		return staffPerformance;
	}

	public void setStaffPerformance(String staffPerformance) {
		this.staffPerformance = staffPerformance;
	}

	public String getStaffMinName() {
		return staffMinName;
	}

	public void setStaffMinName(String staffMinName) {
		this.staffMinName = staffMinName;
	}

	public int getServerStatus() {
		return serverStatus;
	}

	public void setServerStatus(int serverStatus) {
		this.serverStatus = serverStatus;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getOrderId() {
		return orderId;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getStaffMinId() {
		return staffMinId;
	}

	public void setStaffMinId(int staffMinId) {
		this.staffMinId = staffMinId;
	}

	public int getSpecify() {
		return specify;
	}

	public void setSpecify(int specify) {
		this.specify = specify;
	}

	public int getOrderProductId() {
		return orderProductId;
	}

	public void setOrderProductId(int orderProductId) {
		this.orderProductId = orderProductId;
	}

	public String getStaffCommission() {
		return staffCommission;
	}

	public void setStaffCommission(String staffCommission) {
		this.staffCommission = staffCommission;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductImages() {
		return productImages;
	}

	public void setProductImages(String productImages) {
		this.productImages = productImages;
	}

	/**
	 * Declared after its accessors; field order in Java does not affect access or default values.
	 */
	private String productImages; // 项目描述

	public int getRankId() {
		return rankId;
	}

	public void setRankId(int rankId) {
		this.rankId = rankId;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getProductIcon() {
		return productIcon;
	}

	public void setProductIcon(String productIcon) {
		this.productIcon = productIcon;
	}

	public String getWorkOrderId() {
		return workOrderId;
	}

	public void setWorkOrderId(String workOrderId) {
		this.workOrderId = workOrderId;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getAttribute() {
		return attribute;
	}

	public void setAttribute(int attribute) {
		this.attribute = attribute;
	}

	public String getIsCash() {
		return isCash;
	}

	public void setIsCash(String isCash) {
		this.isCash = isCash;
	}

	public String getCompanyItem() {
		return companyItem;
	}

	public void setCompanyItem(String companyItem) {
		this.companyItem = companyItem;
	}

	public int getMinRankId() {
		return minRankId;
	}

	public void setMinRankId(int minRankId) {
		this.minRankId = minRankId;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

}
