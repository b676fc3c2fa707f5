// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.DrivingRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRouteResult extends RouteResult<DrivingRouteLine> {
    DrivingRouteResult(List<DrivingRouteLine> routeLines) {
        super(routeLines);
    }
}
