package com.dalvifen.training.library.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.dalvifen.training.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one route line on a BaiduMap: the path as a polyline in the mode's colour plus start and
 * end markers. The route overlays only set the typed line and the colour.
 */
public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {

    private final BaiduMap mBaiduMap;
    private final int mLineColor;
    private final List<Overlay> mOverlayList = new ArrayList<>();
    private RouteLine mRouteLine;

    OverlayManager(BaiduMap baiduMap, int lineColor) {
        mBaiduMap = baiduMap;
        mLineColor = lineColor;
    }

    void setRouteLine(RouteLine routeLine) {
        mRouteLine = routeLine;
    }

    /** Start point, then the end of every step. */
    private List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<>();
        points.add(mRouteLine.getStarting().getLocation());
        for (RouteStep step : mRouteLine.getAllStep()) {
            List<LatLng> wayPoints = step.getWayPoints();
            points.addAll(wayPoints.subList(1, wayPoints.size()));
        }
        return points;
    }

    public void addToMap() {
        if (mRouteLine == null) {
            return;
        }
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.mipmap.icon_map);
        mOverlayList.add(mBaiduMap.addOverlay(new PolylineOptions().points(getPoints()).color(mLineColor)));
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(icon)));
        mOverlayList.add(mBaiduMap.addOverlay(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(icon)));
    }

    /** Centres the map on the route at the largest zoom level (3-21) whose 360/2^zoom degrees hold its span. */
    public void zoomToSpan() {
        if (mRouteLine == null) {
            return;
        }
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLng point : getPoints()) {
            minLat = Math.min(minLat, point.latitude);
            maxLat = Math.max(maxLat, point.latitude);
            minLng = Math.min(minLng, point.longitude);
            maxLng = Math.max(maxLng, point.longitude);
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = span > 0 ? (float) Math.max(3, Math.min(21, Math.floor(Math.log(360 / span) / Math.log(2)))) : 21f;
        MapStatus status = new MapStatus.Builder().target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)).zoom(zoom).build();
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(status));
    }

    /** Claims the click when the marker is one of this route's. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return mOverlayList.contains(marker);
    }
}
