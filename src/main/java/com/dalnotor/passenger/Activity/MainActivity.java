package com.dalnotor.passenger.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalnotor.passenger.Fragment.CheFragment;
import com.dalnotor.passenger.Fragment.YiDiFragment;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;

/**
 * The start. Until the licence is agreed (LocalConfig isFirstLaunch=1) it opens LicenseActivity,
 * and closes when the licence is declined. Then it hosts the taxi map (CheFragment) and the
 * out-of-town map (YiDiFragment), each added once and switched with show/hide by the two tabs of
 * R.id.tl, since both keep their views and maps for their whole life. 设置 in the top bar opens
 * SettingActivity.
 */
public class MainActivity extends AppCompatActivity {
    /** The departure picked in ChuFaDiActivity. */
    public static String chufadi;
    private static final int LICENSE = 3;
    private TextView city;
    private ViewGroup tabs;
    private Fragment[] maps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: CheFragment is one instance (newInstance) until it is destroyed.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        city = findViewById(R.id.main_tv2);
        tabs = findViewById(R.id.tl);
        if (agreed()) {
            host();
        } else {
            startActivityForResult(new Intent(this, LicenseActivity.class), LICENSE);
        }
    }

    private boolean agreed() {
        return new LocalSetting(this, "LocalConfig").GetInt("isFirstLaunch") == 1;
    }

    private void host() {
        maps = new Fragment[]{CheFragment.newInstance(), new YiDiFragment()};
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < maps.length; i++) {
            final int tab = i;
            t.add(R.id.activity_main_fragment, maps[i]);
            tabs.getChildAt(i).setOnClickListener(v -> show(tab));
        }
        t.commit();
        show(0);
        findViewById(R.id.activity_main_shezhi).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
    }

    private void show(int tab) {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < maps.length; i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == tab ? 0xff018b7a : 0xff666666);
            if (i == tab) {
                t.show(maps[i]);
            } else {
                t.hide(maps[i]);
            }
        }
        t.commit();
    }

    /** The city of the map's pickup point. */
    public void settext(String city) {
        this.city.setText(city);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LICENSE) {
            if (agreed()) {
                host();
            } else {
                finish();
            }
        }
    }
}
