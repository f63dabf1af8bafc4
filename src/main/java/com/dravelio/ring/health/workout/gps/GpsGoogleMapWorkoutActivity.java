/*
 * Workout screen backed by Google Maps and the fused location provider. onCreate restores the map
 * view and requests the map asynchronously. onMapReady configures the map, installs this activity
 * as LocationSource, then restores any active training. The map then calls activate, which keeps
 * its listener, reads the last known location once and starts updates every 2 s. Each fix goes
 * through handleLocation, which updates the map's dot, recentres the camera and passes a
 * MetricsSample to the base activity. deactivate and stopTracking remove the updates, and each
 * lifecycle callback is forwarded to the map view.
 */
package com.dravelio.ring.health.workout.gps;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.LocationSource;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.tasks.Task;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ActivityGpsWorkoutBinding;

import app.metrics.MetricsSample;

import app.util.DensityUtils;

import logging.AppLogger;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 运动训练：谷歌地图实现
 */
public class GpsGoogleMapWorkoutActivity extends GpsBaseMapWorkoutActivity implements OnMapReadyCallback, LocationSource {

    /**
     * Key of the nested bundle that holds map view state; onSaveInstanceState writes it and
     * onCreate reads it back.
     */
    public static String mapViewBundleKey = "MapViewBundleKey";

    private GoogleMap googleMap;
    private LocationSource.OnLocationChangedListener locationChangedListener;

    /**
     * A single final instance, so removeLocationUpdates unregisters the same callback that
     * requestLocationUpdates registered.
     */
    private final WeakLocationCallback locationCallback = new WeakLocationCallback(this);

    /**
     * Holds the activity through a WeakReference, so the registration with the location provider
     * does not keep the activity reachable.
     */
    static class WeakLocationCallback extends LocationCallback {

        private final WeakReference activityRef;

        public WeakLocationCallback(GpsGoogleMapWorkoutActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            super.onLocationResult(locationResult);
            GpsGoogleMapWorkoutActivity googleMapWorkoutActivity = (GpsGoogleMapWorkoutActivity) activityRef.get();
            AppLogger.info("onLocationResult");
            List<Location> locations = locationResult.getLocations();
            // One result may carry several locations, and each is handled in order.
            for (Location location : locations) {
                GpsGoogleMapWorkoutActivity.dispatchLocation(googleMapWorkoutActivity, location);
            }
        }
    }

    /**
     * Static entry point through which the callback reaches the private handleLocation.
     */
    static void dispatchLocation(GpsGoogleMapWorkoutActivity activity, Location location) {
        activity.handleLocation(location);
    }

    private void moveCamera(LatLng latLng) {
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)             // 地图焦点
                .zoom(16f)                  // 放大级别
                .bearing(0)              // 地图旋转 0-360
                .tilt(25)                // 俯视程度
                .build();

        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        // A 1 ms animation makes the move nearly instant. Zoom 16, bearing 0 and tilt 25 are
        // applied again on every fix.
        googleMap.animateCamera(cameraUpdate, 1, null);
    }

    /**
     * Runs for every fix, so the camera follows the user. The dot moves only while the map's
     * listener is set.
     */
    private void notifyLocationChanged(Location location) {
        if (this.locationChangedListener != null) {
            this.locationChangedListener.onLocationChanged(location);
        }
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        moveCamera(new LatLng(latitude, longitude));
    }

    private void recordLocation(Location location) {
        // Uses the same field mapping as the AMap activity (accuracy, latitude, longitude, speed,
        // altitude, time) but passes true to the constructor.
        MetricsSample sample = new MetricsSample(true);
        sample.setAverage(location.getAccuracy());
        sample.setMinimum(location.getLatitude());
        sample.setMaximum(location.getLongitude());
        sample.setVariance(location.getSpeed());
        sample.setTotal(location.getAltitude());
        sample.setTimestamp(location.getTime());
        super.onLocationUpdate(sample);
    }

    private void handleLocation(Location location) {
        if (location == null) {
            return;
        }

        // 通知 LocationSource 更新位置
        notifyLocationChanged(location);

        // 记录数据
        recordLocation(location);
    }

    /**
     * A failed task is ignored, and so is a null result, which means no location was cached. Only
     * a real last location is handled.
     */
    private void handleLastLocation(Task<Location> task) {
        if (!task.isSuccessful()) {
            return;
        }
        Location location = task.getResult();
        if (location != null) {
            handleLocation(location);
        }
    }

    private void removeLocationUpdates() {
        // 取消定位
        FusedLocationProviderClient lastLocation = LocationServices.getFusedLocationProviderClient(this);
        // Removal matches by callback object, so a new client instance still unregisters
        // locationCallback.
        lastLocation.removeLocationUpdates(locationCallback);
    }

    /**
     * The permission lint is suppressed, so callers must already hold location permission or the
     * provider calls throw SecurityException.
     */
    @SuppressLint("MissingPermission")
    private void requestLocationUpdates() {
        AppLogger.info("requestLocationUpdates");
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(2000);
        FusedLocationProviderClient lastLocation = LocationServices.getFusedLocationProviderClient(this);
        // The cached last location, if there is one, is handled when the task completes, alongside
        // the periodic updates.
        lastLocation.getLastLocation().addOnCompleteListener(task -> handleLastLocation(task));
        // A null looper sends the callbacks to the looper of the calling thread.
        lastLocation.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    private void setupMap() {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 启用我的位置图层
        googleMap.setMyLocationEnabled(true);
    }

    // region BaseMap
    @Override
    public void stopTracking() {
        removeLocationUpdates();
    }

    @Override
    public void moveCameraTo(double lat, double lng) {
        moveCamera(new LatLng(lat, lng));
    }

    @Override
    public void drawRoute(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        LatLng fromPoint = new LatLng(fromLatitude, fromLongitude);
        LatLng toPoint = new LatLng(toLatitude, toLongitude);

        // One two-point polyline, 8 dp wide, geodesic with round caps. googleMap must already have
        // been set by onMapReady.
        googleMap.addPolyline((new PolylineOptions())
                .add(fromPoint, toPoint)
                .width(DensityUtils.dpToPx(this, 8))
                .geodesic(true) //画大地曲线
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .color(ContextCompat.getColor(this, R.color.main_main))
        );
    }
    // endregion

    // region LocationSource
    @Override
    public void activate(@NonNull LocationSource.OnLocationChangedListener onLocationChangedListener) {
        AppLogger.info("activate");
        locationChangedListener = onLocationChangedListener;
        requestLocationUpdates();
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        removeLocationUpdates();
    }

    @Override
    public int getMapProvider() {
        // 1 identifies this Google map activity; the AMap activity returns 0.
        return 1;
    }

    // endregion

    // region WorkoutActivity
    @Override
    public void startTracking() {
        requestLocationUpdates();
    }
    // endregion

    // region LifecycleCallback

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // nullable
        Bundle mapViewBundle = null;
        // savedInstanceState is null on a first launch, so the map view is then created with a
        // null bundle.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle(mapViewBundleKey);
        }
        binding.googleMapView.onCreate(mapViewBundle);
        binding.googleMapView.setVisibility(View.VISIBLE);
        // Nothing that needs the map happens until onMapReady receives it.
        binding.googleMapView.getMapAsync(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        binding.googleMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.googleMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map view is paused before the activity, the reverse of the order in onResume.
        binding.googleMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        binding.googleMapView.onStop();
    }

    @Override
    protected void onDestroy() {
        binding.googleMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An existing nested bundle is reused, or a new one is created, so the map state always
        // lands under mapViewBundleKey.
        Bundle mapViewBundle = outState.getBundle(mapViewBundleKey);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(mapViewBundleKey, mapViewBundle);
        }
        binding.googleMapView.onSaveInstanceState(mapViewBundle);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.googleMapView.onLowMemory();
    }
    // endregion

    // region OnMapReadyCallback
    @Override
    public void onMapReady(GoogleMap mMap) {
        googleMap = mMap;
        // setupMap enables the my-location layer, which needs googleMap to be assigned first.
        setupMap();
        // The location source is set before restoreActiveTraining runs.
        googleMap.setLocationSource(this);
        restoreActiveTraining();
    }
    // endregion

}
