// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.TransitResultNode: the city of a transit start or end.
package com.baidu.mapapi.search.route;

public class TransitResultNode {
    private final int cityId;

    TransitResultNode(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }
}
