/*
 * Empty kept subclass so the old name resolves to the detail statistics fragment.
 */
package com.dravelio.ring.health.activity;

import androidx.annotation.Keep;

@Keep
@Deprecated
public class HomeActivityDetailStatisticsFragment extends com.dravelio.ring.health.activity.ui.detail.HomeActivityDetailStatisticsFragment {
}
