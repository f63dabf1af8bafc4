/*
 * Adapts stored activity rows, workout rows, per-date timing JSON and preference values into the
 * objects that StatisticsSource consumers read. Each call fetches fresh data from the
 * ActivityRepository singleton or from a newly created DAO proxy. Rows that are null or have no
 * date are dropped, and the remaining fields are copied into calculator or history value types.
 * Daily activity rows share one mapper that turns null numbers into zero, while timing rows hold
 * JSON arrays that are decoded into lists of Float. No state is kept between calls, so the methods
 * can be called in any order.
 */
package app.activity2;

import com.dravelio.ring.common.db.entity.ActivityEntity;
import com.dravelio.ring.common.db.entity.TimingStepsEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

import app.activity.data.ActivityStats;
import app.activity.data.ActivityHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import week.stats.WeekStatsCalculator;

import app.text.JsonUtils;

import app.db.proxy.ActivityRepository;
import app.db.proxy.TimingStepsDaoProxy;
import app.db.proxy.WorkOutRecordsDaoProxy;

import app.prefs.Gender;
import app.prefs.MeasurementSystemSettings;
import app.prefs.TrainingGoals;

import app.activity.stats.StatisticsSource;

public final class ActivityDataRepository implements StatisticsSource {
    /**
     * Returns true when at least one list is non-null and non-empty, and treats a null list as
     * empty. For example, (null, [1.0]) gives true, while (null, []) and ([], null) give false.
     */
    static boolean hasData(List monthRecords, List weekRecords) {
        return (monthRecords != null && !monthRecords.isEmpty())
                || (weekRecords != null && !weekRecords.isEmpty());
    }

    /**
     * Returns null for a null row or a row with no date, so every caller must filter the result.
     * Null steps, calories, distance and time become zero instead of failing when unboxed.
     */
    private ActivityTopStatisticsCalculator.DailyRecord toStatistics(ActivityEntity entity) {
        if (entity == null || entity.getDate() == null) {
            return null;
        }
        return new ActivityTopStatisticsCalculator.DailyRecord(
                entity.getDate(),
                nonNullInt(entity.getSteps()),
                nonNullFloat(entity.getCalories()),
                nonNullFloat(entity.getDistance()),
                nonNullInt(entity.getTime())
        );
    }

    /**
     * Never returns null: a null input gives an empty list. Rows that toStatistics rejects are
     * dropped, so the output can be shorter than the input.
     */
    private List toStatisticsList(List entities) {
        List statistics = new ArrayList();
        if (entities == null) {
            return statistics;
        }
        // The raw list is cast without a check, so any element that is not an ActivityEntity
        // throws ClassCastException here.
        for (ActivityEntity entity : (List<ActivityEntity>) entities) {
            ActivityTopStatisticsCalculator.DailyRecord mapped = toStatistics(entity);
            if (mapped != null) {
                statistics.add(mapped);
            }
        }
        return statistics;
    }

    private float nonNullFloat(Float value) {
        return value == null ? 0F : value.floatValue();
    }

    private int nonNullInt(Integer value) {
        return value == null ? 0 : value.intValue();
    }

    private long nonNullLong(Long value) {
        return value == null ? 0L : value.longValue();
    }

    @Override
    public Date getEarliestDate() {
        // Only the first entry of today's records is read. The repository must return a non-null
        // list, because isEmpty is called on it without a null check.
        List todayRecords = ActivityRepository.getInstance().getTodayRecords();

        if (!todayRecords.isEmpty() && ((ActivityEntity) todayRecords.get(0)).getDate() != null) {
            // Returns a new Date built from the stored millis, so a caller that changes the result
            // does not change the entity's date.
            return new Date(((ActivityEntity) todayRecords.get(0)).getDate().getTime());
        }
        // When there are no records for today, or the first one has no date, the current time is
        // used.
        return new Date();
    }

    @Override
    public List getDailyRecords(Date date) {
        return toStatisticsList(ActivityRepository.getInstance().getMonthRecords(date));
    }

    @Override
    public boolean hasData() {
        Date date = new Date();
        // Both lookups use the same current date and both run before the check, so each one makes
        // its own DAO query.
        return hasData(getMonthRecords(date), getWeekRecords(date));
    }

    @Override
    public int getGoal() {
        return MeasurementSystemSettings.getMeasurementSystem();
    }

    @Override
    public List getRecordsBetween(Date begin, Date end) {
        // A new DAO proxy is created on every call. A null result is turned into an empty list,
        // not null.
        List workOutRecordsEntities = new WorkOutRecordsDaoProxy().getWorkOutsBetween(begin, end);
        if (workOutRecordsEntities == null) {
            return new ArrayList();
        }
        // Capacity is sized to the input, but null elements are skipped, so the result can be
        // shorter. Only a null id is replaced, by 0; every other field passes through as is and
        // may be null.
        List result = new ArrayList(workOutRecordsEntities.size());
        for (WorkOutRecordsEntity source : (List<WorkOutRecordsEntity>) workOutRecordsEntities) {
            if (source == null) {
                continue;
            }
            result.add(new ActivityStats.Entry(
                    nonNullLong(source.getId()),
                    source.getStartDate(),
                    source.getEndDate(),
                    source.getCalories(),
                    source.getDistance(),
                    source.getTrainingSeconds(),
                    source.getHeartRate(),
                    source.getType(),
                    source.getTrainingType(),
                    source.getTrainingState(),
                    source.getIsDetected(),
                    source.getSaveType()
            ));
        }
        return result;
    }

    @Override
    public List getRecordsForDays(Date anchor, int days) {
        // The repository must return a non-null list, since its size is read straight away.
        List entities = ActivityRepository.getInstance().getDayRecordsLimited(anchor, days);
        List result = new ArrayList(entities.size());
        for (ActivityEntity entity : (List<ActivityEntity>) entities) {
            if (entity == null || entity.getDate() == null) {
                continue;
            }
            // Unlike toStatistics, these fields are passed through without zero-filling. The goals
            // come from the values stored on each day's row, not from the current settings.
            result.add(new ActivityHistory.Day(
                    entity.getDate(),
                    entity.getSteps(),
                    entity.getCalories(),
                    entity.getTime(),
                    new ActivityHistory.Goal(
                            entity.getGoalSteps(),
                            entity.getGoalCalories(),
                            entity.getGoalDuration()
                    )
            ));
        }
        return result;
    }

    @Override
    public List getWeekRecords(Date date) {
        // The row for the date is looked up through a new proxy. A missing row or a null
        // exerciseDuration column gives an empty list, never null.
        TimingStepsEntity dailyRecord = new TimingStepsDaoProxy().getByDate(date);
        if (dailyRecord != null && dailyRecord.getExerciseDuration() != null) {
            // The column holds a JSON array that is decoded as Float[] and returned as a list.
            return JsonUtils.fromJsonList(dailyRecord.getExerciseDuration(), Float[].class);
        } else {
            return new ArrayList();
        }
    }

    @Override
    public boolean isAutoSync() {
        return Gender.getGender() == 0;
    }

    @Override
    public List getMonthRecords(Date date) {
        // Same date lookup as getWeekRecords, but it decodes the calories column.
        TimingStepsEntity yearRecord = new TimingStepsDaoProxy().getByDate(date);
        if (yearRecord != null && yearRecord.getCalories() != null) {
            return JsonUtils.fromJsonList(yearRecord.getCalories(), Float[].class);
        } else {
            return new ArrayList();
        }
    }

    @Override
    public ActivityTopStatisticsCalculator.DailyRecord getTopStatistics(Date date) {
        // Returns null when there is no row for the day or the row has no date.
        return toStatistics(ActivityRepository.getInstance().getRecordByDay(date));
    }

    @Override
    public List getHourlyRecords(Date date) {
        // Uses the same weekly repository query as getYearRecords, but maps each row through
        // toStatistics.
        return toStatisticsList(ActivityRepository.getInstance().getWeekRecords(date));
    }

    @Override
    public ActivityHistory.Goal getSettings() {
        // Built from the current preference goals, not from any stored row.
        return new ActivityHistory.Goal(
                TrainingGoals.getCurrentStepsGoal(),
                TrainingGoals.getCurrentCaloriesGoal(),
                TrainingGoals.getCurrentDurationGoal()
        );
    }

    @Override
    public List getYearRecords(Date date) {
        List entities = ActivityRepository.getInstance().getWeekRecords(date);
        List result = new ArrayList(entities.size());
        for (ActivityEntity entity : (List<ActivityEntity>) entities) {
            if (entity == null || entity.getDate() == null) {
                continue;
            }
            // Keeps only the date and the time of each row; time is passed unchanged and may be
            // null.
            result.add(new WeekStatsCalculator.DayValue(entity.getDate(), entity.getTime()));
        }
        return result;
    }

    @Override
    public List getSleepRecords(Date date) {
        // Same lookup pattern as the other timing readers, but it decodes the steps column.
        TimingStepsEntity dailyRecord = new TimingStepsDaoProxy().getByDate(date);
        if (dailyRecord != null && dailyRecord.getSteps() != null) {
            return JsonUtils.fromJsonList(dailyRecord.getSteps(), Float[].class);
        } else {
            return new ArrayList();
        }
    }
}
