/*
 * Robolectric test of the fare screen. It starts CheFeiActivity with a trip distance, a drive time
 * and the two place names. It reads the URL the WebView last loaded, then fetches that URL itself
 * to check the page content.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import com.dalnotor.passenger.R;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheFeiActivityTest {
    @Test
    public void loadsTheServersFarePageForTheTrip() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CheFeiActivity.class)
                .putExtra("Distance", 14800).putExtra("DriveTime", 1500).putExtra("Start", "唐山市中心医院").putExtra("End", "唐山北站");
        CheFeiActivity a = Robolectric.buildActivity(CheFeiActivity.class, i).setup().get();
        String url = shadowOf((WebView) a.findViewById(R.id.chefei_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(System.getProperty("passenger.chefeiurl") + "?t="));
        // The extras come back unchanged as dis and dur, in this order, next to code=100000.
        assertTrue(url, url.contains("&dis=14800&dur=1500&code=100000&s="));
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            // The page is expected to show the 14800 distance as 14.8, that is, divided by 1000.
            assertTrue(html, html.contains("唐山市中心医院") && html.contains("唐山北站") && html.contains("14.8"));
        }
    }
}
