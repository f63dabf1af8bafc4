// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// how the user's own position shows: its image, and the colours of the accuracy circle.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private boolean showMyLocation = true;
    private BitmapDescriptor icon;
    private int strokeColor;
    private int radiusFillColor;

    /** How the camera follows the position; the stand-in keeps the camera on it in every type. */
    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}
