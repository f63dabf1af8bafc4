/*
 * Exposes the legacy month pager fragment here, adding nothing.
 */
package com.dravelio.ring.health.skintemperature;

public class SkinTempMonthPagerFragment
        extends com.dravelio.ring.health.skintemperature.ui.legacy.SkinTempMonthPagerFragment {
}
