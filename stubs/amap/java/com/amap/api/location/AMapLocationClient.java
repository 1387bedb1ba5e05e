// Stand-in for AMap's location client (a device): its fixes are the host's, from Android's LocationManager.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private HostFixes fixes;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Starting a started client does nothing; each start delivers the newest known fix first. */
    public void startLocation() {
        if (fixes == null) {
            fixes = new HostFixes(context, listener);
        }
        fixes.start(true, option.onceLocation);
    }

    public void stopLocation() {
        if (fixes != null) {
            fixes.stop();
        }
    }

    public void onDestroy() {
        stopLocation();
        fixes = null;
        listener = null;
    }
}
