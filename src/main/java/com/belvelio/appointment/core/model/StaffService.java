/*
 * Holds one staff member's service data as a tree of plain mutable beans: a DataBean with the
 * staff profile, a list of product types, and a list of dated time slots. Product types nest
 * screening conditions, which nest selectable values, and each of those three levels has its own
 * check flag that no code here links to the others. Every getter returns the stored reference and
 * every setter stores the reference it is given, so lists are shared with the caller, not copied.
 * Unset object fields stay null, ints 0 and booleans false.
 */
package com.belvelio.appointment.core.model;

import com.elvelio.networklibrary.model.BaseModel;

import java.util.List;

/**
 * Describe 美容大咖里面各种项目的实体类
 */
public class StaffService extends BaseModel{
	
	/**
	 * Null until setData is called, so callers reading getData().getStaffInfo() must handle a null
	 * DataBean first.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	/**
	 * Root of the payload; it and every nested type are static, so each can be created on its own
	 * without an outer instance.
	 */
	public static class DataBean  {
		private StaffInfoBean staffInfo;
		private List<ServerProductTypeListBean> serverProductTypeList;
		/**
		 * One entry per date, each holding its own hour slots; nothing here orders or deduplicates
		 * the entries.
		 */
		private List<ServerTimeListBean> serverTimeList;

		public StaffInfoBean getStaffInfo() {
			return staffInfo;
		}

		public void setStaffInfo(StaffInfoBean staffInfo) {
			this.staffInfo = staffInfo;
		}

		public List<ServerProductTypeListBean> getServerProductTypeList() {
			return serverProductTypeList;
		}

		public void setServerProductTypeList(
				List<ServerProductTypeListBean> serverProductTypeList) {
			this.serverProductTypeList = serverProductTypeList;
		}

		public List<ServerTimeListBean> getServerTimeList() {
			return serverTimeList;
		}

		public void setServerTimeList(List<ServerTimeListBean> serverTimeList) {
			this.serverTimeList = serverTimeList;
		}

		/**
		 * Separate from StaffDetail.DataBean.StaffInfoBean, which has the same name but more
		 * fields; the two are not interchangeable.
		 */
		public static class StaffInfoBean {
			private int staffId;
			private String staffName;
			private String staffNickName;
			private int companyRankId;
			private String companyRankName;
			private String staffLogo;
			/**
			 * Held as a plain int with no range check, so any value set here is returned
			 * unchanged.
			 */
			private int stars;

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

			public String getStaffNickName() {
				return staffNickName;
			}

			public void setStaffNickName(String staffNickName) {
				this.staffNickName = staffNickName;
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

			public int getStars() {
				return stars;
			}

			public void setStars(int stars) {
				this.stars = stars;
			}
		}

		/**
		 * Distinct from StaffDetail's type of the same name, which has no check, price or
		 * screening fields.
		 */
		public static class ServerProductTypeListBean {
			/**
			 * Selection flag for the whole product type, false by default; setting it does not
			 * touch the check flags of its conditions or values.
			 */
			private boolean check;
			private int productTypeId;
			private String productTypeName;
			/**
			 * Price and display text are kept as Strings, so no numeric formatting or arithmetic
			 * happens in this class.
			 */
			private String productPriceShow;
			private String productShowName;
			private String showValue;
			private List<ScreenConditionListBean> screenConditionList;

			public boolean isCheck() {
				return check;
			}

			public void setCheck(boolean check) {
				this.check = check;
			}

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

			public String getProductPriceShow() {
				return productPriceShow;
			}

			public void setProductPriceShow(String productPriceShow) {
				this.productPriceShow = productPriceShow;
			}

			public String getProductShowName() {
				return productShowName;
			}

			public void setProductShowName(String productShowName) {
				this.productShowName = productShowName;
			}

			public String getShowValue() {
				return showValue;
			}

			public void setShowValue(String showValue) {
				this.showValue = showValue;
			}

			public List<ScreenConditionListBean> getScreenConditionList() {
				return screenConditionList;
			}

			public void setScreenConditionList(
					List<ScreenConditionListBean> screenConditionList) {
				this.screenConditionList = screenConditionList;
			}

			/**
			 * Middle level of the tree; its check flag, checkPropertyName and the flags of its
			 * screenValueList entries are all separate fields that callers must keep consistent
			 * themselves.
			 */
			public static class ScreenConditionListBean {
				private boolean check;
				private int propertyId;
				private String propertyName;
				private String propertyFileName;
				private int propertyType;
				/**
				 * An int rather than a boolean; this class attaches no meaning to particular
				 * values and does not validate them.
				 */
				private int isRequired;
				/**
				 * A plain String stored apart from the values list, so it is not recomputed when a
				 * value's check flag changes.
				 */
				private String checkPropertyName;
				private List<ScreenValueListBean> screenValueList;

				public boolean isCheck() {
					return check;
				}

				public void setCheck(boolean check) {
					this.check = check;
				}

				public int getPropertyId() {
					return propertyId;
				}

				public void setPropertyId(int propertyId) {
					this.propertyId = propertyId;
				}

				public String getPropertyName() {
					return propertyName;
				}

				public void setPropertyName(String propertyName) {
					this.propertyName = propertyName;
				}

				public String getPropertyFileName() {
					return propertyFileName;
				}

				public void setPropertyFileName(String propertyFileName) {
					this.propertyFileName = propertyFileName;
				}

				public int getPropertyType() {
					return propertyType;
				}

				public void setPropertyType(int propertyType) {
					this.propertyType = propertyType;
				}

				public int getIsRequired() {
					return isRequired;
				}

				public void setIsRequired(int isRequired) {
					this.isRequired = isRequired;
				}

				public String getCheckPropertyName() {
					return checkPropertyName;
				}

				public void setCheckPropertyName(String checkPropertyName) {
					this.checkPropertyName = checkPropertyName;
				}

				public List<ScreenValueListBean> getScreenValueList() {
					return screenValueList;
				}

				public void setScreenValueList(
						List<ScreenValueListBean> screenValueList) {
					this.screenValueList = screenValueList;
				}

				public static class ScreenValueListBean {
					private boolean check;
					private int valueId;
					private String value;
					private String valueDesc;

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

					public String getValueDesc() {
						return valueDesc;
					}

					public void setValueDesc(String valueDesc) {
						this.valueDesc = valueDesc;
					}
				}
			}
		}

		/**
		 * Groups the hour slots of one date; currentDate is a String, so no date parsing or
		 * validation happens here.
		 */
		public static class ServerTimeListBean {
			private String currentDate;
			private List<EveryHourBean> everyHour;

			public String getCurrentDate() {
				return currentDate;
			}

			public void setCurrentDate(String currentDate) {
				this.currentDate = currentDate;
			}

			public List<EveryHourBean> getEveryHour() {
				return everyHour;
			}

			public void setEveryHour(List<EveryHourBean> everyHour) {
				this.everyHour = everyHour;
			}

			/**
			 * One time slot within a date; hour is text while index is a separate int, and nothing
			 * ties the two together or checks that indexes are unique or ordered.
			 */
			public static class EveryHourBean {
				private String hour;
				private int index;
				/**
				 * Typed as Object, so callers get no compile-time type and must check or cast the
				 * value themselves; it is null when unset.
				 */
				private Object orders;
				/**
				 * isBook returns false until setBook(true) is called.
				 */
				private boolean book;

				public String getHour() {
					return hour;
				}

				public void setHour(String hour) {
					this.hour = hour;
				}

				public int getIndex() {
					return index;
				}

				public void setIndex(int index) {
					this.index = index;
				}

				public Object getOrders() {
					return orders;
				}

				public void setOrders(Object orders) {
					this.orders = orders;
				}

				public boolean isBook() {
					return book;
				}

				public void setBook(boolean book) {
					this.book = book;
				}
			}
		}
	}

}
