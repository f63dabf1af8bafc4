// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// the map of a MapView. Nothing is drawn, so lines, markers and camera moves are taken and
// dropped; the location source is activated while the user's position shows, and the map tells
// when it has loaded.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private boolean myLocationEnabled;
    private final LocationSource.OnLocationChangedListener positionListener = location -> { };

    GoogleMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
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

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        view.post(callback::onMapLoaded);
    }

    public void addPolyline(PolylineOptions options) {
    }

    public void addMarker(MarkerOptions options) {
    }

    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    void release() {
        switchSource(locationSource, false);
    }
}
