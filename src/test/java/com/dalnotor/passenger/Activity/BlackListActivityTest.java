/*
 * Robolectric test of the passenger blacklist screen against StandInServer. It first opens the
 * screen with no entries. It then creates two accepted orders through the two submit methods,
 * blacklists each driver and reopens the list. It checks how a voice-order row differs from a
 * typed-destination row, that playing a recording does not block the tap, and that removing an
 * entry updates both the list and the server.
 */
package com.dalnotor.passenger.Activity;

import static com.dalnotor.passenger.StandInServer.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.LocalSetting;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {
    private static final String ME = "13800000005";

    /** An order of this passenger taken by the driver, then the driver blacklisted (as the rating screen does). */
    private static void blacklist(String driver, String submitMethod, Object... order) {
        // order holds alternating parameter names and values, the form that StandInServer.call
        // takes.
        call("/InterFace.aspx", submitMethod, order);
        String serial = StandInServer.accept(driver);
        assertTrue(call("/InterFace.aspx", "AddPDBlackList", "serial", serial, "phone", ME, "driver", driver).getBooleanValue("result"));
        call("/InterFace.aspx", "AndroidFinishOrder", "p", ME, "s", serial);
    }

    private static ListView open() {
        BlackListActivity a = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.bl_list);
        // open returns only once the adapter is set, so callers can read the list right away.
        StandInServer.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void listsPlaysAndRemovesBlacklistedDrivers() throws Exception {
        ListView empty = open();
        assertEquals(View.VISIBLE, empty.getEmptyView().getVisibility());

        new LocalSetting(empty.getContext(), "UserState").PutString("PhoneNumber", ME);
        blacklist("13900000001", "AndroidSubMitOrder", "phone", ME, "lat", 39.6335, "lng", 118.175, "loc", "唐山站", "area", "130203", "voice", "v1", "cardata", "13900000001");
        blacklist("13900000002", "NewAndroidSubMitOrder", "p", ME, "lat", 39.6335, "lng", 118.175, "s", "凤凰山公园", "c", "130203", "car", "13900000002");
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the app creates, so the first one can be inspected after the
        // tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ListView list = open();
        StandInServer.waitFor(() -> list.getChildCount() == 3);
        // Three child views are awaited and the two drivers' rows are taken from positions 1 and
        // 2. Position 0 is neither driver's row.
        View voice = list.getChildAt(1), taxi = list.getChildAt(2);
        // The voice order (AndroidSubMitOrder with voice v1) shows a play button and hides the
        // place text. The typed order hides play and shows its place, 凤凰山公园.
        assertEquals(View.VISIBLE, voice.findViewById(R.id.bl_item_play).getVisibility());
        assertEquals(View.GONE, voice.findViewById(R.id.bl_item_sl).getVisibility());
        assertEquals(View.GONE, taxi.findViewById(R.id.bl_item_play).getVisibility());
        assertEquals("凤凰山公园", ((TextView) taxi.findViewById(R.id.bl_item_sl)).getText().toString());

        String recording = System.getProperty("passenger.audiourl") + "13900000001";
        // The recording gets a 500 ms duration and a 2000 ms preparation delay, so the player is
        // prepared only after 2 s of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(500, 2000));
        long tapped = SystemClock.uptimeMillis();
        voice.findViewById(R.id.bl_item_play).performClick();
        assertEquals(tapped, SystemClock.uptimeMillis()); // the tap does not wait the 2 s the recording takes to load
        // Two seconds of looper time cover the 2000 ms delay. After that, the first created player
        // holds the recording URL and is playing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(DataSource.toDataSource(recording), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        // Fetches the same URL directly, expecting a WAV file whose first four bytes are RIFF.
        try (InputStream wav = new URL(recording).openStream()) {
            assertEquals("RIFF", new String(wav.readNBytes(4), StandardCharsets.US_ASCII));
        }

        voice.findViewById(R.id.bl_item_remove).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.dialog_ok).performClick();
        // Removal goes through the confirm dialog's OK. It leaves two adapter items, and the
        // server list for ME drops to one entry.
        StandInServer.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, call("/InterFace.aspx", "GetPDBlackList", "phone", ME).getJSONArray("data").size());
    }
}
