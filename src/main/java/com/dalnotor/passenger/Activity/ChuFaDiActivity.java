/*
 * Lets the user pick a departure point by typing a keyword and choosing from a list of
 * suggestions. Each text change sends an asynchronous tips request limited to the area code held
 * in `city`, and onGetInputtips rebuilds the list from each successful reply. Changing city goes
 * through CityPickerActivity (request code 1), then a geocode of the chosen name, whose first
 * result's area code replaces `city` before a new tips request is sent. The callbacks share only
 * the `city` and `cityName` fields.
 */
package com.dalnotor.passenger.Activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.dalnotor.passenger.R;
import com.dalnotor.passenger.Tools.MyData;
import com.dalnotor.passenger.Util.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for choosing a departure point. Input tips are limited to the current city, and the
 * chosen tip's name is handed back through MainActivity.chufadi.
 */
public class ChuFaDiActivity extends BaseActivity implements TextWatcher,
		Inputtips.InputtipsListener, GeocodeSearch.OnGeocodeSearchListener {

	private ListView minputlist;// 列表
	/**
	 * Every tips query uses this as its city limit; only a successful geocode in onGeocodeSearched
	 * replaces it.
	 */
	private String city = MyData.CityCode;// 城市
	private AutoCompleteTextView mKeywordText;
	/**
	 * Serves as the keyword of the opening query and as the geocode input; onActivityResult
	 * overwrites it with the picked city.
	 */
	private String cityName = "唐山";
	private TextView activity_chufa_tv;
	private Intent intent;
	private GeocodeSearch geocoderSearch;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inputtip);
		minputlist = findViewById(R.id.inputlist);
		mKeywordText = findViewById(R.id.input_edittext);
		mKeywordText.addTextChangedListener(this);
		// If the constructor throws, geocoderSearch stays null, and a later city pick ends in the
		// catch block of onActivityResult without a new query.
		try {
			geocoderSearch = new GeocodeSearch(this);
			geocoderSearch.setOnGeocodeSearchListener(this);
		} catch (AMapException e1) {
			e1.printStackTrace();
		}

		// 地理位置查询
		InputtipsQuery inputquery = new InputtipsQuery(cityName, city);
		// The first query uses the city name itself as the keyword, so the list fills before
		// anything is typed.
		inputquery.setCityLimit(true);
		Inputtips inputTips = new Inputtips(this, inputquery);
		inputTips.setInputtipsListener(this);
		inputTips.requestInputtipsAsyn();

		activity_chufa_tv = findViewById(R.id.activity_chufa_tv);// 城市更换
		activity_chufa_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(ChuFaDiActivity.this,CityPickerActivity.class);
				// Request code 1 is the value onActivityResult checks for.
				startActivityForResult(intent, 1);
			}
		});
		// 取消按钮
		TextView activity_tv1 = findViewById(R.id.activity_tv1);
		activity_tv1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 回家
		RelativeLayout activity_rl_jia = findViewById(R.id.activity_rl_jia);
		activity_rl_jia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChuFaDiActivity.this,HuiJiaActivity.class));
			}
		});
		// 去公司
		RelativeLayout activity_rl_gs = findViewById(R.id.activity_rl_gs);
		activity_rl_gs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ChuFaDiActivity.this,GongSiActivity.class));
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every keystroke sends a new request and none is cancelled, so each successful reply
		// replaces the list in the order the replies arrive.
		String newText = s.toString().trim();
		// 地理位置查询
		InputtipsQuery inputquery = new InputtipsQuery(newText, city);
		inputquery.setCityLimit(true);
		Inputtips inputTips = new Inputtips(ChuFaDiActivity.this, inputquery);
		inputTips.setInputtipsListener(this);
		inputTips.requestInputtipsAsyn();

	}

	@Override
	public void onGetInputtips(final List<Tip> inputlist, int rCode) {
		// Other codes leave whatever list is already shown.
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {// 正确返回
			List<HashMap<String, String>> listString = new ArrayList<HashMap<String, String>>();
			// Each Tip becomes a map with its name and its district; the keys must match the
			// `from` array passed to SimpleAdapter below.
			for (int i = 0; i < inputlist.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("name", inputlist.get(i).getName());
				map.put("address", inputlist.get(i).getDistrict());
				listString.add(map);
			}
			SimpleAdapter aAdapter = new SimpleAdapter(getApplicationContext(),
					listString, R.layout.item_layout, new String[] { "name",
							"address" }, new int[] { R.id.poi_field_id,
							R.id.poi_value_id });
			minputlist.setAdapter(aAdapter);
			aAdapter.notifyDataSetChanged();
			// The listener is set again for each reply and captures that reply's inputlist, so
			// `position` indexes the list currently shown.
			minputlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The choice is returned by writing the static field, not through setResult.
					MainActivity.chufadi = inputlist.get(position)
							.getName();
					finish();
				}

			});
		}
	}

	/**
	 * 接收城市选择页面返回的城市
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent returnedIntent) {
		// 如果请求码相等，说明是从城市选择页面跳过来的
		if (requestCode == 1) {
			// resultCode is not checked; a cancelled pick can deliver a null returnedIntent, which
			// fails inside this try and is only printed.
			try {
				String name = returnedIntent.getStringExtra("city");// city
				ShowToast(name, Gravity.CENTER, 0, 0);
				activity_chufa_tv.setText(name);
				cityName = name;
				GeocodeQuery query = new GeocodeQuery(cityName, "");
				geocoderSearch.getFromLocationNameAsyn(query);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 地理编码查询
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (rCode == AMapException.CODE_AMAP_SUCCESS) {//返回成功
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used; its area code becomes the new city limit.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				city = address.getAdcode();
				// 地理位置查询
				InputtipsQuery inputquery = new InputtipsQuery(cityName, city);
				inputquery.setCityLimit(true);
				Inputtips inputTips = new Inputtips(ChuFaDiActivity.this,inputquery);
				inputTips.setInputtipsListener(this);
				inputTips.requestInputtipsAsyn();
			} else {
				// On either failure `city` is unchanged, so tips stay limited to the previous area
				// while the label shows the new name.
				Log.e("地理编码错误>>>>", "无法获取到地址");
			}
		} else {
			Log.e("地理编码错误>>>>", "错误编码" + rCode);
		}
	}

	// 逆地理编码回调
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	}

}
