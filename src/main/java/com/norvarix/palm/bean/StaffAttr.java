/*
 * Holds one staff member's record as mutable fields: check-in state, bank and balance details,
 * personal profile, work ratings and rankings, map position and service figures. Each setter
 * stores its argument as given, null included. Each getter returns the last stored value, or the
 * Java default of 0, 0.0 or null, so calling a getter before any setter never fails. No accessor
 * reads or updates another field, so related values such as an id and its name match only if
 * callers set both. toString is the one method that reads many fields at once.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes that value, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class StaffAttr implements Serializable {

    // for 检测签到
    private String reservationPhone; // 手机号码
    private String bankName; // 开户行名称
    /**
     * Times are raw Strings with no parsing or format check here, so whatever format the producer
     * sends passes through unchanged. inTime, outTime and checkTime are separate fields, and
     * setting one leaves the others as they were.
     */
    private String inTime; // 上次签到时间
    private String outTime; // 上次签到时间
    /**
     * The balance is a String, so any arithmetic needs a parse by the caller. A null here means
     * the value was never set, which is distinct from a balance string of zero.
     */
    private String accountBalance; // 账户余额
    /**
     * Kept as a String, so leading zeros in the card number survive where a numeric type would
     * drop them.
     */
    private String cardNumber; // 银行卡号

    /**
     * reservationPhone and phone are stored independently, and setting one does not touch the
     * other.
     */
    public String getReservationPhone() {
        return reservationPhone;
    }

    public void setReservationPhone(String reservationPhone) {
        this.reservationPhone = reservationPhone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    // 签到状态
    private int checkInOut; // 签到状态
    /**
     * Not linked to inTime or outTime; nothing here copies a value between these three time
     * fields.
     */
    private String checkTime; // 上次签到时间

    /**
     * An int that starts at 0 until set; the codes it may carry are not defined in this class.
     */
    public int getCheckInOut() {
        return checkInOut;
    }

    public void setCheckInOut(int checkInOut) {
        this.checkInOut = checkInOut;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    /**
     * A single String; any structure inside the shift data is left to the producer and is never
     * parsed here. Its accessors sit after toString, which Java allows without any effect on
     * behaviour.
     */
    private String roster;// 班次信息

	/* 个人信息:start */

    private String hiredType; // 聘用形式
    private String arriveDate; // 到岗时间
    private String leaveDate; // 离职时间

    /**
     * Separate from staffId; nothing here keeps the two ids consistent. Both default to 0, so an
     * id of 0 cannot be told apart from one that was never set.
     */
    private int staffInfoId; // staffInfoId
    private String staffIco; // 图标
    private int staffId; // 员工id
    private String staffName; // 员工姓名
    private String staffNumber; // 员工编号
    /**
     * Like storeId, this is an int that defaults to 0, and setCompanyId accepts any value,
     * including negatives, without a check.
     */
    private int companyId; // 公司id

    private int storeId; // 分店id
    private String storeName; // 门店
    private String storeAddress; // 门店地址
    private String extension; // 分机号
    private String certifiCate; // 证书
    /**
     * Stored apart from companyRankName; changing the id does not refresh the name, and changing
     * the name does not refresh the id.
     */
    private int companyRankId; // 公司职级id
    private String phone; // 注册手机
    /**
     * A new instance holds 0, which is none of the coded values listed beside this field, so 0
     * marks a gender that was never set.
     */
    private int gender; // 性别 1.男 2. 女 3.保密 4.无
    /**
     * A String with no date parsing, so invalid dates are stored as given.
     */
    private String birthDay; // 生日
    private String idCard; // 身份证号
    private String introduction; // 个人描述

    public int getStaffInfoId() {
        return staffInfoId;
    }

    public void setStaffInfoId(int staffInfoId) {
        this.staffInfoId = staffInfoId;
    }

    public String getStaffIco() {
        return staffIco;
    }

    public void setStaffIco(String staffIco) {
        this.staffIco = staffIco;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffNumber() {
        return staffNumber;
    }

    public void setStaffNumber(String staffNumber) {
        this.staffNumber = staffNumber;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getHiredType() {
        return hiredType;
    }

    public void setHiredType(String hiredType) {
        this.hiredType = hiredType;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getCertifiCate() {
        return certifiCate;
    }

    public void setCertifiCate(String certifiCate) {
        this.certifiCate = certifiCate;
    }

    public int getCompanyRankId() {
        return companyRankId;
    }

    public void setCompanyRankId(int companyRankId) {
        this.companyRankId = companyRankId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    /* 个人信息:end */

	/* 工作信息:start */

    private int staffStatus; // 员工状态 t
    private int rankId; // 职级id t
    /**
     * The accessors are spelled getpTypeId and setpTypeId, keeping the field's lowercase first
     * letter. Bean tools that derive property names from accessors therefore see a property called
     * pTypeId.
     */
    private int pTypeId; // 品牌id t
    /**
     * starsA to starsD are four independent scores; nothing here sums, averages or bounds them.
     */
    private int starsA; // 专业 t
    private int starsB; // 耐心 t
    private int starsC; // 清洁 t
    private int starsD; // 服务态度 t
    private String winning; // 荣誉 t
    private String specialTy; // 特长 t
    /**
     * Both rankings default to 0, so a rank of 0 means unset rather than a real position.
     */
    private int rankingInStore; // 门店排名 t
    private int rankingInApp; // 全国排名 t
    private int specialityYears; // 从业年限 t
    private int promPlace; // 是否晋升场地 t

    public int getStaffStatus() {
        return staffStatus;
    }

    public void setStaffStatus(int staffStatus) {
        this.staffStatus = staffStatus;
    }

    public int getRankId() {
        return rankId;
    }

    public void setRankId(int rankId) {
        this.rankId = rankId;
    }

    public int getpTypeId() {
        return pTypeId;
    }

    public void setpTypeId(int pTypeId) {
        this.pTypeId = pTypeId;
    }

    public int getStarsA() {
        return starsA;
    }

    public void setStarsA(int starsA) {
        this.starsA = starsA;
    }

    public int getStarsB() {
        return starsB;
    }

    public void setStarsB(int starsB) {
        this.starsB = starsB;
    }

    public int getStarsC() {
        return starsC;
    }

    public void setStarsC(int starsC) {
        this.starsC = starsC;
    }

    public int getStarsD() {
        return starsD;
    }

    public void setStarsD(int starsD) {
        this.starsD = starsD;
    }

    public String getWinning() {
        return winning;
    }

    public void setWinning(String winning) {
        this.winning = winning;
    }

    public String getSpecialTy() {
        return specialTy;
    }

    public void setSpecialTy(String specialTy) {
        this.specialTy = specialTy;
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

    public int getSpecialityYears() {
        return specialityYears;
    }

    public void setSpecialityYears(int specialityYears) {
        this.specialityYears = specialityYears;
    }

    public int getPromPlace() {
        return promPlace;
    }

    public void setPromPlace(int promPlace) {
        this.promPlace = promPlace;
    }

	/* 工作信息:end */

	/* 个人中心绑定信息:start */

    private String userLng; // 用户所在经度 t
    /**
     * Latitude and longitude are Strings with no range or format check, so a value such as "200"
     * is stored as given. Callers must parse them before any distance math.
     */
    private String userLat; // 用户所在纬度 t
    /**
     * Not computed from userLng and userLat here; it keeps whatever value was last set.
     */
    private String userDis; // 用户所在距离 t
    private String staffNickName; // 员工昵称

    public String getUserLng() {
        return userLng;
    }

    public void setUserLng(String userLng) {
        this.userLng = userLng;
    }

    public String getUserLat() {
        return userLat;
    }

    public void setUserLat(String userLat) {
        this.userLat = userLat;
    }

    public String getUserDis() {
        return userDis;
    }

    public void setUserDis(String userDis) {
        this.userDis = userDis;
    }

    public String getStaffNickName() {
        return staffNickName;
    }

    public void setStaffNickName(String staffNickName) {
        this.staffNickName = staffNickName;
    }

	/* 个人中心绑定信息 */

    private int upVotes; // 点赞量
    /**
     * A plain int count. The setter accepts any value, and nothing here increments it.
     */
    public int getUpVotes() {
        return upVotes;
    }
    public void setUpVotes(int upVotes) {
        this.upVotes = upVotes;
    }
    private String staffLogo; // 项目图标
    public String getStaffLogo() {
        return staffLogo;
    }
    public void setStaffLogo(String staffLogo) {
        this.staffLogo = staffLogo;
    }
    /**
     * Not derived from companyRankId; the name and the id are set separately.
     */
    private String companyRankName;

    public String getCompanyRankName() {
        return companyRankName;
    }
    public void setCompanyRankName(String companyRankName) {
        this.companyRankName = companyRankName;
    }

    /**
     * Stored on its own; nothing derives it from starsA to starsD, so it changes only through
     * setStars.
     */
    private int stars; // 专业评星

    public int getStars() {
        return stars;
    }
    public void setStars(int stars) {
        this.stars = stars;
    }

    /**
     * An int id kept beside pTypeId; the two fields are set independently.
     */
    private int brandId; // 品牌ID
    public int getBrandId() {
        return brandId;
    }
    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    /**
     * An int count with no upper bound check; values past Integer.MAX_VALUE cannot be held.
     */
    private int ordersNumber; // 服务单量
    public int getOrdersNumber() {
        return ordersNumber;
    }
    public void setOrdersNumber(int ordersNumber) {
        this.ordersNumber = ordersNumber;
    }

    /**
     * A double, so decimal prices such as 0.1 are held only approximately. The default 0.0 cannot
     * be told apart from a real zero price.
     */
    private double startingPrice; // 起售价
    public double getStartingPrice() {
        return startingPrice;
    }
    public void setStartingPrice(double startingPrice) {
        this.startingPrice = startingPrice;
    }
    /**
     * Builds a one-line dump by concatenating the fields in the listed order. Null Strings print
     * as null inside quotes, so a fresh instance yields staffIco='null' and startingPrice=0.0.
     */
    @Override
    public String toString() {
        // Only the fields named below appear in the text; reservationPhone, inTime and outTime are
        // not listed. A field added to the class shows up here only once it is appended to this
        // chain.
        return "StaffAttr{" +
                "staffInfoId=" + staffInfoId +
                ", staffIco='" + staffIco + '\'' +
                ", staffId=" + staffId +
                ", staffName='" + staffName + '\'' +
                ", staffNumber='" + staffNumber + '\'' +
                ", companyId=" + companyId +
                ", storeId=" + storeId +
                ", storeName='" + storeName + '\'' +
                ", storeAddress='" + storeAddress + '\'' +
                ", hiredType='" + hiredType + '\'' +
                ", arriveDate='" + arriveDate + '\'' +
                ", leaveDate='" + leaveDate + '\'' +
                ", extension='" + extension + '\'' +
                ", certifiCate='" + certifiCate + '\'' +
                ", companyRankId=" + companyRankId +
                ", phone='" + phone + '\'' +
                ", gender=" + gender +
                ", birthDay='" + birthDay + '\'' +
                ", idCard='" + idCard + '\'' +
                ", introduction='" + introduction + '\'' +
                ", staffStatus=" + staffStatus +
                ", rankId=" + rankId +
                ", pTypeId=" + pTypeId +
                ", starsA=" + starsA +
                ", starsB=" + starsB +
                ", starsC=" + starsC +
                ", starsD=" + starsD +
                ", winning='" + winning + '\'' +
                ", specialTy='" + specialTy + '\'' +
                ", rankingInStore=" + rankingInStore +
                ", rankingInApp=" + rankingInApp +
                ", specialityYears=" + specialityYears +
                ", promPlace=" + promPlace +
                ", userLng='" + userLng + '\'' +
                ", userLat='" + userLat + '\'' +
                ", userDis='" + userDis + '\'' +
                ", staffNickName='" + staffNickName + '\'' +
                ", upVotes=" + upVotes +
                ", staffLogo='" + staffLogo + '\'' +
                ", companyRankName='" + companyRankName + '\'' +
                ", stars=" + stars +
                ", brandId=" + brandId +
                ", ordersNumber=" + ordersNumber +
                ", startingPrice=" + startingPrice +
                ", roster='" + roster + '\'' +
                ", checkInOut=" + checkInOut +
                ", checkTime='" + checkTime + '\'' +
                ", accountBalance='" + accountBalance + '\'' +
                ", cardNumber='" + cardNumber + '\'' +
                ", bankName='" + bankName + '\'' +
                '}';
    }

    public String getRoster() {
        return roster;
    }

    public void setRoster(String roster) {
        this.roster = roster;
    }
}
