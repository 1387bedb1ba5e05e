/*
 * Robolectric test that builds AboutUsActivity through its full lifecycle, clicks aboutus_back and
 * expects the activity to be finishing.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertTrue;

import com.dalnotor.passenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Test
    public void backCloses() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        a.findViewById(R.id.aboutus_back).performClick();
        assertTrue(a.isFinishing());
    }
}
