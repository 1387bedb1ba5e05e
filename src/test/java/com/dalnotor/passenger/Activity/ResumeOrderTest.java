/*
 * Tests that MainActivity, started while the server holds an unfinished order, opens
 * OrderDetailActivity for it, and that error pages in place of the start-up checks crash no
 * thread. resumed() starts the map at HOSPITAL and waits for the first started activity, which
 * must be the order screen.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** An unfinished order on the server opens OrderDetailActivity at start. */
@RunWith(RobolectricTestRunner.class)
public class ResumeOrderTest extends TaxiMapScreen {

    private Intent resumed() {
        start(HOSPITAL);
        ShadowActivity shadow = shadowOf(main);
        // The check answers on another thread, so the started activity is peeked until one
        // appears.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Intent detail = shadow.getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    @Test
    public void anUnfinishedTaxiOrReturnOrderOpensTheOrderScreen() {
        String taxi = new AcceptedOrder(1).serial; // found through PCheckUnFinishOrder
        assertEquals(taxi, resumed().getStringExtra("Serial"));

        // The taxi order is cancelled and a return order to area 130104 is submitted, then
        // accepted by driver 13900000002. The resumed screen must carry that serial and orgid 4.
        StandInServer.call("/InterFace.aspx", "AndroidCancelOrder", "phone", AcceptedOrder.PASSENGER, "serial", taxi);
        StandInServer.call("/app/AndroidSubMitReturnOrder", null, "p", AcceptedOrder.PASSENGER, "lat", 39.6335, "lng", 118.178,
                "s", "唐山市中心医院", "c", "130203", "eloc", "石家庄", "earea", "130104", "type", "Android");
        String back = StandInServer.accept("13900000002"); // found through PCheckUnFinishOrderV2
        fresh();
        Intent detail = resumed();
        assertEquals(back, detail.getStringExtra("Serial"));
        assertEquals(4, detail.getLongExtra("orgid", 0));
    }

    @Test
    public void anErrorPageInsteadOfTheChecksIsNoCrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>(); // what would end the app: an exception on the reply's thread
        Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions on threads without their own handler are collected here, not passed on. The
        // old handler is put back in finally, together with URL.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.newurl") + "none"); // 404, not JSON
        try {
            new LocalSetting(app, "LocalConfig").PutInt("isFirstLaunch", 1);
            place(HOSPITAL);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The wait ends once the taxi query has reached the server and no OkHttp thread is
            // left, so no reply is still being handled on one. The short sleep gives any last
            // handler time to run.
            waitFor(() -> StandInServer.server.hits("GetAllTaxiLocationv2") > 0
                    && Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
            Thread.sleep(100);
        } finally {
            ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url"));
            Thread.setDefaultUncaughtExceptionHandler(was);
        }
        assertEquals("[]", crashes.toString());
    }
}
