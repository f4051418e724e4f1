/*
 * Collects the parameters of a filtered, paged search in one mutable bean: user id and
 * coordinates, city codes, a product type, free-text and combined search strings, brand and
 * district ids, paging, distance and two lists of property filters. All scalar fields use boxed
 * types, so null marks a parameter that was never set, unlike the primitive fields in the other
 * classes. Unlike them it also does not extend BaseModel.
 */
package com.belvelio.appointment.model;

import java.util.List;

/**
 * Describe 筛选条件的Json数据实体类
 */
public class QueryProject {

	/**
	 * Boxed Integer and Double: reading one into an int or double unboxes it and throws
	 * NullPointerException if the field was never set.
	 */
	private Integer userId;
	private Double userLng;
	private Double userLat;
	private String chooseCityCode;
	private Integer productTypeId;
	private String search;
	/**
	 * Brand and district ids are held as a single String each rather than a list; this class
	 * neither splits nor validates them.
	 */
	private String brandIds;
	private String districtIds;
	private String syntheticallySearch;
	/**
	 * Paging values are stored as given; nothing here checks that currentPage or pageSize is
	 * positive.
	 */
	private Integer currentPage;
	private Integer pageSize;
	private List<TopScreenCondtionBean> topScreenCondtion;
	private List<ScreenCondtionsCondtionBean> screenCondtionsCondtion;
	private String locationCityCode;
	private Double distance;

	public void setDistance(Double distance) { this.distance = distance;}
	public String getLocationCityCode() {
		return locationCityCode;
	}

	public void setLocationCityCode(String locationCityCode) {
		this.locationCityCode = locationCityCode;
	}

	public Double getDistance() {
		return distance;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Double getUserLng() {
		return userLng;
	}

	public void setUserLng(Double userLng) {
		this.userLng = userLng;
	}

	public Double getUserLat() {
		return userLat;
	}

	public void setUserLat(Double userLat) {
		this.userLat = userLat;
	}

	public String getChooseCityCode() {
		return chooseCityCode;
	}

	public void setChooseCityCode(String chooseCityCode) {
		this.chooseCityCode = chooseCityCode;
	}

	public Integer getProductTypeId() {
		return productTypeId;
	}

	public void setProductTypeId(Integer productTypeId) {
		this.productTypeId = productTypeId;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public String getBrandIds() {
		return brandIds;
	}

	public void setBrandIds(String brandIds) {
		this.brandIds = brandIds;
	}

	public String getDistrictIds() {
		return districtIds;
	}

	public void setDistrictIds(String districtIds) {
		this.districtIds = districtIds;
	}

	public String getSyntheticallySearch() {
		return syntheticallySearch;
	}

	public void setSyntheticallySearch(String syntheticallySearch) {
		this.syntheticallySearch = syntheticallySearch;
	}

	public Integer getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(Integer currentPage) {
		this.currentPage = currentPage;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public List<TopScreenCondtionBean> getTopScreenCondtion() {
		return topScreenCondtion;
	}

	public void setTopScreenCondtion(List<TopScreenCondtionBean> topScreenCondtion) {
		this.topScreenCondtion = topScreenCondtion;
	}

	public List<ScreenCondtionsCondtionBean> getScreenCondtionsCondtion() {
		return screenCondtionsCondtion;
	}

	public void setScreenCondtionsCondtion(
			List<ScreenCondtionsCondtionBean> screenCondtionsCondtion) {
		this.screenCondtionsCondtion = screenCondtionsCondtion;
	}

	/**
	 * Has the same two String fields as ScreenCondtionsCondtionBean, yet the two are separate
	 * types, so a list of one cannot be assigned to the field holding the other.
	 */
	public static class TopScreenCondtionBean {
		private String propertyFileName;
		/**
		 * Several value ids travel in one String; the joining format is decided by whoever sets
		 * it, not by this class.
		 */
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

	/**
	 * Items for the screenCondtionsCondtion list; kept apart from TopScreenCondtionBean so the two
	 * filter lists stay distinct types.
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
