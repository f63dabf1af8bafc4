// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// makes marker images.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int drawableRes) {
        return new BitmapDescriptor(drawableRes);
    }
}
