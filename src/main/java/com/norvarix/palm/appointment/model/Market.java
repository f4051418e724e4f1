/*
 * Wraps a network response whose data holds a wawaCoin string and two banner market entries, one
 * for a middle position and one for a bottom position. Both entries are typed as HomeData's
 * BannerMarketBean. The getters and setters only store and return values, so each field is null
 * until set.
 */
package com.norvarix.palm.appointment.model;

import com.norvarix.palm.home.model.HomeData;
import com.elvelio.networklibrary.model.BaseModel;

public class Market extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Kept as a String, so any numeric use requires the caller to parse it.
         */
        private String wawaCoin;
        private HomeData.DataBean.BannerMarketBean successMiddleMarket;
        private HomeData.DataBean.BannerMarketBean successBottomMarket;

        public String getWawaCoin() {
            return wawaCoin;
        }

        public void setWawaCoin(String wawaCoin) {
            this.wawaCoin = wawaCoin;
        }

        public HomeData.DataBean.BannerMarketBean  getSuccessMiddleMarket() {
            return successMiddleMarket;
        }

        public void setSuccessMiddleMarket(HomeData.DataBean.BannerMarketBean  successMiddleMarket) {
            this.successMiddleMarket = successMiddleMarket;
        }

        public HomeData.DataBean.BannerMarketBean  getSuccessBottomMarket() {
            return successBottomMarket;
        }

        public void setSuccessBottomMarket(HomeData.DataBean.BannerMarketBean  successBottomMarket) {
            this.successBottomMarket = successBottomMarket;
        }
    }
}
