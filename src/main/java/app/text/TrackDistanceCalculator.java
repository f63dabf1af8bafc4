/*
 * Abstract base for summing the length of a recorded track. getDistance walks the points in list
 * order, adding spherical distances between consecutive non-pause points, and passes isGoogleMap
 * through to SphericalDistanceUtils. Subclasses supply convert, which builds a point from
 * coordinates, and may override isGoogleMap.
 */
package app.text;

import com.dravelio.ring.health.workout.gps.TrainingLocationPoint;

import java.util.List;

public abstract class TrackDistanceCalculator {

    public abstract TrainingLocationPoint convert(double lat, double lng);

    public boolean isGoogleMap() {
        return false;
    }

    /**
     * Returns whole metres, truncated, e.g. segments of 10.6 and 20.7 give 31. An empty list gives
     * 0; the list must be non-null.
     */
    public int getDistance(List<TrainingLocationPoint> list) {
        TrainingLocationPoint lastLocation = null;
        double distance = 0;
        for (TrainingLocationPoint point : list) {
            // A pause breaks the track; the next segment starts fresh
            if(point.isPause()) {
                lastLocation = null;
                continue;
            }
            if (lastLocation != null) {
                distance += SphericalDistanceUtils.computeDistance(
                        isGoogleMap(),
                        lastLocation.getLatitude(), lastLocation.getLongitude(),
                        point.getLatitude(), point.getLongitude()
                );
            }
            lastLocation = point;
        }
        return (int) distance;
    }
}
