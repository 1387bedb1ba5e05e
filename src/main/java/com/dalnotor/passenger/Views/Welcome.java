/*
 * Waits for one network-based location fix, then starts MainActivity with that fix's coordinates
 * as "lat" and "lng" extras and closes. Updates are requested in onCreate, removed on the first
 * non-null fix and removed again in onDestroy.
 */
package com.dalnotor.passenger.Views;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.dalnotor.passenger.Activity.Base.BaseActivity;
import com.dalnotor.passenger.R;

public class Welcome extends BaseActivity implements AMapLocationListener {

	private LocationManagerProxy mAMapLocationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.views_welcome);

		mAMapLocationManager = LocationManagerProxy.getInstance(Welcome.this);
		mAMapLocationManager.setGpsEnable(true);
		// Network-provider updates are requested with 2000 ms and 10 as the minimum time and
		// distance arguments.
		mAMapLocationManager.requestLocationUpdates(
				LocationProviderProxy.AMapNetwork, 2000, 10, Welcome.this);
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
		// Null fixes are ignored, so the screen keeps waiting until a real fix arrives.
		if (aLocation != null) {
			mAMapLocationManager.removeUpdates(Welcome.this);
			Intent intent = new Intent();
			intent.setClass(Welcome.this, MainActivity.class);
			intent.putExtra("lat", aLocation.getLatitude());
			intent.putExtra("lng", aLocation.getLongitude());
			startActivity(intent);
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing updates here as well covers leaving the screen before any fix arrived; destory
		// then releases the manager.
		mAMapLocationManager.removeUpdates(Welcome.this);
		mAMapLocationManager.destory();
	}

}
