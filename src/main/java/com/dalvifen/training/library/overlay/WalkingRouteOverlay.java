/*
 * Walking variant of OverlayManager: the constructor fixes its line colour, and setData stores the
 * typed route for addToMap and zoomToSpan.
 */
package com.dalvifen.training.library.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Draws a walking route line (green).
 */
public class WalkingRouteOverlay extends OverlayManager {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xCC43A047);
    }

    public void setData(WalkingRouteLine line) {
        setRouteLine(line);
    }
}
