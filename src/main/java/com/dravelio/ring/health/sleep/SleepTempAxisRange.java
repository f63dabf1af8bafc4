/*
 * Computes a padded vertical axis range for sleep temperature charts. The range always covers a
 * fixed base band, which is wider in five-stage mode, and is widened by the data. For example,
 * with non-five-stage data from -0.05 to 0.2 the range is -0.1 to 0.3. Padding is max(0.05, 0.04)
 * = 0.05, which gives -0.15 to 0.35.
 */
package com.dravelio.ring.health.sleep;

final class SleepTempAxisRange {

    private SleepTempAxisRange() {
    }

    static float[] calc(float dataMin, float dataMax, boolean fiveStage) {
        float baseMin;
        float baseMax;
        float padding;
        baseMin = fiveStage ? -0.18f : -0.1f;
        baseMax = fiveStage ? 0.54f : 0.3f;
        float min = Math.min(dataMin, baseMin);
        float max = Math.max(dataMax, baseMax);
        if (max <= min) {
            max = min + (fiveStage ? 0.36f : 0.2f);
        }
        padding = Math.max(fiveStage ? 0.09f : 0.05f, (max - min) * 0.1f);
        return new float[]{min - padding, max + padding};
    }
}
