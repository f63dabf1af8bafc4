/*
 * Subclass of the legacy records activity that adds only a factory for an explicit launch intent
 * with no extras.
 */
package com.dravelio.ring.health.skintemperature;

import android.content.Context;
import android.content.Intent;

public class SkinTempMeasureRecordsActivity
        extends com.dravelio.ring.health.skintemperature.ui.legacy.SkinTempMeasureRecordsActivity {
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SkinTempMeasureRecordsActivity.class);
    }
}
