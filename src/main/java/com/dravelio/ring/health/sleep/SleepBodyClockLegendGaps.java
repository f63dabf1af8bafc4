/*
 * Static helpers for the body-clock legend. shrinkToFit trims gap widths in place to absorb an
 * overflow, and shouldWrapLabels decides whether the labels still do not fit.
 */
package com.dravelio.ring.health.sleep;

public final class SleepBodyClockLegendGaps {
    private SleepBodyClockLegendGaps() {
    }

    public static void shrinkToFit(final int[] gapWidths, final int overflowWidth, final int minGapWidth) {
        if (gapWidths == null || overflowWidth <= 0) return;

        int reducibleWidth = 0;
        int shrinkableItemCount = 0;
        for (int gapWidth : gapWidths) {
            if (gapWidth <= minGapWidth) continue;

            reducibleWidth += gapWidth - minGapWidth;
            shrinkableItemCount++;
        }
        if (reducibleWidth <= 0 || shrinkableItemCount == 0) return;

        int remaining = Math.min(overflowWidth, reducibleWidth);
        // Spreads the cut evenly over the gaps above the minimum, and the last such gap takes what
        // is left. With gaps 20, 30, 8, overflow 25 and minimum 8, the result is 8, 17, 8.
        for (int index = 0; index < gapWidths.length && remaining > 0; index++) {
            if (gapWidths[index] <= minGapWidth) continue;

            final int remainingShrinkableItems = shrinkableItemCount - 1;
            final int average = remainingShrinkableItems == 0
                    ? remaining
                    : remaining / shrinkableItemCount;
            final int shrinkWidth = Math.min(
                    gapWidths[index] - minGapWidth,
                    Math.min(average, remaining)
            );
            gapWidths[index] -= shrinkWidth;
            remaining -= shrinkWidth;
            shrinkableItemCount = remainingShrinkableItems;
        }
    }

    public static boolean shouldWrapLabels(final int totalWidth, final int availableWidth) {
        // An available width of 0 or less counts as no limit.
        return availableWidth > 0 && totalWidth > availableWidth;
    }
}
