/*
 * Robolectric test of the alarm screen. After StandInServer reports a position fix, the address
 * shown on screen feeds both the SMS intent and the dial intent.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BaoJingActivityTest {
    @Test
    public void alarmSendsTheCurrentAddressAndDials110() {
        BaoJingActivity a = Robolectric.buildActivity(BaoJingActivity.class).setup().get();
        // The fix is given after setup. Idling the main looper is what lets the address for this
        // fix reach bj_loc before the test reads it.
        StandInServer.fix(39.6335, 118.1780);
        ShadowLooper.idleMainLooper();
        String address = ((TextView) a.findViewById(R.id.bj_loc)).getText().toString();
        assertTrue(address, address.contains("唐山市") && address.contains("路北区"));

        a.findViewById(R.id.baojing_sms).performClick();
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:12110", sms.getDataString());
        // The body must start with the exact text shown in bj_loc, so any change to how bj_loc is
        // filled changes this expectation as well.
        assertTrue(sms.getStringExtra("sms_body").startsWith("我在" + address + "，现在遇到危险！"));

        a.findViewById(R.id.baojing_phone).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
    }
}
