// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// a line colour blending from one colour to another.
package com.google.android.gms.maps.model;

public final class StrokeStyle {
    StrokeStyle() {
    }

    public static Builder gradientBuilder(int fromColor, int toColor) {
        return new Builder();
    }

    public static final class Builder {
        public StrokeStyle build() {
            return new StrokeStyle();
        }
    }
}
