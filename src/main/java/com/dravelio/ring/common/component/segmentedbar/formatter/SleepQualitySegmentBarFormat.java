package com.dravelio.ring.common.component.segmentedbar.formatter;

import android.content.Context;
import android.graphics.Color;

import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

/**
 * Sets up the sleep quality bar: scores 0 to 100 in the bands poor (below 60), fair (60 to 75),
 * good (75 to 90) and excellent (90 and up).
 */
public class SleepQualitySegmentBarFormat {

    private static final float[] BOUNDS = {0, 60, 75, 90, 100};
    private static final int[] COLORS = {
            Color.rgb(0xFF, 0x6B, 0x5B), Color.rgb(0xFF, 0xB5, 0x47),
            Color.rgb(0x4C, 0xC9, 0x8A), Color.rgb(0x5B, 0x8D, 0xF6)};

    public void createBarView(Context context, SegmentedBarView barView) {
        new SegmentBarProxy().createBarView(barView, BOUNDS, COLORS);
    }
}
