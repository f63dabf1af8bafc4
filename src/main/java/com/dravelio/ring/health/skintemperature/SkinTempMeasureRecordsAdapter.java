/*
 * Subclass of the legacy records adapter whose constructor passes null to its superclass.
 */
package com.dravelio.ring.health.skintemperature;

public class SkinTempMeasureRecordsAdapter
        extends com.dravelio.ring.health.skintemperature.ui.legacy.SkinTempMeasureRecordsAdapter {
    protected SkinTempMeasureRecordsAdapter() {
        super(null);
    }
}
