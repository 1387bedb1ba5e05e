package com.dalnotor.passenger.Views;

import static com.dalnotor.passenger.StandInServer.server;
import static com.dalnotor.passenger.StandInServer.waitFor;
import static com.dalnotor.passenger.Views.OldMainScreenTest.LAT;
import static com.dalnotor.passenger.Views.OldMainScreenTest.LNG;
import static com.dalnotor.passenger.Views.OldMainScreenTest.next;
import static com.dalnotor.passenger.Views.OldMainScreenTest.openMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalnotor.passenger.Activity.Util.CitySelector.CityPicker;
import com.dalnotor.passenger.Bean.OrderRobedBean;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** Call a taxi with a time slot and a voice note; drivers heading to an area; the answered order. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderTest {
    /**
     * The passenger's phone as stored in LoginState; the offers drivers read back must carry it.
     */
    static final String PHONE = "13800000009";

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ProgressDialogUtil.class, "loadingDialog", null);
    }

    /** The old main screen, logged in on Views.Login after it opened (so it reads the phone on resuming). */
    static MainActivity loggedIn() {
        ActivityController<MainActivity> c = openMain();
        MainActivity m = c.get();
        m.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit().putString("PhoneNumber", PHONE).putBoolean("isLogined", true).commit();
        c.pause().resume();
        // Once logged in, the middle button opens the order form (CreateOrder_Bottom_RL) instead
        // of Login.
        m.findViewById(R.id.Main_Bottom_Middle_Btn).performClick();
        return m;
    }

    static void touch(View v, int action, float y) {
        // Down time is 0 and x is 10; only action and y vary, and a y of 20 after a press at 100
        // is the slide away that drops a note.
        v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    static void confirm() {
        // Acts on the most recent AlertDialog; idling afterwards runs what its positive button
        // posted.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void callATaxiWithSlotAndVoiceNoteWaitsRedispatchesAndOpensTheAnsweredOrder() throws Exception {
        MainActivity m = loggedIn();
        assertEquals(View.VISIBLE, m.findViewById(R.id.CreateOrder_Bottom_RL).getVisibility());
        m.findViewById(R.id.Create_Order_Item1).performClick();
        // Picking Time2 hides the SelectTime_RL panel again; with a slot and a note the driver
        // later sees order type 1, against 3 for a plain call in the next test.
        m.findViewById(R.id.Time2).performClick();
        assertEquals(View.GONE, m.findViewById(R.id.SelectTime_RL).getVisibility());

        View talk = m.findViewById(R.id.Create_Order_Item2);
        touch(talk, MotionEvent.ACTION_DOWN, 100);
        // VoicePath is the base name chosen on the press; the test writes content at that path so
        // the upload on release has a file to send.
        String name = ReflectionHelpers.getField(m, "VoicePath");
        File amr = new File(Environment.getExternalStorageDirectory(), name + ".amr");
        Files.write(amr.toPath(), "#!AMR\n voice".getBytes());
        // The 2 s hold keeps the note from being dropped as too short, which an immediate release
        // is in the next test.
        Thread.sleep(2000);
        touch(talk, MotionEvent.ACTION_UP, 100);
        // The note counts as uploaded once it appears under the app's files dir at
        // oss/jiuzhoutaxi/audio with the same name.
        File uploaded = new File(m.getFilesDir(), "oss/jiuzhoutaxi/audio/" + name + ".amr");
        waitFor(uploaded::isFile);
        // ShadowMediaPlayer needs a MediaInfo registered for a data source before playing it: 900
        // ms long, no preparation delay, so the 1 s idle after play lets playback end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(amr.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(900, 0));
        ((View) m.findViewById(R.id.pic).getParent()).performClick();
        shadowOf(m.getMainLooper()).idle();
        assertTrue(shadowOf(ReflectionHelpers.<MediaPlayer>getField(m, "player")).isReallyPlaying());
        shadowOf(m.getMainLooper()).idleFor(Duration.ofSeconds(1));

        m.findViewById(R.id.CreateOrder_Bottom_Middle_Btn).performClick();
        confirm();
        // SerialNumber stays empty until the server's reply gives the order a serial.
        waitFor(() -> !ReflectionHelpers.<String>getField(m, "SerialNumber").isEmpty());
        // Driver 13900000001 gets the first dispatch, so the title reports one taxi.
        JSONObject offer = StandInServer.driver("DriverGetOrders", "driver", "13900000001").getJSONArray("data").getJSONObject(0);
        assertEquals(PHONE, offer.getString("phone"));
        assertEquals(1, offer.getIntValue("type"));
        assertEquals("已发送给 1 辆出租车", ((TextView) m.findViewById(R.id.title)).getText().toString());

        shadowOf(m.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After 15 s of looper time with no answer the server must have seen 15 answer polls, one
        // per simulated second, and one redispatch.
        waitFor(() -> server.hits("AndroidReSubMitOrder") == 1 && server.hits("AndroidGetOrderISRobed") == 15);
        // 13900000002 can accept only because the redispatch offered him the order; the poll run
        // by the 1 s idle then opens OrderAnswered with his plate.
        StandInServer.accept("13900000002");
        shadowOf(m.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent answered = started();
        assertEquals(OrderAnswered.class.getName(), answered.getComponent().getClassName());
        assertEquals("冀B10002", ((OrderRobedBean) answered.getSerializableExtra("OrderBean")).busnumber);
    }

    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Toast_Text)).getText().toString();
    }

    static void submit(MainActivity m) {
        // Compared with its earlier value rather than with empty, because after a previous order
        // the field is already set and only a change shows the new reply.
        String before = ReflectionHelpers.getField(m, "SerialNumber");
        m.findViewById(R.id.CreateOrder_Bottom_Middle_Btn).performClick();
        confirm();
        waitFor(() -> !ReflectionHelpers.getField(m, "SerialNumber").equals(before));
    }

    @Test
    public void shortOrSlidAwayNotesAreDroppedAndACallCanBeCancelledOrTimesOut() throws Exception {
        MainActivity m = loggedIn();
        View talk = m.findViewById(R.id.Create_Order_Item2);
        touch(talk, MotionEvent.ACTION_DOWN, 100);
        // A press released at once is dropped with the too-short toast.
        touch(talk, MotionEvent.ACTION_UP, 100);
        assertEquals("录音时间过短！", toast());
        touch(talk, MotionEvent.ACTION_DOWN, 100);
        Thread.sleep(2000);
        // Sliding from y 100 to 20 before release drops the note with no second toast and leaves
        // WindowState at 0.
        touch(talk, MotionEvent.ACTION_MOVE, 20);
        touch(talk, MotionEvent.ACTION_UP, 20);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(0, (int) ReflectionHelpers.getField(m, "WindowState"));

        submit(m);
        assertEquals(3, StandInServer.driver("DriverGetOrders", "driver", "13900000001").getJSONArray("data").getJSONObject(0).getIntValue("type"));
        // Cancelling from the waiting panel must remove the driver's offer and bring back the main
        // panel with the original pickup title.
        m.findViewById(R.id.WaitingAnswer_Bottom_Middle_Btn).performClick();
        confirm();
        waitFor(() -> server.hits("AndroidCancelOrder") == 1);
        assertTrue(StandInServer.driver("DriverGetOrders", "driver", "13900000001").getJSONArray("data").isEmpty());
        assertEquals(View.VISIBLE, m.findViewById(R.id.Main_Bottom_RL).getVisibility());
        assertEquals("我在  唐山市中心医院  上车", ((TextView) m.findViewById(R.id.title)).getText().toString());
        shadowOf(m.getMainLooper()).idleFor(Duration.ofSeconds(1));

        m.findViewById(R.id.Main_Bottom_Middle_Btn).performClick();
        submit(m);
        // No driver answers, so after 60 s a dialog reports it; confirming sends the second cancel
        // and returns to the main panel.
        shadowOf(m.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("没有应答的车辆，请稍后再试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm();
        waitFor(() -> server.hits("AndroidCancelOrder") == 2);
        assertEquals(View.VISIBLE, m.findViewById(R.id.Main_Bottom_RL).getVisibility());
    }

    @Test
    public void outOfTownTheOldMainWaitsForTheAddressShowsItAndKeepsAnOrderWithNoTaxiNearby() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit().putString("PhoneNumber", PHONE).putBoolean("isLogined", true).commit();
        // No lat and lng extras and no fix yet, so the screen has no position and the left button
        // only toasts that it is still locating.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        m.findViewById(R.id.Main_Bottom_Left_Btn).performClick();
        assertEquals("正在获取当前位置，请稍候", toast());
        // The title shows a street address because no named place is this close.
        StandInServer.fix(39.70, 118.23); // 4 km from the nearest place and farther from any taxi
        // DriverList turns non-null once the taxi reply for the new fix is in.
        waitFor(() -> ReflectionHelpers.getField(m, "DriverList") != null);
        assertEquals("我在  河北省唐山市开平区开平街道开平大街88号  上车", ((TextView) m.findViewById(R.id.title)).getText().toString());
        m.findViewById(R.id.Main_Bottom_Middle_Btn).performClick();
        m.findViewById(R.id.CreateOrder_Bottom_Middle_Btn).performClick();
        // With no taxi nearby, confirming only toasts: the order form stays and the waiting panel
        // never shows.
        confirm();
        assertEquals("附近暂无出租车，请稍候再试！", toast());
        assertEquals(View.VISIBLE, m.findViewById(R.id.CreateOrder_Bottom_RL).getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.WaitingAnswer_Bottom_RL).getVisibility());
    }

    static <T extends android.app.Activity> T get(Class<T> screen, Intent i) {
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    static Intent started() {
        // A lambda cannot assign a local, so the one-element array carries out the intent
        // waitFor's condition popped; the wait fails if nothing starts within about 10 s.
        Intent[] i = new Intent[1];
        waitFor(() -> (i[0] = next()) != null);
        return i[0];
    }

    @Test
    public void driversHeadingToAnAreaAreListedByDistanceAndAPickWaits15sForAnAnswer() {
        Context app = RuntimeEnvironment.getApplication();
        // Only the phone and CounyInt are stored; the picker then shows county 130104 even though
        // the area extra is 130203.
        app.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit().putString("PhoneNumber", PHONE).putInt("CounyInt", 1).commit();
        DownCar d = get(DownCar.class, new Intent(app, DownCar.class).putExtra("lat", LAT).putExtra("lng", LNG)
                .putExtra("loc", "唐山市中心医院").putExtra("area", "130203"));
        assertEquals("130104", ((CityPicker) d.findViewById(R.id.citypicker)).GetCountyCode());
        d.findViewById(R.id.DownCar_SubMit).performClick();
        DownCarList l = get(DownCarList.class, started());
        ListView list = l.findViewById(R.id.DownCarList_List);
        // Three drivers are listed, nearest first, the first 0.20 km away.
        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("冀B10001", ((TextView) first.findViewById(R.id.DownCar_Item_BusNumber)).getText().toString());
        assertEquals("距您 0.20 公里", ((TextView) first.findViewById(R.id.DownCar_Item_Distance)).getText().toString());

        // Picking a row sends that driver the order and shows a wait label on the row, 14 once
        // visible; after 15 s with no answer it hides again.
        list.performItemClick(first, 0, 0);
        TextView wait = first.findViewById(R.id.DownCar_Item_Time);
        waitFor(() -> wait.getVisibility() == View.VISIBLE);
        assertEquals("请等待回应：14", wait.getText().toString());
        shadowOf(l.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.GONE, wait.getVisibility());

        View second = list.getAdapter().getView(1, null, list);
        // The second pick goes out through AndroidReSubMitDownOrder; when 13900000002 accepts, the
        // list's next check opens OrderAnswered with that driver's name.
        list.performItemClick(second, 1, 1);
        waitFor(() -> server.hits("AndroidReSubMitDownOrder") == 1 && second.findViewById(R.id.DownCar_Item_Time).getVisibility() == View.VISIBLE);
        StandInServer.accept("13900000002");
        shadowOf(l.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent answered = started();
        assertEquals(OrderAnswered.class.getName(), answered.getComponent().getClassName());
        assertEquals("李卫东", ((OrderRobedBean) answered.getSerializableExtra("OrderBean")).name);
    }

    @Test
    public void answeredOrderTracksAndCallsTheDriverAndFinishingClosesTheOrderScreens() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("LoginState", Context.MODE_PRIVATE).edit().putString("PhoneNumber", PHONE).commit();
        // The answered order is built through server calls instead of screens: a down order to
        // 13900000001, his acceptance, and the AndroidGetOrderISRobed reply parsed into the
        // OrderRobedBean the screen takes as an extra.
        JSONObject req = new JSONObject().fluentPut("method", "AndroidSubMitDownOrder").fluentPut("phone", PHONE).fluentPut("loc", "唐山市中心医院")
                .fluentPut("lat", LAT).fluentPut("lng", LNG).fluentPut("driver", "13900000001").fluentPut("area", "130203");
        String serial = server.call("/InterFace.aspx", req, null).getString("msg");
        StandInServer.accept("13900000001");
        req = new JSONObject().fluentPut("method", "AndroidGetOrderISRobed").fluentPut("phone", PHONE).fluentPut("serial", serial);
        OrderRobedBean bean = JSON.parseObject(server.call("/InterFace.aspx", req, null).toJSONString(), OrderRobedBean.class);
        ActivityController<OrderAnswered> ac = Robolectric.buildActivity(OrderAnswered.class, new Intent(app, OrderAnswered.class)
                .putExtra("OrderBean", bean).putExtra("Serial", serial).putExtra("latitude", LAT).putExtra("longitude", LNG)).setup();
        OrderAnswered a = ac.get();
        assertEquals("张师傅", text(a, R.id.Answered_DriverName));
        assertEquals("冀B10001\t\t路北出租汽车公司", text(a, R.id.Answered_BusNumber_Company));
        assertEquals("128单", text(a, R.id.Answered_RobedCount));
        // With the driver at the pickup the title shows 0.2 km and 1 minute.
        assertEquals("0.2公里 1分钟", text(a, R.id.title));

        // Moving the driver 0.018° north (39.6515 − 39.6335), about 2.0 km, must show as 2.0 km
        // and 3 minutes once the screen refreshes within the 10 s idled.
        StandInServer.driver("DriverLocation", "driver", "13900000001", "lat", 39.6515, "lng", LNG);
        shadowOf(a.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> text(a, R.id.title).equals("2.0公里 3分钟"));

        // The call button asks first, then opens the dialer with the driver's number rather than
        // calling.
        a.findViewById(R.id.Answered_Call_Btn).performClick();
        confirm();
        Intent call = next();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        a.findViewById(R.id.Answered_Bottom_Middle_Btn).performClick();
        FinishOrder f = get(FinishOrder.class, next());
        f.findViewById(R.id.Finish_Item3).performClick();
        // Choosing item 3 shows only its check mark; item 1's stays hidden.
        assertEquals(View.VISIBLE, f.findViewById(R.id.Finish_Item3_Check).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.Finish_Item1_Check).getVisibility());
        // Submitting the finish closes both FinishOrder and OrderAnswered, and destroying
        // OrderAnswered must leave no location listener registered.
        f.findViewById(R.id.Finish_SubMit).performClick();
        confirm();
        assertTrue(f.isFinishing());
        assertTrue(a.isFinishing());
        ac.destroy();
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
