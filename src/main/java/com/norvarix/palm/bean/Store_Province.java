/*
 * Holds a province and its cities as a list of Store_City, which makes a two-level region tree
 * with String ids at both levels.
 */
package com.norvarix.palm.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Store_Province implements Serializable {
    private String areaId;
    private String areaName;
    /**
     * Null until setAreas is called, so an unset province and an empty one are different states.
     */
    private ArrayList<Store_City> areas;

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

    public ArrayList<Store_City> getAreas() {
        return areas;
    }

    public void setAreas(ArrayList<Store_City> areas) {
        this.areas = areas;
    }

}
