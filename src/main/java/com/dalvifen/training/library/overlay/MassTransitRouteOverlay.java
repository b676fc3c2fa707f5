package com.dalvifen.training.library.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.MassTransitRouteLine;

/**
 * Draws an intercity public transport route line (purple).
 */
public class MassTransitRouteOverlay extends OverlayManager {

    public MassTransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap, 0xCC8E24AA);
    }

    public void setData(MassTransitRouteLine line) {
        setRouteLine(line);
    }

    /** Whether origin and destination are in one city; the straight-path line is drawn the same either way. */
    public void setSameCity(boolean sameCity) {
    }
}
