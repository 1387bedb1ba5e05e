// Stand-in for AMap's map controller (a native renderer): keeps camera, markers, circles, lines, overlays
// and listeners as plain objects; every camera move fires the camera and cancelable callbacks at once.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.particle.ParticleOverlay;
import com.amap.api.maps.model.particle.ParticleOverlayOptions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final ViewGroup view;
    private final UiSettings uiSettings = new UiSettings();
    // A blank map opens on the capital.
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.9, 116.4), 10, 0, 0);
    private final List<Marker> markers = new CopyOnWriteArrayList<>();
    private final List<Circle> circles = new CopyOnWriteArrayList<>();
    private final List<Polyline> polylines = new CopyOnWriteArrayList<>();
    private final List<ParticleOverlay> particleOverlays = new CopyOnWriteArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new CopyOnWriteArrayList<>();
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private MyLocationStyle myLocationStyle;
    private float myLocationRotateAngle;
    private int myLocationType = LOCATION_TYPE_LOCATE;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private boolean resumed = true;
    private boolean sourceActive;
    private Location myLocation;
    private Marker windowMarker;
    private View window;

    AMap(ViewGroup view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The camera is at its target at once: change, change-finish, then the callback's onFinish. */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        // durationMs is ignored and onCancel is never called, unlike AMap, which animates over
        // durationMs, sends a stream of camera changes on the way and calls onCancel if the move
        // is interrupted.
        camera = update.apply(camera);
        CameraPosition position = camera;
        for (OnCameraChangeListener listener : cameraListeners) {
            listener.onCameraChange(position);
            listener.onCameraChangeFinish(position);
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, this::showInfoWindow);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public ParticleOverlay addParticleOverlay(ParticleOverlayOptions options) {
        ParticleOverlay overlay = new ParticleOverlay(options, particleOverlays);
        particleOverlays.add(overlay);
        return overlay;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * No touch reaches this map, so the marker-click and map-click listeners are stored but never
     * called, unlike AMap, which calls them on taps.
     */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /**
     * Style, rotate angle and type are only stored; AMap applies them to its my-location layer.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationRotateAngle(float angle) {
        myLocationRotateAngle = angle;
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    public void setLocationSource(LocationSource source) {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
        locationSource = source;
        syncLocation();
    }

    /** With a source set, enabling my-location activates it (the app's own location code starts). */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        syncLocation();
    }

    /** Called by the view: pausing deactivates the location source, resuming activates it again. */
    void setResumed(boolean resumed) {
        this.resumed = resumed;
        syncLocation();
    }

    private void syncLocation() {
        boolean want = resumed && myLocationEnabled && locationSource != null;
        if (want && !sourceActive) {
            sourceActive = true;
            // Each fix is only stored in myLocation and nothing reads it, unlike AMap, which moves
            // its my-location marker to each fix.
            locationSource.activate(location -> myLocation = location);
        } else if (!want && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }

    /**
     * Shows (or, with show false, hides) a marker's info window: the adapter's view is put on the map
     * view, one window at a time, as the real map draws it.
     */
    private void showInfoWindow(Marker marker, boolean show) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showInfoWindow(marker, show));
            return;
        }
        if (!show && marker != windowMarker) {
            return;
        }
        if (window != null) {
            view.removeView(window);
        }
        window = null;
        windowMarker = null;
        if (show && infoWindowAdapter != null) {
            View content = infoWindowAdapter.getInfoWindow(marker);
            window = content != null ? content : infoWindowAdapter.getInfoContents(marker);
            if (window != null) {
                windowMarker = marker;
                view.addView(window);
            }
        }
    }
}
