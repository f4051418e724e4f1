/*
 * Holds one store's id, name, address, logo, phone and distance as plain Serializable fields with
 * no logic.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class StoreInfor implements Serializable {
    /**
     * The store key is called id here but storeId in OrderPayRequestBody and StaffByStoreInfo, so
     * copying it needs an explicit mapping.
     */
    private int id;
    private String storeName;
    private String storeAddress;
    private String storeLogo;
    private String storePhone;
    /**
     * Distance is text as received, as in NewBrandInfo, so sorting stores by it needs the caller
     * to convert it.
     */
    private String distance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getStoreLogo() {
        return storeLogo;
    }

    public void setStoreLogo(String storeLogo) {
        this.storeLogo = storeLogo;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public void setStorePhone(String storePhone) {
        this.storePhone = storePhone;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

}
