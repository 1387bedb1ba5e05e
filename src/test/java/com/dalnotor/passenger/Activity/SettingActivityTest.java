/*
 * Drives the settings screen the way a user reaches it: from MainActivity, through the first-start
 * licence if no main screen exists yet, then the settings button. Each next screen is built from
 * the Intent the previous one started. Results between screens are handed back by hand with
 * receiveResult, in the order the host would deliver them. The tests cover four things: each row
 * starts its screen; logout and deregistration clear the UserState login and close screens; the
 * licence opened here keeps the first-launch flag; and the update check installs only a newer,
 * same-signed APK.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.StandInServer;
import com.dalnotor.passenger.Util.LocalSetting;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

/** Settings, reached as the user does: the launcher, the first start's licence, then 设置. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends TaxiMapScreen {

    /**
     * Clicks the view and pops the Intent it started, so each call consumes one queued start; the
     * result is null when the click started nothing.
     */
    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Reuses the main screen a test already has; otherwise answers the first-start licence with
     * OK, which fills main.
     */
    private SettingActivity settings() {
        if (main == null) {
            firstStart(R.id.license_ok);
        }
        // The settings screen is built from this exact Intent, so any extras the main screen put
        // on it reach SettingActivity.
        Intent toSettings = click(main, R.id.activity_main_shezhi);
        assertEquals(SettingActivity.class.getName(), toSettings.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, toSettings).setup().get();
    }

    /**
     * Writes the same UserState keys the logout and deregister checks read back, so a cleared
     * isLogined flag afterwards proves the screen cleared it.
     */
    private static void login(Activity a) {
        LocalSetting user = new LocalSetting(a, "UserState");
        user.PutBoolean("isLogined", true);
        user.PutString("PhoneNumber", "13800000001");
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutClearsTheLogin() {
        SettingActivity s = settings();
        assertEquals("V1.0", ((TextView) s.findViewById(R.id.activity_sz_bbh)).getText().toString());
        // Each click pops only its own Intent, so these row checks cannot see one another's
        // starts.
        assertEquals(BlackListActivity.class.getName(), click(s, R.id.activity_sz_black).getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), click(s, R.id.activity_sz_zh).getComponent().getClassName());
        assertEquals(ContactActivity.class.getName(), click(s, R.id.activity_sz_lxr).getComponent().getClassName());
        assertEquals(LicenseActivity.class.getName(), click(s, R.id.activity_sz_fv).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(s, R.id.activity_sz_gy).getComponent().getClassName());

        login(s);
        // Logout asks first through an AlertDialog; only its OK button must clear the flag and
        // finish settings.
        s.findViewById(R.id.activity_sz_tc).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        assertFalse(new LocalSetting(s, "UserState").GetBoolean("isLogined"));
        assertTrue(s.isFinishing());
    }

    /** Settings → Account → ZhuXiao, with each result handed back as the host does. */
    private boolean deregister(int button) {
        SettingActivity s = settings();
        login(s);
        Intent toAccount = click(s, R.id.activity_sz_zh);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount).setup().get();
        // The deregister row on AccountActivity uses the same id, activity_sz_zh, as the account
        // row on settings.
        Intent toZx = click(account, R.id.activity_sz_zh);
        ZhuXiaoActivity zx = Robolectric.buildActivity(ZhuXiaoActivity.class, toZx).setup().get();
        zx.findViewById(button).performClick();
        assertTrue(zx.isFinishing());
        // Account's result is passed to settings only if Account finished, mirroring the host; a
        // finished Account with settings still open fails the next assertion.
        shadowOf(account).receiveResult(toZx, shadowOf(zx).getResultCode(), shadowOf(zx).getResultIntent());
        if (account.isFinishing()) {
            shadowOf(s).receiveResult(toAccount, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        }
        assertEquals(account.isFinishing(), s.isFinishing());
        // True only when the chain closed settings and the login flag is gone, which the OK button
        // should give and the back button should not.
        return s.isFinishing() && !new LocalSetting(s, "UserState").GetBoolean("isLogined");
    }

    @Test
    public void deregisterClosesAccountAndSettingsAndBackKeepsThem() {
        // Both calls run in one test; the second builds fresh screens but reuses the main screen
        // built by the first.
        assertTrue(deregister(R.id.activity_zx_ok));
        assertFalse(deregister(R.id.activity_zx_fh));
    }

    @Test
    public void licenceFromSettingsShowsTheText() {
        SettingActivity s = settings();
        LicenseActivity l = Robolectric.buildActivity(LicenseActivity.class, click(s, R.id.activity_sz_fv)).setup().get();
        assertTrue(((TextView) l.findViewById(R.id.license_read)).getText().toString().contains("同意本协议"));
        l.findViewById(R.id.license_cancel).performClick();
        assertTrue(l.isFinishing());
        // Cancelling the licence from settings must not undo the first start's agreement, so the
        // flag still reads 1.
        assertEquals(1, new LocalSetting(l, "LocalConfig").GetInt("isFirstLaunch"));
    }

    /** 检查更新 against the server's update info; the host parses the downloaded APK as signed with {@code signature}. */
    private Intent update(int vc, String signature) throws Exception {
        // The file holds just four bytes; the package facts the app checks come from
        // setPackageArchiveInfo below rather than from parsing it.
        File apk = File.createTempFile("update", ".apk");
        Files.write(apk.toPath(), new byte[]{'P', 'K', 3, 4});
        // vc is the server's version code; against the V1.0 label, vc 1 counts as not newer and vc
        // 2 as newer.
        StandInServer.server.setUpdate("2.0", vc, "修复已知问题。优化叫车体验。", apk.getAbsolutePath());
        // The download goes to Union/Install.APK on external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity s = settings();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
        // The type name is set by reflection because the dialog subtitle names the network type it
        // reads from it.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(s.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        PackageManager pm = s.getPackageManager();
        // The installed app is signed 0a0b and the downloaded archive with the argument, so 0a0b
        // matches and 0c0d does not.
        shadowOf(pm).getInternalMutablePackageInfo(s.getPackageName()).signatures = new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = s.getPackageName();
        archive.signatures = new Signature[]{new Signature(signature)};
        File download = new File(Environment.getExternalStorageDirectory() + "/Union/", "Install.APK");
        shadowOf(pm).setPackageArchiveInfo(download.getAbsolutePath(), archive);

        s.findViewById(R.id.activity_sz_gx).performClick();
        // With vc 1 the check ends in the latest-version toast and no dialog, so there is nothing
        // to install.
        if (vc <= 1) {
            StandInServer.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals("当前已是最新版本", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
            return null;
        }
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The server's note comes back split after each full stop, with every sentence ending in a
        // newline.
        assertEquals("修复已知问题。\n优化叫车体验。\n", ((TextView) d.findViewById(R.id.dialog_message)).getText().toString());
        assertEquals("当前连接到WIFI网络，请放心下载。", ((TextView) d.findViewById(R.id.dialog_subtitle)).getText().toString());
        d.findViewById(R.id.dialog_ok).performClick();
        // Confirming must fetch the APK exactly once before the installer step.
        StandInServer.waitFor(() -> StandInServer.server.hits("/apk/") == 1);
        // Waits up to 100 × 20 ms, about two seconds, for an installer to be started.
        for (int i = 0; i < 100 && shadowOf(s).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20); // the download thread hands the APK on, or deletes it
        }
        // The file is kept exactly when an installer was started, so a signature mismatch must
        // both delete it and start nothing.
        assertEquals(download.exists(), shadowOf(s).peekNextStartedActivity() != null);
        return shadowOf(s).getNextStartedActivity();
    }

    @Test
    public void updateCheckOffersANewerVersionAndHandsTheApkToTheInstaller() throws Exception {
        // Same version gives no installer; newer and same-signed gives a VIEW Intent with the APK
        // MIME type; newer but signed 0c0d gives none.
        assertEquals(null, update(1, "0a0b"));
        Intent install = update(2, "0a0b");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(null, update(2, "0c0d"));
    }
}
