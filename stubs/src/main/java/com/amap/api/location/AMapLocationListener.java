// Stand-in for AMap's location SDK (the served one calls AMap's servers and loads native code):
// hears each location fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
