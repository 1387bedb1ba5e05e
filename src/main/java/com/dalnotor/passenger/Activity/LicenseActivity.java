package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;

/**
 * 用户协议. Agreeing stores LocalConfig isFirstLaunch=1, which the map fragments need before they
 * set up location and the map; declining closes without it.
 */
public class LicenseActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        findViewById(R.id.license_ok).setOnClickListener(this);
        findViewById(R.id.license_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.license_ok) {
            new LocalSetting(this, "LocalConfig").PutInt("isFirstLaunch", 1);
        }
        finish();
    }
}
