/*
 * Subclasses the records adapter in ui.records, and its constructor passes null to the parent
 * constructor.
 */
package com.dravelio.ring.health.bloodpressure.ui.records;

public class BloodPressureRecordsAdapter extends com.dravelio.ring.health.bloodpressure.BloodPressureRecordsAdapter {
    protected BloodPressureRecordsAdapter() {
        super(null);
    }
}
