/*
 * Destination search screen: shows this user's saved pick history, queries AMap input tips on
 * every text change, and forwards the chosen place to DriveRouteActivity. onCreate loads the
 * history from a per-phone-number store and displays it. onTextChanged fires an asynchronous tips
 * request, and onGetInputtips rebuilds the rows with name, county plus address, and straight-line
 * distance. onItemClick records a new search pick in the history, which holds at most ten entries,
 * newest first, without duplicate POI ids. It then starts the route screen with the location, area
 * and taxi extras it received. TipList and listString are kept index-aligned so a tapped row
 * position selects its Tip.
 */
package com.dalnotor.passenger.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalnotor.passenger.Bean.TaxiLocationBean;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Util.LocalSetting;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectLocActivity extends Activity implements View.OnClickListener, TextWatcher,
        Inputtips.InputtipsListener, AdapterView.OnItemClickListener {
    /**
     * 展示城市
     */
    public TextView activity_mudidi_city_tv;

    /**
     * 根据关键字搜索
     */
    public AutoCompleteTextView activity_mudidi_loc_actv;

    /**
     * 返回
     */
    public TextView activity_mudidi_btn_cancel;

    /**
     * Tips behind the rows currently shown, in row order. It is the same object as HistoryList
     * while history is displayed, and a new list after each successful search.
     */
    public List<Tip> TipList = new ArrayList<>();

    /**
     * Row data for the SimpleAdapter, keyed "name", "address" and "distance" to match the three
     * text views.
     */
    public List<HashMap<String, String>> listString;

    public ListView activity_mudidi_list;

    public SimpleAdapter aAdapter;

    public String City;

    public TaxiLocationBean TaxiLocations;


    public LatLonPoint PassengerPoint;

    public String Start;

    public String AreaCode;
    public String NetCode;



    public String PhoneNumber;

    public LocalSetting Local;

    /**
     * Saved picks, newest first, capped at ten. It is persisted as Gson JSON under "History".
     */
    public List<Tip> HistoryList = new ArrayList<>();

    public Gson gson = new Gson();

    public LinearLayout item_loc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mudidi);
        setStatusBarColor(this);
        // The first store is read only to get the phone number. Local is then replaced by a store
        // named after that number, so each user keeps a separate history and later reads and
        // writes go there.
        Local = new LocalSetting(this, "UserState");
        PhoneNumber = Local.GetString("PhoneNumber");

        Local = new LocalSetting(this, PhoneNumber + "LocHistory");

        Intent intent = getIntent();

        // Requires a "City" extra. The 市 suffix is stripped for display and queries, so 杭州市
        // becomes 杭州.
        City = intent.getStringExtra("City").replace("市", "");

        PassengerPoint = intent.getParcelableExtra("Loc");

        Start = intent.getStringExtra("Start");

        TaxiLocations = (TaxiLocationBean) intent.getSerializableExtra("TaxiLocations");

        AreaCode = intent.getStringExtra("AreaCode");
        NetCode = intent.getStringExtra("NetCode");


        activity_mudidi_city_tv = findViewById(R.id.activity_mudidi_city_tv);
        activity_mudidi_city_tv.setOnClickListener(this);
        // 定位后赋值显示当前城市
        activity_mudidi_city_tv.setText(City);

        // 根据关键字搜索
        activity_mudidi_loc_actv = findViewById(R.id.activity_mudidi_loc_actv);
        activity_mudidi_loc_actv.addTextChangedListener(this);

        activity_mudidi_btn_cancel = findViewById(R.id.activity_mudidi_btn_cancel);
        activity_mudidi_btn_cancel.setOnClickListener(this);
        activity_mudidi_list = findViewById(R.id.activity_mudidi_list);
        activity_mudidi_list.setOnItemClickListener(this);
        item_loc = findViewById(R.id.item_loc);

        String HistoryString = Local.GetString("History");
        listString = new ArrayList<>();
        // A non-empty stored string is deserialized into Tips. Each Tip becomes a row with an
        // empty distance, because no distance is computed for history rows.
        if (HistoryString.length() > 0) {
            HistoryList = gson.fromJson(HistoryString, new TypeToken<List<Tip>>() {
            }.getType());
            listString = new ArrayList<>();  // 字符串
            for (Tip tip : HistoryList) {
                HashMap<String, String> listem = new HashMap<String, String>();
                listem.put("name", tip.getName());
                // county is "" when that part is absent or the district does not parse (e.g. "北京市东城区").
                List<Map<String, String>> parts = addressResolution(tip.getDistrict());
                listem.put("address", (parts.isEmpty() ? "" : parts.get(0).get("county")) + " " + tip.getAddress());
                listem.put("distance", "");
                listString.add(listem);

            }
            // Sharing the reference is what lets onItemClick tell that history is on screen.
            TipList = HistoryList;

        }

        aAdapter = new SimpleAdapter(getApplicationContext(), listString,
                R.layout.item_layout,
                new String[]{"name", "address", "distance"},
                new int[]{R.id.poi_field_id,
                        R.id.poi_value_id, R.id.poi_distance_id});
        activity_mudidi_list.setAdapter(aAdapter);


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Tip tips = null;


        // When search results are shown, the tapped tip is added to history unless a stored tip
        // has the same POI id. In that case it keeps its old place and is not moved to the front.
        if (!TipList.equals(HistoryList)) {
            String key = TipList.get(position).getPoiID();
            tips = TipList.get(position);
            boolean HisExist = false;
            for (Tip item : HistoryList) {
                if (item.getPoiID().equals(key)) {
                    HisExist = true;
                    break;
                }
            }
            if (!HisExist) {
                HistoryList.add(0, TipList.get(position));

                // After inserting at the front, a size of 11 means the cap was just passed.
                // Dropping the last entry keeps the ten most recent picks.
                if (HistoryList.size() == 11) {

                    HistoryList.remove(HistoryList.size() - 1);
                }
                Local.PutString("History", gson.toJson(HistoryList));
            }
        } else {
            tips = HistoryList.get(position);
        }


        // Passes on unchanged every context extra this screen received, plus the chosen Tip.
        Intent intent = new Intent(this, DriveRouteActivity.class);
        intent.putExtra("City", City);
        intent.putExtra("Loc", PassengerPoint);
        intent.putExtra("Start", Start);
        intent.putExtra("TaxiLocations", TaxiLocations);


        intent.putExtra("AreaCode", AreaCode);
        intent.putExtra("NetCode", NetCode);

        intent.putExtra("Tip", tips);

        startActivity(intent);

    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == R.id.activity_mudidi_btn_cancel) {//取消按钮
            finish();
        } else if (viewId == R.id.activity_mudidi_city_tv) {//搜索城市
            Intent intent = new Intent(this, CityPickerActivity.class);
            intent.putExtra("loc", City); //定位城市
            // Request code 1 is the one onActivityResult checks for the picked city.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked: any returned data replaces City, and later tip queries
        // use it.
        if (requestCode == 1 && data != null) {
            // 搜索的城市
            City = data.getStringExtra("city");
            // 展示
            activity_mudidi_city_tv.setText(City);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String newText = s.toString().trim();

        // item_loc is shown only while the box is empty or whitespace.
        if (newText.length() > 0) {
            item_loc.setVisibility(View.GONE);
        } else {
            item_loc.setVisibility(View.VISIBLE);
        }
        // A request is sent on every keystroke, even for empty text. Responses replace the list in
        // whatever order they arrive.
        InputtipsQuery inputquery = new InputtipsQuery(newText, City);

        // City only ranks results and does not restrict them; the passenger's point biases them by
        // proximity.
        inputquery.setCityLimit(false);
        inputquery.setLocation(PassengerPoint);
        Inputtips inputTips = new Inputtips(SelectLocActivity.this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int i) {
        // On any error code the previous rows stay on screen.
        if (i == AMapException.CODE_AMAP_SUCCESS) {//成功
            TipList = new ArrayList<>();


            listString = new ArrayList<>();  // 字符串

            for (Tip tip : list) {
                // Tips without a POI id or point are dropped: distance needs the point, and
                // history de-duplication compares POI ids.
                if (tip.getPoiID() == null || tip.getPoint() == null) {
                    continue;

                }
                TipList.add(tip);
                HashMap<String, String> listem = new HashMap<String, String>();
                listem.put("name", tip.getName());
                float Distance = AMapUtils.calculateLineDistance(new LatLng(PassengerPoint.getLatitude(), PassengerPoint.getLongitude())
                        , new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
                List<Map<String, String>> parts = addressResolution(tip.getDistrict());
                listem.put("address", (parts.isEmpty() ? "" : parts.get(0).get("county")) + " " + tip.getAddress());
                // Under 1 km the distance is truncated to whole meters, so 850.7 shows as 850m.
                // Otherwise it is rounded half-up to two decimals in km, and doubleValue drops
                // trailing zeros, so 1500 m shows as 1.5km and 2000 m as 2.0km.
                if (Distance < 1000) {
                    listem.put("distance", (int) Distance + "m");
                } else {//单位:m
                    BigDecimal d = new BigDecimal(Distance / 1000);
                    //根据进舍规则 4表示四舍五入
                    d = d.setScale(2, BigDecimal.ROUND_HALF_UP);
                    listem.put("distance", d.doubleValue() + "km");
                }
                listString.add(listem);
            }
            aAdapter = new SimpleAdapter(getApplicationContext(), listString,
                    R.layout.item_layout,
                    new String[]{"name", "address", "distance"},
                    new int[]{R.id.poi_field_id,
                            R.id.poi_value_id, R.id.poi_distance_id});
            activity_mudidi_list.setAdapter(aAdapter);
            aAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Splits a Chinese district string into province, city, county, town and village with named
     * groups. Unmatched optional groups become "". Every province alternative needs a character
     * and village takes the rest, so at most one row results. For 浙江省杭州市西湖区 the row is province
     * 浙江省, city 杭州市, county 西湖区, with town and village empty. A null address makes matcher throw.
     */
    public static List<Map<String, String>> addressResolution(String address) {
        List<Map<String, String>> addressList = new ArrayList<Map<String, String>>();
        String regex = "(?<province>[^省]+自治区|.*?省|.*?行政区|.*?市)(?<city>[^市]+自治州|.*?地区|.*?行政单位|.+盟|市辖区|.*?市|.*?县)(?<county>[^县]+县|.+区|.+市|.+旗|.+海域|.+岛)?(?<town>[^区]+区|.+镇)?(?<village>.*)";
        Matcher m = Pattern.compile(regex).matcher(address);
        String province = null, city = null, county = null, town = null, village = null;
        Map<String, String> row = null;
        while (m.find()) {
            row = new LinkedHashMap<>();
            province = m.group("province");
            row.put("province", province == null ? "" : province.trim());
            city = m.group("city");
            row.put("city", city == null ? "" : city.trim());
            county = m.group("county");
            row.put("county", county == null ? "" : county.trim());
            town = m.group("town");
            row.put("town", town == null ? "" : town.trim());
            village = m.group("village");
            row.put("village", village == null ? "" : village.trim());
            addressList.add(row);
        }
        return addressList;
    }

    // 设置浅色状态栏并指定状态栏颜色
    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Opaque white with dark icons from the light-status-bar flag, so the icons stay visible.
        window.setStatusBarColor(0xffffffff);

    }
}
