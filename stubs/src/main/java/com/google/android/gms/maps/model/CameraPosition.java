// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// where the camera looks from; the stand-in map has no camera, so the settings are dropped.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    CameraPosition() {
    }

    public static final class Builder {
        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public Builder bearing(float bearing) {
            return this;
        }

        public Builder tilt(float tilt) {
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition();
        }
    }
}
