/*
 * Starts the trip-in-progress screen from an AcceptedOrder's bean, submitted result and serial,
 * then drives it as the driver moves and as the user presses its buttons. Driver fixes go through
 * StandInServer.driver, and the test waits until the TaxiMarker, read by reflection, reaches each
 * one. A broken server URL for one poll checks that a non-JSON reply crashes no thread and that
 * tracking resumes afterwards. Each action is then checked by the Intent or dialog it produces,
 * and destroying the screen must stop the location polls.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.Activity.AcceptedOrder.DRIVER;
import static com.dalnotor.passenger.Activity.AcceptedOrder.until;
import static com.dalnotor.passenger.Activity.OrderDetailActivityTest.at;
import static com.dalnotor.passenger.Activity.OrderDetailActivityTest.text;
import static com.dalnotor.passenger.StandInServer.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.HttpFactory;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class XcKaiShiActivityTest {

    /** Clicks a view of the latest popup window and returns the screen it starts, if any. */
    static Intent popup(XcKaiShiActivity x, int opener, int item) {
        // The item is looked up in the newest popup window, so it must be the one the opener's
        // click just showed.
        x.findViewById(opener).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
        return shadowOf(x).getNextStartedActivity();
    }

    @Test
    public void tripStartedScreenFollowsTheDriverAndOffersItsActions() throws InterruptedException {
        AcceptedOrder order = new AcceptedOrder(2);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), XcKaiShiActivity.class).putExtra("OrderBean", order.bean)
                .putExtra("OrderResultBean", order.submitted).putExtra("Serial", order.serial);
        ActivityController<XcKaiShiActivity> c = Robolectric.buildActivity(XcKaiShiActivity.class, start).setup();
        XcKaiShiActivity x = c.get();
        // The driver is addressed by the first character of the name followed by 师傅.
        assertEquals(order.bean.name.charAt(0) + "师傅", text(x, R.id.xcks_drivername));

        SmoothMoveMarker taxi = ReflectionHelpers.getField(x, "TaxiMarker");
        StandInServer.driver("DriverLocation", "driver", DRIVER, "lat", 39.6300, "lng", 118.1700);
        until(() -> at(taxi.getPosition(), 39.6300, 118.1700));
        StandInServer.driver("DriverLocation", "driver", DRIVER, "lat", 39.6280, "lng", 118.1650);
        until(() -> at(taxi.getPosition(), 39.6280, 118.1650));
        // After the second fix the marker's path begins at the previous position, so it moves on
        // from the old point rather than jumping.
        List<LatLng> path = ReflectionHelpers.getField(taxi, "points");
        assertTrue(at(path.get(0), 39.6300, 118.1700));
        Throwable[] crash = {null};
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Captures exceptions from threads without their own handler, where a crash in the polling
        // thread would otherwise go unseen by the test.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
        int polls = server.hits("AndroidGetDriverLocation");
        // With x appended the poll reaches a page that is not JSON; the wait ends once at least
        // one more poll has hit the server.
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url") + "x"); // an error page, not JSON
        until(() -> server.hits("AndroidGetDriverLocation") > polls);
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url"));
        StandInServer.driver("DriverLocation", "driver", DRIVER, "lat", 39.6300, "lng", 118.1700);
        // A fresh fix reaching the marker after the URL is restored shows polling went on after
        // the bad reply.
        until(() -> at(taxi.getPosition(), 39.6300, 118.1700));
        // Restored before asserting, so a failure cannot leave the capturing handler in place for
        // later tests.
        Thread.setDefaultUncaughtExceptionHandler(was);
        assertNull(crash[0]);

        x.findViewById(R.id.xcks_bohao).performClick();
        // Dialing asks first; confirming dials the order's virtual number rather than the driver's
        // own.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        assertEquals("tel:" + order.bean.virtualphone, shadowOf(x).getNextStartedActivity().getDataString());

        popup(x, R.id.xcks_gd, R.id.dialog_gd_fx);
        // Share opens a Dialog instead of a screen, and its cancel button must dismiss it.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.pop_fenxiang_qx).performClick();
        assertFalse(share.isShowing());
        assertEquals(BaoJingActivity.class.getName(), popup(x, R.id.xcks_gd, R.id.dialog_gd_jj).getComponent().getClassName());
        Intent cancel = popup(x, R.id.xcks_gd, R.id.dialog_gd_qx);
        assertEquals(order.serial, cancel.getStringExtra("serial"));
        // Cancel must carry the order serial and the submitted region ac; 0 is only the default
        // for a missing extra.
        assertEquals(order.submitted.ac, cancel.getIntExtra("region", 0));

        // The complete button's popup leads to rating with the order serial, the driver and the
        // passenger phone.
        Intent rate = popup(x, R.id.xcks_wc, R.id.pop_pj_ll);
        assertEquals(PingJiaActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(order.serial, rate.getStringExtra("serial"));
        assertEquals(DRIVER, rate.getStringExtra("driver"));
        assertEquals(AcceptedOrder.PASSENGER, rate.getStringExtra("phone"));

        x.findViewById(R.id.my_iv_yuan).performClick();
        assertEquals(SiJiActivity.class.getName(), shadowOf(x).getNextStartedActivity().getComponent().getClassName());

        c.pause().stop().destroy(); // the 10 s polling stops
        Thread.sleep(300); // a poll already under way lands first
        int last = server.hits("AndroidGetDriverLocation");
        // Advancing 30 s covers three polling periods; the server count taken after in-flight
        // polls landed must not grow.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(last, server.hits("AndroidGetDriverLocation"));
    }
}
