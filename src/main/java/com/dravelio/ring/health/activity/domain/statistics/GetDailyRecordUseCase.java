/*
 * Loads one day's top-statistics record from a StatisticsSource and delivers it, wrapped in a
 * DailyRecordResult, through an RxJava Single. execute copies the date and defers the source
 * lookup until subscription, so each subscription reads the source again on whatever scheduler the
 * subscriber uses.
 */
package com.dravelio.ring.health.activity.domain.statistics;

import app.activity.stats.StatisticsSource;

import com.dravelio.frame.mvvm.BaseUiState;

import io.reactivex.Single;

import java.util.Date;

/**
 * 加载单日活动数据。
 */
public final class GetDailyRecordUseCase extends BaseUiState {

    private final StatisticsSource repository;

    public GetDailyRecordUseCase(StatisticsSource repository) {
        this.repository = repository;
    }

    /**
     * A null date is returned as an IllegalArgumentException through Single.error rather than thrown to
     * the caller.
     */
    public Single<DailyRecordResult> execute(final Date selectedDate) {
        if (selectedDate == null) {
            return Single.error(new IllegalArgumentException("selectedDate is required"));
        }
        // The copy keeps the deferred lookup on the date given at call time, even if the caller
        // changes its Date before subscribing.
        final Date snapshotDate = new Date(selectedDate.getTime());
        return Single.fromCallable(() -> loadRecord(snapshotDate));
    }

    private DailyRecordResult loadRecord(Date date) {
        return new DailyRecordResult(repository.getTopStatistics(date));
    }

    /**
     * Wraps the source's record without a null check, so the Single emits a non-null result even
     * when the record inside is null.
     */
    public static final class DailyRecordResult {
        private final ActivityTopStatisticsCalculator.DailyRecord record;

        public ActivityTopStatisticsCalculator.DailyRecord getRecord() {
            return record;
        }

        private DailyRecordResult(ActivityTopStatisticsCalculator.DailyRecord record) {
            this.record = record;
        }
    }
}
