/*
 * Reports whether the device has a connected active network and, as a side effect, records the
 * connection type in the static NETWORK_NAME.
 */
package com.dalnotor.passenger.Activity.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {

    /**
     * Starts as "unknown" and changes only when isAvailable finds a connected network; otherwise
     * it keeps its last value.
     */
    public static String NETWORK_NAME = "unknown";

    public static boolean isAvailable(Context context) {

        boolean flag = false;

        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (null != cManager) {
            NetworkInfo netInfo = cManager.getActiveNetworkInfo();
            if (null != netInfo && netInfo.isConnected()) {
                flag = true;
                // 获取当前连接网络类型的名称
                NETWORK_NAME = getTypeName(cManager);

            }
        }

        return flag;
    }

    /**
     * Prefers Wi-Fi over mobile, and counts CONNECTING as well as CONNECTED. If neither matches,
     * for example when the active network is of another type, it returns an empty string, so
     * NETWORK_NAME can be "" while isAvailable returns true.
     */
    private static String getTypeName(ConnectivityManager manager) {

        String name = "";
        NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State wifi = NetworkInfo.State.UNKNOWN;

        if (null != manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)) {
            wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    .getState();
        }
        if (null != manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)) {
            mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState();
        }

        if (wifi == NetworkInfo.State.CONNECTED
                || wifi == NetworkInfo.State.CONNECTING) {
            name = "WIFI";
        } else if (mobile == NetworkInfo.State.CONNECTED
                || mobile == NetworkInfo.State.CONNECTING) {
            name = "MOBILE";
        }
        return name;
    }
}
