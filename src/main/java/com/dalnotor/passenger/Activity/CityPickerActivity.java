/*
 * Builds a one-column list of city names and returns the tapped one to the caller with RESULT_OK.
 * The caller's current city comes first, followed by the asset file's lines.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalnotor.passenger.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择: the current city (extra "loc", when given), then the cities of assets/cities.txt. A tap
 * returns the name as "city".
 */
public class CityPickerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        // The list is final so that the click listener reads the same list the adapter shows, and
        // a row's position is its index here.
        final List<String> cities = new ArrayList<>();
        String loc = getIntent().getStringExtra("loc");
        if (loc != null && loc.length() > 0) {
            cities.add(loc);
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("cities.txt"), "UTF-8"))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                // Blank lines are skipped, and the line equal to loc is dropped so the current
                // city appears once, at the top. When loc is null, equals(null) is false, so every
                // non-blank line is kept.
                if (line.length() > 0 && !line.equals(loc)) {
                    cities.add(line);
                }
            }
        } catch (IOException e) {
            // If reading fails, the list keeps whatever was added before the failure, possibly
            // only loc or nothing.
            e.printStackTrace();
        }
        ListView list = findViewById(R.id.listview_all_city);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.item_city_listview, cities));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("city", cities.get(position)));
                finish();
            }
        });
    }
}
