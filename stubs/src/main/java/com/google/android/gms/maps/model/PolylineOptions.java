// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// a line to draw. The stand-in map draws nothing, so the settings are taken and dropped.
package com.google.android.gms.maps.model;

public final class PolylineOptions {
    public PolylineOptions add(LatLng... points) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    public PolylineOptions startCap(Cap cap) {
        return this;
    }

    public PolylineOptions endCap(Cap cap) {
        return this;
    }

    public PolylineOptions addAllSpans(Iterable<StyleSpan> spans) {
        return this;
    }
}
