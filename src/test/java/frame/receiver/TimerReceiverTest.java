/*
 * Checks the server clock the app keeps in LocalStore under "servicetime". SysTimeService
 * schedules a one-second tick alarm and a sync alarm; a sync calls GetSysTime and stores the
 * server time, with the isSetServicetime flag cleared once it is written, and a tick adds 1000 ms
 * unless that flag is set.
 */
package frame.receiver;

import static com.dalnotor.passenger.StandInServer.server;
import static com.dalnotor.passenger.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import frame.service.SysTimeService;
import frame.util.LocalStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

/** The server clock. */
@RunWith(RobolectricTestRunner.class)
public class TimerReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private long stored() {
        // -1 means nothing is stored yet.
        return LocalStore.getLong(app, "servicetime", -1);
    }

    private void tick() {
        new TimerReceiver().onReceive(app, new Intent("frame.servicetime"));
    }

    @Test
    public void serviceSyncsWithTheServerThenTicks() throws Exception {
        Robolectric.buildService(SysTimeService.class).create();
        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // The tick is told apart by its 1000 ms interval; the sync is the other alarm.
        ScheduledAlarm tick = alarms.get(0).interval == 1000 ? alarms.get(0) : alarms.get(1);
        ScheduledAlarm sync = alarms.get(0) == tick ? alarms.get(1) : alarms.get(0);
        assertEquals(1000, tick.interval);

        // The server's clock is set one hour ahead, so the stored value shows whether server or
        // device time was used.
        server.skew = 3600_000;
        long before = System.currentTimeMillis();
        sync.operation.send();
        ShadowLooper.idleMainLooper();
        waitFor(() -> stored() != -1 && !LocalStore.getBoolean(app, "isSetServicetime"));
        long rtt = System.currentTimeMillis() - before, synced = stored();
        // The server's seconds (an hour ahead) times 1000, plus half the round trip.
        assertTrue(synced >= (before + 3600_000) / 1000 * 1000 && synced <= before + 3600_000 + rtt + rtt / 2);
        // Whole seconds times 1000 have no millisecond part and only half the round trip is added,
        // so with a 40 ms round trip the stored value's milliseconds are at most 20.
        assertTrue(synced % 1000 <= rtt / 2);
        assertEquals(1, server.hits("GetSysTime"));

        tick.operation.send();
        ShadowLooper.idleMainLooper();
        // One tick adds exactly 1000 ms to the synced value.
        assertEquals(synced + 1000, stored());
    }

    @Test
    public void tickStartsFromTheDeviceClockAndSkipsWhileASyncWrites() {
        long before = System.currentTimeMillis();
        // With no sync yet, the first tick starts the value from the device clock.
        tick();
        long device = stored();
        assertTrue(device >= before && device <= System.currentTimeMillis());
        // With the flag set, as while a sync writes, a tick leaves the value alone.
        LocalStore.putBoolean(app, "isSetServicetime", true);
        tick();
        assertEquals(device, stored());
    }

    @Test
    public void failedSyncRunsThreeTimesAndStoresNothing() throws Exception {
        String url = System.getProperty("passenger.timeurl");
        // Pointing the time URL at a missing page makes every attempt fail.
        System.setProperty("passenger.timeurl", url.replace("Interface", "Missing"));
        try {
            new TimerReceiver().onReceive(app, new Intent("frame.getservicetime"));
            waitFor(() -> server.hits("GetSysTime") == 3);
            // The count staying at 3 after 300 ms more shows the attempts stop at three.
            Thread.sleep(300);
            assertEquals(3, server.hits("GetSysTime"));
            assertEquals(-1, stored());
        } finally {
            // System properties are JVM-wide, so the URL is put back for later tests in the same
            // sandbox.
            System.setProperty("passenger.timeurl", url);
        }
    }
}
