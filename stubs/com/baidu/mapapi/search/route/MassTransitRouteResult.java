// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.MassTransitRouteResult.
package com.baidu.mapapi.search.route;

import java.util.List;

public class MassTransitRouteResult extends RouteResult<MassTransitRouteLine> {
    private final TransitResultNode origin;
    private final TransitResultNode destination;

    MassTransitRouteResult(List<MassTransitRouteLine> routeLines, TransitResultNode origin, TransitResultNode destination) {
        super(routeLines);
        this.origin = origin;
        this.destination = destination;
    }

    public TransitResultNode getOrigin() {
        return origin;
    }

    public TransitResultNode getDestination() {
        return destination;
    }
}
