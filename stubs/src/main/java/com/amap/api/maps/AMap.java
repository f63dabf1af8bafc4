// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// the map of a MapView. It keeps the camera, the lines and markers added and the user's position,
// which the MapView draws on a plain background without map tiles. Showing the user's position
// activates the location source, and each fix it reports moves the position and the camera.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<PolylineOptions> polylines = new ArrayList<>();
    final List<MarkerOptions> markers = new ArrayList<>();
    LatLng cameraTarget = new LatLng(0, 0);
    float zoom = 10f;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    Location myLocation;
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private OnMapLoadedListener mapLoadedListener;
    private final LocationSource.OnLocationChangedListener positionListener = location -> {
        myLocation = location;
        cameraTarget = new LatLng(location.getLatitude(), location.getLongitude());
        invalidate();
    };

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        invalidate();
    }

    public void setLocationSource(LocationSource source) {
        switchSource(source, myLocationEnabled);
    }

    public void setMyLocationEnabled(boolean enabled) {
        switchSource(locationSource, enabled);
    }

    /** The source is active while the user's position shows; a change of either moves that. */
    private void switchSource(LocationSource source, boolean enabled) {
        boolean wasActive = myLocationEnabled && locationSource != null;
        boolean active = enabled && source != null;
        if (wasActive && (!active || source != locationSource)) {
            locationSource.deactivate();
        }
        boolean activate = active && (!wasActive || source != locationSource);
        locationSource = source;
        myLocationEnabled = enabled;
        if (activate) {
            source.activate(positionListener);
        }
    }

    public void moveCamera(CameraUpdate update) {
        view.applyCamera(update);
    }

    /** Moves at once; the stand-in does not animate. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        invalidate();
    }

    public void addMarker(MarkerOptions options) {
        markers.add(options);
        invalidate();
    }

    /** Called back once the map view has a size, which is when it can show the map. */
    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        view.whenLaidOut(() -> {
            if (mapLoadedListener == listener) {
                listener.onMapLoaded();
            }
        });
    }

    void release() {
        switchSource(locationSource, false);
        mapLoadedListener = null;
    }

    private void invalidate() {
        view.invalidate();
    }
}
