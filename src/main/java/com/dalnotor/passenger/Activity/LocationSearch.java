/*
 * The list starts with the nearby places passed in the intent. Each edit of the search field
 * either restores that list, when the keyword is empty, or starts an asynchronous place search
 * whose successful result replaces the adapter's data. Clicks read from the adapter's current
 * data, so a position refers to whichever list is on screen at that moment. Both click paths
 * return through pick.
 */
package com.dalnotor.passenger.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.dalnotor.passenger.Adapter.SearchLocationAdapter;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.BaseActivity;

import java.util.List;

/**
 * 上车点搜索, opened by the map fragments for request 1. It lists the nearby places it is given
 * ("PoiList"); a keyword searches places in the area "AreaCode", nearest to "Point" first. A picked
 * place returns "type" "Poi" with "info"; a picked sub-place returns "Sub", "info" and "sub".
 */
public class LocationSearch extends BaseActivity implements SearchLocationAdapter.OnItemClickListener, TextWatcher {
    private SearchLocationAdapter adapter;
    /**
     * The starting list is kept so that clearing the keyword restores it without a new search.
     */
    private List<PoiItem> nearby;
    private String AreaCode;
    private LatLonPoint Point;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchloc);
        AreaCode = getIntent().getStringExtra("AreaCode");
        Point = getIntent().getParcelableExtra("Point");
        nearby = getIntent().getParcelableArrayListExtra("PoiList");
        adapter = new SearchLocationAdapter(this, nearby, this);
        RecyclerView list = findViewById(R.id.inputlist);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        final EditText et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(this);
        // Clearing the text triggers afterTextChanged with an empty keyword, which puts the nearby
        // list back.
        findViewById(R.id.iv_search_clear).setOnClickListener(v -> et_search.setText(""));
    }

    @Override
    public void afterTextChanged(Editable s) {
        String keyword = s.toString().trim();
        if (keyword.isEmpty()) {
            adapter.setDatas(nearby);
            return;
        }
        // The category is empty, so only the keyword and the area code limit the search.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", AreaCode);
        // The "all" extensions request detailed results, which include the sub-places that
        // onSubItemClick reads.
        query.setExtensions("all");
        query.setLocation(Point);
        try {
            PoiSearch search = new PoiSearch(this, query);
            search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult result, int rCode) {
                    // A failed search leaves the current list as it is.
                    if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                        adapter.setDatas(result.getPois());
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int rCode) {
                }
            });
            // This call returns at once, and the listener runs when the result arrives.
            search.searchPOIAsyn();
        } catch (AMapException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes adapter.datas, which holds either the nearby list or the latest
        // search result.
        pick(new Intent().putExtra("type", "Poi").putExtra("info", adapter.datas.get(position)));
    }

    @Override
    public void onSubItemClick(PoiItem poiItem, int position) {
        // Here the position is the index within poiItem.getSubPois(), not a row of the list.
        pick(new Intent().putExtra("type", "Sub").putExtra("info", poiItem).putExtra("sub", poiItem.getSubPois().get(position)));
    }

    /**
     * The caller receives RESULT_OK with the given intent, and the screen closes.
     */
    private void pick(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    /** The back arrow (android:onClick). */
    public void Finish(View view) {
        finish();
    }
}
