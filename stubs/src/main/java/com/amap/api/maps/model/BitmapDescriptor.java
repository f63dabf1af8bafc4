// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// an image for a marker, given by its drawable resource.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
