/*
 * Shows a finished workout's GPS track on a Google Map. onCreate asks the Maps SDK for its latest
 * renderer and starts the MapView; the renderer callback records which renderer is in use,
 * onMapReady stores and configures the map, and onMapLoaded calls loadTrack. drawPath draws
 * gradient pace-coloured lines with the latest renderer and single-colour lines otherwise, then
 * adds start and end markers and fits the camera to the track. Points at (0, 0) act as breaks
 * between track segments. Each activity lifecycle call is forwarded to the MapView.
 */
package com.dravelio.ring.health.workout.gps;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.text.JsonUtils;
import app.text.TrackPaceUtils;

import app.util.DensityUtils;
import app.util.LocaleUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.android.gms.maps.model.StrokeStyle;
import com.google.android.gms.maps.model.StyleSpan;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ActivityGpsWorkoutStatisticsBinding;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

import app.prefs.MeasurementSystemSettings;

public class GpsGoogleMapWorkoutStatisticsActivity extends GpsBaseWorkOutStatisticsActivity implements OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {

    /**
     * Null until onMapReady; the drawing methods dereference it, so they may only run once the map
     * is ready.
     */
    private GoogleMap googleMap;
    /**
     * Stays false until the renderer callback fires, so a track drawn before then gets solid
     * lines.
     */
    private boolean latestRendererEnabled;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Requests the latest renderer; the callback reports which renderer the SDK actually
        // chose.
        MapsInitializer.initialize(this, MapsInitializer.Renderer.LATEST, this::onRendererInitialized);
        binding.googleMapView.setVisibility(View.VISIBLE);
        Bundle mapViewBundle = null;
        if (bundle != null) {
            // Restores MapView state stored under the key that GpsGoogleMapWorkoutActivity
            // defines.
            mapViewBundle = bundle.getBundle(GpsGoogleMapWorkoutActivity.mapViewBundleKey);
        }
        // The MapView has to receive onCreate before getMapAsync is called on it.
        binding.googleMapView.onCreate(mapViewBundle);
        binding.googleMapView.getMapAsync(this);
    }


    private void configureMap(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.setMyLocationEnabled(false);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        configureMap(googleMap);
        // The track is drawn only once the map has fully loaded, not as soon as it is ready.
        googleMap.setOnMapLoadedCallback(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        binding.googleMapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.googleMapView.onResume();
    }

    @Override
    public void onPause() {
        // The pause goes to the MapView before super, mirroring onResume, where it comes after.
        binding.googleMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        releaseMapView();
        super.onDestroy();
    }

    protected void releaseMapView() {
        // Guards against a binding that was never set, so onDestroy does not fail after an early
        // error.
        if (binding != null) {
            binding.googleMapView.onDestroy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.googleMapView.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        binding.googleMapView.onLowMemory();
    }

    @Override
    public void onMapLoaded() {
        loadTrack();
    }


    /**
     * Draws one polyline in a single colour for each run of points closed by a (0, 0) separator.
     * Example: A, B, (0,0), C, (0,0) gives the lines [A, B] and [C]. Points after the last
     * separator form one more line.
     */
    private void renderSolidPolyline(List<TrainingLocationPoint> locationPoints) {

        List<LatLng> renderPoints = toLatLngList(locationPoints);
        if (renderPoints == null || renderPoints.isEmpty()) {
            return;
        }
        // Index of the first point of the run being collected; it moves past each separator.
        int segmentStartIndex = 0;
        for (int i = 0; i < renderPoints.size(); i++) {
            LatLng renderPoint = renderPoints.get(i);
            // a (0, 0) point separates two track segments
            boolean isInvalidPoint = renderPoint.latitude == 0 && renderPoint.longitude == 0;
            if (!isInvalidPoint) {
                continue;
            }
            // A separator at index 0 or two separators in a row leave an empty run, which draws
            // nothing.
            if (i != segmentStartIndex) {
                List<LatLng> segment = renderPoints.subList(segmentStartIndex, i);
                LatLng[] latLngs = segment.toArray(new LatLng[segment.size()]);
                googleMap.addPolyline(new PolylineOptions()
                        .add(latLngs)
                        .width(DensityUtils.dp2px(this, 8))
                        .color(ContextCompat.getColor(this, R.color.main_main)));
            }
            segmentStartIndex = i + 1;
        }
        // Without separators the whole list is drawn as one line; otherwise the points after the
        // last separator are drawn as well.
        if (segmentStartIndex == 0 || renderPoints.size() - segmentStartIndex > 1) {
            LatLng[] latLngs = renderPoints.subList(segmentStartIndex, renderPoints.size()).toArray(new LatLng[0]);
            googleMap.addPolyline(new PolylineOptions()
                    .add(latLngs)
                    .width(DensityUtils.dp2px(this, 8))
                    .color(ContextCompat.getColor(this, R.color.main_main)));
        }
    }

    private void onRendererInitialized(MapsInitializer.Renderer renderer) {
        switch (renderer) {
            case LATEST:
                // Read by drawPath to choose between the gradient and solid drawing methods.
                latestRendererEnabled = true;
                AppLogger.log("The latest version of the renderer is used.");
                break;
            case LEGACY:
                latestRendererEnabled = false;
                AppLogger.log("The legacy version of the renderer is used.");
                break;
        }
    }

    /**
     * Gradient variant used with the LATEST renderer. Each point adds one StyleSpan that fades
     * from its own pace colour to the next point's, and each polyline is given the spans of its
     * own points.
     */
    private void renderGradientPolyline(List<TrainingLocationPoint> locationPoints) {
        List<LatLng> renderPoints = toLatLngList(locationPoints);
        if (renderPoints == null || renderPoints.isEmpty()) {
            return;
        }
        int segmentStartIndex = 0;
        // Gets one span per point, separators included, so span indices match point indices and
        // subList(segmentStartIndex, i) gives exactly the spans of a segment's points.
        List<StyleSpan> spanList = new ArrayList<>();
        for (int i = 0; i < renderPoints.size(); i++) {
            LatLng renderPoint = renderPoints.get(i);
            TrainingLocationPoint currPoint = locationPoints.get(i);
            // The last point has no successor and uses itself, so its span has a single colour.
            TrainingLocationPoint nextPoint = i < locationPoints.size() - 1
                    ? locationPoints.get(i + 1) : currPoint;
            // resolvePaceColor returns a colour resource id, which ContextCompat.getColor turns
            // into a colour value below.
            int startColor = TrackPaceUtils.resolvePaceColor(
                    currPoint.getSpeed(),
                    MeasurementSystemSettings.isImperial()
            );
            int endColor = TrackPaceUtils.resolvePaceColor(
                    nextPoint.getSpeed(),
                    MeasurementSystemSettings.isImperial()
            );
            spanList.add(new StyleSpan(
                    StrokeStyle.gradientBuilder(ContextCompat.getColor(this, startColor), ContextCompat.getColor(this, endColor))
                            .build()));
            boolean isInvalidPoint = renderPoint.latitude == 0 && renderPoint.longitude == 0;
            if (!isInvalidPoint) {
                continue;
            }
            if (i != segmentStartIndex) {
                List<LatLng> segment = renderPoints.subList(segmentStartIndex, i);
                LatLng[] latLngs = segment.toArray(new LatLng[0]);
                // A run of one point cannot form a line; it is skipped and the start index still
                // moves past the separator.
                if (latLngs.length <= 1) {
                    segmentStartIndex = i + 1;
                    continue;
                }
                googleMap.addPolyline(new PolylineOptions()
                        .add(latLngs)
                        .width(DensityUtils.dp2px(this, 8))
                        .startCap(new RoundCap())
                        .endCap(new RoundCap())
                        .addAllSpans(spanList.subList(segmentStartIndex, i)));
            }
            segmentStartIndex = i + 1;
        }
        // Without separators the whole list is drawn; otherwise the points after the last one.
        if (segmentStartIndex == 0 || renderPoints.size() - segmentStartIndex > 1) {
            LatLng[] latLngs = renderPoints.subList(segmentStartIndex, renderPoints.size()).toArray(new LatLng[0]);
            // Guards the one-point case that the condition above admits when segmentStartIndex is
            // 0, for example a track of a single point.
            if (latLngs.length <= 1) {
                return;
            }
            googleMap.addPolyline(new PolylineOptions()
                    .add(latLngs)
                    .width(DensityUtils.dp2px(this, 8))
                    .startCap(new RoundCap())
                    .endCap(new RoundCap())
                    .addAllSpans(spanList.subList(segmentStartIndex, spanList.size())));
        }
    }

    @Override
    public void drawPath(List<TrainingLocationPoint> locationPoints) {

        // This list still holds the (0, 0) separators; the loops below skip them when choosing
        // endpoints and bounds.
        List<LatLng> exceptInvalidPoint = toLatLngList(locationPoints);
        if (latestRendererEnabled) {
            renderGradientPolyline(locationPoints);
        } else {
            renderSolidPolyline(locationPoints);
        }

        if (exceptInvalidPoint == null || exceptInvalidPoint.isEmpty()) {
            return;
        }
        AppLogger.log("renderRunPath locationPoints : " + JsonUtils.toJsonString(exceptInvalidPoint));
        LatLng start = exceptInvalidPoint.get(0);
        // Defaults are index 0 and the second-to-last index, or 0 for a one-point list. The loops
        // below replace them with the first and last non-separator points when any exist.
        LatLng end = exceptInvalidPoint.get(Math.max(exceptInvalidPoint.size() - 2, 0));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < exceptInvalidPoint.size(); i++) {
            LatLng point = exceptInvalidPoint.get(i);
            if (point.latitude == 0 && point.longitude == 0) {
                continue;
            }
            start = point;
            break;
        }
        for (int i = exceptInvalidPoint.size() - 1; i >= 0; i--) {
            LatLng point = exceptInvalidPoint.get(i);
            if (point.latitude == 0 && point.longitude == 0) {
                continue;
            }
            end = point;
            break;
        }

        // Start and end marker images differ for the Chinese mainland locale.
        if (LocaleUtils.isChineseMainland()) {
            addMarker(start, R.drawable.ic_gps_exercise_map_point_start_zh);
            addMarker(end, R.drawable.ic_gps_exercise_map_point_end_zh);
        } else {
            addMarker(start, R.drawable.ic_gps_exercise_map_point_start_en);
            addMarker(end, R.drawable.ic_gps_exercise_map_point_end_en);
        }

        for (LatLng point : exceptInvalidPoint) {
            if (point.latitude == 0 && point.longitude == 0) {
                continue;
            }
            builder.include(point);
        }
        LatLngBounds bounds = builder.build();
        // Keeps 40 dp between the track's bounds and the map edges.
        int padding = DensityUtils.dp2px(this, 40);
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        // This form of newLatLngBounds needs the map view to be laid out already, which holds once
        // the map has loaded.
        googleMap.moveCamera(cu);
    }

    /**
     * Returns null for a null or empty list, which every caller checks. Otherwise it gives one
     * LatLng per point, in order and with separators kept, so its indices match the input's.
     */
    private List<LatLng> toLatLngList(List<TrainingLocationPoint> locationPoints) {
        if (locationPoints == null || locationPoints.isEmpty()) {
            return null;
        }
        List<LatLng> latLngList = new ArrayList<>();
        for (TrainingLocationPoint locationPoint : locationPoints) {
            latLngList.add(new LatLng(locationPoint.getLatitude(), locationPoint.getLongitude()));
        }
        return latLngList;
    }

    private void addMarker(LatLng latLng, int resId) {
        MarkerOptions startMarkerOptions = new MarkerOptions();
        startMarkerOptions.position(latLng);
        startMarkerOptions.icon(BitmapDescriptorFactory.fromResource(resId));
        googleMap.addMarker(startMarkerOptions);
    }
}
