package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.dalnotor.passenger.Fragment.CheFragment;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.LocalSetting;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** For tests that start from the launcher's taxi map: places the device, starts MainActivity, reads the map. */
abstract class TaxiMapScreen {
    static final LatLng HOSPITAL = new LatLng(39.6335, 118.1780); // 唐山市中心医院, 130203, 晴
    static final LatLng PARK = new LatLng(39.6080, 118.1760); // 南湖公园, 130202, 小雨
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> screen;
    MainActivity main;
    CheFragment map;

    @Before
    public void fresh() {
        // CheFragment keeps one instance in a static field, which outlives a test here.
        ReflectionHelpers.setStaticField(CheFragment.class, "fragment", null);
    }

    void place(LatLng at) {
        StandInServer.fix(at.latitude, at.longitude);
    }

    /** The user turns location off: the AMap stand-in's clients report a failed fix. */
    void locationOff() {
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(provider, false);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Starts as on the first launch and answers the licence with the button (license_ok or license_cancel). */
    void firstStart(int button) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent toLicence = shadowOf(main).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), toLicence.getComponent().getClassName());
        LicenseActivity licence = Robolectric.buildActivity(LicenseActivity.class, toLicence).setup().get();
        licence.findViewById(button).performClick();
        shadowOf(main).receiveResult(toLicence, shadowOf(licence).getResultCode(), shadowOf(licence).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    /** Starts with the licence agreed and the device at the place; returns once its taxis are in. */
    void start(LatLng at) {
        new LocalSetting(app, "LocalConfig").PutInt("isFirstLaunch", 1);
        place(at);
        main = (screen = Robolectric.buildActivity(MainActivity.class).setup()).get();
        map = CheFragment.newInstance();
        waitFor(() -> !text(R.id.phone_txt).isEmpty());
    }

    String text(int id) {
        return ((TextView) map.getView().findViewById(id)).getText().toString();
    }

    AMap aMap() {
        return ((TextureMapView) map.getView().findViewById(R.id.map)).getMap();
    }

    void assertCentre(LatLng p) {
        LatLng t = aMap().getCameraPosition().target;
        assertEquals(p.latitude + "," + p.longitude, t.latitude + "," + t.longitude);
    }

    void drag(LatLng to) {
        aMap().moveCamera(CameraUpdateFactory.newLatLngZoom(to, 17));
        ShadowLooper.idleMainLooper();
    }

    Intent click(int id) {
        map.getView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    static View popup(int id) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.isShowing() ? p.getContentView().findViewById(id) : null;
    }

    /** The row at the position of a RecyclerView, laid out on a phone-sized screen. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens a waiting screen (its rings pulse by the clock), destroys it as a rotation would and checks its countdown and ring stop. */
    static void destroyedWaitStops(Class<? extends Activity> screen, Intent i, String ring) {
        ShadowChoreographer.setPaused(true);
        ValueAnimator.setDurationScale(1);
        ActivityController<? extends Activity> gone = Robolectric.buildActivity(screen, i).setup();
        TextView clock = gone.get().findViewById(R.id.wait_time);
        Circle circle = ReflectionHelpers.getField(gone.get(), ring);
        gone.pause().stop().destroy();
        String shown = clock.getText().toString();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        double radius = circle.getRadius();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(shown, clock.getText().toString());
        assertEquals(radius, circle.getRadius(), 0);
    }
}
