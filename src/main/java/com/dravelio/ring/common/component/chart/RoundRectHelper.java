/*
 * Static geometry helpers for rounded bars: filling an eight-value corner-radius array, capping a
 * radius to fit a box, and comparing a radius with a diameter.
 */
package com.dravelio.ring.common.component.chart;

final class RoundRectHelper {

    private RoundRectHelper() {
    }

    static void setCornerRadii(float[] radii, float radius, boolean flatBottom) {
        float clampedRadius = Math.max(0f, radius);
        float bottomRadius = flatBottom ? 0f : clampedRadius;
        // Pairs are x/y radii in the order Path.addRoundRect reads them: top-left, top-right, then
        // bottom-right, bottom-left; the array needs at least eight slots.
        radii[0] = clampedRadius;
        radii[1] = clampedRadius;
        radii[2] = clampedRadius;
        radii[3] = clampedRadius;
        radii[4] = bottomRadius;
        radii[5] = bottomRadius;
        radii[6] = bottomRadius;
        radii[7] = bottomRadius;
    }

    static float maxRadius(float width, float height) {
        if (width <= 0f || height <= 0f) {
            return 0f;
        }
        // A 40x10 box caps the radius at 5, half of the shorter side.
        return Math.min(width / 2f, height / 2f);
    }

    static boolean isWithinDiameter(float radius, float diameter) {
        return diameter > 0f && radius < diameter * 2f;
    }
}
