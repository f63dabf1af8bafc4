/*
 * Checks MultiColorBarChart.hasEntryAt against three bars. The first has no segments, the second's
 * only segment has 0 as its second value, and the third's segment has a non-zero second value;
 * indexes outside the list are also probed.
 */
package com.dravelio.ring.common.component.chart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Which bars of a period chart a tap may select: the statistics screens ignore days without data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiColorBarChartTest {

    @Test
    public void onlyBarsWithASegmentOfLengthCountAsEntries() {
        MultiColorBarChart chart = new MultiColorBarChart(RuntimeEnvironment.getApplication());
        chart.setChartSleepBeans(Arrays.asList(
                new BarChartEntry("0", new ArrayList<>(), 0f),
                new BarChartEntry("1", Collections.singletonList(new BarChartEntry.BarSegment(95f, 0f, 0, 0)), 0f),
                new BarChartEntry("2", Collections.singletonList(new BarChartEntry.BarSegment(92f, 6f, 0, 0)), 95f)));

        assertFalse(chart.hasEntryAt(0));
        // A bar whose only segment has 0 as its second value is treated the same as a bar with no
        // segments.
        assertFalse(chart.hasEntryAt(1));
        assertTrue(chart.hasEntryAt(2));
        // Index 3 is one past the last bar and -1 is before the first; both give false rather than
        // throwing.
        assertFalse(chart.hasEntryAt(3));
        assertFalse(chart.hasEntryAt(-1));
    }
}
