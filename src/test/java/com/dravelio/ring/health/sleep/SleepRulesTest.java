package com.dravelio.ring.health.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.sleep.SleepSegment;
import app.util.DateUtils;

import com.dravelio.ring.common.component.segmentedbar.formatter.SleepTimeDistributionModel;
import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.common.provider.entity.SleepClock;
import com.dravelio.ring.health.sleep.domain.calculator.SleepRecordCalculator;
import com.dravelio.ring.health.sleep.domain.model.SleepMetricsCapabilities;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriodResult;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The rules the sleep figures rest on: night boundaries, stage durations and ratios, naps and
 * period averages.
 */
public class SleepRulesTest {

    private static SleepRecord record(int fallAsleep, int wakeUp, int deep, int light, int rem, int awake, int sleepType) {
        int nap = sleepType == 2 ? deep + light + rem : 0;
        return new SleepRecord(null, deep, light, awake, rem, nap, wakeUp, fallAsleep, sleepType, 0, false, null, 0);
    }

    @Test
    public void nightBoundaries() {
        List<Float> before = new ArrayList<>(Collections.nCopies(24, 0f));
        List<Float> day = new ArrayList<>(Collections.nCopies(24, 0f));
        for (int hour = 0; hour < 24; hour++) {
            before.set(hour, 100f + hour);
            day.set(hour, 200f + hour);
        }
        // Across midnight: 22:00 and 23:00 of the day before, then 00:00 to 01:00.
        assertEquals(Arrays.asList(122f, 123f, 200f, 201f), SleepRecordCalculator.nightSlice(before, day, 22 * 60, 2 * 60));
        // Within one day only that day counts, the wake-up hour left out.
        assertEquals(Arrays.asList(213f, 214f), SleepRecordCalculator.nightSlice(before, day, 13 * 60, 15 * 60));
        assertEquals("00:30", SleepRecordCalculator.formatMinutes(24 * 60 + 30));
        // 23:15 against a 22:00 bedtime is 75 late; 21:00 is 60 early; 00:30 against 23:00 is 90 late.
        assertEquals(75, new SleepClock(23 * 60 + 15, 480, 22, true).getGapBetweenRecommend());
        assertEquals(-60, new SleepClock(21 * 60, 480, 22, true).getGapBetweenRecommend());
        assertEquals(90, new SleepClock(30, 480, 23, true).getGapBetweenRecommend());
        // Bedtimes after midnight rank later than those before it.
        assertEquals(3, SleepEarlySameAgeGroupCalculator.barIndex(23 * 60 + 30));
        assertEquals(4, SleepEarlySameAgeGroupCalculator.barIndex(30));
        assertEquals(0, SleepEarlySameAgeGroupCalculator.barIndex(19 * 60));
    }

    @Test
    public void stageDurationsAndRatios() {
        List<SleepRecord> night = Arrays.asList(record(23 * 60, 3 * 60, 60, 120, 40, 20, 0), record(4 * 60, 7 * 60, 50, 100, 20, 10, 0));
        assertArrayEquals(new int[]{30, 60, 220, 110}, SleepRecordCalculator.stageMinutes(night));
        SleepAnalysisBean analysis = SleepRecordCalculator.analysis(night.get(0));
        assertEquals(92, analysis.getEfficiencyValue());
        assertEquals(220, analysis.getTotalSleepTime());
        // Halfway through 240 minutes in bed from 23:00 is 01:00.
        assertEquals(60f, analysis.getSleepMidTime(), 0f);
        assertNull(SleepRecordCalculator.analysis(record(0, 0, 0, 0, 0, 0, 0)));
        assertEquals(0, SleepQualityCalculator.score(7, 0, 0, 0, 30));
        // Eight hours, no awake time, 45% restful and REM, seven nights of seven.
        assertEquals(100, SleepQualityCalculator.score(7, 150, 264, 66, 0));

        SleepTimeDistributionModel.DetailBean unknown = new SleepTimeDistributionModel.DetailBean();
        unknown.setType(9);
        SleepTimeDistributionModel.DetailBean rem = new SleepTimeDistributionModel.DetailBean();
        rem.setType(SleepState.REM.getValue());
        rem.setTotal(25);
        List<SleepSegment> segments = SleepViewBinder.getSleepSegmentList(Arrays.asList(unknown, rem));
        assertEquals(1, segments.size());
        assertEquals(SleepState.REM, segments.get(0).getType());
        assertNull(SleepViewBinder.getSleepSegmentList(null));
    }

    @Test
    public void napsAndEmptyDaysStayOutOfPeriodAverages() {
        List<List<SleepRecord>> week = new ArrayList<>();
        week.add(Arrays.asList(record(23 * 60, 6 * 60, 60, 240, 60, 20, 0), record(14 * 60, 15 * 60, 0, 60, 0, 0, 2)));
        week.add(Collections.emptyList());
        week.add(Collections.singletonList(record(0, 5 * 60, 30, 150, 60, 10, 0)));
        SleepSevenTrendsBean trends = SleepRecordCalculator.trends(Calendar.getInstance().getTime(), week);
        assertEquals(300, trends.getAverageSleepTime());
        assertEquals(4f, trends.getLightData().get(0), 0f);
        assertEquals(0f, trends.getDeepData().get(1), 0f);
        // Naps never become the night's primary sleep; the longest nap is kept apart.
        SleepRecord nap = record(13 * 60, 16 * 60, 0, 180, 0, 0, 2);
        SleepRecord shortNight = record(2 * 60, 5 * 60, 30, 120, 30, 0, 0);
        assertEquals(shortNight, SleepRecordCalculator.longestWhole(Arrays.asList(nap, shortNight)));
        assertEquals(Collections.singletonList(nap), SleepRecordCalculator.toLongestNap(Arrays.asList(record(9 * 60, 9 * 60 + 20, 0, 20, 0, 0, 2), nap)));
        // Month average over the days with a primary sleep: 420 and 395 give 407.
        SleepPeriodResult month = new SleepPeriodResult(Arrays.asList(
                new SleepDaySummary(null, true, 0, 0, 0, 0, 0, 420), SleepDaySummary.empty(),
                new SleepDaySummary(null, true, 0, 0, 0, 0, 45, 395)), SleepMetricsCapabilities.empty());
        assertEquals(407, month.getAveragePrimaryAsleepMinutes());
        // Seven hours asleep sits in the bar of 7 to 8 hours; 26% of the group sleep longer.
        SleepCompareChartBean less = LessSleepSameAgeGroupCalculator.compare(7 * 60);
        assertEquals(3, less.getIndex());
        assertEquals(26, less.getPercent());
        assertEquals(0, LessSleepSameAgeGroupCalculator.barIndex(3 * 60));
    }

    @Test
    public void weekPagesAreOnePerWeek() {
        // Sunday 1 to Wednesday 18 March 2026: the weeks ending Saturday the 7th and the 14th, and
        // the week still running, each get one page.
        List<Date> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.MARCH, 1, 12, 0);
        for (int i = 0; i < 18; i++) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<Date> pages = SleepWeekPagerFragment.collectWeekPageDates(days, days.get(17));
        assertEquals(3, pages.size());
        assertEquals(18, DateUtils.toCalendar(pages.get(2)).get(Calendar.DAY_OF_MONTH));
    }
}
