/*
 * Cycling variant of OverlayManager: the constructor fixes its line colour, and setData stores the
 * typed route for addToMap and zoomToSpan.
 */
package com.dalvifen.training.library.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.BikingRouteLine;

/**
 * Draws a cycling route line (orange).
 */
public class BikingRouteOverlay extends OverlayManager {

    public BikingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xCCF57C00);
    }

    public void setData(BikingRouteLine line) {
        setRouteLine(line);
    }
}
