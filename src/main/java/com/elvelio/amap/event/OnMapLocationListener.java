/*
 * Receives every non-null fix MapLoc forwards, failed ones included.
 */
package com.elvelio.amap.event;

import com.amap.api.location.AMapLocation;

/**
 * 定位结果
 */
public interface OnMapLocationListener {
    void onLocationChanged(AMapLocation aMapLocation);
}
