/*
 * Public transport variant of OverlayManager: the constructor fixes its line colour, and setData
 * stores the typed route for addToMap and zoomToSpan.
 */
package com.dalvifen.training.library.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Draws a public transport route line (purple).
 */
public class TransitRouteOverlay extends OverlayManager {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xCC8E24AA);
    }

    public void setData(TransitRouteLine line) {
        setRouteLine(line);
    }
}
