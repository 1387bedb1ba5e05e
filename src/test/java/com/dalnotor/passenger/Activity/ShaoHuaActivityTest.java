/*
 * Builds ShaoHuaActivity alone and checks its phrase chips. A click selects a chip and appends its
 * phrase plus a comma to the text; a second click removes it. Done turns on once there is text,
 * and a phrase that would pass twenty characters is refused without selecting its chip.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import com.dalnotor.passenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShaoHuaActivityTest {
    @Test
    public void phrasesAddAndRemoveWithinTwentyCharacters() {
        ShaoHuaActivity a = Robolectric.buildActivity(ShaoHuaActivity.class).setup().get();
        TextView text = a.findViewById(R.id.sh_et1), count = a.findViewById(R.id.sh_t7), done = a.findViewById(R.id.sh_t8);
        assertFalse(done.isEnabled());
        a.findViewById(R.id.sh_t1).performClick();
        a.findViewById(R.id.sh_t3).performClick();
        a.findViewById(R.id.sh_t4).performClick();
        assertEquals("时间可商量,打车往返程,不爱聊天,", text.getText().toString());
        // The count shows characters left: the three phrases with commas take 6 + 6 + 5 = 17, and
        // 20 − 17 = 3.
        assertEquals("3", count.getText().toString());
        assertTrue(a.findViewById(R.id.sh_t3).isSelected() && done.isEnabled());
        // With 3 characters left, sh_t5's phrase does not fit, so neither the text nor its
        // selection changes.
        a.findViewById(R.id.sh_t5).performClick();
        assertEquals("时间可商量,打车往返程,不爱聊天,", text.getText().toString());
        assertFalse(a.findViewById(R.id.sh_t5).isSelected());
        a.findViewById(R.id.sh_t1).performClick();
        assertEquals("打车往返程,不爱聊天,", text.getText().toString());
        assertFalse(a.findViewById(R.id.sh_t1).isSelected());
        // Removing the first phrase frees its 6 characters: 20 − 11 = 9.
        assertEquals("9", count.getText().toString());
    }
}
