/*
 * Tests the 异地 tab of MainActivity: choosing a pickup on its own map, picking a destination area
 * in SelectArea, dialling that area, and calling a return car through WaitYiDiAnswerActivity until
 * a driver accepts. open() logs in and switches to the tab, aMap() is overridden to return this
 * tab's map, and tap() returns whatever activity a click started. Screens the tab starts are built
 * from those intents, and their results are handed back by hand. Offers listed for driver
 * 13900000031 on the server show whether a call is live.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.StandInServer.server;
import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.dalnotor.passenger.Fragment.YiDiFragment;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The return-trip car, from MainActivity's 异地 tab. */
@RunWith(RobolectricTestRunner.class)
public class ReturnTripTest extends TaxiMapScreen {
    YiDiFragment yidi;

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper so the click's work runs, then takes the next started activity, or
     * null when none started.
     */
    Intent tap(int id) {
        yidi.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Override
    AMap aMap() {
        return ((TextureMapView) yidi.getView().findViewById(R.id.map)).getMap();
    }

    static RecyclerView areas(Intent i) {
        RecyclerView list = Robolectric.buildActivity(SelectArea.class, i).setup().get().findViewById(R.id.inputlist);
        // Areas load by reply, so the list is awaited until its adapter is set.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Logged in, the 异地 tab of a map started at the place, or with no fix when null. */
    View open(LatLng at) {
        LocalSetting u = new LocalSetting(app, "UserState");
        u.PutBoolean("isLogined", true);
        u.PutString("PhoneNumber", "13812345678");
        if (at != null) {
            start(at);
        } else {
            // With no place given, the activity is built past the first launch and with no fix.
            new LocalSetting(app, "LocalConfig").PutInt("isFirstLaunch", 1);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(1).performClick();
        // After the tab switch, YiDiFragment is the second fragment in the manager.
        yidi = (YiDiFragment) main.getSupportFragmentManager().getFragments().get(1);
        return yidi.getView();
    }

    /** Picks the area at the row of the picker's list; its result goes back through the Intent. */
    void pick(Intent toArea, RecyclerView list, int position) {
        row(list, position).performClick();
        // The list was inflated in the SelectArea screen, so its context is that activity, whose
        // result is handed to main.
        SelectArea s = (SelectArea) list.getContext();
        shadowOf(main).receiveResult(toArea, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    @Test
    public void callsAReturnCarToTheChosenArea() throws Exception {
        View v = open(HOSPITAL);
        waitFor(() -> text(v, R.id.txt_chufadi).equals("唐山市中心医院"));
        locationOff(); // the failed fix leaves the map where it was
        assertCentre(HOSPITAL);
        drag(new LatLng(39.59, 118.10)); // no place within 1000 m
        assertEquals("唐山市中心医院", text(v, R.id.txt_chufadi));
        drag(PARK);
        assertEquals("南湖公园", text(v, R.id.txt_chufadi));

        // With no area chosen, the phone card starts nothing and asks for a destination in a
        // toast.
        assertEquals(null, tap(R.id.cardview_phone)); // no area yet
        assertEquals("请先选择目的地!", ShadowToast.getTextOfLatestToast());
        Intent toArea = tap(R.id.fragment_yidi); // 叫车 first opens the picker
        // Emptying the server's returnareas makes the picker show its empty row; reset() restores
        // the areas.
        ReflectionHelpers.<JSONObject>getField(server, "conf").getJSONArray("returnareas").clear();
        assertEquals("当前暂无回程车", text(row(areas(toArea), 0), R.id.empty_view_message));
        server.reset();
        // NewURL plus x/ answers 404, so the area load fails with a network toast. The count taken
        // first tells a new toast from an older one.
        ReflectionHelpers.setStaticField(HttpFactory.class, "NewURL", System.getProperty("passenger.newurl") + "x/"); // 404, no JSON
        int toasts = ShadowToast.shownToastCount();
        Robolectric.buildActivity(SelectArea.class, toArea).setup();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("网络连接失败", text(ShadowToast.getLatestToast().getView(), R.id.toast_text));
        ReflectionHelpers.setStaticField(HttpFactory.class, "NewURL", System.getProperty("passenger.newurl"));
        RecyclerView list = areas(toArea);
        // Row 2 is 石家庄 with three return cars. Picking it fills the destination, and the phone
        // card then dials that area's number.
        assertEquals("回程车 3 辆", text(row(list, 2), R.id.item_returnarea_taxicount)); // 丰润, 衡水, 石家庄
        pick(toArea, list, 2);
        assertEquals("石家庄", text(v, R.id.txt_mudidi));
        tap(R.id.cardview_phone);
        dialog(R.id.dialog_ok).performClick();
        assertEquals("tel:0311-8600001", shadowOf(main).getNextStartedActivity().getDataString());

        // The first call goes to a closed port, so the submit fails. The wait screen shows the
        // failure in a dialog and is then cancelled.
        ReflectionHelpers.setStaticField(HttpFactory.class, "NewURL", "http://127.0.0.1:1/"); // the submit fails
        WaitYiDiAnswerActivity w = call();
        ReflectionHelpers.setStaticField(HttpFactory.class, "NewURL", System.getProperty("passenger.newurl"));
        // until() moves the clock: a frame must lift the layout barrier that can hold the failure back
        AcceptedOrder.until(() -> dialog(R.id.dialog_message) instanceof TextView && ((TextView) dialog(R.id.dialog_message)).getText().toString().startsWith("网络连接失败"));
        cancel(w); // nothing to cancel on the server

        w = call();
        waitFor(ReturnTripTest::offered);
        TextView time = w.findViewById(R.id.wait_time);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Ten seconds of clock leave 02:50 on the wait countdown.
        assertEquals("02:50", time.getText().toString());
        cancel(w);
        waitFor(() -> !offered());

        WaitYiDiAnswerActivity w2 = call();
        waitFor(ReturnTripTest::offered);
        // When the driver accepts, the wait screen opens OrderDetailActivity with the accepted
        // serial.
        String serial = StandInServer.accept("13900000031");
        AcceptedOrder.until(() -> shadowOf(w2).peekNextStartedActivity() != null);
        Intent detail = shadowOf(w2).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(serial, detail.getStringExtra("Serial"));

        tap(R.id.fragment_yidi);
        dialog(R.id.ok).performClick();
        // A new call's wait screen is checked to stop its ripple when destroyed.
        destroyedWaitStops(WaitYiDiAnswerActivity.class, shadowOf(main).getNextStartedActivity(), "outerRippleCircle");
    }

    @Test
    public void callingBeforeAnyFixAsksTheShortConfirmation() {
        open(null);
        drag(PARK);
        Intent toArea = tap(R.id.fragment_yidi);
        pick(toArea, areas(toArea), 2);
        tap(R.id.fragment_yidi);
        // Without a fix, 叫车 shows the short confirmation popup naming the area 石家庄.
        assertEquals("石家庄", ((TextView) popup(R.id.dialog_fm_tv2)).getText().toString());
    }

    /** 叫车 with an area: the sheet (pickup > 500 m away), then the wait. */
    WaitYiDiAnswerActivity call() {
        // The sheet names the chosen area, and its OK starts the wait screen.
        tap(R.id.fragment_yidi);
        assertEquals("石家庄", ((TextView) dialog(R.id.dialog_target)).getText().toString());
        dialog(R.id.ok).performClick();
        ShadowChoreographer.setPaused(true); // frames follow the clock: ripples repeat for hours
        return Robolectric.buildActivity(WaitYiDiAnswerActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static View dialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static boolean offered() {
        // A call is live while DriverGetOrders for driver 13900000031 returns a non-empty data
        // array.
        return !StandInServer.driver("DriverGetOrders", "driver", "13900000031").getJSONArray("data").isEmpty();
    }

    static void cancel(WaitYiDiAnswerActivity w) {
        w.findViewById(R.id.hujiao_quxiao).performClick();
        // The cancel is confirmed with the dialog's dialog_cancel button.
        dialog(R.id.dialog_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // a frame lifts the dialog's barrier
        assertTrue(w.isFinishing());
    }
}
