// Stand-in for the Google Maps SDK (the served 18.0.2 lacks the styled spans the app draws with,
// newer ones are not served, and its renderer needs Google Play services):
// where the map gets the user's position; the map activates it when it
// shows that position.
package com.google.android.gms.maps;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
