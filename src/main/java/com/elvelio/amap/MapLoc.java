/*
 * Wraps an AMapLocationClient that is set up in the constructor for high-accuracy fixes with
 * addresses, with this object as its location listener. startLocation and stopLocation drive the
 * client, and each non-null fix is handed to the OnMapLocationListener, including failed fixes,
 * which the receiver must filter.
 */
package com.elvelio.amap;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.elvelio.amap.event.OnMapLocationListener;

/**
 * 高德定位: between startLocation and stopLocation every fix (with its error code) goes to the
 * OnMapLocationListener.
 */
public class MapLoc implements AMapLocationListener {
    /**
     * The client is created once per MapLoc and released by stopLocation.
     */
    private final AMapLocationClient mLocationClient;
    private OnMapLocationListener mOnMapLocationListener;

    public MapLoc(Context context) {
        // The application context is used so the client holds no reference to the Activity that
        // asked for the fix.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        // The listener is registered here, so a listener set with setOnMapLocationListener before
        // startLocation receives every fix.
        mLocationClient.setLocationListener(this);
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    /** Ends the locating and releases the client; the MapLoc isn't started again. */
    public void stopLocation() {
        mLocationClient.stopLocation();
        // onDestroy releases the client after it is stopped, so a stopped MapLoc is dropped and a
        // new one is built for the next search.
        mLocationClient.onDestroy();
    }

    public void setOnMapLocationListener(OnMapLocationListener onMapLocationListener) {
        mOnMapLocationListener = onMapLocationListener;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped silently while no listener is set, and a null fix is never passed on.
        if (aMapLocation != null && mOnMapLocationListener != null) {
            mOnMapLocationListener.onLocationChanged(aMapLocation);
        }
    }
}
