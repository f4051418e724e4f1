/*
 * Mutable Serializable bean for a brand; until set, brandId and companyId read 0 and brandName
 * reads null.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class BrandInfo implements Serializable {
    /**
     * An int, like MembershipCard.brandId, so the two compare directly with ==.
     */
    private int brandId;
    private int companyId;
    private String brandName;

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

}
