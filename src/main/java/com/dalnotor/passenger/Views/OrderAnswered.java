/*
 * Tracks an order after a driver has accepted it. The intent supplies the driver's details and
 * position plus the passenger's start point, and onCreate fills the driver panel, places a driver
 * marker and computes the first straight-line distance. A self-reposting handler message sends a
 * driver-location request, and its answer reaches onFinish. onFinish moves the marker, recomputes
 * TaxiDistance against the passenger's latest fix in mLocation (or the start point) and re-shows
 * the info window, so getInfoWindow renders fresh distance and time text. onDestroy stops the
 * polling, the receiver and the location manager before the map view.
 */
package com.dalnotor.passenger.Views;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.Activity.Util.LocalSetting;
import com.dalnotor.passenger.Activity.Util.ProgressDialogUtil;
import com.dalnotor.passenger.Activity.network.HttpFactory;
import com.dalnotor.passenger.Bean.DriverLocationBean;
import com.dalnotor.passenger.Bean.OrderRobedBean;
import com.dalnotor.passenger.R;

import java.math.BigDecimal;
import java.net.HttpURLConnection;

/**
 * Shows the driver who took the order and polls the driver's position every 10 seconds. It closes
 * when a "com.dalnotor.passenger.FinishOrder" broadcast arrives, and it is also the map's location
 * source and info-window adapter.
 */
public class OrderAnswered extends BaseActivity implements LocationSource,
		AMapLocationListener, AMap.InfoWindowAdapter {
	private MapView mapView;
	private AMap aMap;
	private ImageView DriverHeadImage;
	private TextView DriverName;
	private TextView BusNumber_Company;
	private ImageView Grade_1;
	private ImageView Grade_2;
	private ImageView Grade_3;
	private ImageView Grade_4;
	private ImageView Grade_5;
	private TextView RobedCount;
	private ImageView Call_Btn;
	private Marker marker;
	private MarkerOptions markerOption;
	private Button Answered_Bottom_Middle_Btn;

	/**
	 * Listener handed in by the map through activate; it is null again after deactivate, and while
	 * null onLocationChanged drops every fix.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private LocationManagerProxy mAMapLocationManager;

	/**
	 * Created while the activity is built on the main thread, so its messages run there, where the
	 * marker and views are touched.
	 */
	private MyHandler handler = new MyHandler();

	private LocalSetting Local;

	private String PhoneNumber;
	private OrderRobedBean bean;
	private String SerialNumber;

	/**
	 * Latest passenger fix from the location manager; stays null until the first fix arrives, and
	 * onFinish falls back to the start point until then.
	 */
	private AMapLocation mLocation;

	/**
	 * Passenger start point read from the intent extras; both default to 0 when absent.
	 */
	private double Longitude, Latitude;

	/**
	 * Straight-line metres between driver and passenger, read by getInfoWindow; set once in
	 * onCreate and again after each successful location poll.
	 */
	private double TaxiDistance;

	private OrderReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.views_orderanswered);

		Local = new LocalSetting(this, "LoginState");
		PhoneNumber = Local.GetString("PhoneNumber");

		mapView = findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();

		DriverHeadImage = findViewById(R.id.Answered_DriverHeadImage);
		DriverName = findViewById(R.id.Answered_DriverName);
		BusNumber_Company = findViewById(R.id.Answered_BusNumber_Company);
		Grade_1 = findViewById(R.id.Answered_Grade_1);
		Grade_2 = findViewById(R.id.Answered_Grade_2);
		Grade_3 = findViewById(R.id.Answered_Grade_3);
		Grade_4 = findViewById(R.id.Answered_Grade_4);
		Grade_5 = findViewById(R.id.Answered_Grade_5);

		RobedCount = findViewById(R.id.Answered_RobedCount);
		Call_Btn = findViewById(R.id.Answered_Call_Btn);
		Call_Btn.setOnClickListener(this);

		bean = (OrderRobedBean) getIntent().getSerializableExtra("OrderBean");
		SerialNumber = getIntent().getStringExtra("Serial");
		// Only the first character of the driver's name is shown, followed by a fixed suffix; the
		// order count also gets a fixed suffix.
		DriverName.setText(bean.name.substring(0, 1) + "\u5e08\u5085");
		BusNumber_Company.setText(bean.busnumber + "\t\t" + bean.company);
		RobedCount.setText(bean.count + "\u5355");

		Latitude = getIntent().getDoubleExtra("latitude", 0);
		Longitude = getIntent().getDoubleExtra("longitude", 0);

		Answered_Bottom_Middle_Btn = findViewById(R.id.Answered_Bottom_Middle_Btn);
		Answered_Bottom_Middle_Btn.setOnClickListener(this);

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.mark_location));
		myLocationStyle.strokeColor(Color.BLACK);
		myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
		myLocationStyle.strokeWidth(0.1f);
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setMyLocationRotateAngle(180);
		aMap.setLocationSource(OrderAnswered.this);
		aMap.getUiSettings().setMyLocationButtonEnabled(true);
		aMap.getUiSettings().setZoomControlsEnabled(false);
		aMap.setMyLocationEnabled(true);
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

		aMap.setInfoWindowAdapter(this);

		// The camera and the driver marker both start at the driver's position from the bean, not
		// at the passenger's.
		LatLng latlng = new LatLng(bean.lat, bean.lng);
		LatLng Loc = new LatLng(Latitude, Longitude);

		TaxiDistance = AMapUtils.calculateLineDistance(Loc, latlng);

		aMap.animateCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(latlng, 16f, 0, 0)), 1000, null);

		markerOption = new MarkerOptions();
		markerOption.position(latlng);
		markerOption.draggable(true);
		// This title does not last: showInfoWindow below makes the map call getInfoWindow, which
		// overwrites the title with the distance text.
		markerOption.title("\u6b63\u5728\u83b7\u53d6\u53f8\u673a\u4f4d\u7f6e");
		markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
				.decodeResource(getResources(), R.drawable.taxi_map_waterdrop)));
		marker = aMap.addMarker(markerOption);
		marker.showInfoWindow();
		
		// poll the driver's position every 10 seconds
		handler.sendEmptyMessageDelayed(100, 10000);
		
		// The receiver stays registered until onDestroy unregisters it, and any broadcast with
		// this action closes the screen whatever its extras.
		receiver = new OrderReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dalnotor.passenger.FinishOrder");
		registerReceiver(receiver, filter);

	}
	
	public class OrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					"com.dalnotor.passenger.FinishOrder")) {
				OrderAnswered.this.finish();
			}
		}
	}
	
	@Override
	public View getInfoWindow(Marker marker)
	{
		// A fresh view is inflated on every call, so re-showing the window is how new distance
		// text gets drawn.
		View infoWindow = getLayoutInflater().inflate(
				R.layout.driver_distance, null);
		
		
		// Example: a TaxiDistance of 1250 gives 1250/1000 = 1.25, rounded half-up to one place as
		// "1.3", and 1250/666 ≈ 1.88, rounded to "2". A distance of 300 gives "0.3", and 300/666 ≈
		// 0.45 rounds to "0", which the check below raises to "1".
		String Distance = String.valueOf(div(TaxiDistance, 1000, 1));
		String Minutes = String.valueOf(div(TaxiDistance, 666, 0));
		if(Minutes.equals("0"))
		{
			Minutes = "1";
		}
		// The text is stored as the marker's title and then read back into the inflated view.
		marker.setTitle(Distance + "\u516c\u91cc " + Minutes + "\u5206\u949f");
		
		TextView titleUi = infoWindow.findViewById(R.id.title);

		titleUi.setText(marker.getTitle());
		return infoWindow;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// Because of the listener check, mLocation is updated only between activate and
		// deactivate.
		if (mListener != null && aLocation != null) {
			mListener.onLocationChanged(aLocation);// 显示系统小蓝点
			mLocation = aLocation;
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		// The null check keeps one manager across repeated activate calls; updates are requested
		// with 10000 ms and 10 as the minimum time and distance arguments.
		if (mAMapLocationManager == null) {
			mAMapLocationManager = LocationManagerProxy
					.getInstance(OrderAnswered.this);
			mAMapLocationManager.setGpsEnable(true);
			mAMapLocationManager.requestLocationUpdates(
					"gps", 10000, 10, OrderAnswered.this);// 10秒刷新一次
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mAMapLocationManager != null) {
			mAMapLocationManager.removeUpdates(OrderAnswered.this);
			mAMapLocationManager.destory();
		}
		// Clearing the field lets a later activate build a new manager.
		mAMapLocationManager = null;
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The Back key's down event returns unhandled without reaching the superclass, so the
		// activity's own key handling never sees it; other keys and actions pass through normally.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			return false;

		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Message 100 sends the request and then reposts itself, so polling continues every 10
			// seconds until onDestroy removes pending 100 messages. The tag string passed last is
			// the one onFinish matches.
			switch (msg.what) {
			case 100:
				HttpFactory.AndroidGetDriverLocation(OrderAnswered.this, OrderAnswered.this, PhoneNumber, 
						bean.phone, "AndroidGetDriverLocation");
				handler.sendEmptyMessageDelayed(100, 10000);
				break;
			}
		}
	}

	/**
	 * Divides v1 by v2 through BigDecimal and rounds half-up to scale decimal places; a negative
	 * scale throws IllegalArgumentException. Example: div(1250.0, 1000, 1) gives 1.3.
	 */
	public static BigDecimal div(double v1, Integer v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		BigDecimal b1 = new BigDecimal(v1);
		BigDecimal b2 = new BigDecimal(v2);
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP);
	}

	@Override
	public void onClick(View v) {
		int ID = v.getId();
		// The confirm button only opens the dialer with the driver's number filled in; ACTION_DIAL
		// does not place the call itself.
		if (ID == R.id.Answered_Call_Btn) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					OrderAnswered.this, AlertDialog.THEME_HOLO_LIGHT);
			builder.setMessage("\u62e8\u6253\u53f8\u673a\u7535\u8bdd\uff1f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + bean.phone));
					startActivity(intent);
					dialog.dismiss();
				}
			});
			builder.setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
		else if(ID == R.id.Answered_Bottom_Middle_Btn)
		{
			// FinishOrder opens on top with the order serial; this screen is not finished here.
			Intent intent = new Intent(OrderAnswered.this, FinishOrder.class);
			intent.putExtra("Serial", SerialNumber);
			startActivity(intent);
		}
	}

	@Override
	public void onFinish(int statecode, String respond, String threadName) {
		// Any failure while closing the progress dialog is ignored, so the response is still
		// handled.
		try {
			ProgressDialogUtil.closeProgressDialog();
		} catch (Exception e) {

		}
		// Only HTTP 200 replies tagged as driver-location requests are processed; other tags and
		// status codes fall through untouched.
		if (statecode == HttpURLConnection.HTTP_OK && threadName.equals("AndroidGetDriverLocation")) {
			DriverLocationBean DriverLoc = JSON.parseObject(respond, DriverLocationBean.class);
			if(DriverLoc.result)
			{
				LatLng loc = new LatLng(DriverLoc.lat, DriverLoc.lng);
				marker.setPosition(loc);
				// fall back to the starting position until the first location fix arrives
				LatLng PLoc = mLocation != null
						? new LatLng(mLocation.getLatitude(),mLocation.getLongitude())
						: new LatLng(Latitude, Longitude);
				TaxiDistance = AMapUtils.calculateLineDistance(loc, PLoc);
				// Hiding and then showing the info window makes the map call getInfoWindow again,
				// which formats the new TaxiDistance.
				marker.hideInfoWindow();
				marker.showInfoWindow();
			}
		}
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Removing the pending 100 message ends the polling loop, since each message is what
		// schedules the next.
		handler.removeMessages(100);
		unregisterReceiver(receiver);
		deactivate();
		mapView.onDestroy();
	}

}
