// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// makes camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate();
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate();
    }
}
