/*
 * Tests OrderDetailActivity, the screen for an accepted order, opened from the intent
 * AcceptedOrder.detail() builds. Driver events are pushed with StandInServer.driver and reach the
 * screen only on a later poll, so checks wait with AcceptedOrder.until. The screens it starts,
 * DingDnaQXActivity for cancelling and PingJiaActivity for rating, are built from the started
 * intent, and the cancel, rate and close helpers hand their result back with receiveResult. The
 * order's state, the blacklist and the unfinished-order check are then read back from the server
 * through HttpFactory calls.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.Activity.AcceptedOrder.DRIVER;
import static com.dalnotor.passenger.Activity.AcceptedOrder.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.HttpFactory;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Whether a point the stand-in map holds (a marker's position) is at lat, lng. */
    static boolean at(LatLng p, double lat, double lng) {
        // The == comparison holds only when the marker carries exactly the values sent, as with
        // the location pushed in the trip test.
        return p.latitude == lat && p.longitude == lng;
    }

    static OrderDetailActivity open(AcceptedOrder order) {
        return Robolectric.buildActivity(OrderDetailActivity.class, order.detail()).setup().get();
    }

    @Test
    public void followsTheDriverThroughTheTripAndCallsIt() {
        AcceptedOrder order = new AcceptedOrder(0);
        OrderDetailActivity a = open(order);
        // The first poll comes at 5 s. A closed port makes it fail, and idling 6 s runs it, so the
        // screen must still show the driver after a failed poll.
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", "http://127.0.0.1:1/"); // the first poll (at 5 s) fails
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url"));
        // The driver reads as the first character of the name plus 师傅. The plate is split over two
        // views whose texts join to busnumber.
        assertEquals(order.bean.name.charAt(0) + "师傅", text(a, R.id.orderdetail_driver));
        assertEquals(order.bean.busnumber, text(a, R.id.orderdetail_busnumber_head) + text(a, R.id.orderdetail_busnumber));
        until(() -> a.findViewById(R.id.info_window_title) != null);
        // The info window shows whole minutes, then the distance in kilometres with two decimals.
        assertTrue(text(a, R.id.info_window_title).matches("\\d+分钟距您\\d+\\.\\d\\d公里"));

        StandInServer.driver("DriverLocation", "driver", DRIVER, "lat", 39.6330, "lng", 118.1772);
        until(() -> at(ReflectionHelpers.getField(a.TaxiMarker, "position"), 39.6330, 118.1772));
        String[] banners = {"司机已到达", "正在前往目的地", "已到达目的地", "行程结束"};
        int[] ctypes = {1, 2, 3, 6};
        // Each ctype sent is paired with the banner it should bring. The last one appears in the
        // title view instead of the state view.
        for (int i = 0; i < 4; i++) {
            StandInServer.driver("DriverOrderState", "driver", DRIVER, "serial", order.serial, "ctype", ctypes[i]);
            String banner = banners[i];
            int view = i == 3 ? R.id.orderdetail_title : R.id.orderdetail_orderstate;
            until(() -> banner.equals(text(a, view)));
        }
        // Once the trip has ended, the mask with its call button and the rating button show, and
        // the cancel button is gone.
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderdetail_mask).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.orderdetail_pingjia).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.orderdetail_cancel_order).getVisibility());

        a.findViewById(R.id.orderdetail_mask_call).performClick();
        // The call asks for confirmation, and its OK dials the order's virtualphone.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + order.bean.virtualphone, dial.getDataString());
    }

    @Test
    public void aPollInFlightWhenTheScreenIsDestroyedIsTheLast() throws InterruptedException {
        ActivityController<OrderDetailActivity> c = Robolectric.buildActivity(OrderDetailActivity.class, new AcceptedOrder(0).detail()).setup();
        // Holding the server's monitor keeps the first poll's reply back while the screen is
        // destroyed, so that poll is still in flight at destroy.
        synchronized (StandInServer.server) { // holds the first poll's reply back
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            c.pause().stop().destroy();
        }
        Handler h = ReflectionHelpers.getField(c.get(), "handler");
        // Once the late reply has queued message 100 on the screen's handler, the request count is
        // taken. Ten more seconds of clock and 300 ms of real time must add no poll.
        StandInServer.waitFor(() -> h.hasMessages(100)); // its reply came and asks for the next poll
        int polls = StandInServer.server.hits("AndroidGetOrderState");
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertEquals(polls, StandInServer.server.hits("AndroidGetOrderState"));
    }

    @Test
    public void after48HoursCallingShowsTheNotice() {
        // skew is set to -49 × 3,600,000 ms, which is 49 hours, one more than the 48-hour limit
        // the notice names.
        StandInServer.server.skew = -49 * 3600_000L;
        OrderDetailActivity a = open(new AcceptedOrder(0));
        a.findViewById(R.id.orderdetail_call).performClick();
        assertEquals("订单超过48小时，无法拨打司机电话。",
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_message)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        // Confirming the notice starts no activity, so nothing is dialled.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Opens the cancel screen from the order screen, and hands its result back once it closes. */
    static boolean cancel(OrderDetailActivity a, int reason) {
        // A reason of 0 backs out with qxdd_fanhui. Any other value is the id of a reason row,
        // which must enable qxdd_ok before it is pressed.
        a.findViewById(R.id.orderdetail_cancel_order).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        DingDnaQXActivity q = Robolectric.buildActivity(DingDnaQXActivity.class, started.intent).setup().get();
        assertFalse(q.findViewById(R.id.qxdd_ok).isEnabled());
        if (reason == 0) {
            q.findViewById(R.id.qxdd_fanhui).performClick();
        } else {
            q.findViewById(reason).performClick();
            assertTrue(q.findViewById(R.id.qxdd_ok).isEnabled());
            q.findViewById(R.id.qxdd_ok).performClick();
            // The cancel request answers on another thread, so the screen's finish is awaited.
            until(q::isFinishing);
        }
        // The cancel screen was built on its own, so its result is handed to the order screen by
        // hand. The return value tells whether the order screen closed on it.
        shadowOf(a).receiveResult(started.intent, shadowOf(q).getResultCode(), shadowOf(q).getResultIntent());
        return a.isFinishing();
    }

    @Test
    public void cancelWithAReasonCancelsTheOrderAndBackingOutKeepsIt() {
        AcceptedOrder order = new AcceptedOrder(1);
        OrderDetailActivity a = open(order);
        // Backing out keeps the order screen, and the server still reports result true. Cancelling
        // with rl3 closes the screen, and the state call then reports false.
        assertFalse(cancel(a, 0));
        assertTrue(state(order.serial).getBooleanValue("result"));
        assertTrue(cancel(a, R.id.qxdd_rl3));
        assertFalse(state(order.serial).getBooleanValue("result"));

        Intent again = new Intent().putExtra("serial", order.serial).putExtra("phone", AcceptedOrder.PASSENGER);
        refused(again, "订单取消失败！"); // the server has no such order any more
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", "http://127.0.0.1:1/"); // offline
        refused(again, "网络连接失败！");
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url"));
    }

    /** A cancel that does not go through says so and keeps the screen open. */
    static void refused(Intent i, String toast) {
        DingDnaQXActivity q = Robolectric.buildActivity(DingDnaQXActivity.class, i).setup().get();
        // Picks reason rl1 and confirms. The failure toast is awaited because the reply comes on
        // another thread.
        q.findViewById(R.id.qxdd_rl1).performClick();
        q.findViewById(R.id.qxdd_ok).performClick();
        until(() -> ShadowToast.getLatestToast() != null
                && toast.equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString()));
        assertFalse(q.isFinishing());
    }

    /** The order's state as the server reports it to the passenger. */
    static JSONObject state(String serial) {
        // AcceptedOrder.body is given an HttpFactory call that takes a callback, and its returned
        // reply body is parsed here as JSON.
        return JSON.parseObject(AcceptedOrder.body(cb -> HttpFactory.AndroidGetOrderState(serial, 0, 0, cb)));
    }

    /** Opens the rating screen from the order screen; close hands its result back as the host does. */
    static PingJiaActivity rate(OrderDetailActivity a, ShadowActivity.IntentForResult[] started) {
        a.findViewById(R.id.orderdetail_pingjia).performClick();
        // The one-element array carries the started request out to close, which needs it to hand
        // PingJiaActivity's result back.
        started[0] = shadowOf(a).getNextStartedActivityForResult();
        return Robolectric.buildActivity(PingJiaActivity.class, started[0].intent).setup().get();
    }

    static void close(OrderDetailActivity a, ShadowActivity.IntentForResult started, PingJiaActivity p) {
        // Waits for the rating screen to finish, then passes its result code and data to the order
        // screen.
        until(p::isFinishing);
        shadowOf(a).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void afterTheTripRateTheDriverOrBlacklistIt() {
        AcceptedOrder order = new AcceptedOrder(6);
        OrderDetailActivity a = open(order);
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        PingJiaActivity p = rate(a, started);
        // Five stars are preselected. Four stars hide the blacklist row; two clear the third star
        // and show the complaint tags, such as pj_t8.
        assertTrue(p.findViewById(R.id.activity_pj_iv5).isSelected());
        p.findViewById(R.id.activity_pj_iv4).performClick();
        assertEquals(View.GONE, p.findViewById(R.id.pj_black).getVisibility());
        p.findViewById(R.id.activity_pj_iv2).performClick();
        assertFalse(p.findViewById(R.id.activity_pj_iv3).isSelected());
        assertEquals("服务态度恶劣", text(p, R.id.pj_t8));
        p.findViewById(R.id.pj_t8).performClick();
        assertTrue(p.findViewById(R.id.pj_t8).isSelected());

        // Blacklisting asks for confirmation. Afterwards the button hides, the text starts with
        // 您已拉黑司机, and the passenger's blacklist on the server lists DRIVER first.
        p.findViewById(R.id.pj_black_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok).performClick();
        until(() -> text(p, R.id.pj_black_tv).startsWith("您已拉黑司机"));
        assertEquals(View.GONE, p.findViewById(R.id.pj_black_btn).getVisibility());
        String list = AcceptedOrder.body(cb -> HttpFactory.GetPDBlackList(AcceptedOrder.PASSENGER, cb));
        assertEquals(DRIVER, JSON.parseObject(list).getJSONArray("data").getJSONObject(0).getString("phone"));
        // Going back from the rating keeps the order screen open.
        p.findViewById(R.id.pj_fanhui).performClick();
        close(a, started[0], p);
        assertFalse(a.isFinishing());

        PingJiaActivity again = rate(a, started);
        // Reopened, the rating screen gets black=true in its intent, and submitting with pj_ok
        // closes the order screen.
        assertTrue(started[0].intent.getBooleanExtra("black", false));
        again.findViewById(R.id.pj_ok).performClick();
        close(a, started[0], again);
        assertTrue(a.isFinishing());
        // The unfinished-order check is then read from the server and its result flag asserted.
        String open = AcceptedOrder.body(cb -> HttpFactory.PCheckUnFinishOrder(AcceptedOrder.PASSENGER, cb));
        assertTrue(JSON.parseObject(open).getBooleanValue("result"));
    }
}
