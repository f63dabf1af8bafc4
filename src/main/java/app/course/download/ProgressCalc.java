/*
 * Converts a byte count into a whole percent clamped to 0–100, returning 0 for unknown totals and
 * multiplying in long to avoid int overflow.
 */
package app.course.download;

final class ProgressCalc {
    private ProgressCalc() {
    }

    static int percent(int soFar, int total) {
        if (total <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(100, soFar * 100L / total));
    }
}
