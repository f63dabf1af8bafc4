/*
 * Gathers the source data each period needs, runs it through ActivityTopStatisticsCalculator and
 * bundles the result with two more values read from the source. execute rejects null params and
 * defers computeStatistics to subscription, so every subscription queries the source afresh. DAY
 * reads one record plus three per-slot lists, while WEEK and MONTH read a record list and the
 * source's data flag.
 */
package com.dravelio.ring.health.activity.domain.statistics;

import app.activity.stats.StatisticsSource;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.Single;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 聚合指标和图表数据。
 */
public final class GetStatisticsUseCase extends BaseUiState {

    private final StatisticsSource repository;
    private final ActivityTopStatisticsCalculator calculator;

    public GetStatisticsUseCase(StatisticsSource repository, ActivityTopStatisticsCalculator calculator) {
        this.repository = repository;
        this.calculator = calculator;
    }

    /**
     * A null params is returned as an IllegalArgumentException through Single.error rather than thrown to
     * the caller.
     */
    public Single<StatisticsOutput> execute(final StatisticsParams params) {
        if (params == null) {
            return Single.error(new IllegalArgumentException("params are required"));
        }
        return Single.fromCallable(() -> computeStatistics(params));
    }

    private StatisticsOutput computeStatistics(StatisticsParams params) {
        Date date = params.getDate();
        List<ActivityTopStatisticsCalculator.DailyRecord> records;
        // These lists default to empty, so WEEK and MONTH pass zero-length slot lists, which the
        // calculator reads only for DAY.
        List<Float> monthHourly = Collections.emptyList();
        List<Float> monthHourlyDuration = Collections.emptyList();
        List<Float> sleepHalfHour = Collections.emptyList();
        boolean hasData;

        if (params.getPeriod() == ActivityTopStatisticsCalculator.Period.DAY) {
            ActivityTopStatisticsCalculator.DailyRecord single = repository.getTopStatistics(date);
            // A missing day record becomes an empty list rather than null, because the
            // calculator's loops iterate it directly.
            records = single != null
                    ? Collections.singletonList(single)
                    : Collections.emptyList();
            // false is only a placeholder for the call, since the calculator recomputes hasData
            // for DAY from the calorie and duration lists.
            hasData = false;
            // Sleep records feed the DAY step chart, getMonthRecords the calorie chart and
            // getWeekRecords the duration chart, following buildStatistics' argument order.
            sleepHalfHour = repository.getSleepRecords(date);
            monthHourly = repository.getMonthRecords(date);
            monthHourlyDuration = repository.getWeekRecords(date);
        } else if (params.getPeriod() == ActivityTopStatisticsCalculator.Period.WEEK) {
            records = repository.getHourlyRecords(date);
            hasData = repository.hasData();
        } else {
            // Any period other than DAY and WEEK, null included, takes this month path.
            records = repository.getDailyRecords(date);
            hasData = repository.hasData();
        }

        ActivityTopStatisticsCalculator.StatisticsResult result = calculator.buildStatistics(
                params.getPeriod(),
                date,
                records,
                sleepHalfHour,
                monthHourly,
                monthHourlyDuration,
                hasData,
                params.getGoal()
        );

        // tabIndex is read from the source's getGoal and the output flag from isAutoSync; the
        // calculator's own hasData stays inside result.
        int tabIndex = repository.getGoal();
        return new StatisticsOutput(result, tabIndex, repository.isAutoSync());
    }

    public static final class StatisticsParams {
        private final Date date;
        private final ActivityTopStatisticsCalculator.Period period;
        private final float goal;

        /**
         * The date is copied here and on every read; a null date throws NullPointerException.
         */
        public StatisticsParams(Date date, ActivityTopStatisticsCalculator.Period period, float stepGoal) {
            this.date = new Date(date.getTime());
            this.period = period;
            this.goal = stepGoal;
        }

        public float getGoal() {
            return goal;
        }

        public ActivityTopStatisticsCalculator.Period getPeriod() {
            return period;
        }

        public Date getDate() {
            return new Date(date.getTime());
        }
    }

    /**
     * isHasData reports the flag computeStatistics passes in, which is separate from
     * result.isHasData.
     */
    public static final class StatisticsOutput {
        private final ActivityTopStatisticsCalculator.StatisticsResult result;
        private final int tabIndex;
        private final boolean hasData;

        public ActivityTopStatisticsCalculator.StatisticsResult getResult() {
            return result;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public boolean isHasData() {
            return hasData;
        }

        private StatisticsOutput(ActivityTopStatisticsCalculator.StatisticsResult result,
                                 int tabIndex,
                                 boolean hasData) {
            this.result = result;
            this.tabIndex = tabIndex;
            this.hasData = hasData;
        }
    }
}
