/*
 * Lets the passenger pick a nearby place from a list of POI items passed in the intent. Three
 * markers start at the intent's lat and lng, and the list shows the POIs. A click moves the two
 * selection markers to that POI, broadcasts its details and closes the screen once the camera has
 * moved there. The back button closes the screen without any broadcast.
 */
package com.dalnotor.passenger.Views;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.dalnotor.passenger.Activity.Adapter.SelectLocListItemAdapter;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.R;

import java.util.ArrayList;

/**
 * Shows the passenger's point and a list of nearby POIs. Picking one broadcasts
 * "com.dalnotor.passenger.SelectLocation" with its title, lat and lng, then closes the screen.
 */
public class SelectLoc extends BaseActivity {
	private ImageView Title_Back_Btn;
	private MapView mapView;
	private AMap aMap;

	private Marker locmarker;
	private Marker selmarkershadow;
	private Marker selmarker;
	private MarkerOptions markerOption;

	private ArrayList<PoiItem> pois;
	private ListView select_loc_list;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.views_loc_select);

		mapView = findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);

		// Both coordinates default to 0 when the extras are missing.
		double Latitude = getIntent().getDoubleExtra("lat", 0);
		double Longitude = getIntent().getDoubleExtra("lng", 0);
		LatLng latlng = new LatLng(Latitude, Longitude);

		aMap = mapView.getMap();

		Title_Back_Btn = findViewById(R.id.Title_Back_Btn);
		Title_Back_Btn.setOnClickListener(this);

		// A new options object is built for each of the three markers: the plain location icon, a
		// shadow, and the selection pin.
		markerOption = new MarkerOptions();
		markerOption.position(latlng);
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.mark_location)));
		locmarker = aMap.addMarker(markerOption);

		markerOption = new MarkerOptions();
		markerOption.position(latlng);
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(getResources(),
						R.drawable.departure_icon_shadow)));
		selmarkershadow = aMap.addMarker(markerOption);

		markerOption = new MarkerOptions();
		markerOption.position(latlng);
		// An anchor y of 1.1 lies a tenth of the image height below its bottom edge, so the pin's
		// bottom sits slightly above the marked point.
		markerOption.anchor(0.5f, 1.1f);
		markerOption.perspective(true);
		View MarkerLayout = getLayoutInflater().inflate(R.layout.marker_layout,
				null);
		ImageView Marker_Pic = (ImageView) MarkerLayout
				.findViewById(R.id.marker_pic);
		Marker_Pic.setImageResource(R.drawable.departure_map_icon);
		// The pin icon is rendered from an inflated layout instead of a plain bitmap resource.
		markerOption.icon(BitmapDescriptorFactory.fromView(MarkerLayout));
		selmarker = aMap.addMarker(markerOption);

		aMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latlng, 15, 0, 0)), 1000,
				null);

		// The cast expects the extra to be an ArrayList of PoiItem; the same list feeds the
		// adapter, so list positions index straight into it.
		pois = (ArrayList<PoiItem>) getIntent().getSerializableExtra("pois");

		select_loc_list = findViewById(R.id.select_loc_list);
		SelectLocListItemAdapter adapter = new SelectLocListItemAdapter(pois,
				SelectLoc.this);
		select_loc_list.setAdapter(adapter);
		select_loc_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						LatLonPoint latlngpoint = pois.get(position)
								.getLatLonPoint();
						LatLng latlng = new LatLng(
								latlngpoint.getLatitude(),
								latlngpoint.getLongitude());
						
						selmarkershadow.setPosition(latlng);
						selmarker.setPosition(latlng);
						
						// The broadcast goes out before the camera animation, so receivers get the
						// choice even if the animation is later cancelled.
						Intent intent = new Intent();
						intent.setAction("com.dalnotor.passenger.SelectLocation");
						intent.putExtra("Title", pois.get(position).getTitle());
						intent.putExtra("lat", latlngpoint.getLatitude());
						intent.putExtra("lng", latlngpoint.getLongitude());
						SelectLoc.this.sendBroadcast(intent);
						
						// The screen finishes only when the 800 ms animation completes; onCancel
						// does nothing, so a cancelled animation leaves the screen open.
						aMap.animateCamera(CameraUpdateFactory
								.newCameraPosition(new CameraPosition(latlng,
										15, 0, 0)), 800,
										new AMap.CancelableCallback() {
											@Override
											public void onFinish() {
												finish();
											}
											@Override
											public void onCancel() {
												
											}
									});
					}

				});

	}

	@Override
	public void onClick(View v) {
		int ID = v.getId();
		// Closes the screen without sending any selection broadcast.
		if (ID == R.id.Title_Back_Btn) {
			finish();
		}
	}

}
