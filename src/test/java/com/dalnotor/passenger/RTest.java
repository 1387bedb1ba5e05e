package com.dalnotor.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The committed R.java against the linked resources: each resource that R.java names and the app
 * defines has R.java's number. (Unpinned numbers of resources the app does not define are free for
 * the libraries' resources, so they are not checked.)
 */
@RunWith(RobolectricTestRunner.class)
public class RTest {
    @Test
    public void definedResourcesHaveTheCommittedIds() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int found = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                int id = res.getIdentifier(f.getName(), type.getSimpleName(), "com.dalnotor.passenger");
                if (id == 0) continue;
                assertEquals(type.getSimpleName() + "." + f.getName(), f.getInt(null), id);
                assertEquals(f.getName(), res.getResourceEntryName(id));
                found++;
            }
        }
        assertTrue(found > 20);
    }
}
