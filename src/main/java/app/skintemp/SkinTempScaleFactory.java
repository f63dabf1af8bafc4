/*
 * Builds a temperature axis from five fixed Celsius marks, converting each one through the given
 * unit for both the labels and the bounds; the bounds are the converted first and last marks.
 */
package app.skintemp;

import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 构建体温刻度的标签与极值。
 */
public final class SkinTempScaleFactory {
    /**
     * Celsius values of the axis marks, lowest first; the first and last entries become the
     * scale's bounds.
     */
    private static final float[] celsiusMarks = {34f, 36f, 38f, 40f, 42f};

    private SkinTempScaleFactory() {
    }

    /**
     * 生成刻度结果。
     */
    public static Scale createScale(float min, float max, SkinTempUnit unit) {
        List<String> labels = new ArrayList<String>(celsiusMarks.length);
        for (float celsius : celsiusMarks) {
            labels.add(formatMark(unit.fromCelsius(celsius)));
        }
        float minMark = unit.fromCelsius(celsiusMarks[0]);
        float maxMark = unit.fromCelsius(celsiusMarks[celsiusMarks.length - 1]);
        return new Scale(minMark, maxMark, labels);
    }

    private static String formatMark(float value) {
        // Whole values print without a decimal, so 36.0 gives "36"; other values get one decimal
        // with a dot from Locale.US, so 96.8 gives "96.8".
        if (value == Math.round(value)) {
            return String.valueOf(Math.round(value));
        }
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 体温刻度结果。
     */
    public static final class Scale {
        private final float min;
        private final float max;
        private final List<String> labels;

        private Scale(float min, float max, List<String> labels) {
            this.min = min;
            this.max = max;
            // The labels are copied into an unmodifiable list, so later changes to the list the
            // factory built cannot reach the result.
            this.labels = Collections.unmodifiableList(new ArrayList<String>(labels));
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
    }
}
