/*
 * Stores day totals and workout records through the same repositories the activity pages use,
 * reads them back through ActivityTrendRepository and ActivityStatisticsRepository, and checks the
 * bucketing and the sums. setUp has to run first: it opens the database, creates the default user
 * and sets the current goals. The at, storeDay and storeWorkout helpers write fixed values, so
 * each expected number traces back to the rows that one test stores.
 */
package app.activity.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator.Period;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.activity2.ActivityDataRepository;
import app.db.proxy.ActivityRepository;
import app.db.proxy.WorkOutRecordsDaoProxy;
import app.prefs.TrainingGoals;
import app.statistics.RecordsState;
import app.statistics.StatsTotals;
import app.userinfo.UserInfoHelper;
import db.TestDatabase;

/**
 * Week and seven-day bucketing of the stored days, the workouts of a day, week and month, and
 * the workout sums of the activity pages, through the repositories the pages use.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityPeriodsTest {

    @Before
    public void setUp() {
        TestDatabase.open();
        // The fresh database replaces the one where RingApplication's start stored the default user.
        UserInfoHelper.getInstance().createDefaultUserInfo();
        // 8000 is the current daily step goal; days with no stored row and the range result report
        // it, while stored days keep their own goalSteps.
        TrainingGoals.setUserGoals(8000, 300, 40);
    }

    /**
     * Month is 1-based here and converted to Calendar's 0-based field; clear() first drops the
     * current time's seconds and milliseconds, so two calls with the same arguments give equal
     * Dates.
     */
    private static Date at(int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(2026, month - 1, day, hour, 0, 0);
        return calendar.getTime();
    }

    private static void storeDay(Date date, int steps, int goalSteps) {
        ActivityEntity entity = new ActivityEntity();
        entity.setDate(date);
        entity.setSteps(steps);
        entity.setCalories(120f);
        entity.setTime(25);
        entity.setGoalSteps(goalSteps);
        new ActivityRepository().insert(entity);
    }

    /**
     * Every record gets training type 1 and a timestamp equal to its start; the third test shows
     * that state 0 counts as finished and a detected record counts only with saveType 2.
     */
    private static void storeWorkout(Date start, int seconds, float calories, int state, boolean detected, Integer saveType) {
        WorkOutRecordsEntity entity = new WorkOutRecordsEntity();
        entity.setStartDate(start);
        entity.setTrainingSeconds(seconds);
        entity.setCalories(calories);
        entity.setTrainingState(state);
        entity.setIsDetected(detected);
        entity.setSaveType(saveType);
        entity.setTrainingType(1);
        entity.setTimeStamp(start.getTime());
        new WorkOutRecordsDaoProxy().saveWorkOut(entity);
    }

    private final ActivityTrendRepository trend =
            new ActivityTrendRepository(new ActivityDataRepository(), new ActivityHistory());
    private final ActivityStatisticsRepository workouts =
            new ActivityStatisticsRepository(new ActivityDataRepository(), new ActivityStats(0));

    @Test
    public void aDayShowsItsSundayToSaturdayWeekWithEmptyDaysAgainstCurrentGoals() {
        // 2026-03-11 is a Wednesday; its week runs from Sunday the 8th to Saturday the 14th.
        storeDay(at(3, 9, 10), 5000, 6000);
        storeDay(at(3, 11, 18), 9000, 6000);
        storeDay(at(3, 15, 9), 7000, 6000);

        List<ActivityHistory.Day> week = trend.loadDay(at(3, 11, 12)).blockingGet().getRecords();

        assertEquals(7, week.size());
        assertEquals(Calendar.SUNDAY, week.get(0).getDayOfWeek());
        // Index 1 is Monday and index 3 is Wednesday; only the queried day comes back checked.
        assertEquals(5000, week.get(1).getSteps());
        assertEquals(9000, week.get(3).getSteps());
        assertTrue(week.get(3).isChecked());
        assertFalse(week.get(1).isChecked());
        // Saturday has no row, so it shows 0 steps and takes the current goal of 8000, while the
        // stored Monday keeps its own 6000.
        assertEquals(0, week.get(6).getSteps());
        assertEquals(8000, week.get(6).getGoal().getSteps());
        assertEquals(6000, week.get(1).getGoal().getSteps());
    }

    @Test
    public void aRangeIsTheSevenDaysEndingAtItsEndAndCompletionIsAgainstEachDaysGoal() {
        storeDay(at(3, 9, 10), 3000, 6000);
        storeDay(at(3, 15, 9), 7000, 7000);

        // The seven days are counted back from the range's end, so the 9th is at index 0 and the
        // 15th at index 6; index 3, the range's start, comes back checked.
        ActivityTrendRepository.RecordsResult result = trend.loadRange(at(3, 12, 0), at(3, 15, 0)).blockingGet();
        List<ActivityHistory.Day> days = result.getRecords();

        assertEquals(7, days.size());
        assertEquals(9, days.get(0).getDate().getDate());
        assertEquals(3000, days.get(0).getSteps());
        assertTrue(days.get(3).isChecked());
        assertEquals(8000, result.getStepGoal());

        RecordsState state = RecordsState.createEmpty().withRecordsAt(days, result.getStepGoal());
        // Completion uses each day's own goal: 3000 of 6000 gives 50, and 7000 of 7000 gives 100
        // rather than 7000 of the current 8000.
        assertEquals(50f, state.getRecords().get(0).getStepCompletionPercent(), 0.01f);
        assertEquals(100f, state.getRecords().get(6).getStepCompletionPercent(), 0.01f);
        assertEquals(3, state.getSelectedIndex());
        // A month's step goal is the daily goal for each of its days.
        assertEquals(8000 * 31, state.getScaledWidth(31));
    }

    @Test
    public void workoutsOfAPeriodAreTheFinishedOnesWithinItAndTheirSumsCountThem() {
        storeWorkout(at(3, 11, 7), 1830, 210.4f, 0, false, null);   // Wednesday, 31 minutes
        storeWorkout(at(3, 12, 7), 600, 50f, 0, true, 2);            // confirmed detected workout
        storeWorkout(at(3, 12, 9), 600, 50f, 0, true, 0);            // detected, not confirmed
        storeWorkout(at(3, 13, 7), 600, 80f, 1, false, null);        // still running
        storeWorkout(at(3, 16, 7), 900, 90f, 0, false, null);        // next week
        storeWorkout(at(4, 1, 7), 900, 90f, 0, false, null);         // next month

        // Only the Wednesday workout falls on the queried day. The week adds the confirmed
        // detected one and leaves out the unconfirmed one, the running one and Monday the 16th;
        // the month adds that Monday but not the April record.
        assertEquals(1, workouts.loadWorkouts(at(3, 11, 12), Period.DAY).blockingGet().size());
        List<ActivityStats.Entry> week = workouts.loadWorkouts(at(3, 11, 12), Period.WEEK).blockingGet();
        assertEquals(2, week.size());
        assertEquals(3, workouts.loadWorkouts(at(3, 11, 12), Period.MONTH).blockingGet().size());

        StatsTotals totals = RecordsState.createEmpty().withStats(week).getTotals();
        assertEquals(2, totals.getTimes());
        // 210.4 kcal counts as 210; 1830 s, which is 30.5 minutes, counts as 31, and 600 s counts
        // as 10.
        assertEquals(210 + 50, totals.getKcal());
        assertEquals(31 + 10, totals.getDuration());
    }
}
