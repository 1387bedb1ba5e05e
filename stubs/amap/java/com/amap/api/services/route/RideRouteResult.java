// Stand-in for AMap's ride route result (no such routes are planned here).
package com.amap.api.services.route;

public class RideRouteResult {
}
