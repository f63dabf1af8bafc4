/*
 * Drives one week or month skin temperature chart, with the period fixed at construction.
 * selectDate stores the date, increments requestId, resets the state to an empty loading chart for
 * that date and loads period stats on the io scheduler. Results are applied on the main thread
 * only for the latest request id. Data notifications and unit changes reload the last selected
 * date. Load failures set the error state only for the latest request, while every failure is
 * logged and emitted as an ErrorEffect.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.skintemperature.domain.SkinTempData;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;
import app.util.DateUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Date;
import logging.AppLogger;
import app.skintemp.ReadingsProvider;
import app.skintemp.SkinTempPeriodLoader;
import app.skintemp.SkinTempPeriodStats;
import app.skintemp.UnitProvider;

public final class SkinTempPeriodViewModel extends StateHolder<SkinTempPeriodState, SkinTempPeriodViewModel.ErrorEffect> {

    public static final class ErrorEffect implements UiEffect {
        private final Throwable error;

        ErrorEffect(Throwable error) {
            this.error = error;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SkinTempPeriodLoader repository;
    private final SkinTempData.Period period;
    private final UnitProvider unitSource;
    /**
     * The last date passed to selectDate, reused by the notification and unit callbacks.
     */
    private Date date = new Date();
    // Incremented per load so that results of superseded requests are ignored.
    private long requestId;

    public SkinTempPeriodViewModel(SkinTempPeriodLoader repository,
                                   SkinTempData.Period period,
                                   UnitProvider unitSource,
                                   ReadingsProvider notifications) {
        // Starts with an empty chart for today; no data loads until selectDate is called.
        super(SkinTempPeriodState.initial(new Date(), period, unitSource.getUnit()));
        this.repository = repository;
        this.period = period;
        this.unitSource = unitSource;
        track(disposables);
        track(notifications.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onDataChanged(), this::logError));
        track(unitSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onUnitChanged(x), this::logError));
    }

    public boolean selectTab(int position) {
        SkinTempPeriodState selected = currentState().withSelectedIndex(position);
        // withSelectedIndex returns the same instance for a rejected index, so reference equality
        // means the tap changed nothing. For example, tapping a point whose Reading is not valid
        // returns false and leaves the state untouched.
        if (selected == currentState()) {
            return false;
        }
        setState(selected);
        return true;
    }

    public void reset() {
        setState(currentState().clearSelection());
    }

    public void selectDate(Date date) {
        this.date = new Date(date.getTime());
        SkinTempPeriodState current = currentState();
        // A reload is skipped only while a load is running for the same week (WEEK) or the same
        // month (any other period). A date in a different week or month always starts a new load.
        if (current != null
                && current.getPeriod() == period
                && (period == SkinTempData.Period.WEEK
                ? DateUtils.isSameWeek(current.getDate(), this.date)
                : DateUtils.isSameMonth(current.getDate(), this.date))
                && current.isLoading()) {
            return;
        }

        long currentRequestId = ++requestId;
        // Each accepted request starts from a fresh empty state, so the selection and error of the
        // previous chart are dropped.
        setState(SkinTempPeriodState.initial(this.date, period, unitSource.getUnit()).withLoading());
        disposables.add(repository.loadPeriodData(this.date, period)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stats -> onPeriodLoaded(currentRequestId, stats),
                        throwable -> onPeriodError(currentRequestId, throwable)));
    }

    private void onPeriodLoaded(long requestId, SkinTempPeriodStats stats) {
        if (requestId != this.requestId) {
            return;
        }
        // The unit is read when the stats arrive, so a unit change made during the load is still
        // reflected.
        setState(currentState().withSummary(SkinTempChartBuilder.buildPeriodChart(stats, unitSource.getUnit())));
    }

    private void onPeriodError(long requestId, Throwable throwable) {
        if (requestId == this.requestId) {
            setState(currentState().withError(throwable));
        }
        logError(throwable);
        // Unlike the state update, the log entry and the effect fire for stale requests too.
        emitEffect(new ErrorEffect(throwable));
    }

    private void onDataChanged() {
        selectDate(date);
    }

    private void onUnitChanged(SkinTempUnit unit) {
        // The withUnit state is replaced right away by selectDate's fresh loading state. The
        // exception is a same-period load already in progress, where the new unit stays on the
        // loading state.
        setState(currentState().withUnit(unit));
        selectDate(date);
    }

    private void logError(Throwable error) {
        AppLogger.error("Skin temperature period query failed", error);
    }
}
