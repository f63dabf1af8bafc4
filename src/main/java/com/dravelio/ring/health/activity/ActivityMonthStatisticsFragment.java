/*
 * Empty kept subclass so the old name resolves to the month statistics fragment.
 */
package com.dravelio.ring.health.activity;

import androidx.annotation.Keep;

@Keep
@Deprecated
public class ActivityMonthStatisticsFragment extends com.dravelio.ring.health.activity.ui.statistics.period.ActivityMonthStatisticsFragment {
}
