/*
 * Request body for fetching a staff member's products under one product type in one store, with an
 * optional list of property filters; callers fill it through setters before it is sent.
 */
package com.belvelio.appointment.core.model;

import java.util.List;

/**
 * 根据大类查询员工项目的请求体
 */
public class QueryProduct {

    private int pTypeId;
    private int storeId;
    private int staffId;
    /**
     * A boxed Integer, unlike the other ids, so it can be left null, while the int ids default to
     * 0 instead.
     */
    private Integer userId;
    private List<ScreenCondtionsCondtionBean> screenCondtionsCondtion;

    public int getPTypeId() {
        return pTypeId;
    }

    public void setPTypeId(int pTypeId) {
        this.pTypeId = pTypeId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public List<ScreenCondtionsCondtionBean> getScreenCondtionsCondtion() {
        return screenCondtionsCondtion;
    }

    public void setScreenCondtionsCondtion(List<ScreenCondtionsCondtionBean> screenCondtionsCondtion) {
        this.screenCondtionsCondtion = screenCondtionsCondtion;
    }

    /**
     * One filter, made of a property name and its value ids packed into a single String; the class
     * does not split or join them, so the caller builds that string.
     */
    public static class ScreenCondtionsCondtionBean {

        private String propertyFileName;
        private String propertyValueIds;

        public String getPropertyFileName() {
            return propertyFileName;
        }

        public void setPropertyFileName(String propertyFileName) {
            this.propertyFileName = propertyFileName;
        }

        public String getPropertyValueIds() {
            return propertyValueIds;
        }

        public void setPropertyValueIds(String propertyValueIds) {
            this.propertyValueIds = propertyValueIds;
        }
    }
}
