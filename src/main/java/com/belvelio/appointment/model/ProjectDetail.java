/*
 * Holds the data for one product's detail page. DataBean groups the product itself, its marketing
 * activities, a Comment summary and a list of recommended products. It reuses Comment for the
 * reviews and Project.DataBean.ListBean for the recommendations, so changes to those classes
 * reshape this response as well. ProductBean keeps the store, price, package, image, detail-image
 * size and pay-type data exactly as received. Every nested object and list stays null until set,
 * so a chain such as getBookComment().getBookCommentList() needs a check at each level.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * 项目详情：商品、营销活动、评论和推荐商品
 */
public class ProjectDetail extends BaseModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The product block, null until set.
         */
        private ProductBean product;
        /**
         * Activities of the type declared at the bottom of this class, not Project's type of the
         * same name.
         */
        private List<ProductMarketActivityListBean> productMarketActivityList;
        /**
         * A Comment, so the same rule holds here: its count is stored separately from its list and
         * may not match the list size.
         */
        private Comment bookComment;
        /**
         * Recommended items use the search-result type, so each carries its own storeId and
         * storeName rather than inheriting the store of the product above.
         */
        private List<Project.DataBean.ListBean> recommendProductList;

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public List<ProductMarketActivityListBean> getProductMarketActivityList() {
            return productMarketActivityList;
        }

        public void setProductMarketActivityList(List<ProductMarketActivityListBean> productMarketActivityList) {
            this.productMarketActivityList = productMarketActivityList;
        }

        public Comment getBookComment() {
            return bookComment;
        }

        public void setBookComment(Comment bookComment) {
            this.bookComment = bookComment;
        }

        public List<Project.DataBean.ListBean> getRecommendProductList() {
            return recommendProductList;
        }

        public void setRecommendProductList(List<Project.DataBean.ListBean> recommendProductList) {
            this.recommendProductList = recommendProductList;
        }

        public static class ProductBean {

            /**
             * The store's id, name and address are carried on the product itself rather than in a
             * separate object.
             */
            private int storeId;
            private String storeName;
            private String storeAddress;
            private int productId;
            private String productName;
            private String brandName;
            /**
             * A double kept as given, with no rounding in this class.
             */
            private double price;
            private int totalMonthSale;
            /**
             * isCourse, isPackage and subnumberLimit are ints taken as given, 0 when absent.
             */
            private int isCourse;
            private int isPackage;
            private int subnumberLimit;
            /**
             * Package entries, each a productId with a pacakgeRequired int.
             */
            private List<ProductPackageListBean> productPackageList;
            /**
             * Strings kept in the order received, with no check on size or format.
             */
            private List<String> productImageList;
            private String productIcon;
            private String productDetailUrl;
            /**
             * Width and height of the detail image, both 0 when absent. Any ratio derived from
             * them, such as height over width giving 1500 / 750 = 2.0, needs a nonzero width, or
             * it divides by zero in int math and yields infinity or NaN in floating point.
             */
            private int productDetailImageWidth;
            private int productDetailImageHeight;
            /**
             * Each accepted pay type is only a name string.
             */
            private List<PayBean> payTypeList;

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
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

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getBrandName() {
                return brandName;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getTotalMonthSale() {
                return totalMonthSale;
            }

            public void setTotalMonthSale(int totalMonthSale) {
                this.totalMonthSale = totalMonthSale;
            }

            public int getIsCourse() {
                return isCourse;
            }

            public void setIsCourse(int isCourse) {
                this.isCourse = isCourse;
            }

            public int getIsPackage() {
                return isPackage;
            }

            public void setIsPackage(int isPackage) {
                this.isPackage = isPackage;
            }

            public int getSubnumberLimit() {
                return subnumberLimit;
            }

            public void setSubnumberLimit(int subnumberLimit) {
                this.subnumberLimit = subnumberLimit;
            }

            public List<ProductPackageListBean> getProductPackageList() {
                return productPackageList;
            }

            public void setProductPackageList(List<ProductPackageListBean> productPackageList) {
                this.productPackageList = productPackageList;
            }

            public List<String> getProductImageList() {
                return productImageList;
            }

            public void setProductImageList(List<String> productImageList) {
                this.productImageList = productImageList;
            }

            public String getProductIcon() {
                return productIcon;
            }

            public void setProductIcon(String productIcon) {
                this.productIcon = productIcon;
            }

            public String getProductDetailUrl() {
                return productDetailUrl;
            }

            public void setProductDetailUrl(String productDetailUrl) {
                this.productDetailUrl = productDetailUrl;
            }

            public int getProductDetailImageWidth() {
                return productDetailImageWidth;
            }

            public void setProductDetailImageWidth(int productDetailImageWidth) {
                this.productDetailImageWidth = productDetailImageWidth;
            }

            public int getProductDetailImageHeight() {
                return productDetailImageHeight;
            }

            public void setProductDetailImageHeight(int productDetailImageHeight) {
                this.productDetailImageHeight = productDetailImageHeight;
            }

            public List<PayBean> getPayTypeList() {
                return payTypeList;
            }

            public void setPayTypeList(List<PayBean> payTypeList) {
                this.payTypeList = payTypeList;
            }

            /**
             * Has the same shape as Product's package entry but is an independent type, so values
             * cannot be passed between the two without copying.
             */
            public static class ProductPackageListBean {

                private int pacakgeRequired;
                private int productId;

                public int getPacakgeRequired() {
                    return pacakgeRequired;
                }

                public void setPacakgeRequired(int pacakgeRequired) {
                    this.pacakgeRequired = pacakgeRequired;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }
            }

            /**
             * A single name field; no other pay data is held here.
             */
            public static class PayBean {

                private String payTypeName;

                public String getPayTypeName() {
                    return payTypeName;
                }

                public void setPayTypeName(String payTypeName) {
                    this.payTypeName = payTypeName;
                }
            }
        }

        /**
         * Unlike Project's type of the same name, this one carries a promotionId and a media URL
         * instead of a title.
         */
        public static class ProductMarketActivityListBean {

            private int promotionId;
            private String promotionContent;
            private String promotionContentMediaUrl;

            public int getPromotionId() {
                return promotionId;
            }

            public void setPromotionId(int promotionId) {
                this.promotionId = promotionId;
            }

            public String getPromotionContent() {
                return promotionContent;
            }

            public void setPromotionContent(String promotionContent) {
                this.promotionContent = promotionContent;
            }

            public String getPromotionContentMediaUrl() {
                return promotionContentMediaUrl;
            }

            public void setPromotionContentMediaUrl(String promotionContentMediaUrl) {
                this.promotionContentMediaUrl = promotionContentMediaUrl;
            }
        }
    }
}
