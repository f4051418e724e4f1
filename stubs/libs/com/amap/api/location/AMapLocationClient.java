// Stand-in for the AMap location SDK (com.amap.api:location, not served by Maven Central here). It is not
// that SDK: location is a device, so this client reports the fix that settings give (system properties
// palm.location.latitude, .longitude, .city, .cityCode, .adCode, .province, .district, .address and
// .errorCode; by default a fix in Shanghai) to its listener, on the main thread, after startLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates the device. startLocation posts the set fix to every listener on the main thread; unless
 * the option asks for one fix only, it does so again every interval until stopLocation.
 */
public class AMapLocationClient {

    /** Default fix: the centre of Shanghai. */
    private static final String DEFAULT_LATITUDE = "31.230416";
    private static final String DEFAULT_LONGITUDE = "121.473701";
    private static final String DEFAULT_PROVINCE = "上海市";
    private static final String DEFAULT_CITY = "上海市";
    private static final String DEFAULT_DISTRICT = "黄浦区";
    private static final String DEFAULT_CITY_CODE = "021";
    private static final String DEFAULT_AD_CODE = "310101";
    private static final String DEFAULT_ADDRESS = "上海市黄浦区人民大道200号";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> mListeners = new ArrayList<>();
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private boolean mStarted;

    private final Runnable mLocate = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            // Only needAddress, onceLocation and interval are read from the option; mode, HTTP
            // timeout, mock and cache settings have no effect here, while the AMap SDK uses them
            // to choose how it locates.
            AMapLocation location = currentFix(mOption.isNeedAddress());
            if (mOption.isOnceLocation()) {
                mStarted = false;
            }
            for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onLocationChanged(location);
            }
            if (mStarted) {
                mHandler.postDelayed(this, mOption.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option != null ? option.clone() : new AMapLocationClientOption();
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void startLocation() {
        mHandler.removeCallbacks(mLocate);
        mStarted = true;
        mHandler.post(mLocate);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mLocate);
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListeners.clear();
    }

    /** The fix that the settings give now. */
    static AMapLocation currentFix(boolean withAddress) {
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        int errorCode = Integer.parseInt(System.getProperty("palm.location.errorCode", "0").trim());
        location.setErrorCode(errorCode);
        if (errorCode != AMapLocation.LOCATION_SUCCESS) {
            location.setErrorInfo("location failed (palm.location.errorCode=" + errorCode + ")");
            return location;
        }
        location.setLatitude(Double.parseDouble(System.getProperty("palm.location.latitude", DEFAULT_LATITUDE).trim()));
        location.setLongitude(Double.parseDouble(System.getProperty("palm.location.longitude", DEFAULT_LONGITUDE).trim()));
        location.setAccuracy(10f);
        if (withAddress) {
            location.setProvince(System.getProperty("palm.location.province", DEFAULT_PROVINCE));
            location.setCity(System.getProperty("palm.location.city", DEFAULT_CITY));
            location.setDistrict(System.getProperty("palm.location.district", DEFAULT_DISTRICT));
            location.setCityCode(System.getProperty("palm.location.cityCode", DEFAULT_CITY_CODE));
            location.setAdCode(System.getProperty("palm.location.adCode", DEFAULT_AD_CODE));
            location.setAddress(System.getProperty("palm.location.address", DEFAULT_ADDRESS));
        }
        return location;
    }
}
