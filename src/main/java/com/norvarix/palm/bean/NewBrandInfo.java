/*
 * Holds one brand's details as plain fields with getters and setters and no logic of its own. It
 * is Serializable, so a whole instance can go through Java serialization, product-type list
 * included, as long as BrandProductType is Serializable as well.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class NewBrandInfo implements Serializable {
    private int brandId;
    private int companyId;
    private String brandName;
    private String brandLogo;
    private String brandProfile;
    /**
     * Distance is kept as text exactly as it arrives; nothing here parses it or attaches a unit.
     */
    private String distance;
    /**
     * The city and order counts are Strings too, so sorting or adding them needs the caller to
     * parse them first.
     */
    private String coverCityNum;
    private String storeCityNum;
    private String orderNum;
    /**
     * Stays null until setProductType is called, because no empty list is created here; readers
     * must check for null.
     */
    private ArrayList<BrandProductType> productType;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public void setBrandLogo(String brandLogo) {
        this.brandLogo = brandLogo;
    }

    public String getBrandProfile() {
        return brandProfile;
    }

    public void setBrandProfile(String brandProfile) {
        this.brandProfile = brandProfile;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCoverCityNum() {
        return coverCityNum;
    }

    public void setCoverCityNum(String coverCityNum) {
        this.coverCityNum = coverCityNum;
    }

    public String getStoreCityNum() {
        return storeCityNum;
    }

    public void setStoreCityNum(String storeCityNum) {
        this.storeCityNum = storeCityNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public ArrayList<BrandProductType> getProductType() {
        return productType;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show
     * through getProductType.
     */
    public void setProductType(ArrayList<BrandProductType> productType) {
        this.productType = productType;
    }

}
