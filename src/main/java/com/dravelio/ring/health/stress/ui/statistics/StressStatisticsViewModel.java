/*
 * Runs the stress statistics screen, with tab positions 0, 1 and 2 mapped to day, week and month,
 * a selected date, an earliest-date lookup and the manual measurement status. Statistics load only
 * on tab 0, and only after onDateChanged has set resumed; a refresh asked for before then is
 * remembered in refreshPending and carried out by the next onDateChanged. requestId tags each
 * statistics query, and selectTab both bumps it and clears the pending subscriptions, so results
 * from an old tab are dropped. The reading stream triggers refresh, the measurement streams update
 * the status or emit effects, and user-facing outcomes leave as one-shot StatisticsEffects.
 */
package com.dravelio.ring.health.stress.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.health.stress.domain.StressData;
import com.dravelio.ring.health.stress.domain.StressMeasurementFailure;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;

import stress.StressViewState;

import app.stress.data.DateRangeUtils;
import app.stress.data.ManualMeasureFacade;
import app.stress.data.MeasureState;
import app.stress.data.StressHistoryRepository;
import app.stress.data.StressRecordSource;

public final class StressStatisticsViewModel extends StateHolder<StressViewState, StressStatisticsViewModel.StatisticsEffect> {
    private final StressHistoryRepository repository;
    private final ManualMeasureFacade measureRepository;
    private final CompositeDisposable statisticsDisposables = new CompositeDisposable();
    private final CompositeDisposable startDateDisposables = new CompositeDisposable();
    private long requestId;
    private boolean resumed;
    private boolean refreshPending;
    private int lastTab = -1;
    private Date lastDate;

    public StressStatisticsViewModel(
        StressHistoryRepository repository,
        ManualMeasureFacade measureRepository,
        StressRecordSource stressRecordSource,
        Date today
    ) {
        // The starting date is clamped against the current time before it becomes the initial
        // state.
        super(StressViewState.empty(DateRangeUtils.clampDate(today, new Date())));
        this.repository = repository;
        this.measureRepository = measureRepository;
        track(statisticsDisposables);
        track(startDateDisposables);
        track(stressRecordSource.observeReadings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRefreshSource, error -> AppLogger.error("Stress refresh source failed", error)));
        track(measureRepository.observeReadings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onMeasureStateChanged, error -> AppLogger.error("Stress measurement state refresh failed", error)));
        track(measureRepository.observeProgress()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(failure -> onMeasurementFailure((StressMeasurementFailure) failure), error -> AppLogger.error("Stress measurement failure stream failed", error)));
        // Reads the status once right away so the state has a value before either measurement
        // stream emits.
        refreshMeasureState();
    }

    /**
     * The complete flag is set before subscribing, so repeated calls start only one lookup; calls
     * made after an end date has arrived also return early.
     */
    public void loadStartDate() {
        StressViewState current = currentState();
        if (current.isComplete() || current.getEndDate() != null) {
            return;
        }
        setState(current.withComplete());
        startDateDisposables.add(
            repository.observeLatestDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyStartDate, this::applyStartDateError)
        );
    }

    public void refresh() {
        // Only the first (day) tab loads its statistics here.
        if (currentState().getPosition() != 0) {
            refreshPending = false;
            return;
        }
        // Deferred requests are run later by onDateChanged, which sets resumed and sees
        // refreshPending.
        if (!resumed) {
            refreshPending = true;
            return;
        }
        refreshPending = false;
        // The position is 0 at this point, so the period is always DAY.
        StressData.Period period = periodForTab(currentState().getPosition());
        Date date = currentState().getDate();
        StressViewState current = currentState();
        // Avoids starting a duplicate query while one for the same tab and period is still
        // running.
        if (current.isRefreshing()
            && lastTab == current.getPosition()
            && DateRangeUtils.isSamePeriod(lastDate, date, current.getPosition())) {
            return;
        }
        // These record the last request so that both this guard and onDateChanged can recognise a
        // repeat.
        lastDate = date;
        lastTab = currentState().getPosition();

        long id = ++requestId;
        setState(currentState().withRefreshing());
        statisticsDisposables.add(
            repository.observeSummary(date, period)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyStatistics(id, result), error -> applyStatisticsError(id, error))
        );
    }

    /**
     * Rejects positions outside 0..2, the tab already shown, and any tab other than 0 while the
     * state is not valid.
     */
    public void selectTab(int tab) {
        if (tab < 0 || tab > 2 || tab == currentState().getPosition()) {
            return;
        }
        if (tab != 0 && !currentState().isValid()) {
            return;
        }
        // Clearing resumed holds back loading until the next onDateChanged, the requestId bump
        // makes in-flight results stale, and lastTab of -1 makes sure no later request is treated
        // as a repeat.
        resumed = false;
        requestId++;
        lastTab = -1;
        statisticsDisposables.clear();
        setState(currentState().withPosition(tab));
    }

    public void refreshMeasureState() {
        setState(currentState().withStatus(measureRepository.getState()));
    }

    public void onDateChanged(Date date) {
        Date safe = DateRangeUtils.clampDate(date, new Date());
        resumed = true;
        if (!currentState().getDate().equals(safe)) {
            setState(currentState().withDate(safe));
        }
        if (currentState().getPosition() != 0) {
            refreshPending = false;
            return;
        }
        // Returns only when nothing is pending, the tab and period match the last request, and
        // data is either loading or already present. For example, on tab 0 with data loaded, a new
        // date in the same period as lastDate causes no reload.
        if (!refreshPending
            && lastTab == currentState().getPosition()
            && DateRangeUtils.isSamePeriod(lastDate, safe, lastTab)
            && (currentState().isRefreshing() || currentState().getData() != null)) {
            return;
        }
        refresh();
    }

    /**
     * Decides from a freshly read status: when it is not connected the outcome is
     * COMMAND_NOT_SENT; when status-ready, the boolean from cancelMeasurement maps to STARTED or
     * COMMAND_NOT_SENT; when active, startMeasurement decides; otherwise the result is
     * ACTIVE_SESSION.
     */
    public ManualMeasureStartResult startManualMeasure() {
        refreshMeasureState();
        ManualMeasureStartResult result = ManualMeasureStartResult.COMMAND_NOT_SENT;
        MeasureState status = currentState().getStatus();
        if (status != null && status.isConnected()) {
            if (currentState().isStatusReady()) {
                result = measureRepository.cancelMeasurement()
                    ? ManualMeasureStartResult.STARTED
                    : ManualMeasureStartResult.COMMAND_NOT_SENT;
            } else if (currentState().isActive()) {
                result = measureRepository.startMeasurement();
            } else {
                result = ManualMeasureStartResult.ACTIVE_SESSION;
            }
        }
        // Reads the status again so the state reflects whatever the command changed.
        refreshMeasureState();
        // Only outcomes other than STARTED are reported to the UI as an effect.
        if (result != ManualMeasureStartResult.STARTED) {
            emitEffect(StatisticsEffect.ofResult(result));
        }
        return result;
    }

    private void onRefreshSource(Object ignored) {
        refresh();
    }

    private void onMeasureStateChanged(Object ignored) {
        refreshMeasureState();
    }

    /**
     * The failure details are not used; the UI is only asked to refresh.
     */
    private void onMeasurementFailure(StressMeasurementFailure failure) {
        emitEffect(StatisticsEffect.ofRefresh());
    }

    private void applyStatistics(long id, StressHistoryRepository.HistoryResult result) {
        if (id != requestId) {
            return;
        }
        setState(currentState().withData(result.getSummary(), result.getHistory(), result.getLatestReading()));
    }

    private void applyStatisticsError(long id, Throwable error) {
        // Errors from superseded requests are dropped without being logged.
        if (id != requestId) {
            return;
        }
        setState(currentState().withError(error));
        emitEffect(StatisticsEffect.error(error));
    }

    /**
     * The date returned by the latest-date query is stored as the state's end date.
     */
    private void applyStartDate(Date date) {
        setState(currentState().withEndDate(date));
    }

    private void applyStartDateError(Throwable error) {
        AppLogger.error("Stress first timing date query failed", error);
        setState(currentState().withEndDate(null));
        emitEffect(StatisticsEffect.error(error));
    }

    /**
     * Any position other than 0 or 1 maps to MONTH.
     */
    private StressData.Period periodForTab(int tab) {
        if (tab == 0) {
            return StressData.Period.DAY;
        }
        if (tab == 1) {
            return StressData.Period.WEEK;
        }
        return StressData.Period.MONTH;
    }

    /**
     * Each factory sets exactly one kind: an error, a manual-measure result with hasResult true,
     * or a refresh request.
     */
    public static final class StatisticsEffect implements UiEffect {
        private final Throwable error;
        private final boolean hasResult;
        private final boolean refreshRequested;
        private final ManualMeasureStartResult result;

        private StatisticsEffect(Throwable error, boolean hasResult, boolean refreshRequested, ManualMeasureStartResult result) {
            this.error = error;
            this.hasResult = hasResult;
            this.refreshRequested = refreshRequested;
            this.result = result;
        }

        public static StatisticsEffect error(Throwable error) {
            return new StatisticsEffect(error, false, false, null);
        }

        public static StatisticsEffect ofResult(ManualMeasureStartResult result) {
            return new StatisticsEffect(null, true, false, result);
        }

        public static StatisticsEffect ofRefresh() {
            return new StatisticsEffect(null, false, true, null);
        }

        public ManualMeasureStartResult getResult() {
            return result;
        }

        public boolean hasResult() {
            return hasResult;
        }

        public boolean isRefreshRequested() {
            return refreshRequested;
        }
    }
}
