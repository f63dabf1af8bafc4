package com.dravelio.ring.health.activity.domain.statistics;

import static org.junit.Assert.assertEquals;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator.DailyRecord;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator.Period;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator.StatisticsResult;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** The week and month charts of the activity pages: one slot a day, and the average of active days. */
public class ActivityTopStatisticsCalculatorTest {

    private static Date april(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, Calendar.APRIL, day, 9, 0, 0);
        return calendar.getTime();
    }

    private static StatisticsResult build(Period period, List<DailyRecord> records) {
        return new ActivityTopStatisticsCalculator().buildStatistics(period, april(10), records,
                Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), true, 8000f);
    }

    @Test
    public void daysFillTheirSlotsAndTheAverageSkipsDaysWithoutSteps() {
        List<DailyRecord> records = Arrays.asList(
                new DailyRecord(april(2), 6000, 200f, 4000f, 50),
                new DailyRecord(april(5), 0, 30f, 0f, 0),
                new DailyRecord(april(30), 9000, 300f, 6000f, 70));

        StatisticsResult month = build(Period.MONTH, records);
        // April has 30 days; the 2nd is slot 1 and the 30th the last.
        assertEquals(30, month.getStepsSeries().size());
        assertEquals(6000f, month.getStepsSeries().get(1), 0f);
        assertEquals(9000f, month.getStepsSeries().get(29), 0f);
        assertEquals(30f, month.getCaloriesSeries().get(4), 0f);
        assertEquals(9900f, month.getStepsMax(), 0.5f);
        // The day without steps neither counts nor lowers the average.
        assertEquals(7500, month.getAverageRecord().getSteps());
        assertEquals(250f, month.getAverageRecord().getCalories(), 0f);
        assertEquals(60, month.getAverageRecord().getDuration());

        // Weeks run Sunday to Saturday: 5 April 2026 is a Sunday, 9 April a Thursday.
        StatisticsResult week = build(Period.WEEK, Arrays.asList(records.get(1),
                new DailyRecord(april(9), 4000, 150f, 2800f, 30)));
        assertEquals(7, week.getStepsSeries().size());
        assertEquals(30f, week.getCaloriesSeries().get(0), 0f);
        assertEquals(4000f, week.getStepsSeries().get(4), 0f);
        assertEquals(4000, week.getAverageRecord().getSteps());
    }
}
