package com.dalnotor.passenger.Activity;

import android.app.Activity;

/**
 * 城市选择, opened by the destination search (SelectLocActivity) and ChuFaDiActivity for a city
 * name (result extra "city"). Only the class, so that the map screen that starts SelectLocActivity
 * compiles; the city list is the destination search's own work.
 */
public class CityPickerActivity extends Activity {
}
