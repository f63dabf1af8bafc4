/*
 * Measures the great-circle distance in metres between two latitude/longitude pairs with
 * SphericalUtil from the Maps Android utility library.
 */
package app.text;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

public class SphericalDistanceUtils {
    private SphericalDistanceUtils() {
    }

    /**
     * Every call goes through the same spherical computation; coordinates are in degrees.
     */
    public static double computeDistance(boolean isGoogleMap,
                                         double lat1, double lng1,
                                         double lat2, double lng2
    ) {
        return computeSphericalDistance(lat1, lng1, lat2, lng2);
    }

    /**
     * LatLng clamps latitude to [-90, 90] and wraps longitude before the distance is taken.
     */
    private static double computeSphericalDistance(double lat1, double lng1, double lat2, double lng2) {
        LatLng latLng1 = new LatLng(lat1, lng1);
        LatLng latLng2 = new LatLng(lat2, lng2);
        return SphericalUtil.computeDistanceBetween(latLng1, latLng2);
    }
}
