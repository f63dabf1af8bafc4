// Stand-in for AMap's map SDK (its renderer is native code, and the SDK calls AMap's servers):
// where the map gets the user's position: the map activates it when its own position is shown,
// and the source passes each fix to the listener it was given.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
