package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;

/**
 * 注销. There is no server method for it, so confirming deregisters on the device as logout does
 * (clears UserState) and returns close=true, which closes Account and Settings; back returns
 * without it.
 */
public class ZhuXiaoActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zx);
        findViewById(R.id.activity_zx_fh).setOnClickListener(this);
        findViewById(R.id.activity_zx_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_zx_ok) {
            new LocalSetting(this, "UserState").Clear();
            setResult(1, new Intent().putExtra("close", true));
        }
        finish();
    }
}
