/*
 * Holds three independent text values with plain getters and setters. All three start null, and
 * nothing here checks, parses or combines them.
 */
package com.norvarix.palm.bean;

public class MarketParam {
    private String fromType;
    private String placeNo;
    private String promtype;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getPlaceNo() {
        return placeNo;
    }

    public void setPlaceNo(String placeNo) {
        this.placeNo = placeNo;
    }

    public String getPromtype() {
        return promtype;
    }

    public void setPromtype(String promtype) {
        this.promtype = promtype;
    }
}
