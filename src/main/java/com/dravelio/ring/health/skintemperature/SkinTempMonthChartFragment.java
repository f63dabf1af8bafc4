/*
 * Exposes the legacy month chart fragment here, adding nothing.
 */
package com.dravelio.ring.health.skintemperature;

public class SkinTempMonthChartFragment
        extends com.dravelio.ring.health.skintemperature.ui.legacy.SkinTempMonthChartFragment {
}
