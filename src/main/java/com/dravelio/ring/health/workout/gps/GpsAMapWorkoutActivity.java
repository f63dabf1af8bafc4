/*
 * Workout screen backed by the AMap SDK. It shows the user's position on the map and turns each
 * successful fix into a MetricsSample for the base activity. onCreate sets up the map once.
 * Enabling the my-location layer with this activity as LocationSource makes the map call activate,
 * which keeps the map's listener and starts the AMapLocationClient. Fixes arrive in
 * onLocationChanged, which forwards them to the map's dot and to recordLocation. startTracking
 * restarts the same client and stopTracking only stops it, while deactivate and onDestroy also
 * destroy it, so the next start builds a new client.
 */
package com.dravelio.ring.health.workout.gps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.ActivityGpsWorkoutBinding;

import app.metrics.MetricsSample;

import app.util.DensityUtils;

import logging.AppLogger;

/**
 * 运动训练：高德地图实现
 */
public class GpsAMapWorkoutActivity extends GpsBaseMapWorkoutActivity implements LocationSource, AMapLocationListener {

    /**
     * Set by the map in activate and cleared in deactivate; while it is null, fixes are still
     * recorded but the map's dot does not move.
     */
    private LocationSource.OnLocationChangedListener locationChangedListener;
    private AMap aMap;
    private AMapLocationClient locationClient;
    /**
     * Holds the most recent fix whose error code was 0.
     */
    private AMapLocation lastLocation;

    private void notifyLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null
                && locationChangedListener != null) {
            locationChangedListener.onLocationChanged(aMapLocation);
        }
    }

    /**
     * Packs the fix into the MetricsSample fields the base class reads: accuracy in average,
     * latitude in minimum, longitude in maximum, speed in variance, altitude in total, plus the
     * fix time. The constructor flag is false here, while the Google map activity passes true.
     */
    private void recordLocation(AMapLocation aMapLocation) {
        MetricsSample sample = new MetricsSample(false);
        sample.setAverage(aMapLocation.getAccuracy());
        sample.setMinimum(aMapLocation.getLatitude());
        sample.setMaximum(aMapLocation.getLongitude());
        sample.setVariance(aMapLocation.getSpeed());
        sample.setTotal(aMapLocation.getAltitude());
        sample.setTimestamp(aMapLocation.getTime());
        super.onLocationUpdate(sample);
    }

    /**
     * Called from both activate and startTracking. The client is created only while the field is
     * null, and the options are rebuilt on every call.
     */
    private void startLocating() {
        //初始化定位
        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            locationClient.setLocationListener(this);
        }

        AMapLocationClientOption option = new AMapLocationClientOption();

        // 设置定位场景：运动
        option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport);

        // 定位模式：高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 设置不返回地址信息
        option.setNeedAddress(false);

        // 设置持续定位
        option.setOnceLocation(false);

        // 设置是否返回最新的定位结果
        option.setOnceLocationLatest(true);
        // 设置不允许模拟位置
        option.setMockEnable(false);

        // 设置定位间隔,单位毫秒
        option.setInterval(2000);

        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(option);
        // 启动定位
        locationClient.stopLocation();
        // Stopping the client first means one that is already locating restarts with the options
        // just set, so a second call does not need separate handling.
        locationClient.startLocation();
    }

    /**
     * The null check keeps a later call from redoing the setup. restoreActiveTraining runs only
     * after setupLocationStyle has made this activity the map's LocationSource.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = binding.aMapView.getMap();
            setupUiSettings();
            setupLocationStyle();
            restoreActiveTraining();
        }
    }

    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(2);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.ic_gps_exercise_map_point));
        // Alpha 0 hides both the border and the fill of the accuracy circle, leaving only the
        // icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering the source before enabling the layer means the map calls activate on this
        // activity, which starts locating.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
    }

    private void setupUiSettings() {
        //设置放大缩小按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //设置回到中心点的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        // 设置是否显示比例尺控件
        aMap.getUiSettings().setScaleControlsEnabled(false);
        // Starts at zoom 16, the same zoom that moveCameraTo uses.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    // region BaseMap
    @Override
    public void stopTracking() {
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Override
    public void moveCameraTo(double lat, double lng) {
        // Does nothing until initMap has obtained the map.
        if (aMap == null) {
            return;
        }
        LatLng target = new LatLng(lat, lng);
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
    }

    @Override
    public void drawRoute(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude) {
        LatLng fromPoint = new LatLng(fromLatitude, fromLongitude);
        LatLng toPoint = new LatLng(toLatitude, toLongitude);

        // Each call adds one two-point polyline, 8 dp wide, geodesic and in the main colour. aMap
        // must already have been set by initMap.
        aMap.addPolyline((new PolylineOptions())
                .add(fromPoint, toPoint)
                .width(DensityUtils.dpToPx(this, 8))
                .setDottedLine(false) // 不使用虚线
                .geodesic(true) //画大地曲线
                .color(ContextCompat.getColor(this, R.color.main_main))
        );
    }


    // endregion

    // region LocationSource
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        locationChangedListener = onLocationChangedListener;
        startLocating();
    }

    @Override
    public void deactivate() {
        locationChangedListener = null;
        // Destroying the client and clearing the field makes the next startLocating build a fresh
        // client.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public int getMapProvider() {
        // 0 identifies this AMap activity; the Google map activity returns 1.
        return 0;
    }
    // endregion

    // region BaseWorkoutActivity
    @Override
    public void startTracking() {
        startLocating();
    }
    // endregion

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
    protected void onResume() {
        super.onResume();
        binding.aMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.aMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(bundle, outPersistentState);
        binding.aMapView.onSaveInstanceState(bundle);
    }

    @Override
    protected void onDestroy() {
        binding.aMapView.onDestroy();
        // The client is released before super.onDestroy, after the map view has been destroyed.
        if (null != locationClient) {
            // 释放定位客户端
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }
    // endregion

    // region AMapLocationListener
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            AppLogger.error("aMapLocation is null");
            return;
        }
        // In AMap an error code of 0 means success. Other codes are only logged, so a failed fix
        // neither moves the dot nor reaches the base class.
        if (aMapLocation.getErrorCode() == 0) {
            // 保存定位成功的结果
            this.lastLocation = aMapLocation;
            // 通知 LocationSource 更新位置
            notifyLocationChanged(aMapLocation);
            // 记录数据
            recordLocation(aMapLocation);
        } else {
            // 输出错误码和错误信息
            AppLogger.error("定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    }
    // endregion

}
