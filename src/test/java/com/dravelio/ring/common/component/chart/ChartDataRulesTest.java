/*
 * Checks the averages, current values and labels that the chart data classes compute, and the pie
 * chart's split of 360 degrees. The time label is formatted under a pinned locale that is restored
 * afterwards.
 */
package com.dravelio.ring.common.component.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The rules of the chart data that the heart-rate and HRV screens read.
 */
public class ChartDataRulesTest {

    @Test
    public void baselineSkipsMissingDaysInItsAverageAndCurrentValue() {
        // Only 60, 65 and 70 count, because the nulls, the 0 and the 1500 are left out: (60 + 65 +
        // 70) / 3 = 65. The last day is null, so there is no current value.
        BaselineChartData data = new BaselineChartData(Arrays.asList(60, null, 0, 65, 1500, 70, null), new Date());
        assertEquals(65, data.getAverage());
        assertNull(data.getCurrentValue());
        assertEquals(Integer.valueOf(70),
                new BaselineChartData(Arrays.asList(60, 70), new Date()).getCurrentValue());
        // A list holding only null and 0 has no day that counts, so hasData is false.
        assertFalse(new BaselineChartData(Arrays.asList(null, 0), new Date()).hasData());
    }

    @Test
    public void heartRateSelectsTheLatestSampleAndLabelsItsTime() {
        Locale saved = Locale.getDefault();
        // The time label follows the default locale, so it is pinned to US here and restored in
        // finally.
        Locale.setDefault(Locale.US);
        try {
            // Samples are 30 minutes apart. The last nonzero sample, 80 at index 2, is current,
            // and its label is 2 × 30 = 60 minutes, shown as 01:00.
            HeartRateChartData data = new HeartRateChartData(Arrays.asList(0f, 72f, 80f, 0f), 30);
            assertEquals(2, data.getCurrentIndex());
            assertEquals("01:00", data.getTimeLabel(data.getCurrentIndex()));
            // With no nonzero sample, the current index is -1.
            assertEquals(-1, new HeartRateChartData(Collections.singletonList(0f), 30).getCurrentIndex());
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void pieSlicesShareTheCircleByValueAndSkipNegativeOnes() {
        // The positive values sum to 1 + 1 + 2 = 4, and each takes its share of 360 degrees: 90,
        // 90 and 180, while -3 gets 0.
        assertArrayEquals(new float[]{90f, 0f, 90f, 180f}, CrpPieChart.sliceAngles(new int[]{1, -3, 1, 2}), 0.001f);
        // All-zero values give every slice 0 degrees.
        assertArrayEquals(new float[]{0f, 0f}, CrpPieChart.sliceAngles(new int[]{0, 0}), 0f);
    }
}
