/*
 * Runs heart-rate week or month queries on one background thread and exposes the result as a
 * single HeartRateMonthState stream. startQuery runs on the main thread: it bumps a sequence
 * number, clears the previous summary, publishes a loading state synchronously and queues the
 * work. loadPeriod builds the summary and posts success or failure only if no newer request has
 * started since, which the worker thread checks against requestSeq. currentSummary passes the
 * result from the worker to postState.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.PeriodSummary;

import health.heartrate.HeartRateController;

import report.ReportBuilder;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import state.HeartRateMonthState;

import logging.AppLogger;

public class HeartRateStatisticsViewModel extends ViewModel {

    private final HeartRateController dateRangeHelper = new HeartRateController();
    private final ReportBuilder periodQuery = new ReportBuilder();
    private final MutableLiveData<HeartRateMonthState> stateLiveData = new MutableLiveData<>();
    /**
     * With a single thread, queries run one at a time in the order they are submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * For example, loadMonth for January gets 1 and a following loadMonth for February gets 2.
     * January's result then sees 1 ≠ 2 and is dropped.
     */
    private final AtomicLong requestSeq = new AtomicLong();
    /**
     * Volatile because the worker thread writes it and startQuery resets it on the main thread.
     */
    private volatile PeriodSummary currentSummary;

    public void loadMonth(Date date) {
        startQuery(date, false);
    }

    /**
     * Week queries read summaries from getTimingSummariesAfter, while month queries use
     * getTimingSummaries.
     */
    public void loadWeek(Date date) {
        startQuery(date, true);
    }

    public LiveData<HeartRateMonthState> getState() {
        return stateLiveData;
    }

    private void startQuery(Date requestDate, boolean week) {
        // The date is copied so a caller who later changes its Date cannot change the query. A
        // null date means now.
        Date date = requestDate == null ? new Date() : new Date(requestDate.getTime());
        long sequence = requestSeq.incrementAndGet();
        currentSummary = null;
        // setValue delivers at once and must be called on the main thread, so observers see the
        // loading state before any result.
        stateLiveData.setValue(HeartRateMonthState.loading());

        executor.execute(() -> loadPeriod(week, date, sequence));
    }

    private void loadPeriod(boolean week, Date requestDate, long sequence) {
        try {
            PeriodSummary summary = week
                    ? periodQuery.buildWeekly(
                            requestDate,
                            dateRangeHelper.getTimingSummariesAfter(requestDate)
                    )
                    : periodQuery.buildMonthly(
                            requestDate,
                            dateRangeHelper.getTimingSummaries(requestDate)
                    );
            // Results of superseded requests are dropped
            if (sequence == requestSeq.get()) {
                currentSummary = summary;
                // postState reads currentSummary, so the field is assigned first.
                postState(-1);
            }
        } catch (RuntimeException error) {
            // Failures of superseded requests are discarded too, so an old error cannot replace a
            // newer state.
            if (sequence == requestSeq.get()) {
                AppLogger.error("HeartRate period query failed: period=" + (week ? "week" : "month")
                        + ", date=" + requestDate, error);
                stateLiveData.postValue(HeartRateMonthState.failed(error));
            }
        }
    }

    /**
     * Copies the summary's fields into a success state. postValue hands it to the main thread,
     * where only the latest posted value is delivered if several arrive before dispatch.
     */
    private void postState(int hasReport) {
        stateLiveData.postValue(HeartRateMonthState.success(
                        currentSummary.getStartDate(),
                        currentSummary.getEndDate(),
                        currentSummary.getScore(),
                        currentSummary.getCount(),
                        currentSummary.getTotal(),
                        currentSummary.getFirstList(),
                        currentSummary.getSecondList(),
                        hasReport
                )
        );
    }

    @Override
    protected void onCleared() {
        // Interrupts a running query and discards queued ones once the owner is gone.
        executor.shutdownNow();
        super.onCleared();
    }
}
