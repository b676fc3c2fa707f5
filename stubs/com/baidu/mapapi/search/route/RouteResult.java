// Stand-in for the route list shared by Baidu Map SDK's *RouteResult classes.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class RouteResult<L> extends SearchResult {
    private final List<L> routeLines;

    RouteResult(List<L> routeLines) {
        this.routeLines = routeLines;
    }

    public List<L> getRouteLines() {
        return routeLines;
    }
}
