// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// the map's on-screen controls. The stand-in draws no controls, so there is nothing to switch.
package com.amap.api.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }
}
