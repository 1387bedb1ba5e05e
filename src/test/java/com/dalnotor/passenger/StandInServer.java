package com.dalnotor.passenger;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.dalnotor.server.PassengerServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The stand-in server (stubs/server) for every test. robolectric.properties names this class as the
 * test application, so before each test it runs: the first time in a sandbox it starts the server
 * on a free 127.0.0.1 port and points the passenger.* address properties at it (before any app
 * class reads them); every time it resets the server to its data file (stubs/server/data.json).
 * - {@link #server}: the server itself, e.g. server.setUpdate(vn, vc, detail, apk), server.hits("GetSysTime"),
 *   server.skew (its clock ahead of the device's, in ms: e.g. past the 180 s an order is offered).
 * - {@link #call}: a request as an app sends it; {@link #driver}: a request of the driver's app (README: DriverGetOrders, DriverRobOrder,
 *   DriverLocation, DriverOrderState); {@link #accept}: a driver takes the order offered to it.
 * - {@link #waitFor}: idles the main looper until a condition holds (network replies come on other threads).
 * - {@link #fix}: the host's GPS reports the device at a place.
 */
public class StandInServer extends Application {
    public static PassengerServer server;
    static String base;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            if (server == null) {
                server = new PassengerServer(new File("stubs/server/data.json"));
                base = "http://127.0.0.1:" + server.start(0);
                System.setProperty("passenger.url", base + "/InterFace.aspx");
                System.setProperty("passenger.oldurl", base + "/InterFace.aspx");
                System.setProperty("passenger.newurl", base + "/");
                System.setProperty("passenger.timeurl", base + "/Interface.aspx");
                System.setProperty("passenger.chefeiurl", base + "/CheFei.aspx");
                System.setProperty("passenger.audiourl", base + "/audio/");
            }
            server.reset();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sends a driver-app request, e.g. driver("DriverOrderState", "driver", phone, "serial", s, "ctype", 1). */
    public static JSONObject driver(String method, Object... keyValues) {
        return call("/Driver.aspx", method, keyValues);
    }

    /** Sends a request to a path of the server as an app would, e.g. call("/InterFace.aspx", "AddPDBlackList", "phone", p, ...). */
    public static JSONObject call(String path, String method, Object... keyValues) {
        JSONObject req = new JSONObject().fluentPut("method", method);
        for (int i = 0; i < keyValues.length; i += 2) req.put((String) keyValues[i], keyValues[i + 1]);
        return server.call(path, req, base);
    }

    /** The driver takes the first order offered to it; returns its serial. */
    public static String accept(String driver) {
        JSONObject order = driver("DriverGetOrders", "driver", driver).getJSONArray("data").getJSONObject(0);
        assertTrue(driver("DriverRobOrder", "driver", driver, "serial", order.getString("serial")).getBooleanValue("result"));
        return order.getString("serial");
    }

    /** The host's GPS reports the device at lat, lng (the AMap stand-in's clients take it from there). */
    public static void fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(l);
    }

    /** Idles the main looper until the condition holds; fails after about 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out waiting", i < 500);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
