// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.TransitRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class TransitRouteResult extends RouteResult<TransitRouteLine> {
    TransitRouteResult(List<TransitRouteLine> routeLines) {
        super(routeLines);
    }
}
