/*
 * Computes y-axis bounds and top-down tick labels for a chart. computeFixedAxis snaps positive
 * values onto a 20-unit grid. computeAxis pads the given range, picks a 1-2-5 step through
 * niceNumber, then changes the step when the tick count falls outside 3..6. Both methods return
 * AxisLayout.empty() when there is nothing to plot.
 */
package app.stress.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AxisScale {
    private static final double[] NICE_STEPS = new double[] {1D, 2D, 5D};

    public static final class AxisLayout {
        private final float min;
        private final float max;
        private final float step;
        private final List<String> labels;

        private AxisLayout(float min, float max, float step, List<String> labels) {
            this.min = min;
            this.max = max;
            this.step = step;
            this.labels = Collections.unmodifiableList(new ArrayList<>(labels));
        }

        public static AxisLayout empty() {
            return new AxisLayout(0f, 0f, 0f, Collections.emptyList());
        }

        public float getMin() {
            return min;
        }

        public float getMax() {
            return max;
        }

        public List<String> getLabels() {
            return labels;
        }

        public boolean hasLabels() {
            return !labels.isEmpty();
        }
    }

    public AxisLayout computeFixedAxis(List<Float> values) {
        float minPositive = Float.POSITIVE_INFINITY;
        float maxPositive = Float.NEGATIVE_INFINITY;
        // values must be non-null; null, NaN, infinite and non-positive entries are skipped.
        for (Float value : values) {
            if (value == null || value.isNaN() || value.isInfinite() || value <= 0f) {
                continue;
            }
            minPositive = Math.min(minPositive, value);
            maxPositive = Math.max(maxPositive, value);
        }
        if (minPositive == Float.POSITIVE_INFINITY) {
            return AxisLayout.empty();
        }
        // The lower bound is 0 when the smallest value is under 20, and 20 otherwise. The upper
        // bound is 60, or the next multiple of 20 when the largest value exceeds 60. So [35, 72]
        // gives 20..80 with labels 80, 60, 40, 20, and [12, 50] gives 0..60.
        float min = minPositive < 20f ? Math.max(0f, (float) Math.floor(minPositive / 20f) * 20f) : 20f;
        float max = maxPositive > 60f ? (float) Math.ceil(maxPositive / 20f) * 20f : 60f;
        List<String> labels = new ArrayList<>();
        for (float value = max; value >= min; value -= 20f) {
            labels.add(formatTick(value));
        }
        return new AxisLayout(min, max, 20f, labels);
    }

    public AxisLayout computeAxis(float min, float max, int targetPreferredTickCount) {
        if (Float.isNaN(min) || Float.isNaN(max) || Float.isInfinite(min) || Float.isInfinite(max) || max <= 0f || max < min) {
            return AxisLayout.empty();
        }

        // A range that is a single point gets padding of 15% of max, at least 2; otherwise the
        // padding is 12% of the span, at least 1. The lower edge never goes below 0.
        double span = Math.max(0d, max - min);
        double padding = span == 0d
                ? Math.max(2d, max * 0.15d)
                : Math.max(1d, span * 0.12d);

        double paddedMin = Math.max(0d, min - padding);
        double paddedMax = max + padding;

        // The preferred count is divided by 34 and clamped to 3..6, with 4 when it is not
        // positive. Example: min 40, max 90 and count 200 give padding 6, so the range is 34..96,
        // 200/34 = 5 ticks and the step is niceNumber(62/4 = 15.5) = 20. The axis is then 20..100
        // with labels 100, 80, 60, 40, 20.
        int effectiveTargetCount = targetPreferredTickCount > 0
                ? clamp(targetPreferredTickCount / 34, 3, 6)
                : 4;
        double step = niceNumber((paddedMax - paddedMin) / Math.max(1, effectiveTargetCount - 1));

        double axisMin = Math.floor(paddedMin / step) * step;
        double axisMax = Math.ceil(paddedMax / step) * step;
        // When floor and ceil land on the same multiple, this still leaves one step of range.
        if (axisMax <= axisMin) {
            axisMax = axisMin + step;
        }

        // 低值区优先收敛到 0。
        if (axisMin < step * 0.5d) {
            axisMin = 0d;
        }

        int tickCount = (int) Math.round((axisMax - axisMin) / step) + 1;
        // Each pass moves the step up to a larger nice value and recomputes both bounds from the
        // padded range.
        while (tickCount > 6) {
            step = niceNumber(step * 1.5d);
            axisMin = Math.floor(paddedMin / step) * step;
            axisMax = Math.ceil(paddedMax / step) * step;
            tickCount = (int) Math.round((axisMax - axisMin) / step) + 1;
        }

        // niceNumber(step * 0.3) always moves down a tier (10→5→2→1), so the tick count grows.
        while (tickCount < 3) {
            step = niceNumber(step * 0.3d);
            axisMin = Math.floor(paddedMin / step) * step;
            axisMax = Math.ceil(paddedMax / step) * step;
            tickCount = (int) Math.round((axisMax - axisMin) / step) + 1;
        }

        List<String> labels = new ArrayList<>();
        for (int i = tickCount - 1; i >= 0; i -= 1) {
            double value = axisMin + step * i;
            labels.add(formatTick(value));
        }
        return new AxisLayout((float) axisMin, (float) axisMax, (float) step, labels);
    }

    private static double niceNumber(double value) {
        // Rounds a positive value up to 1, 2, 5 or 10 times its power of ten, so 15.5 gives 20,
        // 0.37 gives 0.5 and 7 gives 10. Zero, negative, NaN or infinite input yields 1.
        if (value <= 0d || Double.isNaN(value) || Double.isInfinite(value)) {
            return 1d;
        }
        double exponent = Math.floor(Math.log10(value));
        double magnitude = Math.pow(10d, exponent);
        double fraction = value / magnitude;
        double niceFraction = NICE_STEPS[0];
        for (double candidate : NICE_STEPS) {
            if (fraction <= candidate) {
                niceFraction = candidate;
                break;
            }
            niceFraction = candidate;
        }
        if (fraction > 5d) {
            niceFraction = 10d;
        }
        return niceFraction * magnitude;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String formatTick(double value) {
        // Values within 0.0001 of an integer print without decimals, so 20.00001 becomes 20; other
        // values use float formatting, such as 2.5.
        if (Math.abs(value - Math.rint(value)) < 0.0001d) {
            return String.valueOf((int) Math.rint(value));
        }
        return String.valueOf((float) value);
    }
}
