// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.BikingRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class BikingRouteResult extends RouteResult<BikingRouteLine> {
    BikingRouteResult(List<BikingRouteLine> routeLines) {
        super(routeLines);
    }
}
