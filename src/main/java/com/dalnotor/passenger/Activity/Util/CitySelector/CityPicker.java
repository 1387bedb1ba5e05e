/*
 * Loads the whole province tree from the asset once, in the constructor, and shows three
 * NumberPickers side by side whose values are indexes into that tree. Changing the province
 * refills the city and county wheels, and changing the city refills the county wheel, each reset
 * to index 0. The getters read the wheel values, and GetCountyCode walks the tree through all
 * three indexes.
 */
package com.dalnotor.passenger.Activity.Util.CitySelector;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Three linked wheels, province → city → county, from the app's assets/city.json
 * ([{name, cities: [{name, counties: [{name, code}]}]}]); the selects are wheel indexes.
 */
public class CityPicker extends LinearLayout {
	private final JSONArray provinces;
	private final NumberPicker province, city, county;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		try (InputStream in = context.getAssets().open("city.json")) {
			// A missing or unreadable asset makes the constructor throw, so the view cannot be
			// inflated.
			provinces = JSON.parseObject(in, StandardCharsets.UTF_8, JSONArray.class);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		province = wheel(context);
		city = wheel(context);
		county = wheel(context);
		fill(province, provinces);
		// The county wheel gets no listener, since no other wheel depends on it.
		province.setOnValueChangedListener((p, o, n) -> SetProvinceSelect(n));
		city.setOnValueChangedListener((p, o, n) -> SetCitySelect(n));
		// Selecting index 0 fills the city and county wheels for the first province.
		SetProvinceSelect(0);
	}

	private NumberPicker wheel(Context context) {
		NumberPicker p = new NumberPicker(context);
		p.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
		// Width 0 with weight 1 gives each of the three wheels an equal share of the row.
		addView(p, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return p;
	}

	private static void fill(NumberPicker p, JSONArray items) {
		String[] names = new String[items.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = items.getJSONObject(i).getString("name");
		}
		// Displayed values are cleared first, because NumberPicker rejects an array shorter than
		// the current range. For example, moving from 20 cities to 5 while the range is still
		// 0..19 would throw.
		p.setDisplayedValues(null);
		p.setMinValue(0);
		// An empty array makes the max -1, which NumberPicker rejects, so every level needs at
		// least one entry.
		p.setMaxValue(names.length - 1);
		p.setDisplayedValues(names);
		p.setValue(0);
	}

	private JSONArray cities() {
		// This reads the province wheel's current value, so a wheel's children are valid only
		// after that wheel is set.
		return provinces.getJSONObject(province.getValue()).getJSONArray("cities");
	}

	private JSONArray counties() {
		return cities().getJSONObject(city.getValue()).getJSONArray("counties");
	}

	public void SetProvinceSelect(int index) {
		// The order matters: the province is set, then the city wheel is refilled to 0, and only
		// then can counties() read city 0.
		province.setValue(index);
		fill(city, cities());
		fill(county, counties());
	}

	public void SetCitySelect(int index) {
		city.setValue(index);
		fill(county, counties());
	}

	/**
	 * Since the higher setters reset the lower wheels, a saved choice must be restored by calling
	 * the province, city and county setters in that order.
	 */
	public void SetCountySelect(int index) {
		county.setValue(index);
	}

	public int GetProvinceSelect() {
		return province.getValue();
	}

	public int GetCitySelect() {
		return city.getValue();
	}

	public int GetCountySelect() {
		return county.getValue();
	}

	/** The chosen county's area code. */
	public String GetCountyCode() {
		return counties().getJSONObject(county.getValue()).getString("code");
	}
}
