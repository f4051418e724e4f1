/*
 * Models the answer to a request for the filter options of a store or item search. The data field
 * holds one DataBean, and each list in it is a set of choices. Each choice pairs a text label
 * (sortName, distanceName, areaName, brandName, value) with a value that identifies it (sortValue,
 * distanceValue, areaId, brandId, valueId). The filter-group values carry a mutable check flag, so
 * a screen can mark the user's picks on these objects and read them back later. Nothing here
 * resets those flags. Fields never set stay null for lists and strings, and 0 or false for
 * primitives.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店或项目查询的筛选条件
 */
public class StoreProductFilterCondition extends BaseModel {

    /**
     * The whole payload is null until set, so callers of getData() have to handle a response
     * without it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups every kind of filter option. Each list may be null when never set, and it keeps the
     * order it was stored in.
     */
    public static class DataBean {

        private List<SyntheticallySortListBean> syntheticallySortList;
        private List<DistanceListBean> distanceList;
        private List<DistrictListBean> districtList;
        private List<BrankListBean> brankList;
        /**
         * A single filter group held on its own. It has the same shape as an entry of
         * screenCondtionList but has no propertyName or propertyType.
         */
        private TopScreenBean topScreen;
        /**
         * Declared as ArrayList rather than List, so setScreenCondtionList accepts only an
         * ArrayList, and the getter hands out that same mutable list.
         */
        private ArrayList<ScreenCondtionListBean> screenCondtionList;

        public List<SyntheticallySortListBean> getSyntheticallySortList() {
            return syntheticallySortList;
        }

        public void setSyntheticallySortList(List<SyntheticallySortListBean> syntheticallySortList) {
            this.syntheticallySortList = syntheticallySortList;
        }

        public List<DistanceListBean> getDistanceList() {
            return distanceList;
        }

        public void setDistanceList(List<DistanceListBean> distanceList) {
            this.distanceList = distanceList;
        }

        public List<DistrictListBean> getDistrictList() {
            return districtList;
        }

        public void setDistrictList(List<DistrictListBean> districtList) {
            this.districtList = districtList;
        }

        public List<BrankListBean> getBrankList() {
            return brankList;
        }

        public void setBrankList(List<BrankListBean> brankList) {
            this.brankList = brankList;
        }

        public TopScreenBean getTopScreen() {
            return topScreen;
        }

        public void setTopScreen(TopScreenBean topScreen) {
            this.topScreen = topScreen;
        }

        public ArrayList<ScreenCondtionListBean> getScreenCondtionList() {
            return screenCondtionList;
        }

        public void setScreenCondtionList(ArrayList<ScreenCondtionListBean> screenCondtionList) {
            this.screenCondtionList = screenCondtionList;
        }

        /**
         * One sort choice. Its sortValue is a String, so sort keys travel and compare as text, not
         * as numbers.
         */
        public static class SyntheticallySortListBean {

            private String sortName;
            private String sortValue;

            public String getSortName() {
                return sortName;
            }

            public void setSortName(String sortName) {
                this.sortName = sortName;
            }

            public String getSortValue() {
                return sortValue;
            }

            public void setSortValue(String sortValue) {
                this.sortValue = sortValue;
            }
        }

        /**
         * One distance choice. Its distanceValue is a double, so a fractional step such as 0.5
         * fits, and it reads 0.0 when never set.
         */
        public static class DistanceListBean {

            private String distanceName;
            private double distanceValue;

            public String getDistanceName() {
                return distanceName;
            }

            public void setDistanceName(String distanceName) {
                this.distanceName = distanceName;
            }

            public double getDistanceValue() {
                return distanceValue;
            }

            public void setDistanceValue(double distanceValue) {
                this.distanceValue = distanceValue;
            }
        }

        /**
         * One district choice, identified by the int areaId; a district never given an id reads 0.
         */
        public static class DistrictListBean {

            private String areaName;
            private int areaId;

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }
        }

        /**
         * One brand choice, identified by the int brandId alongside its display name.
         */
        public static class BrankListBean {

            private String brandName;
            private int brandId;

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public int getBrandId() {
                return brandId;
            }

            public void setBrandId(int brandId) {
                this.brandId = brandId;
            }
        }

        public static class TopScreenBean {

            private String propertyFileName;
            private List<ScreenValueListBean> screenValueList;

            public String getPropertyFileName() {
                return propertyFileName;
            }

            public void setPropertyFileName(String propertyFileName) {
                this.propertyFileName = propertyFileName;
            }

            public List<ScreenValueListBean> getScreenValueList() {
                return screenValueList;
            }

            public void setScreenValueList(List<ScreenValueListBean> screenValueList) {
                this.screenValueList = screenValueList;
            }

            /**
             * One value of the top group. Its check flag starts false. Flipping it with setCheck
             * changes the object inside the shared list, so every holder of that list sees the
             * pick.
             */
            public static class ScreenValueListBean {

                private boolean check;
                private int valueId;
                private String value;

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public int getValueId() {
                    return valueId;
                }

                public void setValueId(int valueId) {
                    this.valueId = valueId;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * One further filter group. Its propertyName and propertyType describe the group,
         * propertyFileName is carried alongside, and screenValueList holds the values the user can
         * check.
         */
        public static class ScreenCondtionListBean {

            private String propertyName;
            private int propertyType;
            private String propertyFileName;
            private List<ScreenValueListBeanX> screenValueList;

            public String getPropertyName() {
                return propertyName;
            }

            public void setPropertyName(String propertyName) {
                this.propertyName = propertyName;
            }

            public int getPropertyType() {
                return propertyType;
            }

            public void setPropertyType(int propertyType) {
                this.propertyType = propertyType;
            }

            public String getPropertyFileName() {
                return propertyFileName;
            }

            public void setPropertyFileName(String propertyFileName) {
                this.propertyFileName = propertyFileName;
            }

            public List<ScreenValueListBeanX> getScreenValueList() {
                return screenValueList;
            }

            public void setScreenValueList(List<ScreenValueListBeanX> screenValueList) {
                this.screenValueList = screenValueList;
            }

            /**
             * Has the same fields as TopScreenBean.ScreenValueListBean but is a separate type, so
             * values of the two groups cannot share one list or be passed to a method taking the
             * other.
             */
            public static class ScreenValueListBeanX {

                private boolean check;
                private int valueId;
                private String value;

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public int getValueId() {
                    return valueId;
                }

                public void setValueId(int valueId) {
                    this.valueId = valueId;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }
    }
}
