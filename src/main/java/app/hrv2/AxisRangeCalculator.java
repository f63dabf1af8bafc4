/*
 * Computes a padded vertical axis range for an HRV chart from the valid point values plus an
 * optional selected value.
 */
package app.hrv2;

import androidx.annotation.Nullable;

import java.util.List;

public final class AxisRangeCalculator {
    public AxisRange computeAxisRange(List<ChartPoint> points, float selectedValue) {
        float minValue = Float.MAX_VALUE;
        float maxValue = -Float.MAX_VALUE;

        for (ChartPoint point : points) {
            Float value = point == null ? null : point.getValue();
            if (isValidValue(value)) {
                minValue = Math.min(minValue, value);
                maxValue = Math.max(maxValue, value);
            }
        }

        if (isValidValue(selectedValue)) {
            minValue = Math.min(minValue, selectedValue);
            maxValue = Math.max(maxValue, selectedValue);
        }

        // With no valid values, minValue keeps its Float.MAX_VALUE start, which a valid value
        // below 1500 can never equal, so the default range of 0 to 100 is returned.
        if (minValue == Float.MAX_VALUE) {
            return new AxisRange(0f, 100f);
        }

        float center = (minValue + maxValue) / 2f;
        // The range is centred on the data, and its half-width is 0.75 of the spread, with the
        // spread raised to at least 10. Values 40 and 60 give 35 to 65, and a single 50 gives 42.5
        // to 57.5.
        float span = Math.max(maxValue - minValue, 10f) * 0.75f;
        return new AxisRange(center - span, center + span);
    }

    /**
     * Valid means non-null, finite and strictly between 0 and 1500; null points and null values
     * are skipped the same way.
     */
    private boolean isValidValue(@Nullable Float value) {
        return value != null
                && !Float.isNaN(value)
                && !Float.isInfinite(value)
                && value > 0
                && value < 1500;
    }

    public static final class AxisRange {
        private final float min;
        private final float max;

        AxisRange(float min, float max) {
            this.min = min;
            this.max = max;
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }
    }
}
