/*
 * Lists the metrics a statistics chart can show.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

public enum ActivityMetric {
    STEPS,
    CALORIES,
    DURATION
}
