package com.dalnotor.passenger.Views;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the current marker (the location marker) to the device heading, read from the orientation
 * sensor and corrected for the screen's rotation. Registering twice keeps one registration.
 */
public class SensorEventHelper implements SensorEventListener {
    private final Context context;
    private final SensorManager sensorManager;
    private final Sensor sensor;
    private boolean registered;
    private Marker marker;

    public SensorEventHelper(Context context) {
        this.context = context;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
    }

    public void registerSensorListener() {
        if (!registered && sensor != null) {
            registered = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unRegisterSensorListener() {
        if (registered) {
            sensorManager.unregisterListener(this, sensor);
            registered = false;
        }
    }

    public void setCurrentMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (marker != null) {
            // values[0] is the azimuth in degrees; a turned screen adds 90 degrees per quarter turn.
            int screen = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation() * 90;
            marker.setRotateAngle((event.values[0] + screen) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
