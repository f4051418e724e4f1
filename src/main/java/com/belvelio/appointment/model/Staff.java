/*
 * Wraps a list of staff entries, each a flat bean of profile, rank, counts, rating and store
 * fields with plain getters and setters. The list is stored and returned by reference, and it is
 * null until setData is called, so an empty result and an unset one are different states. Its
 * DataBean overlaps with StaffDetail's StaffInfoBean but is a separate type with different fields.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * Describe 技师列表的JSON解析类
 */
public class Staff extends BaseModel {

    /**
     * Callers must null-check before iterating, since no default list is created.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike StaffDetail's profile bean it has isSubscribe, signature and winning, and lacks
     * isCollect, industry and images.
     */
    public static class DataBean {

        private int staffId;
        private String staffName;
        private String staffNickName;
        private String staffNumber;
        private int companyRankId;
        private String companyRankName;
        private String staffLogo;
        /**
         * Counts and stars are primitive ints, so an unset value reads as 0 and cannot be told
         * apart from a real zero.
         */
        private int ordersNumber;
        private int monthReciptNumber;
        private int stars;
        /**
         * An int flag, not a boolean; no value is interpreted or checked in this class.
         */
        private int isSubscribe;
        /**
         * Name kept exactly as spelled; any code that maps fields by name depends on that
         * spelling.
         */
        private String specialTy;
        private int specialityYears;
        private String signature;
        /**
         * A primitive int, so an unset store id reads as 0.
         */
        private int storeId;
        /**
         * Held as a String with no parsing here.
         */
        private String winning;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getWinning() {
            return winning;
        }

        public void setWinning(String winning) {
            this.winning = winning;
        }

        public int getStaffId() {
            return staffId;
        }

        public String getSignature() { return signature; }

        public void setSignature(String signature) { this.signature = signature; }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public String getStaffNickName() {
            return staffNickName;
        }

        public void setStaffNickName(String staffNickName) {
            this.staffNickName = staffNickName;
        }

        public String getStaffNumber() {
            return staffNumber;
        }

        public void setStaffNumber(String staffNumber) {
            this.staffNumber = staffNumber;
        }

        public int getCompanyRankId() {
            return companyRankId;
        }

        public void setCompanyRankId(int companyRankId) {
            this.companyRankId = companyRankId;
        }

        public String getCompanyRankName() {
            return companyRankName;
        }

        public void setCompanyRankName(String companyRankName) {
            this.companyRankName = companyRankName;
        }

        public String getStaffLogo() {
            return staffLogo;
        }

        public void setStaffLogo(String staffLogo) {
            this.staffLogo = staffLogo;
        }

        public int getOrdersNumber() {
            return ordersNumber;
        }

        public void setOrdersNumber(int ordersNumber) {
            this.ordersNumber = ordersNumber;
        }

        public int getMonthReciptNumber() {
            return monthReciptNumber;
        }

        public void setMonthReciptNumber(int monthReciptNumber) {
            this.monthReciptNumber = monthReciptNumber;
        }

        public int getStars() {
            return stars;
        }

        public void setStars(int stars) {
            this.stars = stars;
        }

        public int getIsSubscribe() {
            return isSubscribe;
        }

        public void setIsSubscribe(int isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        public String getSpecialTy() {
            return specialTy;
        }

        public void setSpecialTy(String specialTy) {
            this.specialTy = specialTy;
        }

        public int getSpecialityYears() {
            return specialityYears;
        }

        public void setSpecialityYears(int specialityYears) {
            this.specialityYears = specialityYears;
        }
    }
}
