// Stand-in for AMap's legacy provider names: AMapNetwork is the network fix.
package com.amap.api.location;

public class LocationProviderProxy {
    public static final String AMapNetwork = "lbs";
}
