/*
 * Robolectric tests that drive MainActivity and its CheFragment taxi map from a first launch
 * through pickup choice, taxis, the safety panel, weather, tabs, search and login, with
 * StandInServer answering the app's HTTP calls. Several tests seed the LocalSetting stores
 * "UserState" and "LocalConfig" before the activity is built, because those flags decide whether
 * the licence, the login or the order confirmation appears. The map helpers inherited from
 * TaxiMapScreen move the camera and read the start row. ReflectionHelpers reaches private lists,
 * animators and the server's codes. Results that come back on other threads are awaited with
 * waitFor before asserting, and a test that repoints HttpFactory.URL sets it back.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.PoiItem;
import com.dalnotor.passenger.Fragment.CheFragment;
import com.dalnotor.passenger.Fragment.YiDiFragment;
import com.dalnotor.passenger.Fragment.YuYueFragment;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.HttpFactory;
import com.dalnotor.passenger.Util.LocalSetting;
import com.dalnotor.passenger.Views.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start and the taxi map, from the launcher, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TaxiMapScreen {
    @Test
    public void firstStartShowsTheLicenceAndOnlyAgreeingShowsTheTaxiMap() {
        // Runs a first start twice: declining the licence must finish the activity and agreeing
        // must keep it. Because license_ok comes last, the open activity is the one the rest of
        // the test uses.
        for (int button : new int[]{R.id.license_cancel, R.id.license_ok}) {
            firstStart(button);
            assertEquals(button == R.id.license_cancel, main.isFinishing());
        }
        // Visibility is asserted on what newInstance returns, so the test expects it to be the map
        // fragment the activity already shows.
        map = CheFragment.newInstance();
        assertTrue(map.isVisible());
        place(HOSPITAL);
        // The pickup name is filled in after the fix, so it is awaited rather than read at once,
        // and the city label is read only after it.
        waitFor(() -> text(R.id.Main_Start_Text).equals("唐山市中心医院"));
        assertEquals("唐山市", ((TextView) main.findViewById(R.id.main_tv2)).getText().toString());
    }

    @Test
    public void movingTheMapSetsThePickupToTheNearestPlace() {
        start(HOSPITAL);
        assertEquals("唐山市中心医院", text(R.id.Main_Start_Text));
        drag(PARK);
        assertEquals("南湖公园", text(R.id.Main_Start_Text));
        assertEquals("南湖公园", text(R.id.txt_chufadi));
        aMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(60, 100), 17)); // off the searched area: the pin pulses until the next move
        // The pin view keeps its pulse in a private field named animator, read by reflection to
        // check that moving off the searched area starts it.
        ValueAnimator pulse = ReflectionHelpers.getField(map.getView().findViewById(R.id.ScreenMarker), "animator");
        assertTrue(pulse.isRunning());
        // The pulse is checked to stop when the screen is destroyed, not only on the next move.
        screen.destroy();
        assertFalse(pulse.isRunning());
    }

    @Test
    public void recentresOnMyPosition() {
        start(HOSPITAL);
        drag(PARK);
        click(R.id.location_image);
        assertCentre(HOSPITAL);
        assertEquals("唐山市中心医院", text(R.id.Main_Start_Text));
        drag(PARK);
        locationOff(); // the failed fix leaves the last position
        click(R.id.location_image);
        assertCentre(HOSPITAL);
    }

    @Test
    public void beforeAnyFixRecentringWaitsAndOrderingAsksTheShortConfirmation() {
        // Logged in and past the first launch, so the activity opens straight to the map and 叫车
        // shows the confirmation instead of the login.
        new LocalSetting(app, "UserState").PutBoolean("isLogined", true);
        new LocalSetting(app, "LocalConfig").PutInt("isFirstLaunch", 1);
        // Built without place(), so the map starts with no fix and the centre comes only from the
        // drag below.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = CheFragment.newInstance();
        drag(HOSPITAL);
        // Waiting for phone_txt lets the area reply for the dragged centre arrive before
        // recentring and ordering.
        waitFor(() -> !text(R.id.phone_txt).isEmpty());
        click(R.id.location_image);
        assertCentre(HOSPITAL);
        click(R.id.fragment_chuzu);
        assertEquals("唐山市中心医院", ((TextView) popup(R.id.dialog_fm_tv1)).getText().toString());
    }

    @Test
    public void aSecondStartAfterBackingOutFollowsTheDeviceAgain() {
        new LocalSetting(app, "LocalConfig").PutInt("isFirstLaunch", 1);
        place(HOSPITAL);
        // An earlier MainActivity runs its whole lifecycle with the device at HOSPITAL. The new
        // start at PARK must centre on PARK, not on the earlier position.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy(); // backed out
        start(PARK);
        assertCentre(PARK);
        assertEquals("唐山市", ((TextView) main.findViewById(R.id.main_tv2)).getText().toString());
    }

    @Test
    public void showsNearbyTaxisEtaAndPhoneAndAnUnservedAreasMessage() {
        start(HOSPITAL);
        // Asks the server directly for the taxis around HOSPITAL in area 130203, so the expected
        // cars come from the same data the map is given.
        JSONObject taxis = StandInServer.server.call("/InterFace.aspx", new JSONObject().fluentPut("method", "GetAllTaxiLocationv2")
                .fluentPut("adcode", "130203").fluentPut("lat", HOSPITAL.latitude).fluentPut("lng", HOSPITAL.longitude), null);
        // The first fix moves the camera twice, so two replies may add cars at once: compare the phones shown.
        Set<Object> nearest = new HashSet<>();
        for (Object car : taxis.getJSONArray("data").subList(0, 10)) {
            nearest.add(((JSONObject) car).getString("phonenumber"));
        }
        // Util keeps the shown cars in a static list named markers. The reference stays live, so
        // the emptiness check at the end of the test sees later removals.
        List<?> cars = ReflectionHelpers.getStaticField(Util.class, "markers");
        waitFor(() -> {
            Set<Object> shown = new HashSet<>();
            // toArray takes a snapshot, since other threads may add markers while the set is
            // built; each marker's object holds the car's phone number.
            for (Object car : cars.toArray()) {
                shown.add(((SmoothMoveMarker) car).getMarker().getObject());
            }
            return shown.equals(nearest);
        });
        assertEquals("0315-2800001", text(R.id.title_phone));
        assertEquals("0315-2800001", text(R.id.txt_phone));
        // The ETA is the first car's time divided by 60 with integer division, so a time of 150
        // would show 2.
        assertEquals(String.valueOf(taxis.getJSONArray("data").getJSONObject(0).getLongValue("time") / 60), text(R.id.Main_Start_Time));
        assertTrue(map.getView().findViewById(R.id.fragment_chuzu).isEnabled());

        drag(new LatLng(38.0450, 114.5250)); // 石家庄市第一医院, 130102: no service
        waitFor(() -> text(R.id.phone_txt).equals("当前区域未开通服务"));
        // In the unserved area the start info row is hidden, the message also comes as a custom
        // toast, and the car list is emptied.
        assertEquals(View.GONE, map.getView().findViewById(R.id.Main_Start_Info).getVisibility());
        assertEquals("当前区域未开通服务", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertTrue(cars.isEmpty());
    }

    @Test
    public void phoneBookingDialsTheAreasNumber() {
        start(HOSPITAL);
        // Phone booking first asks for confirmation, and its OK button starts a dial to the area's
        // number.
        click(R.id.cardview_phone);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0315-2800001", dial.getDataString());
    }

    @Test
    public void safetyPanelOpensContactsAlarmAndShareTips() {
        start(HOSPITAL);
        click(R.id.safe_image);
        // Without Phone1 in UserState the contacts status reads as not set, and tapping the row
        // opens ContactActivity.
        assertEquals("未设置>", ((TextView) popup(R.id.safe_status)).getText().toString());
        popup(R.id.safe_lianxiren).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Storing a contact phone changes the status the next time the panel opens, and the alarm
        // row opens BaoJingActivity.
        new LocalSetting(app, "UserState").PutString("Phone1", "13900000099");
        click(R.id.safe_image);
        assertEquals("已设置>", ((TextView) popup(R.id.safe_status)).getText().toString());
        popup(R.id.safe_baojing).performClick();
        assertEquals(BaoJingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        click(R.id.safe_image);
        // Share opens a tips popup. Confirming closes it, so the lookup for fxts_ok then finds
        // nothing.
        popup(R.id.safe_share).performClick();
        popup(R.id.fxts_ok).performClick();
        assertEquals(null, popup(R.id.fxts_ok));
    }

    @Test
    public void rainAndSnowPutParticleOverlaysOnTheMap() {
        start(PARK);
        List<?> overlays = ReflectionHelpers.getField(map, "ParticleOverlayList");
        // The overlay list is read once and stays live across the drags. Weather arrives by reply,
        // so the first count is awaited: rain gives three overlays, the added snow a fourth, and
        // clear weather none.
        waitFor(() -> overlays.size() == 3); // clouds + rain
        drag(new LatLng(39.6720, 118.2620)); // 开平商贸城, 雨夹雪
        assertEquals(4, overlays.size()); // clouds + rain + snow
        drag(HOSPITAL); // 晴
        assertTrue(overlays.isEmpty());
    }

    @Test
    public void serviceTabsAndTheOutOfTownTabSwitch() {
        start(HOSPITAL);
        ViewGroup stl = map.getView().findViewById(R.id.stl);
        assertEquals("预约", ((TextView) stl.getChildAt(1)).getText().toString());
        stl.getChildAt(1).performClick();
        // Idling the main looper lets the fragment transaction started by the click commit before
        // visibility is checked.
        ShadowLooper.idleMainLooper();
        for (Fragment f : map.getChildFragmentManager().getFragments()) {
            assertEquals(f.getClass() == YuYueFragment.class, f.isVisible());
        }
        stl.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(map.nowFragment.isVisible());

        ((ViewGroup) main.findViewById(R.id.tl)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Child 1 of the top tabs hides the map fragment and leaves YiDiFragment as the only
        // visible fragment.
        assertFalse(map.isVisible());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f instanceof YiDiFragment, f.isVisible());
        }
    }

    /** Opens the search from the start row, types the keyword and taps the first place or its sub-place. */
    private String search(String keyword, int sub) {
        // click returns the Intent the start row started. It carries the nearby places under
        // PoiList and is reused to build the search screen and to hand its result back.
        Intent toSearch = click(R.id.txt_chufadi_ll);
        LocationSearch s = Robolectric.buildActivity(LocationSearch.class, toSearch).setup().get();
        RecyclerView list = s.findViewById(R.id.inputlist);
        PoiItem nearest = (PoiItem) toSearch.getParcelableArrayListExtra("PoiList").get(0);
        assertEquals(nearest.getTitle(), ((TextView) row(list, 0).findViewById(R.id.loc_name)).getText().toString());
        ((EditText) s.findViewById(R.id.et_search)).setText(keyword);
        // Idling runs the work queued by the text change, so the list holds the keyword's results.
        ShadowLooper.idleMainLooper();
        View place = row(list, 0);
        // A negative sub taps the place itself; otherwise it taps that row of the place's
        // sub-place list.
        if (sub < 0) {
            place.performClick();
        } else {
            row(place.findViewById(R.id.loc_subpois), sub).performClick();
        }
        assertTrue(s.isFinishing());
        // The search screen was built on its own, so its result is handed to main by hand, and the
        // looper is then idled so main applies it.
        shadowOf(main).receiveResult(toSearch, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        ShadowLooper.idleMainLooper();
        return text(R.id.Main_Start_Text);
    }

    @Test
    public void pickupSearchBringsAPlaceOrASubPlaceToTheMap() {
        start(HOSPITAL);
        assertEquals("唐山站", search("唐山站", -1));
        assertCentre(new LatLng(39.6245, 118.1105));
        assertEquals("唐山站", text(R.id.txt_chufadi));
        assertEquals("唐山站出租车候车区", search("唐山站", 1));
        assertCentre(new LatLng(39.6238, 118.1121));
    }

    @Test
    public void orderingBeforeLoginOpensLoginAndTheRightCodeLogsIn() {
        start(HOSPITAL);
        Intent toLogin = click(R.id.fragment_chuzu);
        assertEquals(NewLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_phone_et)).setText("13912345678");
        TextView getCode = login.findViewById(R.id.login_getyzm);
        assertTrue(getCode.isEnabled());
        // URL plus x answers 404 without JSON, so the code request fails. The log under tag method
        // shows the failure was handled, and the button stays enabled with no countdown.
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url") + "x"); // 404, no JSON
        getCode.performClick();
        waitFor(() -> !ShadowLog.getLogsForTag("method").isEmpty()); // handled: no code, no countdown
        ReflectionHelpers.setStaticField(HttpFactory.class, "URL", System.getProperty("passenger.url"));
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // A good request turns the button into a countdown ending in 秒 and disables it, and five
        // seconds of clock must change its text.
        waitFor(() -> getCode.getText().toString().endsWith("秒"));
        assertFalse(getCode.isEnabled());
        String before = getCode.getText().toString();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(before.equals(getCode.getText().toString()));

        Map<String, String> codes = ReflectionHelpers.getField(StandInServer.server, "codes");
        String code = codes.get("13912345678");
        EditText codeField = login.findViewById(R.id.login_yzm_et);
        // Picks whichever of 0000 and 1111 differs from the issued code, so this entry cannot be
        // the right one.
        codeField.setText(code.equals("0000") ? "1111" : "0000");
        assertFalse(login.isFinishing());
        // The right code logs in on the text change, with no button press: the login screen
        // finishes, and isLogined and the phone are stored in UserState.
        codeField.setText(code);
        assertTrue(login.isFinishing());
        LocalSetting user = new LocalSetting(app, "UserState");
        assertTrue(user.GetBoolean("isLogined"));
        assertEquals("13912345678", user.GetString("PhoneNumber"));

        click(R.id.fragment_chuzu); // now logged in: the order confirmation instead of the login
        assertEquals("唐山市中心医院", ((TextView) popup(R.id.dialog_fm_tv1)).getText().toString());
    }
}
