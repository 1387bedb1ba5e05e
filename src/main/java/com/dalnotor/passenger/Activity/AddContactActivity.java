/*
 * Adds one emergency contact to the local UserState store, which keeps three slot pairs,
 * Phone1/Name1 through Phone3/Name3. The user types a name and phone, or fills both from the
 * system contacts picker. Tapping read first asks for READ_CONTACTS, a grant opens the picker, and
 * getContacts reads its result into the two fields. Confirming validates the input, rejects a
 * number already held in any slot, writes the contact into the first empty slot and closes the
 * screen.
 */
package com.dalnotor.passenger.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.BaseActivity;
import com.dalnotor.passenger.Util.LocalSetting;

public class AddContactActivity extends BaseActivity implements View.OnClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    private ImageView contact_fanhui;
    private TextView contact_queren;
    private TextView contact_read;

    private EditText contact_name;
    private EditText contact_phone;

    /**
     * Copies of the three stored slots, reloaded from LocalSetting on every confirm.
     */
    private String Phone1,Phone2,Phone3,Name1,Name2,Name3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcontact);

        contact_fanhui = findViewById(R.id.contact_fanhui);
        contact_fanhui.setOnClickListener(this);
        contact_queren = findViewById(R.id.contact_queren);
        contact_queren.setOnClickListener(this);
        contact_read = findViewById(R.id.contact_read);
        contact_read.setOnClickListener(this);

        contact_name  = findViewById(R.id.contact_name);
        contact_phone = findViewById(R.id.contact_phone);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contact_fanhui) {
            finish();
        }else if (id == R.id.contact_read) {
            // The answer comes to onRequestPermissionsResult (code 2), which opens the picker.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 2);
        }else if (id == R.id.contact_queren) {
            String phone = contact_phone.getText().toString();
            String name  = contact_name.getText().toString();
            // Only a phone of exactly 11 characters is accepted, and the name must not be empty;
            // an 11-digit entry passes, while a 12-digit entry or a blank name shows the toast and
            // keeps the screen open.
            if (phone.length()!=11 || name.length()<=0) {
                ShowToast("请输入正确的手机号码！",Gravity.CENTER,0,0);
                return;
            }
            LocalSetting localSetting = new LocalSetting(this,"UserState");
            Phone1 = localSetting.GetString("Phone1");
            Phone2 = localSetting.GetString("Phone2");
            Phone3 = localSetting.GetString("Phone3");

            Name1 = localSetting.GetString("Name1");
            Name2 = localSetting.GetString("Name2");
            Name3 = localSetting.GetString("Name3");

            // Comparing against all three slots keeps a number from being stored twice, whichever
            // slot already holds it.
            if (phone.equals(Phone1) || phone.equals(Phone2) || phone.equals(Phone3)) {
                ShowToast("您选择或输入的联系电话与已有紧急联系人重复，请重新选择或输入！",Gravity.CENTER,0,0);
                return;
            }

            // The first slot with an empty phone takes the new contact; when Phone1 and Phone2 are
            // both filled the contact goes to slot 3, replacing any contact already there.
            if (Phone1.length()==0) {
                localSetting.PutString("Phone1",phone);
                localSetting.PutString("Name1",contact_name.getText().toString());
            }else if (Phone2.length()==0) {
                localSetting.PutString("Phone2",phone);
                localSetting.PutString("Name2",contact_name.getText().toString());
            }else{
                localSetting.PutString("Phone3",phone);
                localSetting.PutString("Name3",contact_name.getText().toString());
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the contacts picker opened from onRequestPermissionsResult; other
        // codes go to the base class.
        switch (requestCode) {
            case 1:
                getContacts(data);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2:
                // 0 is PERMISSION_GRANTED. On grant the picker opens with request code 1, and
                // onActivityResult routes that result to getContacts. An interrupted request
                // comes with no results.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 1);
                }else{
                    ShowToast("您拒绝了读取联系人权限的申请，将无法通过通讯录选择联系人！",Gravity.CENTER,0,0);
                }
                break;
        }
    }

    private void getContacts(Intent data) {

        // A cancelled picker returns no Intent or no data URI, and both cases leave the fields
        // unchanged.
        if (data == null) {
            return;
        }
        //读取通信录的全部数据URI存储到Uri中
        if (data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        //查询
        Cursor cursor = getContentResolver().query(uri,null,null,null,null);
        //取第一条结果
        String phoneNumber = "";
        String contactName = "";
        if (cursor.moveToFirst()) {

            //获取联系人的姓名
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            //该联系人是否有电话号码，没有时为0
            String hasPhone = cursor.getString(cursor.getColumnIndex (ContactsContract.Contacts.HAS_PHONE_NUMBER));
            //获取联系人的ID号
            String contactID = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // HAS_PHONE_NUMBER is read as text, so it is compared with the string 1; a contact
            // without a number fills the name and sets the phone field to empty.
            if (hasPhone.equalsIgnoreCase("1")){
                Cursor phone = getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactID,
                        null,
                        null
                );
                //遍历电话号码结果。有可能一个联系人有多个电话号码
                while (phone.moveToNext()){
                    // Each row overwrites phoneNumber, so a contact with several numbers ends with
                    // the last one the query returns.
                    phoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                //关闭记录电话号码的cursor
                phone.close();
            }
            contact_name.setText(contactName);
            // Spaces are stripped so a picked number written in spaced groups becomes one run of
            // digits and can pass the 11-character check on confirm.
            contact_phone.setText(phoneNumber.replaceAll(" ",""));
        }
        //关闭cursor
        cursor.close();
    }
}
