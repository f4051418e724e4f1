/*
 * Describes one staff member of a store: ids, a logo, the name, a rank name, an order count,
 * extension text, an introduction and the store address. It has plain accessors, no logic, and is
 * Serializable. Because storeId and storeAddress are stored here, one instance carries both the
 * staff member's and the store's identity.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class StaffByStoreInfo implements Serializable {
    /**
     * Int ids read as 0 when unset, never null.
     */
    private int staffId;
    private int storeId;
    private String staffLogo;
    /**
     * staffName, storeId, staffId and storeAddress have the same names and types as fields in
     * OrderPayRequestBody; copying them across is left to callers.
     */
    private String staffName;
    private String companyRankName;
    /**
     * The order count is a String, so it must be parsed before any numeric use or sort.
     */
    private String ordersNumber;
    private String extension;
    private String introduction;
    private String storeAddress;

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStaffLogo() {
        return staffLogo;
    }

    public void setStaffLogo(String staffLogo) {
        this.staffLogo = staffLogo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getCompanyRankName() {
        return companyRankName;
    }

    public void setCompanyRankName(String companyRankName) {
        this.companyRankName = companyRankName;
    }

    public String getOrdersNumber() {
        return ordersNumber;
    }

    public void setOrdersNumber(String ordersNumber) {
        this.ordersNumber = ordersNumber;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

}
