/*
 * Formats a distance in meters as a number plus a unit string resource, switching to the larger
 * unit past one mile or one kilometer. A unit of 1 selects miles and yards; any other value
 * selects kilometers and meters. Both methods use the same thresholds, so the number and its label
 * agree.
 */
package app.text;

import app.util.DecimalUtils;
import app.util.UnitConverter;

import com.dravelio.dahalo.R;

public class DistanceFormatter {
    private DistanceFormatter() {
    }

    public static String formatDistance(int distance, int unit) {
        double distanceResult;
        if (unit == 1) {
            // 1609 meters is the switch-over point, so 2000 m is shown in miles and 1500 m in
            // yards.
            if (distance > 1609) {
                distanceResult = UnitConverter.metersToMiles(distance);
            } else {
                distanceResult = UnitConverter.metersToYards(distance);
            }
        } else {
            if (distance > 1000) {
                // For example, 2500 m becomes 2.5 before DecimalUtils.formatFloor turns it into
                // text.
                distanceResult = distance / 1000.0;
            } else {
                distanceResult = distance;
            }
        }
        return DecimalUtils.formatFloor(distanceResult);
    }

    public static int unitResId(float distanceSource, int unit) {
        if (unit == 1) {
            if (distanceSource > 1609) {
                return R.string.unit_miles;
            } else {
                return R.string.unit_yd;
            }
        } else {
            if (distanceSource > 1000) {
                return R.string.unit_km;
            } else {
                return R.string.unit_m;
            }
        }
    }
}
