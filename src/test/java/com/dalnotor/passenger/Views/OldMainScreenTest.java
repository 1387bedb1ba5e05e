package com.dalnotor.passenger.Views;

import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Views.Welcome → the old main screen, its pickup, taxis, SelectLoc and Login. */
@RunWith(RobolectricTestRunner.class)
public class OldMainScreenTest {
    static final double LAT = 39.6335, LNG = 118.1780;

    /** A new run of the app starts without the loading dialog an earlier test's screen made (a static). */
    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ProgressDialogUtil.class, "loadingDialog", null);
    }

    /** The old main screen as Welcome opens it, once its address and taxis are in. */
    static ActivityController<MainActivity> openMain() {
        // The fix comes before the screen starts, so its location client, which delivers the
        // newest known fix first on start, gets it at once.
        StandInServer.fix(LAT, LNG);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("lat", LAT).putExtra("lng", LNG);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, i).setup();
        // Taxi replies arrive on network threads, so waitFor keeps idling the main looper until
        // MarkerList holds 12 markers; a data change to the taxi count must change this number, or
        // the wait fails after about 10 s.
        waitFor(() -> ReflectionHelpers.<List<?>>getField(c.get(), "MarkerList").size() == 12);
        return c;
    }

    /**
     * Pops the next activity started anywhere in the app, or null when none is left; each call
     * consumes one intent.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void welcomeWaitsForTheFirstFixThenOpensTheOldMainScreenThere() {
        Robolectric.buildActivity(Welcome.class).setup().destroy(); // left before a fix: it must not open the main screen
        Welcome w = Robolectric.buildActivity(Welcome.class).setup().get();
        // Idling with no fix must start nothing, which also shows the destroyed Welcome opened
        // nothing.
        shadowOf(w.getMainLooper()).idle();
        assertNull(next());
        // Once the fix arrives, Welcome starts MainActivity with it as lat and lng extras and
        // finishes; the last null check shows it starts only one screen.
        StandInServer.fix(LAT, LNG);
        shadowOf(w.getMainLooper()).idle();
        Intent i = next();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(LAT, i.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(LNG, i.getDoubleExtra("lng", 0), 1e-9);
        assertTrue(w.isFinishing());
        assertNull(next());
    }

    @Test
    public void oldMainShowsPickupAndMaskedTaxisPicksAnotherPickupAndLogsInToOrder() {
        MainActivity m = openMain().get();
        TextView title = m.findViewById(R.id.title);
        assertEquals("我在  唐山市中心医院  上车", title.getText().toString());
        Marker taxi = ReflectionHelpers.<List<Marker>>getField(m, "MarkerList").get(0);
        assertEquals("冀B1**01", taxi.getTitle());
        assertEquals("张师傅", taxi.getSnippet());

        ((View) title.getParent()).performClick();
        Intent pick = next();
        assertEquals(SelectLoc.class.getName(), pick.getComponent().getClassName());
        SelectLoc s = Robolectric.buildActivity(SelectLoc.class, pick).setup().get();
        ListView list = s.findViewById(R.id.select_loc_list);
        // The row's title is read before the click so it can be compared with the pickup
        // MainActivity stores; getView with a null convertView builds a fresh row.
        String other = ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        // Both activities share this looper, so idling runs whatever the click posted before
        // StartLocation and the marker title are checked.
        shadowOf(m.getMainLooper()).idle();
        assertTrue(s.isFinishing());
        assertEquals(other, ReflectionHelpers.getField(m, "StartLocation"));
        assertEquals("我在  " + other + "  上车", ReflectionHelpers.<Marker>getField(m, "selmarker").getTitle());

        m.findViewById(R.id.Main_Bottom_Middle_Btn).performClick();
        Intent login = next();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        Login l = Robolectric.buildActivity(Login.class, login).setup().get();
        ((TextView) l.findViewById(R.id.Login_PhoneNumber)).setText("13800000009");
        l.findViewById(R.id.Login_GetCode).performClick();
        // The server's private codes map, keyed by phone, holds the code it sent; waiting also on
        // isGotCode makes sure Login has handled the reply.
        Map<String, String> codes = ReflectionHelpers.getField(StandInServer.server, "codes");
        waitFor(() -> codes.containsKey("13800000009") && ReflectionHelpers.<Boolean>getField(l, "isGotCode"));
        // Advancing 60 s of looper time lets delayed work on the code button run out, after which
        // it must show its label and be enabled again.
        shadowOf(l.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("验证", ((TextView) l.findViewById(R.id.Login_GetCode)).getText().toString());
        assertTrue(l.findViewById(R.id.Login_GetCode).isEnabled());
        String code = codes.get("13800000009");
        ((TextView) l.findViewById(R.id.Login_Code)).setText(code.equals("0000") ? "1111" : "0000");
        l.findViewById(R.id.Login_Start).performClick();
        assertEquals("验证码有误，请检查！", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.Toast_Text)).getText().toString());
        assertTrue(!l.isFinishing());
        ((TextView) l.findViewById(R.id.Login_Code)).setText(code);
        l.findViewById(R.id.Login_Start).performClick();
        assertTrue(l.isFinishing());
        assertTrue(m.getSharedPreferences("LoginState", Context.MODE_PRIVATE).getBoolean("isLogined", false));
    }

    @Test
    public void oldMainChecksForAnUpdateAndFindsNoneAndStopsPollingTaxisWhenClosed() {
        ActivityController<MainActivity> c = openMain();
        // With no newer version on the server the check only logs under UmengUpdateAgent: no
        // dialog, no started screen.
        assertEquals("no update for com.dalnotor.passenger", ShadowLog.getLogsForTag("UmengUpdateAgent").get(0).msg);
        assertNull(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
        assertNull(next());
        // The taxi poll runs as message 100 on the screen's handler; after pause, stop and destroy
        // none may remain, so the poll does not outlive the screen.
        Handler polls = ReflectionHelpers.getField(c.get(), "handler");
        assertTrue(polls.hasMessages(100));
        c.pause().stop().destroy();
        assertFalse(polls.hasMessages(100));
    }
}
