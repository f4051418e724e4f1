/*
 * Holds one city in the store region list, the child entry of Store_Province, with an id, a name
 * and cityCode, all as Strings.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;

public class Store_City implements Serializable {
    /**
     * areaId is a String, so ids must be compared with equals, not ==.
     */
    private String areaId;
    private String areaName;
    private String cityCode;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

}
