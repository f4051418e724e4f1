// Stand-in for the AMap location SDK (com.amap.api:location, not served by Maven Central here). It is not
// that SDK: location is a device, so this client reports the fix that settings give (system properties
// palm.location.latitude, .longitude, .city, .cityCode, .adCode, .province, .district, .address and
// .errorCode; by default a fix in Shanghai) to its listener, on the main thread, after startLocation.
package com.amap.api.location;

import android.location.Location;

/** A fix: position plus the place it lies in; getErrorCode() is LOCATION_SUCCESS (0) for a good fix. */
public class AMapLocation extends Location {

    public static final int LOCATION_SUCCESS = 0;
    public static final int ERROR_CODE_FAILURE_LOCATION = 12;

    public static final int LOCATION_TYPE_GPS = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";
    /**
     * Nothing in the client changes this, so every fix here reports LOCATION_TYPE_GPS, whereas the
     * AMap SDK reports the source it actually used, such as network or cache.
     */
    private int locationType = LOCATION_TYPE_GPS;
    private String province = "";
    private String city = "";
    private String district = "";
    private String cityCode = "";
    private String adCode = "";
    private String address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
