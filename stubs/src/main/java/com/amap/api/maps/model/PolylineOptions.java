// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// a line through points, in one colour or in a colour per point.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private boolean dotted;
    private boolean gradient;
    private List<Integer> colorValues = Collections.emptyList();

    public PolylineOptions add(LatLng... points) {
        Collections.addAll(this.points, points);
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions setDottedLine(boolean dotted) {
        this.dotted = dotted;
        return this;
    }

    /** Short lines are drawn straight, so great-circle lines look the same. */
    public PolylineOptions geodesic(boolean geodesic) {
        return this;
    }

    /** Whether colours blend from one point's colour to the next. */
    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    /** One colour per point. */
    public PolylineOptions colorValues(List<Integer> colors) {
        this.colorValues = colors;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isDottedLine() {
        return dotted;
    }

    public boolean isUseGradient() {
        return gradient;
    }

    public List<Integer> getColorValues() {
        return colorValues;
    }
}
