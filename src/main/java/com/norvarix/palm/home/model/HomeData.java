/*
 * Maps the home screen's upper-section answer, with every section nested in DataBean. The banner,
 * single and double market sections all use BannerMarketBean, so each of them carries the same
 * icon, id, media url, title and share url. Fields have getters only and no setters. Any section
 * may be absent, so readers check each one for null.
 */
package com.norvarix.palm.home.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * Upper part of the home screen: banners, product types, promotions, headlines, brands and the
 * marketing pop-up. The DataBean is also cached as JSON and read back.
 */
public class HomeData extends BaseModel {

    /**
     * Null when the answer has no data object, so callers check it before reading any section.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Holds each section as read from the answer; a list is null when its key is missing.
     */
    public static class DataBean {

        private List<BannerMarketBean> bannerMarket;
        private List<ProductTypeBean> productType;
        /**
         * A single banner rather than a list, using the same banner type as the banner and double
         * sections.
         */
        private BannerMarketBean singleMarket;
        private List<HeadLineBean> headLine;
        /**
         * A list of BannerMarketBean, like bannerMarket, read through its own getter.
         */
        private List<BannerMarketBean> doubleMarket;
        private List<BrandListBean> brandList;
        private PopupMarketBean popupMarket;

        public List<BannerMarketBean> getBannerMarket() {
            return bannerMarket;
        }

        public List<ProductTypeBean> getProductType() {
            return productType;
        }

        public BannerMarketBean getSingleMarket() {
            return singleMarket;
        }

        public List<HeadLineBean> getHeadLine() {
            return headLine;
        }

        public List<BannerMarketBean> getDoubleMarket() {
            return doubleMarket;
        }

        public List<BrandListBean> getBrandList() {
            return brandList;
        }

        public PopupMarketBean getPopupMarket() {
            return popupMarket;
        }

        /**
         * One promotion slot: icon, numeric id, media url, title and share url.
         */
        public static class BannerMarketBean {

            private String promotionContentIcon;
            private int promotionContentId;
            private String promotionContentMediaUrl;
            private String title;
            private String promotionShareUrl;

            public String getPromotionContentIcon() {
                return promotionContentIcon;
            }

            public int getPromotionContentId() {
                return promotionContentId;
            }

            public String getPromotionContentMediaUrl() {
                return promotionContentMediaUrl;
            }

            public String getTitle() {
                return title;
            }

            public String getPromotionShareUrl() {
                return promotionShareUrl;
            }
        }

        /**
         * One product category: icon, display name and numeric id.
         */
        public static class ProductTypeBean {

            private String productTypeIcon;
            private String productTypeName;
            private int productTypeId;

            public String getProductTypeIcon() {
                return productTypeIcon;
            }

            public String getProductTypeName() {
                return productTypeName;
            }

            public int getProductTypeId() {
                return productTypeId;
            }
        }

        /**
         * One headline entry: a show's name and its numeric id.
         */
        public static class HeadLineBean {

            private String showName;
            private int showId;

            public String getShowName() {
                return showName;
            }

            public int getShowId() {
                return showId;
            }
        }

        /**
         * One brand entry: its icon and its numeric brand id.
         */
        public static class BrandListBean {

            private String brandIcon;
            private int brandId;

            public String getBrandIcon() {
                return brandIcon;
            }

            public int getBrandId() {
                return brandId;
            }
        }

        /**
         * Pop-up state: isShow is an int kept as the server sends it, not a boolean, next to the
         * page's media url.
         */
        public static class PopupMarketBean {

            private int isShow;
            private String promotionContentMediaUrl;

            public int getIsShow() {
                return isShow;
            }

            public String getPromotionContentMediaUrl() {
                return promotionContentMediaUrl;
            }
        }
    }
}
