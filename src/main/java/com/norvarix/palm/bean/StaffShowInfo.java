/*
 * Carries the staff fields used for display: names, three image fields, store and location codes,
 * rankings, ratings, role, order counts and the first selected item with its price. It also holds
 * a boolean isCheck that the Gson Expose annotation marks for exclusion from JSON. Every accessor
 * just reads or writes its own field with no validation. Unset ints read 0, the double reads 0.0
 * and Strings read null. The fields are declared after their accessors, which Java allows without
 * changing behaviour.
 */
package com.norvarix.palm.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * When Gson reads this class with default settings, each JSON key fills the field of the same
 * name. Renaming a field such as cNumber therefore changes which key fills it.
 */
public class StaffShowInfo implements Serializable{

	/**
	 * Kept apart from orderTimes; nothing here keeps the two counts in step.
	 */
	private int ordersNumber; // 订单量
	private String position; // 岗位
	private String winning; // 荣誉
	private String staffNickName; // 昵称
	private String staffLogo;// 图标
	private String companyRankName; // 职级
	/**
	 * Stored with no format check, so any text, including an empty string, is kept as given.
	 */
	private String phone; // 电话
	private String staffAddress;// 员工地址

	public String getStaffAddress() {
		return staffAddress;
	}

	public void setStaffAddress(String staffAddress) {
		this.staffAddress = staffAddress;
	}

	public String getWinning() {
		return winning;
	}

	public void setWinning(String winning) {
		this.winning = winning;
	}

	public int getOrdersNumber() {
		return ordersNumber;
	}

	public void setOrdersNumber(int ordersNumber) {
		this.ordersNumber = ordersNumber;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getStaffLogo() {
		return staffLogo;
	}

	public void setStaffLogo(String staffLogo) {
		this.staffLogo = staffLogo;
	}

	public String getCompanyRankName() {
		return companyRankName;
	}

	public void setCompanyRankName(String companyRankName) {
		this.companyRankName = companyRankName;
	}

	public String getStaffIco() {
		return staffIco;
	}

	public void setStaffIco(String staffIco) {
		this.staffIco = staffIco;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getCertificate() {
		return certificate;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getStaffName() {
		return staffName;
	}

	public void setStaffName(String staffName) {
		this.staffName = staffName;
	}

	public String getStaffIcon() {
		return staffIcon;
	}

	public void setStaffIcon(String staffIcon) {
		this.staffIcon = staffIcon;
	}

	public int getStaffCity() {
		return staffCity;
	}

	public void setStaffCity(int staffCity) {
		this.staffCity = staffCity;
	}

	public int getStaffType() {
		return staffType;
	}

	public void setStaffType(int staffType) {
		this.staffType = staffType;
	}

	public int getStaffId() {
		return staffId;
	}

	public void setStaffId(int staffId) {
		this.staffId = staffId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getStoreAddress() {
		return storeAddress;
	}

	public void setStoreAddress(String storeAddress) {
		this.storeAddress = storeAddress;
	}

	public String getStaffNickName() {
		return staffNickName;
	}

	public void setStaffNickName(String staffNickName) {
		this.staffNickName = staffNickName;
	}

	public int getRoleId() {
		return roleId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public int getRankingInStore() {
		return rankingInStore;
	}

	public void setRankingInStore(int rankingInStore) {
		this.rankingInStore = rankingInStore;
	}

	public int getRankingInApp() {
		return rankingInApp;
	}

	public void setRankingInApp(int rankingInApp) {
		this.rankingInApp = rankingInApp;
	}

	public int getProductGroupid() {
		return productGroupid;
	}

	public void setProductGroupid(int productGroupid) {
		this.productGroupid = productGroupid;
	}

	public int getStaffProvince() {
		return staffProvince;
	}

	public void setStaffProvince(int staffProvince) {
		this.staffProvince = staffProvince;
	}

	public int getStaffDistrict() {
		return staffDistrict;
	}

	public void setStaffDistrict(int staffDistrict) {
		this.staffDistrict = staffDistrict;
	}

	public int getStaffStatus() {
		return staffStatus;
	}

	public void setStaffStatus(int staffStatus) {
		this.staffStatus = staffStatus;
	}

	public int getRankNumber() {
		return rankNumber;
	}

	public void setRankNumber(int rankNumber) {
		this.rankNumber = rankNumber;
	}

	public int getOrderTimes() {
		return orderTimes;
	}

	public void setOrderTimes(int orderTimes) {
		this.orderTimes = orderTimes;
	}

	/**
	 * The accessors keep the field's lowercase first letter, so bean tools derive the property
	 * name cNumber.
	 */
	public int getcNumber() {
		return cNumber;
	}

	public void setcNumber(int cNumber) {
		this.cNumber = cNumber;
	}

	public int getStoreId() {
		return storeId;
	}

	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}

	public int getUpVotes() {
		return upVotes;
	}

	public void setUpVotes(int upVotes) {
		this.upVotes = upVotes;
	}

	public int getStars() {
		return stars;
	}

	public void setStars(int stars) {
		this.stars = stars;
	}

	public int getCompanyId() {
		return companyId;
	}

	public void setCompanyId(int companyId) {
		this.companyId = companyId;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(int departmentId) {
		this.departmentId = departmentId;
	}

	public String getFirstItem() {
		return firstItem;
	}

	public void setFirstItem(String firstItem) {
		this.firstItem = firstItem;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public double getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(double firstPrice) {
		this.firstPrice = firstPrice;
	}

	/**
	 * A static getter, so it belongs to the class rather than to any instance and returns the same
	 * constant every time.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	/**
	 * Fixed at 1L, so Java serialization accepts a stream written by another build of this class
	 * as long as this value is unchanged. In that case, added fields take their defaults and
	 * removed ones are skipped, and the read does not fail.
	 */
	private static final long serialVersionUID = 1L;

	private String staffIco; // 所选项目图标
	private String extension; // 分机号
	private String certificate;// 证书
	private String birthday; // 生日
	private String staffName; // 员工名称
	/**
	 * One of three separate image fields, together with staffLogo and staffIco. Each is set on its
	 * own, and none falls back to another when null.
	 */
	private String staffIcon; // 员工头像
	/**
	 * City, province and district are int codes rather than names, and they default to 0. Nothing
	 * here maps them to text.
	 */
	private int staffCity; // 城市
	private int staffProvince; // 省份
	private int staffDistrict; // 县
	private int staffId; // 员工Id,个人信息id
	private int storeId; // 门店id
	private String storeName; // 门店名称
	private String storeAddress;// 员工所在门店的地址
	private int upVotes; // 点赞量
	private int stars; // 专业评星
	private int companyId; // 公司Id
	private int staffType; // 星级
	private int staffStatus; // 星级
	/**
	 * Set independently of firstItem; nothing checks that a price is present when an item is set.
	 * As a double, the price holds decimal amounts only approximately.
	 */
	private double firstPrice; // 所选项目类型第一项的报价
	private String firstItem; // 所选项目类型
	private String introduction; // 个人简介
	private int orderTimes; // 员工服务次数
	private int cNumber; // 用户
	private int rankNumber; // 编号
	private int rankingInStore; // 排名门店
	private int rankingInApp; // 排名全国
	private int productGroupid; // 项目组Id
	private int roleId; // 角色Id
	private String roleName; // 角色名称(职队)
	private int departmentId;
	/**
	 * The annotation takes effect only with a Gson built using
	 * excludeFieldsWithoutExposeAnnotation, and then the field is skipped in both directions. In
	 * that mode, every other field here, lacking Expose, is skipped as well. The field is not
	 * transient, so Java serialization still writes it.
	 */
	@Expose(deserialize = false, serialize = false)
	private boolean isCheck;

	/**
	 * The accessor pair isCheck/setCheck gives bean tools the property name check, not isCheck.
	 */
	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
