/*
 * Opens the trip-detail screen with a star count in the xxnum extra and checks how many of the
 * five star views are selected. It also checks that the dial button starts the dialer, and that
 * the more button returns to MainActivity and finishes the screen.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.dalnotor.passenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XCxiangqingActivityTest {
    /**
     * Star views in display order, so index i is star i + 1.
     */
    private static final int[] STARS = {R.id.activity_xq_iv1, R.id.activity_xq_iv2, R.id.activity_xq_iv3, R.id.activity_xq_iv4, R.id.activity_xq_iv5};

    private static XCxiangqingActivity open(String xxnum) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), XCxiangqingActivity.class).putExtra("xxnum", xxnum);
        return Robolectric.buildActivity(XCxiangqingActivity.class, i).setup().get();
    }

    @Test
    public void tripDetailShowsTheStarsAndMoreReturnsToTheMainScreen() {
        XCxiangqingActivity three = open("3");
        for (int i = 0; i < 5; i++) {
            // With xxnum 3, stars 1 to 3 must be selected and 4 and 5 not; the message names the
            // star that failed.
            assertEquals("star " + (i + 1), i < 3, three.findViewById(STARS[i]).isSelected());
        }
        assertNull(ShadowToast.getLatestToast());
        // Five stars select the fifth view and show a toast, where three showed none; the
        // conditional makes the check fail if the fifth star is unselected.
        assertNotNull(open("5").findViewById(STARS[4]).isSelected() ? ShadowToast.getLatestToast() : null);

        three.findViewById(R.id.xcxq_bohao).performClick(); // the dialer, which needs no call permission
        assertEquals(Intent.ACTION_DIAL, shadowOf(three).getNextStartedActivity().getAction());
        three.findViewById(R.id.xcxq_gd).performClick();
        Intent main = shadowOf(three).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP sends the user back to the MainActivity already on the stack, and the detail
        // screen finishes itself.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(three.isFinishing());
    }
}
