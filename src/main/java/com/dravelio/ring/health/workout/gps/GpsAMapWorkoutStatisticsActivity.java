/*
 * Workout summary screen drawn on an AMap map. When the map reports that it has loaded, loadTrack
 * from the base class runs, and drawPath renders a list of track points. The track is split at
 * points whose latitude and longitude are both 0. Each piece of two or more points becomes a
 * gradient polyline coloured by pace, and then start and end markers and a camera fit are added.
 * Each lifecycle callback is forwarded to the map view.
 */
package com.dravelio.ring.health.workout.gps;

import app.text.TrackPaceUtils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.util.LocaleUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ActivityGpsWorkoutStatisticsBinding;

import app.util.DensityUtils;

import app.prefs.MeasurementSystemSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动数据概览：高德地图实现
 */
public class GpsAMapWorkoutStatisticsActivity extends GpsBaseWorkOutStatisticsActivity implements AMap.OnMapLoadedListener {

    private AMap aMap;

    /**
     * Returns null rather than an empty list for null or empty input. Otherwise it returns one
     * LatLng per point in the same order, so its indices match trackPoints.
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

    /**
     * The marker icon comes from a drawable resource id.
     */
    private void addMarker(LatLng latLng, int markerResId) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(markerResId));
        aMap.addMarker(markerOptions);
    }

    // region BaseMap
    @Override
    public void drawPath(List<TrainingLocationPoint> trackPoints) {
        List<LatLng> latLngList = toLatLngList(trackPoints);
        if (latLngList == null || latLngList.isEmpty()) {
            return;
        }
        //填充色
        List<Integer> colors = new ArrayList<>();
        //中断点
        int breakIndex = 0;
        boolean isBreak = false;
        //填充色和判断轨迹中是否存在中断
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latLng = latLngList.get(i);
            // colors gets an entry for every index, break points included, so colors and
            // latLngList stay aligned.
            TrainingLocationPoint trackPoint = trackPoints.get(i);
            // One colour per point. Each polyline receives the part of the list that matches its
            // points.
            int color = ContextCompat.getColor(this, TrackPaceUtils.resolvePaceColor(trackPoint.getSpeed(), MeasurementSystemSettings.isImperial()));
            colors.add(color);
            // A (0, 0) point marks a break. For the points A, B, (0,0), C, D, E, the break at
            // index 2 draws A to B with colours 0 to 1, and breakIndex becomes 3.
            if (latLng.latitude == 0 && latLng.longitude == 0) {
                // When i equals breakIndex, the break comes first or directly follows another
                // break, so there is nothing to draw.
                if (i != breakIndex) {
                    LatLng[] points = latLngList.subList(breakIndex, i).toArray(new LatLng[]{});
                    if (points.length > 1) {
                        // The colour sublist is copied because colors keeps growing while the loop
                        // runs, which would invalidate a plain subList view.
                        aMap.addPolyline(
                                new PolylineOptions()
                                        .add(points)
                                        .width(DensityUtils.dpToPx(this, 8))
                                        .useGradient(true)
                                        .colorValues(new ArrayList<>(colors.subList(breakIndex, i)))
                        );
                        isBreak = true;
                    } else {
                        // A single point cannot form a line, so this segment is skipped.
                    }
                }
                breakIndex = i + 1;
            }
        }
        //没有中断点
        if (breakIndex == 0) {
            LatLng[] points = latLngList.toArray(new LatLng[]{});
            // With no breaks, a track of a single point draws nothing and gets no markers.
            if (points.length > 1) {
                aMap.addPolyline(
                        new PolylineOptions()
                                .add(points)
                                .width(DensityUtils.dpToPx(this, 8))
                                .useGradient(true)
                                .colorValues(colors)
                );
            } else {
                return;
            }
        } else {
            // The segment after the last break point is drawn as well.
            if (latLngList.size() - breakIndex > 1) {
                aMap.addPolyline(
                        new PolylineOptions()
                                .add(latLngList.subList(breakIndex, latLngList.size()).toArray(new LatLng[]{}))
                                .width(DensityUtils.dpToPx(this, 8))
                                .useGradient(true)
                                .colorValues(new ArrayList<>(colors.subList(breakIndex, colors.size())))
                );
                isBreak = true;
            }
            // If there were breaks but no piece had two points, nothing was drawn, so the markers
            // and the camera move are skipped.
            if (!isBreak) {
                return;
            }
        }

        //添加起点和终点
        LatLng startPoint = latLngList.get(0);
        // Both points are overwritten below by the first and last non-zero points. Any drawn line
        // guarantees that such points exist.
        LatLng endPoint = latLngList.get(latLngList.size() - 2);
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Break points are left out of the bounds so that (0, 0) does not stretch the view.
        for (LatLng latLng : latLngList) {
            if (latLng.latitude == 0 && latLng.longitude == 0) {
                continue;
            }
            builder.include(latLng);
        }
        for (int index = 0; index < latLngList.size(); index++) {
            LatLng point = latLngList.get(index);
            if (point.latitude != 0 || point.longitude != 0) {
                startPoint = point;
                break;
            }
        }
        for (int index = latLngList.size() - 1; index >= 0; index--) {
            LatLng point = latLngList.get(index);
            if (point.latitude != 0 || point.longitude != 0) {
                endPoint = point;
                break;
            }
        }

        // The marker artwork differs for the Chinese-mainland locale.
        if (LocaleUtils.isChineseMainland()) {
            addMarker(startPoint, R.drawable.ic_gps_exercise_map_point_start_zh);
            addMarker(endPoint, R.drawable.ic_gps_exercise_map_point_end_zh);
        } else {
            addMarker(startPoint, R.drawable.ic_gps_exercise_map_point_start_en);
            addMarker(endPoint, R.drawable.ic_gps_exercise_map_point_end_en);
        }

        // Fits the camera to every non-zero point, with 40 dp of padding.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dpToPx(this, 40));
        aMap.moveCamera(cameraUpdate);
    }

    // endregion

    private void initMap() {
        // The map is fetched only once, but setupMap reapplies the UI settings and the loaded
        // listener on every call.
        if (aMap == null) {
            aMap = binding.aMapView.getMap();
        }
        setupMap();
    }

    private void setupMap() {
        //设置放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置回到中心点的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置是否显示比例尺控件
        aMap.getUiSettings().setScaleControlsEnabled(false);
        // 监听地图加载完成事件
        aMap.setOnMapLoadedListener(this);
    }

    protected void destroyMap() {
        if (null != binding) {
            binding.aMapView.onDestroy();
        }
    }

    // region LifecycleCallback
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.aMapView.setVisibility(View.VISIBLE);
        // The map view must get onCreate with the saved state before initMap asks it for the map.
        binding.aMapView.onCreate(savedInstanceState);
        initMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.aMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.aMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        binding.aMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroy() {
        destroyMap();
        super.onDestroy();
    }
    // endregion

    // region OnMapLoadedListener
    @Override
    public void onMapLoaded() {
        // Track loading waits until the map reports it has loaded.
        loadTrack();
    }
    // endregion
}
