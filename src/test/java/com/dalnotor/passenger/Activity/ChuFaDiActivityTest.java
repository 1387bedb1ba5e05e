/*
 * Robolectric test of three flows on ChuFaDiActivity. Typing a keyword and picking a tip sets
 * MainActivity.chufadi and finishes the screen. Changing the city goes through CityPickerActivity,
 * whose result is handed back by hand. Home and company addresses are saved through HuiJiaActivity
 * and GongSiActivity, then each is reopened to read the saved text.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The departure picker, its city change and its home / company screens. */
@RunWith(RobolectricTestRunner.class)
public class ChuFaDiActivityTest {

    /**
     * Each adapter item is a Map, with the tip's text under the key name.
     */
    private static String tip(Activity a, int row) {
        ListView list = a.findViewById(R.id.inputlist);
        return (String) ((Map<?, ?>) list.getAdapter().getItem(row)).get("name");
    }

    private static void type(Activity a, String text) {
        ((TextView) a.findViewById(R.id.input_edittext)).setText(text);
        // Idling lets the tips for the new text reach the list before it is read.
        ShadowLooper.idleMainLooper();
    }

    private static void pick(Activity a, int row) {
        ListView list = a.findViewById(R.id.inputlist);
        // The click passes no view and uses row as both position and id. Every pick is expected to
        // close the screen.
        list.performItemClick(null, row, row);
        assertTrue(a.isFinishing());
    }

    /**
     * Clicks id on from, checks that the started Intent targets screen, and builds that screen
     * from the same Intent so its extras arrive.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void picksADepartureInTheCityOrAnotherAndKeepsHomeAndCompany() {
        ChuFaDiActivity a = Robolectric.buildActivity(ChuFaDiActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((ListView) a.findViewById(R.id.inputlist)).getCount() > 1);
        type(a, "南湖");
        assertEquals(1, ((ListView) a.findViewById(R.id.inputlist)).getCount());
        pick(a, 0);
        assertEquals("南湖公园", MainActivity.chufadi);

        a = Robolectric.buildActivity(ChuFaDiActivity.class).setup().get();
        a.findViewById(R.id.activity_chufa_tv).performClick();
        Intent toPicker = shadowOf(a).getNextStartedActivity();
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, toPicker).setup().get();
        ((ListView) picker.findViewById(R.id.listview_all_city)).performItemClick(null, 1, 1);
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and Intent are delivered to the first screen here.
        shadowOf(a).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("石家庄", ((TextView) a.findViewById(R.id.activity_chufa_tv)).getText().toString());
        assertTrue(tip(a, 0), tip(a, 0).startsWith("石家庄"));

        for (int id : new int[]{R.id.activity_rl_jia, R.id.activity_rl_gs}) {
            // GongSiActivity fits a Class of a HuiJiaActivity subtype, so it extends
            // HuiJiaActivity. The loop types 南湖 for home and 唐山站 for company.
            Class<? extends HuiJiaActivity> screen = id == R.id.activity_rl_jia ? HuiJiaActivity.class : GongSiActivity.class;
            Activity address = open(a, id, screen);
            type(address, id == R.id.activity_rl_jia ? "南湖" : "唐山站");
            pick(address, 0);
        }
        // Each reopened screen shows its saved place in activity_chufa_tv1.
        HuiJiaActivity home = open(a, R.id.activity_rl_jia, HuiJiaActivity.class);
        assertEquals("南湖公园", ((TextView) home.findViewById(R.id.activity_chufa_tv1)).getText().toString());
        GongSiActivity work = open(a, R.id.activity_rl_gs, GongSiActivity.class);
        assertEquals("唐山站", ((TextView) work.findViewById(R.id.activity_chufa_tv1)).getText().toString());
    }
}
