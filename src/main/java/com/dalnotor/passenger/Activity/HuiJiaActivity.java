/*
 * Each edit of the input field sends an asynchronous input-tips query. A successful reply replaces
 * the list with one name/district row per tip. Tapping a row stores that tip's name under key() in
 * the "UserState" settings and closes the screen. onCreate shows the stored value beside the
 * title, and key() also picks the title text, so a subclass only overrides key().
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 回家: the home address is chosen from input tips, as ChuFaDiActivity chooses a departure. It is
 * kept in UserState and shown when the screen opens again. GongSiActivity is the same screen for
 * the company address.
 */
public class HuiJiaActivity extends Activity implements TextWatcher, Inputtips.InputtipsListener {

    /**
     * This list is reassigned a new adapter and click listener with every successful reply.
     */
    private ListView inputlist;

    /** The UserState key of the address this screen chooses. */
    protected String key() {
        return "Home";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huijia);
        ((TextView) findViewById(R.id.activity_chufa_tv)).setText("Home".equals(key()) ? "家" : "公司");
        ((TextView) findViewById(R.id.activity_chufa_tv1)).setText(new LocalSetting(this, "UserState").GetString(key()));
        ((TextView) findViewById(R.id.input_edittext)).addTextChangedListener(this);
        inputlist = findViewById(R.id.inputlist);
        findViewById(R.id.activity_tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A new query is built on every text change, with the trimmed text as keyword and an empty
        // city.
        Inputtips inputTips = new Inputtips(this, new InputtipsQuery(s.toString().trim(), ""));
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onGetInputtips(final List<Tip> tips, int rCode) {
        // A failed reply leaves the previously shown rows and listener in place.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) {
            return;
        }
        List<HashMap<String, String>> rows = new ArrayList<>();
        // Rows keep the order of tips, so a row's position is the index into tips that the click
        // listener below uses.
        for (Tip tip : tips) {
            HashMap<String, String> row = new HashMap<>();
            row.put("name", tip.getName());
            row.put("address", tip.getDistrict());
            rows.add(row);
        }
        inputlist.setAdapter(new SimpleAdapter(this, rows, R.layout.item_layout,
                new String[]{"name", "address"}, new int[]{R.id.poi_field_id, R.id.poi_value_id}));
        // The listener is replaced with each reply and captures that reply's tips list, which
        // matches the adapter just set.
        inputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This writes to the same "UserState" store that onCreate reads, so reopening the
                // screen shows this name.
                new LocalSetting(HuiJiaActivity.this, "UserState").PutString(key(), tips.get(position).getName());
                finish();
            }
        });
    }
}
