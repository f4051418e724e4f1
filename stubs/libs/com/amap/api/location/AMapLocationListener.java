// Stand-in for the AMap location SDK (com.amap.api:location, not served by Maven Central here). It is not
// that SDK: location is a device, so this client reports the fix that settings give (system properties
// palm.location.latitude, .longitude, .city, .cityCode, .adCode, .province, .district, .address and
// .errorCode; by default a fix in Shanghai) to its listener, on the main thread, after startLocation.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
