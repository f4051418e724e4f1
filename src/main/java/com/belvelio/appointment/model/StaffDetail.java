/*
 * Holds the detail view of one staff member: a profile with an image list, one booking comment,
 * the product types offered and a list of shows. DataBean is the single root; each nested list
 * holds its own bean type, and every getter and setter hands references through without copying.
 * Several nested names repeat those in StaffService and Staff, but they are distinct types with
 * different fields, so objects cannot be passed between them. Unset references stay null and unset
 * ints 0.
 */
package com.belvelio.appointment.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

public class StaffDetail extends BaseModel {
	/**
	 * Null until setData is called, so every chain starting at getData() needs a null check first.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {


		private StaffInfoBean staffInfo;
		/**
		 * Typed as Comment, which is not imported and so resolves to a type in this same package;
		 * a single object, not a list.
		 */
		private Comment bookComment;
		private List<ServerProductTypeListBean> serverProductTypeList;
		/**
		 * Like the other lists here, null until its setter runs and never copied on the way in or
		 * out.
		 */
		private List<StaffShowListBean> staffShowList;

		public StaffInfoBean getStaffInfo() {
			return staffInfo;
		}

		public void setStaffInfo(StaffInfoBean staffInfo) {
			this.staffInfo = staffInfo;
		}

		public Comment getBookComment() {
			return bookComment;
		}

		public void setBookComment(Comment bookComment) {
			this.bookComment = bookComment;
		}

		public List<ServerProductTypeListBean> getServerProductTypeList() {
			return serverProductTypeList;
		}

		public void setServerProductTypeList(List<ServerProductTypeListBean> serverProductTypeList) {
			this.serverProductTypeList = serverProductTypeList;
		}

		public List<StaffShowListBean> getStaffShowList() {
			return staffShowList;
		}

		public void setStaffShowList(List<StaffShowListBean> staffShowList) {
			this.staffShowList = staffShowList;
		}


		/**
		 * Profile bean for one staff member; it carries store name and address along with storeId,
		 * and none of these are cross-checked.
		 */
		public static class StaffInfoBean {
			private int staffId;
			private String staffName;
			/**
			 * A plain int; this class gives no meaning to its values.
			 */
			private int industry;

			private String staffNickName;
			private String storeAddress;
			private String storeName;
			private String introduction;
			private String staffNumber;
			/**
			 * Rank id and rank name are separate fields set independently, so they can disagree if
			 * only one is updated.
			 */
			private int companyRankId;
			private String companyRankName;
			private String staffLogo;
			private int storeId;
			/**
			 * Primitive counts read as 0 when absent, so an unset value and a true zero look the
			 * same.
			 */
			private int ordersNumber;
			private int monthReciptNumber;
			private int stars;
			/**
			 * An int flag rather than a boolean, stored and returned unchanged.
			 */
			private int isCollect;
			private String specialTy;
			private int specialityYears;
			/**
			 * Media list for the profile; each entry carries three URL Strings plus a separate
			 * video String and an int imageType.
			 */
			private List<StaffImageListBean> staffImageList;

			public int getStaffId() {
				return staffId;
			}

			public void setStaffId(int staffId) {
				this.staffId = staffId;
			}

			public String getStaffName() {
				return staffName;
			}

			public void setStaffName(String staffName) {
				this.staffName = staffName;
			}

			public int getIndustry() {
				return industry;
			}

			public void setIndustry(int industry) {
				this.industry = industry;
			}

			public String getStaffNickName() {
				return staffNickName;
			}

			public String getStoreAddress() {
				return storeAddress;
			}

			public void setStoreAddress(String storeAddress) {
				this.storeAddress = storeAddress;
			}

			public void setStaffNickName(String staffNickName) {
				this.staffNickName = staffNickName;
			}

			public String getStoreName() {
				return storeName;
			}

			public void setStoreName(String storeName) {
				this.storeName = storeName;
			}

			public String getIntroduction() {
				return introduction;
			}

			public void setIntroduction(String introduction) {
				this.introduction = introduction;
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

			public int getStoreId() {
				return storeId;
			}

			public void setStoreId(int storeId) {
				this.storeId = storeId;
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

			public int getIsCollect() {
				return isCollect;
			}

			public void setIsCollect(int isCollect) {
				this.isCollect = isCollect;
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

			public List<StaffImageListBean> getStaffImageList() {
				return staffImageList;
			}

			public void setStaffImageList(List<StaffImageListBean> staffImageList) {
				this.staffImageList = staffImageList;
			}

			/**
			 * Nothing here requires the three URLs to be set together; any of them may be null
			 * independently.
			 */
			public static class StaffImageListBean {
				private String imageName;
				/**
				 * No mapping from this int to a media kind exists in this class, and the value is
				 * not validated.
				 */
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
		 * Slimmer than StaffService's type of the same name: no check flag, price or screening
		 * conditions, only id, name and display value.
		 */
		public static class ServerProductTypeListBean {
			private int productTypeId;
			private String productTypeName;
			private String showValue;

			public int getProductTypeId() {
				return productTypeId;
			}

			public void setProductTypeId(int productTypeId) {
				this.productTypeId = productTypeId;
			}

			public String getProductTypeName() {
				return productTypeName;
			}

			public void setProductTypeName(String productTypeName) {
				this.productTypeName = productTypeName;
			}

			public String getShowValue() {
				return showValue;
			}

			public void setShowValue(String showValue) {
				this.showValue = showValue;
			}
		}

		/**
		 * Each show repeats staffId and storeId; nothing compares them with the owning profile's
		 * ids, so they can disagree.
		 */
		public static class StaffShowListBean {
			private int showId;
			private String showName;
			private int staffId;
			private int storeId;
			/**
			 * Thumbnail location as a plain String, not parsed or validated here.
			 */
			private String showThumburl;

			public int getShowId() {
				return showId;
			}

			public void setShowId(int showId) {
				this.showId = showId;
			}

			public String getShowName() {
				return showName;
			}

			public void setShowName(String showName) {
				this.showName = showName;
			}

			public int getStaffId() {
				return staffId;
			}

			public void setStaffId(int staffId) {
				this.staffId = staffId;
			}

			public int getStoreId() {
				return storeId;
			}

			public void setStoreId(int storeId) {
				this.storeId = storeId;
			}

			public String getShowThumburl() {
				return showThumburl;
			}

			public void setShowThumburl(String showThumburl) {
				this.showThumburl = showThumburl;
			}
		}
	}
}
