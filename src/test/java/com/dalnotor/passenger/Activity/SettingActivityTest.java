package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void login(Activity a) {
        LocalSetting user = new LocalSetting(a, "UserState");
        user.PutBoolean("isLogined", true);
        user.PutString("PhoneNumber", "13800000001");
    }

    @Test
    public void rowsOpenTheirScreensAndLogoutClearsTheLogin() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) s.findViewById(R.id.activity_sz_bbh)).getText().toString());
        assertEquals(BlackListActivity.class.getName(), click(s, R.id.activity_sz_black).getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), click(s, R.id.activity_sz_zh).getComponent().getClassName());
        assertEquals(ContactActivity.class.getName(), click(s, R.id.activity_sz_lxr).getComponent().getClassName());
        assertEquals(LicenseActivity.class.getName(), click(s, R.id.activity_sz_fv).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(s, R.id.activity_sz_gy).getComponent().getClassName());

        login(s);
        s.findViewById(R.id.activity_sz_tc).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok).performClick();
        assertFalse(new LocalSetting(s, "UserState").GetBoolean("isLogined"));
        assertTrue(s.isFinishing());
    }

    /** Settings → Account → ZhuXiao, with each result handed back as the host does. */
    private static boolean deregister(int button) {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        login(s);
        Intent toAccount = click(s, R.id.activity_sz_zh);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, toAccount).setup().get();
        Intent toZx = click(account, R.id.activity_sz_zh);
        ZhuXiaoActivity zx = Robolectric.buildActivity(ZhuXiaoActivity.class, toZx).setup().get();
        zx.findViewById(button).performClick();
        assertTrue(zx.isFinishing());
        shadowOf(account).receiveResult(toZx, shadowOf(zx).getResultCode(), shadowOf(zx).getResultIntent());
        if (account.isFinishing()) {
            shadowOf(s).receiveResult(toAccount, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        }
        assertEquals(account.isFinishing(), s.isFinishing());
        return s.isFinishing() && !new LocalSetting(s, "UserState").GetBoolean("isLogined");
    }

    @Test
    public void deregisterClosesAccountAndSettingsAndBackKeepsThem() {
        assertTrue(deregister(R.id.activity_zx_ok));
        assertFalse(deregister(R.id.activity_zx_fh));
    }

    @Test
    public void licenceFromSettingsShowsTheText() {
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        LicenseActivity l = Robolectric.buildActivity(LicenseActivity.class, click(s, R.id.activity_sz_fv)).setup().get();
        assertTrue(((TextView) l.findViewById(R.id.license_read)).getText().toString().contains("同意本协议"));
        l.findViewById(R.id.license_cancel).performClick();
        assertTrue(l.isFinishing());
        assertEquals(0, new LocalSetting(l, "LocalConfig").GetInt("isFirstLaunch"));
    }
}
