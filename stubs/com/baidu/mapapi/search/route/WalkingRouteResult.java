// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.WalkingRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class WalkingRouteResult extends RouteResult<WalkingRouteLine> {
    WalkingRouteResult(List<WalkingRouteLine> routeLines) {
        super(routeLines);
    }
}
