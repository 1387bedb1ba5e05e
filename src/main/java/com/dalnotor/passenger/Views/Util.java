/*
 * Keeps a static list of moving car markers on an AMap and syncs it with each TaxiLocationBean
 * update. addEmulateData merges the bean's two location lists and keeps at most the first 10. It
 * then removes markers whose tag is absent, routes moved cars along a driving route and adds new
 * ones. removeEmulateData takes every marker off the map and sets the static Stop flag, which
 * makes a running addEmulateData return early. Markers are matched only by the String phonenumber
 * stored with setObject.
 */
package com.dalnotor.passenger.Views;

import android.content.Context;
import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;

import java.util.ArrayList;
import java.util.List;

public class Util {
    /**
     * Each marker carries its car's phonenumber as the tag both methods match on.
     */
    private static ArrayList<SmoothMoveMarker> markers = new ArrayList<>();
    /**
     * Checked once per car in addEmulateData's loop and reset to false at the start of each
     * addEmulateData.
     */
    private static boolean Stop = false;

    public static void removeEmulateData() {
        try {
            // Set first, so an update loop that checks it afterwards stops adding or moving
            // markers.
            Stop = true;
            for (SmoothMoveMarker marker : markers) {
                marker.stopMove();
                marker.getMarker().remove();
            }
            markers.clear();
        }catch (Exception e){
            Log.e("method Exception",e.getMessage());
        }
    }

    public static void addEmulateData(Context context, AMap aMap, TaxiLocationBean data) {
        Stop = false;
        // data and ndata are copied into a new list, so the caller's lists stay as they are; 7 + 6
        // entries become 13, trimmed to the first 10, so data entries take priority.
        TaxiLocationBean tmpBean = new TaxiLocationBean();
        tmpBean.data = new ArrayList<>();
        tmpBean.data.addAll(data.data);
        tmpBean.data.addAll(data.ndata);
        if (tmpBean.data.size() > 10) {
            tmpBean.data = new ArrayList<>(tmpBean.data.subList(0, 10));
        }
        try {
            //get remove marker's
            ArrayList<SmoothMoveMarker> removeMarkers = new ArrayList<>();
            // A marker survives only if some entry in the trimmed list has the same phonenumber;
            // the rest leave the map and are dropped from the list after the loop, not while
            // iterating it.
            for (SmoothMoveMarker marker : markers) {
                boolean found = false;
                for (TaxiLocationBean.TaxiLocation locationBean : tmpBean.data) {
                    if (((String) marker.getMarker().getObject()).equals(locationBean.phonenumber)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    marker.getMarker().remove();
                    removeMarkers.add(marker);
                }
            }
            markers.removeAll(removeMarkers);
            for (TaxiLocationBean.TaxiLocation locationBean : tmpBean.data) {
                // Markers already added or moved before a stop stay in the list for the next
                // removal.
                if (Stop) return;
                SmoothMoveMarker marker = null;
                // A phonenumber repeated in one batch finds the marker created for its first
                // occurrence and moves it.
                for (SmoothMoveMarker tmpMarker : markers) {
                    if (((String) tmpMarker.getMarker().getObject()).equals(locationBean.phonenumber)) {
                        marker = tmpMarker;
                        break;
                    }
                }
                if (marker != null) {
                    LatLng previousLocation = marker.getPosition();
                    // Only a changed position triggers routing; an unchanged car is left as it is.
                    if (previousLocation.latitude != locationBean.lat
                            || previousLocation.longitude != locationBean.lng) {
                        RouteSearch routeSearch = new RouteSearch(context);
                        LatLonPoint from = new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude);
                        LatLonPoint to = new LatLonPoint(locationBean.lat, locationBean.lng);
                        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);
                        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, null, null, "");
                        try {
                            // calculateDriveRoute returns the result directly, so each moved car
                            // waits on the route service in turn; any failure, including an empty
                            // result, is swallowed and the marker stays put.
                            DriveRouteResult result = routeSearch.calculateDriveRoute(query);
                            List<LatLonPoint> linePoints = new ArrayList<>();
                            // The polylines of all steps of every returned path are joined into
                            // one point list, then converted from LatLonPoint to LatLng.
                            for (DrivePath path : result.getPaths()) {
                                for (DriveStep step : path.getSteps()) {
                                    linePoints.addAll(step.getPolyline());
                                }
                            }
                            List<LatLng> linePoint = new ArrayList<>();
                            for (LatLonPoint latLonPoint : linePoints) {
                                linePoint.add(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
                            }
                            marker.setPoints(linePoint);
                            // The marker travels the whole route in 4 seconds.
                            marker.setTotalDuration(4);
                            marker.startSmoothMove();
                        } catch (Exception e) {

                        }
                    }
                } else {
                    SmoothMoveMarker markerT = new SmoothMoveMarker(aMap);
                    // A type other than "T" or "N" leaves the marker's default descriptor; a null
                    // type throws, and the outer catch then removes every marker.
                    if (locationBean.t.equals("T")) {
                        markerT.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.che));
                    } else if (locationBean.t.equals("N")) {
                        markerT.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_netcar));
                    }
                    markerT.setPosition(new LatLng(locationBean.lat, locationBean.lng));
                    markerT.setRotate(locationBean.bear);
                    markerT.getMarker().setObject(locationBean.phonenumber);
                    markerT.startSmoothMove();
                    markers.add(markerT);
                }

            }
        } catch (Exception e) {
            // Any failure takes the tracked cars off the map and empties the list, so the next call
            // treats every car as new.
            for (SmoothMoveMarker marker : markers) {
                marker.stopMove();
                marker.getMarker().remove();
            }
            markers.clear();
        }
    }
}
