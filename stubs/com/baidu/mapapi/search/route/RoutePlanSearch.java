// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.route.RoutePlanSearch: computes one straight-path route line
// (see RouteLine) at the mode's speed and hands the result to the listener on the main thread.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class RoutePlanSearch {
    private static final double DRIVING_KMH = 40;
    private static final double WALKING_KMH = 5;
    private static final double BIKING_KMH = 15;
    private static final double TRANSIT_KMH = 20;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Drops the searches not yet answered and the listener. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        // Every search here returns true and yields exactly one error-free line, where the SDK
        // queries its server and may report several lines or an error.
        final DrivingRouteLine line = new DrivingRouteLine(option.from.getLocation(), option.to.getLocation(), DRIVING_KMH / 3.6);
        handler.post(() -> listener.onGetDrivingRouteResult(new DrivingRouteResult(Collections.singletonList(line))));
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteLine line = new WalkingRouteLine(option.from.getLocation(), option.to.getLocation(), WALKING_KMH / 3.6);
        handler.post(() -> listener.onGetWalkingRouteResult(new WalkingRouteResult(Collections.singletonList(line))));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        final BikingRouteLine line = new BikingRouteLine(option.from.getLocation(), option.to.getLocation(), BIKING_KMH / 3.6);
        handler.post(() -> listener.onGetBikingRouteResult(new BikingRouteResult(Collections.singletonList(line))));
        return true;
    }

    public boolean transitSearch(TransitRoutePlanOption option) {
        // The option's city goes unread; the SDK plans transit within it.
        final TransitRouteLine line = new TransitRouteLine(option.from.getLocation(), option.to.getLocation(), TRANSIT_KMH / 3.6);
        handler.post(() -> listener.onGetTransitRouteResult(new TransitRouteResult(Collections.singletonList(line))));
        return true;
    }
}
