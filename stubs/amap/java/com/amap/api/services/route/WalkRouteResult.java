// Stand-in for AMap's walk route result (no such routes are planned here).
package com.amap.api.services.route;

public class WalkRouteResult {
}
