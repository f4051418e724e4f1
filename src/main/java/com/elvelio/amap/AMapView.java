/*
 * A custom map view built on the 2D AMap MapView. It places and restyles markers on the view's own
 * map and passes marker clicks to the app's listener. It can also locate the user once: a MapLoc
 * is created, the first fix with error code 0 stops and releases it, the camera may move to that
 * fix, and then the caller's listener gets the fix. The view keeps at most one search in mMapLoc,
 * and onDetachedFromWindow ends that search.
 */
package com.elvelio.amap;

import android.content.Context;
import android.util.AttributeSet;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.elvelio.amap.event.OnMapLocationListener;
import com.elvelio.amap.event.OnMarkClickListener;

/**
 * 高德2D地图 with markers and a one-shot own location.
 */
public class AMapView extends MapView {

    public AMapView(Context context) {
        super(context);
    }

    public AMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 添加标记
     */
    public Marker addMark(double lat, double lng, String title, String snippet, int iconResId, boolean draggable) {
        // The icon is read from a drawable resource id. The returned Marker is the handle that
        // updateMarkIcon later takes.
        return getMap().addMarker(new MarkerOptions()
                .position(new LatLng(lat, lng))
                .title(title)
                .snippet(snippet)
                .icon(BitmapDescriptorFactory.fromResource(iconResId))
                .draggable(draggable));
    }

    /**
     * 更换标记图标
     */
    public void updateMarkIcon(Marker marker, int iconResId) {
        // A null marker, such as one from a caller that never added it, is ignored.
        if (marker != null) {
            marker.setIcon(BitmapDescriptorFactory.fromResource(iconResId));
        }
    }

    public void setOnMarkClickListener(final OnMarkClickListener onMarkClickListener) {
        // The map holds one marker-click listener, so each call replaces the previous one. The
        // boolean from the app's listener goes back to AMap unchanged, so the app decides whether
        // the click counts as handled.
        getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return onMarkClickListener.onMarkClick(marker);
            }
        });
    }

    /**
     * This is the search in progress. It is null when no search runs, and it is set back to null
     * once its client is released.
     */
    private MapLoc mMapLoc;

    /**
     * 定位一次: the first good fix goes to the listener, and the map moves there when moveCamera.
     * A search still running when this is called again, or when the view leaves its window, ends.
     */
    public void setLocation(final boolean moveCamera, final OnMapLocationListener onMapLocationListener) {
        // Any earlier search is ended and its client released before a new one is made, so two
        // searches never report to this view at once.
        stopLocation();
        mMapLoc = new MapLoc(getContext());
        mMapLoc.setOnMapLocationListener(new OnMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix with a non-zero error code is dropped without stopping anything. The
                // search keeps running until a good fix arrives or the view is detached.
                if (aMapLocation.getErrorCode() != 0) {
                    return;
                }
                // The search is stopped before the camera moves and before the caller is told.
                // This way no second fix is delivered, and a listener that calls setLocation again
                // finds mMapLoc already null.
                stopLocation();
                if (moveCamera) {
                    getMap().moveCamera(CameraUpdateFactory.newLatLng(
                            new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                }
                onMapLocationListener.onLocationChanged(aMapLocation);
            }
        });
        // Locating starts only after the listener is in place, because MapLoc drops fixes that
        // arrive while it has no listener.
        mMapLoc.startLocation();
    }

    private void stopLocation() {
        // The null check makes repeated calls harmless, for example from the fix callback and then
        // from onDetachedFromWindow.
        if (mMapLoc != null) {
            mMapLoc.stopLocation();
            mMapLoc = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The search is ended before the view detaches, so a fix that comes later reaches neither
        // this map nor the caller's listener.
        stopLocation();
        super.onDetachedFromWindow();
    }
}
