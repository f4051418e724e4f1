/*
 * Holds a favorites response. getData exposes one payload with four lists: staff, stores, shows
 * and brands. The first three reuse element types from other models, and brands uses the nested
 * BrandBean. Nothing here assigns any field, so each value stays null or 0 until it is filled from
 * outside the class.
 */
package com.norvarix.palm.account.collect;

import com.belvelio.appointment.model.Staff;
import com.belvelio.appointment.model.Store;
import com.norvarix.palm.home.model.WorkBrief;
import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

//收藏
public class Collect extends BaseModel {
    /**
     * Stays null unless it is set from outside, so callers of getData must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<Staff.DataBean> staff;
        private List<Store.DataBean.StoreListBean> store;
        private List<WorkBrief.DataBean> show;
        private List<BrandBean> brand;


        public List<Staff.DataBean> getStaff() {
            return staff;
        }

        public List<Store.DataBean.StoreListBean> getStore() {
            return store;
        }

        public List<WorkBrief.DataBean> getShow() {
            return show;
        }

        public List<BrandBean> getBrand() {
            return brand;
        }

        /**
         * Brand entry within the favorites payload; its int counters read 0 when never set, and
         * its strings read null.
         */
        public static class BrandBean {
            private int brandId;
            private String brandLogo;
            private String brandName;
            private int coverCityNum;
            private String mainCamp;
            private int orderNum;
            private int storeNum;

            public int getBrandId() {
                return brandId;
            }

            public String getBrandLogo() {
                return brandLogo;
            }

            public String getBrandName() {
                return brandName;
            }

            public int getStoreNum() {
                return storeNum;
            }

            public int getOrderNum() {
                return orderNum;
            }

            public int getCoverCityNum() {
                return coverCityNum;
            }

            public String getMainCamp() {
                return mainCamp;
            }
        }

    }
}
