/*
 * Lays out the driver profile in a visible window and checks its tag area. There are twenty tags,
 * the first reading with its count. Rows start 15 pixels inside the padding, keep 30 pixels
 * between neighbours, and wrap within the container's width. The back button must finish the
 * screen.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SiJiActivityTest {
    @Test
    public void driverProfileShowsItsTagsInWrappingRows() {
        // visible() attaches the window so a layout pass runs and the tag positions are real
        // numbers.
        SiJiActivity a = Robolectric.buildActivity(SiJiActivity.class).setup().visible().get();
        ViewGroup tags = a.findViewById(R.id.siji_biaoqian);
        assertEquals(20, tags.getChildCount());
        assertEquals("服务热情 9", ((TextView) tags.getChildAt(0)).getText().toString());
        View first = tags.getChildAt(0), second = tags.getChildAt(1), last = tags.getChildAt(19);
        assertEquals(tags.getPaddingLeft() + 15, first.getLeft());
        assertEquals(first.getRight() + 30, second.getLeft());
        assertEquals(first.getTop(), second.getTop());
        // The last tag sits below the bottom of the first row, which shows the tags wrapped onto
        // later rows.
        assertTrue(last.getTop() > first.getBottom());
        assertTrue(last.getRight() <= tags.getWidth());
        a.findViewById(R.id.siji_fanhui).performClick();
        assertTrue(a.isFinishing());
    }
}
