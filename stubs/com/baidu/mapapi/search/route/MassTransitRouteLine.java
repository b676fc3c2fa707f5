// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.MassTransitRouteLine (computed by RoutePlanSearch).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;

public class MassTransitRouteLine extends RouteLine {
    MassTransitRouteLine(LatLng start, LatLng end, double metresPerSecond) {
        super(start, end, metresPerSecond);
    }
}
