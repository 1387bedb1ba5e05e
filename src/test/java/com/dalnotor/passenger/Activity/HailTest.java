/*
 * Robolectric tests of hailing from the map screen, built on TaxiMapScreen and StandInServer. They
 * cover an immediate hail whose offers go out in batches every 15 seconds until a driver accepts,
 * and cancelling both after and before the submit reply. They also cover the wait running out, a
 * ride-hailing-only order, destination search with route preview, and the search history with the
 * city picker.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.Activity.AcceptedOrder.until;
import static com.dalnotor.passenger.StandInServer.driver;
import static com.dalnotor.passenger.StandInServer.server;
import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.help.Tip;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.LocalSetting;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Hailing a taxi from the map, the stand-in server acting as the drivers. */
@RunWith(RobolectricTestRunner.class)
public class HailTest extends TaxiMapScreen {
    /**
     * The taxis the map passed in the TaxiLocations extra. offers indexes into its data list.
     */
    TaxiLocationBean taxis;

    void login(LatLng at) {
        // Stores a logged-in state and phone number before start, so the map opens as that user.
        LocalSetting user = new LocalSetting(app, "UserState");
        user.PutBoolean("isLogined", true);
        user.PutString("PhoneNumber", "13912345678");
        start(at);
    }

    WaitForAnswerActivity hail(Intent i) {
        // Every hail Intent must target WaitForAnswerActivity. The taxis are read from it before
        // the screen is built.
        assertEquals(WaitForAnswerActivity.class.getName(), i.getComponent().getClassName());
        taxis = (TaxiLocationBean) i.getSerializableExtra("TaxiLocations");
        ValueAnimator.setDurationScale(0); // animations off: the pulse would run its hours of frames at once
        return Robolectric.buildActivity(WaitForAnswerActivity.class, i).setup().get();
    }

    /** Builds the waiting screen and waits for the submit reply. */
    WaitForAnswerActivity waiting(Intent i) {
        WaitForAnswerActivity w = hail(i);
        // SubMitOrderResult is set once the submit reply arrives, so after this the order exists
        // on the server.
        waitFor(() -> w.SubMitOrderResult != null);
        return w;
    }

    int offers(int taxi) {
        // Counts the orders the server currently offers to the given taxi's driver.
        return driver("DriverGetOrders", "driver", taxis.data.get(taxi).phonenumber).getJSONArray("data").size();
    }

    static int seconds(TextView mmss) {
        String[] t = mmss.getText().toString().split(":");
        // Reads an mm:ss clock. For example, 02:59 gives 2*60+59 = 179.
        return Integer.parseInt(t[0]) * 60 + Integer.parseInt(t[1]);
    }

    static void cancel(WaitForAnswerActivity w) {
        w.findViewById(R.id.hujiao_quxiao).performClick();
        // Clicking dialog_cancel in the dialog the button opens, then idling, must leave the
        // screen finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(w.isFinishing());
    }

    @Test
    public void hailNowOffersBatchesEvery15sUntilADriverAccepts() {
        login(HOSPITAL);
        click(R.id.fragment_chuzu);
        popup(R.id.dialog_queding).performClick();
        WaitForAnswerActivity w = waiting(shadowOf(main).getNextStartedActivity());
        TextView clock = w.findViewById(R.id.wait_time);
        // left is read from the clock so the 15 s step can be checked exactly.
        int left = seconds(clock);
        assertTrue(left >= 179);
        // Taxi 4 is in the first batch and taxi 5 is not. After 15 s, taxis 5 and 9 have offers
        // and taxi 10 has none, which fits batches of five taxis in list order.
        assertEquals(1, offers(4));
        assertEquals(0, offers(5));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(left - 15, seconds(clock));
        waitFor(() -> offers(5) == 1);
        assertEquals(1, offers(9));
        assertEquals(0, offers(10));
        // The screen sees the acceptance by taxi 7, from the second batch, only while its looper
        // runs, so until idles it a second at a time.
        StandInServer.accept(taxis.data.get(7).phonenumber);
        until(() -> w.isFinishing());
        Intent detail = shadowOf(w).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The serial handed to OrderDetailActivity is the msg field of the submit reply.
        assertEquals(w.SubMitOrderResult.msg, detail.getStringExtra("Serial"));
    }

    @Test
    public void cancelAskedCancelsOnTheServerOnlyOnceSubmittedAndTheWaitEndsAt0000() {
        login(HOSPITAL);
        drag(PARK); // more than 500 m from the device: the confirm sheet
        click(R.id.fragment_chuzu);
        // The confirm sheet's ok view sends the hail in place of dialog_queding.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        cancel(waiting(order));
        // Cancelling after the reply sends exactly one AndroidCancelOrder, and taxi 0 then has no
        // offer.
        waitFor(() -> server.hits("AndroidCancelOrder") == 1);
        assertEquals(0, offers(0));

        WaitForAnswerActivity w;
        synchronized (server) { // holds the submit reply back
            cancel(w = hail(order));
        }
        // Cancelled before its reply, the screen still gets the reply, yet the AndroidCancelOrder
        // count stays at one.
        waitFor(() -> w.SubMitOrderResult != null);
        assertEquals(1, server.hits("AndroidCancelOrder"));

        WaitForAnswerActivity late = waiting(order);
        // Idling the full 180 s runs the clock out. The no-taker dialog appears and the clock
        // reads at most 1 s.
        ShadowLooper.idleMainLooper(180, TimeUnit.SECONDS);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("暂时无人接单，请稍后再试", message.getText().toString());
        assertTrue(seconds(late.findViewById(R.id.wait_time)) <= 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(late.isFinishing());

        destroyedWaitStops(WaitForAnswerActivity.class, order, "outerCircle");
    }

    @Test
    public void aNetOrderAloneRedispatchesWithItsOwnCountAndIsAccepted() {
        login(HOSPITAL);
        DriveRouteActivity route = Robolectric.buildActivity(DriveRouteActivity.class, pick(type(open(click(R.id.rl_mudidi)), "南湖"), 0)).setup().get();
        route.findViewById(R.id.fragment_chuzu).performClick();
        Intent i = shadowOf(route).getNextStartedActivity();
        TaxiLocationBean t = (TaxiLocationBean) i.getSerializableExtra("TaxiLocations");
        t.ndata = t.data; // the nearby cars as ride-hailing cars
        // NetEnable on and TaxiEnable off make this a ride-hailing-only order. Because ndata
        // equals data, taxis 4 and 9 mark the two batches as before.
        WaitForAnswerActivity w = hail(i.putExtra("NetEnable", true).putExtra("TaxiEnable", false).putExtra("NetCode", "130203"));
        waitFor(() -> offers(4) == 1);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        waitFor(() -> offers(9) == 1);
        // The server's orders map holds this one order. Its serial is compared later with the
        // Serial extra.
        Object net = ReflectionHelpers.<Map<String, ?>>getField(server, "orders").values().iterator().next();
        assertEquals(10, (int) ReflectionHelpers.getField(net, "count")); // the drivers notified so far
        StandInServer.accept(taxis.data.get(7).phonenumber);
        until(() -> w.isFinishing());
        assertEquals(ReflectionHelpers.getField(net, "serial"), shadowOf(w).getNextStartedActivity().getStringExtra("Serial"));
    }

    static SelectLocActivity open(Intent i) {
        return Robolectric.buildActivity(SelectLocActivity.class, i).setup().get();
    }

    static SelectLocActivity type(SelectLocActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.activity_mudidi_loc_actv)).setText(keyword);
        ShadowLooper.idleMainLooper();
        return s;
    }

    static String row(Activity s, int position) {
        ListView list = s.findViewById(R.id.activity_mudidi_list);
        // String.valueOf turns a missing name into the text null instead of throwing.
        return String.valueOf(((Map<?, ?>) list.getAdapter().getItem(position)).get("name"));
    }

    static Intent pick(Activity s, int position) {
        ListView list = s.findViewById(R.id.activity_mudidi_list);
        // Clicking a row starts the next screen, and its Intent is returned for the caller to
        // build.
        list.performItemClick(null, position, position);
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void toADestinationThroughSearchAndRoutePreview() {
        login(HOSPITAL);
        Intent toSearch = click(R.id.rl_mudidi);
        SelectLocActivity s = type(open(toSearch), "南湖");
        assertEquals("南湖公园", row(s, 0));
        DriveRouteActivity route = Robolectric.buildActivity(DriveRouteActivity.class, pick(s, 0)).setup().get();
        TextView distance = route.findViewById(R.id.driveroute_k_distance);
        waitFor(() -> distance.getText().length() > 0);
        // The text must read like 全程12.3公里 约行驶25分钟: kilometres with one decimal, and whole
        // minutes.
        assertTrue(distance.getText().toString(), distance.getText().toString().matches("全程\\d+\\.\\d公里 约行驶\\d+分钟"));
        route.findViewById(R.id.fragment_chuzu).performClick();
        waiting(shadowOf(route).getNextStartedActivity());
        // A hail from the route preview offers the order to taxi 0 straight away.
        assertEquals(1, offers(0));
    }

    @Test
    public void historyKeepsAPlaceOnceAndTheCityPickerChangesTheSearchCity() {
        login(HOSPITAL);
        Intent toSearch = click(R.id.rl_mudidi);
        pick(type(open(toSearch), "南湖"), 0);
        SelectLocActivity s = open(toSearch);
        assertEquals("南湖公园", row(s, 0)); // the history
        pick(type(s, "南湖"), 0);
        // Picking the same place again still leaves one history entry.
        assertEquals(1, s.HistoryList.size());

        s.findViewById(R.id.activity_mudidi_city_tv).performClick();
        Intent toCities = shadowOf(s).getNextStartedActivity();
        shadowOf(s).receiveResult(toCities, Activity.RESULT_CANCELED, null); // backing out keeps the city
        assertEquals("唐山", ((TextView) s.findViewById(R.id.activity_mudidi_city_tv)).getText().toString());
        CityPickerActivity cities = Robolectric.buildActivity(CityPickerActivity.class, toCities).setup().get();
        ListView list = cities.findViewById(R.id.listview_all_city);
        list.performItemClick(null, 1, 1);
        shadowOf(s).receiveResult(toCities, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("石家庄", ((TextView) s.findViewById(R.id.activity_mudidi_city_tv)).getText().toString());
        // After the switch, a search for 医院 lists a 石家庄 hospital first, so the tips follow the new
        // city.
        assertEquals("石家庄市第一医院", row(type(s, "医院"), 0));

        // a tip whose district the address pattern cannot split, listed and then shown from history
        s.onGetInputtips(Arrays.asList(new Gson().fromJson("{poiID:B0,name:天安门,district:北京市东城区,address:长安街,"
                + "point:{latitude:39.9,longitude:116.4}}", Tip.class)), 1000);
        // onGetInputtips is called directly with code 1000. The tip is listed under its own name
        // and, once picked, leads the history when the search is reopened.
        assertEquals("天安门", row(s, 0));
        pick(s, 0);
        assertEquals("天安门", row(open(toSearch), 0));
    }
}
