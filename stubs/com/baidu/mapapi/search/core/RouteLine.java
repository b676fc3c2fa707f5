// Stand-in for Baidu Map SDK's com.baidu.mapapi.search.core.RouteLine: a route computed as the straight path from start
// to end in a few equal steps, distances by the haversine formula, durations from the mode's speed.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteLine {
    private static final int STEPS = 4;
    private static final double EARTH_RADIUS = 6371000;

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<RouteStep> steps = new ArrayList<>();
    private int distance;
    private int duration;

    protected RouteLine(LatLng start, LatLng end, double metresPerSecond) {
        starting = new RouteNode(start);
        terminal = new RouteNode(end);
        LatLng from = start;
        // Always four legs of equal latitude and longitude increments, however far apart the ends,
        // while the SDK's steps follow the route's roads.
        for (int i = 1; i <= STEPS; i++) {
            LatLng to = new LatLng(start.latitude + (end.latitude - start.latitude) * i / STEPS,
                    start.longitude + (end.longitude - start.longitude) * i / STEPS);
            int metres = (int) Math.round(haversine(from, to));
            int seconds = (int) Math.round(metres / metresPerSecond);
            steps.add(new RouteStep(metres, seconds, Arrays.asList(from, to)));
            distance += metres;
            duration += seconds;
            from = to;
        }
    }

    static double haversine(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<RouteStep> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
