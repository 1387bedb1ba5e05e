/*
 * Opens WebActivity with a Link extra and checks that its WebView loaded that URL. It also checks
 * that a title reported to the WebView's chrome client appears in the screen's title view.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void loadsTheLinkAndShowsThePageTitle() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("Link", "http://127.0.0.1/notice.html");
        WebActivity a = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        WebView web = a.findViewById(R.id.Web_View);
        assertEquals("http://127.0.0.1/notice.html", shadowOf(web).getLastLoadedUrl());
        // Calls the activity's own WebChromeClient with a title, as a loaded page would report it.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "通知");
        assertEquals("通知", ((TextView) a.findViewById(R.id.Web_title)).getText().toString());
    }
}
