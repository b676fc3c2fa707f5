/*
 * Driving variant of OverlayManager: the constructor fixes its line colour, and setData stores the
 * typed route for addToMap and zoomToSpan.
 */
package com.dalvifen.training.library.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Draws a driving route line (blue).
 */
public class DrivingRouteOverlay extends OverlayManager {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xCC1E6FD9);
    }

    public void setData(DrivingRouteLine line) {
        setRouteLine(line);
    }
}
