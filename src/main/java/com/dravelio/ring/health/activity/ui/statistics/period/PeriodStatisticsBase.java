/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

public abstract class PeriodStatisticsBase {
}
