/*
 * Shows up to three saved contacts, kept as Phone1–3 and Name1–3 string pairs in the "UserState"
 * LocalSetting. Read reloads every slot from storage on each resume and after each delete, so the
 * views always mirror storage. Deleting a slot moves the later slots up one place, keeping filled
 * slots packed from slot 1 down. Adding a contact happens in AddContactActivity; the onResume that
 * follows picks up the change.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;

public class ContactActivity extends Activity implements View.OnClickListener{
	
	private ImageView lxr_fanhui,lianxiren_del1,lianxiren_del2,lianxiren_del3;
	private LinearLayout lixiren_info1,lixiren_info2,lixiren_info3,lxr_add;
	private TextView lianxiren_phone1,lianxiren_phone2,lianxiren_phone3;
	private LocalSetting Local;
	private String Phone1,Phone2,Phone3,Name1,Name2,Name3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lianxiren);
		lxr_fanhui = findViewById(R.id.lxr_fanhui);
		lxr_fanhui.setOnClickListener(this);
		lianxiren_del1 = findViewById(R.id.lianxiren_del1);
		lianxiren_del1.setOnClickListener(this);
		lianxiren_del2 = findViewById(R.id.lianxiren_del2);
		lianxiren_del2.setOnClickListener(this);
		lianxiren_del3 = findViewById(R.id.lianxiren_del3);
		lianxiren_del3.setOnClickListener(this);
		lixiren_info1 = findViewById(R.id.lixiren_info1);
		lixiren_info2 = findViewById(R.id.lixiren_info2);
		lixiren_info3 = findViewById(R.id.lixiren_info3);
		lxr_add = findViewById(R.id.lxr_add);
		lxr_add.setOnClickListener(this);
		lianxiren_phone1 = findViewById(R.id.lianxiren_phone1);
		lianxiren_phone2 = findViewById(R.id.lianxiren_phone2);
		lianxiren_phone3 = findViewById(R.id.lianxiren_phone3);
		
		// Must exist before Read runs; onCreate always precedes onResume, which is the first
		// caller.
		Local =  new LocalSetting(this,"UserState");
		
	}
	
	@Override
	public void onResume() {
		// Re-reading on every resume shows contacts saved in AddContactActivity as soon as the
		// user returns.
		Read();
		super.onResume();
	}
	
	public void Read(){
		Phone1 = Local.GetString("Phone1");
		Phone2 = Local.GetString("Phone2");
		Phone3 = Local.GetString("Phone3");
		Name1 = Local.GetString("Name1");
		Name2 = Local.GetString("Name2");
		Name3 = Local.GetString("Name3");
		// Calling length() requires GetString to return a non-null value, such as an empty string
		// for a key that was never stored.
		if(Phone1.length()==0){
			lixiren_info1.setVisibility(View.GONE);
			lxr_add.setVisibility(View.VISIBLE);
		}else{
			lixiren_info1.setVisibility(View.VISIBLE);
			lianxiren_phone1.setText(Phone1+" "+Name1);
		}
		
		if(Phone2.length()==0){
			lixiren_info2.setVisibility(View.GONE);
			lxr_add.setVisibility(View.VISIBLE);
		}else{
			lixiren_info2.setVisibility(View.VISIBLE);
			lianxiren_phone2.setText(Phone2+" "+Name2);
		}
		
		// The add button ends visible if any slot is empty and hidden only when slot 3 is filled;
		// with A and B saved and slot 3 empty it stays visible, and with A, B and C it is hidden.
		if(Phone3.length()==0){
			lixiren_info3.setVisibility(View.GONE);
			lxr_add.setVisibility(View.VISIBLE);
		}else{
			lixiren_info3.setVisibility(View.VISIBLE);
			lianxiren_phone3.setText(Phone3+" "+Name3);
			lxr_add.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.lxr_fanhui) {// 返回
			finish();
		} else if (id == R.id.lxr_add) {// 添加联系人
			startActivity(new Intent(ContactActivity.this,AddContactActivity.class));
		} else if (id == R.id.lianxiren_del1) {// 删除第一个联系人
			// Each slot is read before it is overwritten, so A, B, C becomes B, C and an empty
			// slot 3; putting the later slots first would copy blanks upward.
			Local.PutString("Phone1", Local.GetString("Phone2"));
			Local.PutString("Name1", Local.GetString("Name2"));
			Local.PutString("Phone2", Local.GetString("Phone3"));
			Local.PutString("Name2", Local.GetString("Name3"));
			Local.PutString("Phone3", "");
			Local.PutString("Name3", "");
			Read();
		} else if (id == R.id.lianxiren_del2) {// 删除第二个联系人
			// Only slot 3 moves up; slot 1 is untouched.
			Local.PutString("Phone2", Local.GetString("Phone3"));
			Local.PutString("Name2", Local.GetString("Name3"));
			Local.PutString("Phone3", "");
			Local.PutString("Name3", "");
			Read();
		} else if (id == R.id.lianxiren_del3) {// 删除第三个联系人
			Local.PutString("Phone3", "");
			Local.PutString("Name3", "");
			Read();
		}
	}
	
}
