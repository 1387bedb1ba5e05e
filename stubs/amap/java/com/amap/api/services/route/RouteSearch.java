// Stand-in for AMap's route planning (Gaode's servers): a drive goes along the start's latitude, then along
// the end's longitude; distances come from the coordinates and times from a fixed speed.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedBy;
        private final List<List<LatLonPoint>> avoidPolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** Works on any thread. */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        LatLonPoint from = query.fromAndTo.from;
        LatLonPoint to = query.fromAndTo.to;
        if (from == null || to == null) {
            throw new AMapException("A drive needs a start and an end");
        }
        // The drive is an L through a corner, and mode, waypoints and avoid areas are never read,
        // unlike AMap, which plans along roads on its servers and honours them.
        LatLonPoint corner = new LatLonPoint(from.getLatitude(), to.getLongitude());
        List<DriveStep> steps = new ArrayList<>();
        for (List<LatLonPoint> leg : Arrays.asList(Arrays.asList(from, corner), Arrays.asList(corner, to))) {
            DriveStep step = new DriveStep(leg);
            if (step.getDistance() > 0) {
                steps.add(step);
            }
        }
        if (steps.isEmpty()) {
            steps.add(new DriveStep(Arrays.asList(from, to)));
        }
        return new DriveRouteResult(from, to, Collections.singletonList(new DrivePath(steps)));
    }

    /** The result is posted to the main Looper. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // Unlike AMap, the route is worked out on the calling thread, and only the listener call
        // is posted.
        DriveRouteResult result = calculateDriveRoute(query);
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS));
    }
}
