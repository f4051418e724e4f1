/*
 * Called with the Marker tapped on the 2D map.
 */
package com.elvelio.amap.event;

import com.amap.api.maps2d.model.Marker;

/**
 * 地图标记点击: true when the click is handled.
 */
public interface OnMarkClickListener {
    boolean onMarkClick(Marker marker);
}
