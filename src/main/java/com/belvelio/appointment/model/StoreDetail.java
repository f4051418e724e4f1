/*
 * Models a store-detail payload as nested holder classes. StoreDetail wraps a DataBean, which
 * bundles a StoreInfoBean, a Comment and a list of staff entries. StoreInfoBean carries the
 * store's attributes, its image records, and tag and marketing lists whose element types come from
 * Store. Only the staff entries and their rank entries implement Parcelable, and each writes its
 * fields in a fixed order that its Parcel constructor reads back in that same order. No method
 * here validates or converts values; every accessor stores or returns the field as is.
 */
package com.belvelio.appointment.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class StoreDetail extends BaseModel {

    /**
     * Stays null until setData is called, so callers must null-check getData before reading any
     * nested part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * None of the three parts is checked for null here; a payload missing any of them leaves that
     * field null.
     */
    public static class DataBean {

        private StoreInfoBean storeInfo;
        private Comment bookComment;
        /**
         * Declared as ArrayList of a Parcelable type, which is the list shape Android's Bundle and
         * Intent parcelable-list methods accept.
         */
        private ArrayList<StaffListBean> staffList;

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        public Comment getBookComment() {
            return bookComment;
        }

        public void setBookComment(Comment bookComment) {
            this.bookComment = bookComment;
        }

        public ArrayList<StaffListBean> getStaffList() {
            return staffList;
        }

        public void setStaffList(ArrayList<StaffListBean> staffList) {
            this.staffList = staffList;
        }

        /**
         * Not Parcelable, unlike the staff classes, so an instance cannot be put into a Bundle or
         * Intent as is.
         */
        public static class StoreInfoBean {
            private List<Store.DataBean.StoreListBean.UserLableListBean> userLableList; //所属标签
            private List<Store.DataBean.StoreListBean.StoreMarketActivityListBean> storeMarketActivityList; // 营销信息
            private int storeId;
            private String storeName;
            private String storeShortnum;
            private String startOrcloseTime;
            /**
             * Kept as a raw int with no boolean conversion in this class, so callers compare the
             * number themselves.
             */
            private int isCollect;
            private int isOpen;
            private String storeAddress;
            private String storePhone;
            /**
             * Coordinates are strings, so callers must parse them and handle null or non-numeric
             * text before using them as numbers.
             */
            private String storeLng;
            private String storeLat;
            /**
             * Stored as a plain int with no range check, so any value the payload carries is kept.
             */
            private int stars;
            private int monthReciptNumber;
            private List<StoreImageListBean> storeImageList; // 图片集合

            public List<Store.DataBean.StoreListBean.UserLableListBean> getUserLableList() {
                return userLableList;
            }

            public void setUserLableList(List<Store.DataBean.StoreListBean.UserLableListBean> userLableList) {
                this.userLableList = userLableList;
            }

            public List<Store.DataBean.StoreListBean.StoreMarketActivityListBean> getStoreMarketActivityList() {
                return storeMarketActivityList;
            }

            public void setStoreMarketActivityList(List<Store.DataBean.StoreListBean.StoreMarketActivityListBean> storeMarketActivityList) {
                this.storeMarketActivityList = storeMarketActivityList;
            }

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

            public String getStoreShortnum() {
                return storeShortnum;
            }

            public void setStoreShortnum(String storeShortnum) {
                this.storeShortnum = storeShortnum;
            }

            public String getStartOrcloseTime() {
                return startOrcloseTime;
            }

            public void setStartOrcloseTime(String startOrcloseTime) {
                this.startOrcloseTime = startOrcloseTime;
            }

            public int getIsCollect() {
                return isCollect;
            }

            public void setIsCollect(int isCollect) {
                this.isCollect = isCollect;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }

            public String getStoreAddress() {
                return storeAddress;
            }

            public void setStoreAddress(String storeAddress) {
                this.storeAddress = storeAddress;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getStoreLng() {
                return storeLng;
            }

            public void setStoreLng(String storeLng) {
                this.storeLng = storeLng;
            }

            public String getStoreLat() {
                return storeLat;
            }

            public void setStoreLat(String storeLat) {
                this.storeLat = storeLat;
            }

            public int getStars() {
                return stars;
            }

            public void setStars(int stars) {
                this.stars = stars;
            }

            public int getMonthReciptNumber() {
                return monthReciptNumber;
            }

            public void setMonthReciptNumber(int monthReciptNumber) {
                this.monthReciptNumber = monthReciptNumber;
            }

            public List<StoreImageListBean> getStoreImageList() {
                return storeImageList;
            }

            public void setStoreImageList(List<StoreImageListBean> storeImageList) {
                this.storeImageList = storeImageList;
            }

            /**
             * Each entry holds several URL variants of one image and a video field, and none of
             * them is required to be set.
             */
            public static class StoreImageListBean {

                /**
                 * imageName : 图片名称
                 * imageType : 图片类型
                 * imageUrl : 源图名称
                 * imageUrlMid : 中图名称
                 * imageUrlThumb : 缩略图名称
                 * video : 视频名称
                 */
                private String imageName;
                private int imageType;
                private String imageUrl;
                private String imageUrlMid;
                private String imageUrlThumb;
                private String video;

                public String getImageName() {
                    return imageName;
                }

                public void setImageName(String imageName) {
                    this.imageName = imageName;
                }

                public int getImageType() {
                    return imageType;
                }

                public void setImageType(int imageType) {
                    this.imageType = imageType;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getImageUrlMid() {
                    return imageUrlMid;
                }

                public void setImageUrlMid(String imageUrlMid) {
                    this.imageUrlMid = imageUrlMid;
                }

                public String getImageUrlThumb() {
                    return imageUrlThumb;
                }

                public void setImageUrlThumb(String imageUrlThumb) {
                    this.imageUrlThumb = imageUrlThumb;
                }

                public String getVideo() {
                    return video;
                }

                public void setVideo(String video) {
                    this.video = video;
                }
            }
        }



        /**
         * Parcelable so staff entries, with their rank lists, can travel inside Bundles or
         * Intents; writeToParcel and the Parcel constructor must stay in the same field order.
         */
        public static class StaffListBean implements Parcelable {
            /**
             * ptypeId : 1
             * ptypeName : 美发师
             * companyRankList : [{"rankId":1,"rankName":"总监"},{"rankId":2,"rankName":"高级"},{"rankId":3,"rankName":"主任"},{"rankId":4,"rankName":"首席"},{"rankId":5,"rankName":"首席"}]
             */
            private int ptypeId;
            private String ptypeName;
            private String ptypeIcon;
            private List<CompanyRankListBean> companyRankList;

            public int getPtypeId() {
                return ptypeId;
            }

            public void setPtypeId(int ptypeId) {
                this.ptypeId = ptypeId;
            }

            public String getPtypeName() {
                return ptypeName;
            }

            public void setPtypeName(String ptypeName) {
                this.ptypeName = ptypeName;
            }

            public String getPtypeIcon() {
                return ptypeIcon;
            }

            public void setPtypeIcon(String ptypeIcon) {
                this.ptypeIcon = ptypeIcon;
            }

            public List<CompanyRankListBean> getCompanyRankList() {
                return companyRankList;
            }

            public void setCompanyRankList(List<CompanyRankListBean> companyRankList) {
                this.companyRankList = companyRankList;
            }

            /**
             * Zero means the parcelled data holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here is ptypeId, ptypeName, ptypeIcon, companyRankList; the Parcel
                // constructor reads in exactly this order, so adding a field means adding it at
                // the same position in both places.
                dest.writeInt(this.ptypeId);
                dest.writeString(this.ptypeName);
                dest.writeString(this.ptypeIcon);
                // A null list is written as a length of -1, and reading it fills nothing, so a
                // null companyRankList comes back as an empty list after a round trip.
                dest.writeList(this.companyRankList);
            }

            /**
             * Needed explicitly because declaring the Parcel constructor removes Java's implicit
             * no-argument constructor.
             */
            public StaffListBean() {
            }

            protected StaffListBean(Parcel in) {
                this.ptypeId = in.readInt();
                this.ptypeName = in.readString();
                this.ptypeIcon = in.readString();
                // readList appends into a list it is given rather than returning one, so an empty
                // list must exist before the call.
                this.companyRankList = new ArrayList<CompanyRankListBean>();
                // The class loader lets the Parcel find CompanyRankListBean and its CREATOR when
                // rebuilding each element.
                in.readList(this.companyRankList, CompanyRankListBean.class.getClassLoader());
            }

            /**
             * Android looks up this public static CREATOR field by name to rebuild instances;
             * createFromParcel delegates to the protected constructor and newArray sizes arrays.
             */
            public static final Creator<StaffListBean> CREATOR = new Creator<StaffListBean>() {
                @Override
                public StaffListBean createFromParcel(Parcel source) {
                    return new StaffListBean(source);
                }

                @Override
                public StaffListBean[] newArray(int size) {
                    return new StaffListBean[size];
                }
            };

            /**
             * Besides the two fields from the payload, each rank carries an isCheck selection flag
             * that is parcelled too, so a selection made on one screen survives being passed to
             * another.
             */
            public static class CompanyRankListBean implements Parcelable {
                /**
                 * rankId : 1
                 * rankName : 总监
                 */
                private boolean isCheck;
                private int rankId;
                private String rankName;

                public boolean isCheck() {
                    return isCheck;
                }

                public void setCheck(boolean check) {
                    isCheck = check;
                }

                public int getRankId() {
                    return rankId;
                }

                public void setRankId(int rankId) {
                    this.rankId = rankId;
                }

                public String getRankName() {
                    return rankName;
                }

                public void setRankName(String rankName) {
                    this.rankName = rankName;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Order is rankId, rankName, then isCheck as one byte; the Parcel constructor
                    // reads in this same order.
                    dest.writeInt(this.rankId);
                    dest.writeString(this.rankName);
                    dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
                }

                public CompanyRankListBean() {
                }

                protected CompanyRankListBean(Parcel in) {
                    this.rankId = in.readInt();
                    this.rankName = in.readString();
                    // Any non-zero byte reads as true; for example a written 1 becomes true and a
                    // 0 becomes false.
                    this.isCheck = in.readByte() != 0;
                }

                /**
                 * Used by the staff entry's readList through the class loader to rebuild each
                 * rank.
                 */
                public static final Creator<CompanyRankListBean> CREATOR = new Creator<CompanyRankListBean>() {
                    @Override
                    public CompanyRankListBean createFromParcel(Parcel source) {
                        return new CompanyRankListBean(source);
                    }

                    @Override
                    public CompanyRankListBean[] newArray(int size) {
                        return new CompanyRankListBean[size];
                    }
                };
            }


        }
    }
}
