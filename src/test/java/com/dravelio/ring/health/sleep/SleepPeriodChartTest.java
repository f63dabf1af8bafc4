package com.dravelio.ring.health.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.BarChartEntry;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A week of sleep summaries stacked into bars by SleepPeriodStackBuilder, as the period screens do,
 * and drawn by MultiColorBarChart in week style.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SleepPeriodChartTest {

    /** The first row from the top of column x that has the colour, or -1. */
    private static int firstRowWithColor(Bitmap bitmap, int x, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (bitmap.getPixel(x, y) == color) {
                return y;
            }
        }
        return -1;
    }

    @Test
    public void weekOfSummariesDrawsEachSleptDayToItsHeight() {
        Context context = RuntimeEnvironment.getApplication();
        List<BarChartEntry> entries = new ArrayList<>();
        for (int day = 0; day < 7; day++) {
            // Day 3 has no sleep at all.
            SleepDaySummary summary = day == 3 ? SleepDaySummary.empty()
                    : new SleepDaySummary(null, true, 60 + day * 10, 200, 60, 20, 0, 340);
            List<BarChartEntry.BarSegment> segments = SleepPeriodStackBuilder.buildInnerEntries(summary, false);
            entries.add(new BarChartEntry(String.valueOf(day), segments, 340));
        }
        assertEquals(0, entries.get(3).getSegments().size());
        // Light sleep is stacked on the deep sleep.
        assertEquals(60f, entries.get(0).getSegments().get(1).getStart(), 0f);

        MultiColorBarChart chart = new MultiColorBarChart(context);
        chart.setLayoutParams(new ViewGroup.LayoutParams(700, 400));
        chart.setWeekStyle(true);
        chart.setYRange(0, 600);
        chart.setXLabelList(Arrays.asList("S", "M", "T", "W", "T", "F", "S"));
        chart.setChartSleepBeans(entries);
        chart.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 700, 400);
        Bitmap bitmap = Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));

        // Week bars span the first segment, the deep sleep, from 0 up to its minutes.
        int deep = ContextCompat.getColor(context, R.color.sleep_stage_restful);
        int previousTop = Integer.MAX_VALUE;
        for (int i = 0; i < 7; i++) {
            int x = Math.round(chart.xForIndex(i));
            assertEquals(i, chart.entryIndexAt(x));
            int deepTop = firstRowWithColor(bitmap, x, deep);
            if (i == 3) {
                assertEquals(-1, deepTop);
            } else {
                // Longer deep sleep reaches higher.
                assertTrue("day " + i, deepTop >= 0 && deepTop < previousTop);
                previousTop = deepTop;
            }
        }
    }
}
