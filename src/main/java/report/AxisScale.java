/*
 * Builds a chart value axis: a maximum of at least 150, rounded up to a multiple of 50, plus
 * labels from 0 to that maximum in steps of 50, kept in both ascending and descending order.
 */
package report;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AxisScale {
    private final int max;
    private final List<String> labels;
    private final List<String> reversedLabels;

    private AxisScale(int max, List<String> labels, List<String> reversedLabels) {
        this.max = max;
        // The lists built in forMaxValue are not kept anywhere else, so wrapping them makes them
        // fixed.
        this.labels = Collections.unmodifiableList(labels);
        this.reversedLabels = Collections.unmodifiableList(reversedLabels);
    }

    public static AxisScale forMaxValue(float value) {
        int max;
        // NaN, infinity and anything up to 150 all fall back to the 150 floor.
        if (Float.isNaN(value) || Float.isInfinite(value) || value <= 150f) {
            max = 150;
        } else {
            // Rounds up to the next multiple of 50: 151 gives ceil(3.02) * 50 = 200, and 200 stays
            // 200.
            max = (int) (Math.ceil(value / 50f) * 50);
        }

        List<String> labels = new ArrayList<>();
        // Max 200 gives labels 0, 50, 100, 150, 200. Max is always a multiple of 50 here, so the
        // last label equals max.
        for (int count = 0; count <= max; count += 50) {
            labels.add(String.valueOf(count));
        }
        List<String> reversed = new ArrayList<>(labels);
        // The same labels, running from max down to 0.
        Collections.reverse(reversed);
        return new AxisScale(max, labels, reversed);
    }

    public List<String> getLabels() {
        return labels;
    }

    public List<String> getReversedLabels() {
        return reversedLabels;
    }

    public int getMax() {
        return max;
    }
}
