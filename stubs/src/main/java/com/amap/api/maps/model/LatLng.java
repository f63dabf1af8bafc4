// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// a point on the earth in degrees.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
