/*
 * Abstract alias of the legacy pager fragment, adding nothing.
 */
package com.dravelio.ring.health.skintemperature;

public abstract class SkinTempPagerFragment
        extends com.dravelio.ring.health.skintemperature.ui.legacy.SkinTempPagerFragment {
}
