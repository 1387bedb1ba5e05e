/*
 * Robolectric tests of the contact screens. add fills AddContactActivity and confirms; it returns
 * null when the screen finishes, otherwise the text of the latest toast. The tests add three
 * contacts, delete the first and check that the rest move up. They check that the address-book
 * button asks for READ_CONTACTS before opening a picker. They also check input validation and the
 * rejection of duplicates.
 */
package com.dalnotor.passenger.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {

    private static String add(String name, String phone) {
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.contact_name)).setText(name);
        ((EditText) a.findViewById(R.id.contact_phone)).setText(phone);
        a.findViewById(R.id.contact_queren).performClick();
        // The toast uses a custom view, so its text is read from toast_text.
        return a.isFinishing() ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString();
    }

    @Test
    public void addsShowsAndDeletesContacts() {
        ActivityController<ContactActivity> c = Robolectric.buildActivity(ContactActivity.class).setup();
        ContactActivity list = c.get();
        // With no contacts the first contact row is hidden, and the add button starts
        // AddContactActivity.
        assertEquals(View.GONE, list.findViewById(R.id.lixiren_info1).getVisibility());
        list.findViewById(R.id.lxr_add).performClick();
        assertEquals(AddContactActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        assertEquals(null, add("张三", "13800000001"));
        assertEquals(null, add("李四", "13800000002"));
        assertEquals(null, add("王五", "13800000003"));
        // Pausing and resuming makes the list show the contacts saved while it was in the
        // background.
        c.pause().resume();
        assertEquals("13800000002 李四", ((TextView) list.findViewById(R.id.lianxiren_phone2)).getText().toString());
        // With three contacts the add button is hidden. After one is deleted it shows again.
        assertEquals(View.GONE, list.findViewById(R.id.lxr_add).getVisibility());

        // Deleting the first contact moves the second and third up one row and stores Phone3 as an
        // empty string.
        list.findViewById(R.id.lianxiren_del1).performClick();
        assertEquals("13800000002 李四", ((TextView) list.findViewById(R.id.lianxiren_phone1)).getText().toString());
        assertEquals("13800000003 王五", ((TextView) list.findViewById(R.id.lianxiren_phone2)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.lixiren_info3).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lxr_add).getVisibility());
        assertEquals("", new LocalSetting(list, "UserState").GetString("Phone3"));
    }

    @Test
    public void theAddressBookAsksForContactsThenOpensThePicker() {
        AddContactActivity a = Robolectric.buildActivity(AddContactActivity.class).setup().get();
        a.findViewById(R.id.contact_read).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // The grant is delivered by hand, and only then does the screen start an ACTION_PICK
        // activity for a result.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void addRejectsBadInputAndDuplicates() {
        // A ten-digit number and an empty name both give the same error toast. A number already
        // saved is refused as a duplicate even under another name.
        assertEquals("请输入正确的手机号码！", add("张三", "1380000000"));
        assertEquals("请输入正确的手机号码！", add("", "13800000001"));
        assertEquals(null, add("张三", "13800000001"));
        assertTrue(add("李四", "13800000001").startsWith("您选择或输入的联系电话与已有紧急联系人重复"));
    }
}
