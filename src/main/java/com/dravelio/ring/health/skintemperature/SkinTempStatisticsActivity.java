/*
 * Subclass of the legacy statistics activity that adds a factory packing its launch arguments into
 * intent extras.
 */
package com.dravelio.ring.health.skintemperature;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

public class SkinTempStatisticsActivity
        extends com.dravelio.ring.health.skintemperature.ui.legacy.SkinTempStatisticsActivity {
    public static Intent getCallingIntent(Context context,
                                          Date date,
                                          int defaultShowIndex,
                                          boolean dataFromHistory) {
        Intent intent = new Intent(context, SkinTempStatisticsActivity.class);
        // The Date goes in as a Serializable extra; note that defaultShowIndex is stored under the
        // key extra_band_data_type.
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", defaultShowIndex);
        intent.putExtra("extra_data_from_history", dataFromHistory);
        return intent;
    }
}
