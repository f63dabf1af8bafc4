// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// a marker to draw. The stand-in map draws nothing, so the settings are taken and dropped.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }
}
