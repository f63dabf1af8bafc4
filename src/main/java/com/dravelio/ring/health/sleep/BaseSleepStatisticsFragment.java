/*
 * Abstract base fragment that renders sleep statistics for one period around an anchor date, with
 * subclasses supplying the period, the calendar field for bar positions and the date text. Two
 * view models feed it: SleepPeriodViewModel delivers per-day summaries and an average to
 * renderPeriodState, while SleepStaticsViewModel delivers quality, heart rate, HRV, blood oxygen,
 * temperature, stage ratio and weekly trends to renderMetricsState. The anchor date lives in the
 * fragment arguments under "extra_date"; getDate reads it, and refreshData rewrites it before
 * reloading both models. Dragging the handle or the status chart highlights one bar and shows that
 * day's asleep minutes and date; when the drag ends, a three-second timer restores the period
 * average. Reloads are triggered by host page refresh state (gated by a token), by legacy refresh
 * events, or by a selected date in the same period.
 */
package com.dravelio.ring.health.sleep;

import app.text.JsonUtils;
import app.text.PercentDistributionUtils;
import app.text.SleepSegments;

import android.app.Application;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.DateUtils;
import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.CrpBarChart;
import com.dravelio.ring.common.component.chart.MinuteOfDayUtils;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepQualitySegmentBarFormat;
import com.dravelio.ring.databinding.FragmentSleepPeriodStatisticsBinding;
import com.dravelio.ring.health.sleep.domain.period.SleepDaySummary;
import com.dravelio.ring.health.sleep.domain.period.SleepPeriod;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsStatus;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepLegacyRefreshEvents;
import com.dravelio.ring.health.sleep.ui.page.SleepPageUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModels;
import com.dravelio.ring.health.sleep.ui.page.SleepRefreshReason;
import com.dravelio.ring.health.sleep.ui.period.SleepPeriodMetricsUiState;
import com.dravelio.ring.health.sleep.ui.period.SleepPeriodStatus;
import com.dravelio.ring.health.sleep.ui.period.SleepPeriodUiState;
import com.dravelio.ring.health.sleep.ui.period.SleepPeriodViewModel;

import pair.ListedPair;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import com.dravelio.ring.common.component.chart.BarChartEntry;
import com.dravelio.ring.common.component.chart.BarChartEntry.BarSegment;

import axis.LastWeekDayAxisFormatter;
import axis.SignedValueAxisFormatter;

import logging.AppLogger;

import app.prefs.Gender;
import app.prefs.TemperatureUnit;

public abstract class BaseSleepStatisticsFragment extends BaseDbFragment<FragmentSleepPeriodStatisticsBinding> {

    /**
     * Seconds that redisplayAverageSleeps waits after a drag ends before it puts the period
     * average back in place of the highlighted day.
     */
    private static final int DELAY_DISPLAY_TIME = 3;

    /**
     * Subscription returned by SleepMusicEntryBinder; it is disposed before every rebind and in
     * onDestroyView, so at most one binding is alive.
     */
    private Disposable musicSubscribe;
    private LineChartDelegate hrLineChartDelegate;
    private LineChartDelegate hrvLineChartDelegate;
    private LineChartDelegate boLineChartDelegate;
    /**
     * Pending countdown from redisplayAverageSleeps; it is disposed when a chart drag starts, when
     * a new countdown begins, or when the view is destroyed.
     */
    private Disposable displaySubscribe;
    /**
     * Highest host refresh token already applied; it starts at 0, so a page state whose token is 0
     * or lower never triggers a refresh.
     */
    private long observedRefreshToken;
    /**
     * Created in initBinding and used by getSleepData and getPrimaryAsleepMinutesForDay, so
     * neither may run before initBinding.
     */
    private SleepPeriodViewModel periodViewModel;

    /**
     * SleepStatisticsViewModel
     */
    SleepStaticsViewModel sleepStaticsViewModel = null;

    private final SleepQualitySegmentBarFormat sleepQualitySegmentBarFormat = new SleepQualitySegmentBarFormat();
    /**
     * Period average of primary asleep minutes from the last period state. It is reset to 0 while
     * loading or on error, and it is shown again when the highlight countdown fires.
     */
    protected int averageSleepTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sleep_period_statistics;
    }

    @Override
    protected void initBinding() {
        // The period view model is scoped to this fragment, and its state is observed with the
        // view lifecycle, so updates stop once the view is destroyed.
        periodViewModel = new ViewModelProvider(this, SleepStatisticsComponent.periodFactory())
                .get(SleepPeriodViewModel.class);
        periodViewModel.getState().observe(getViewLifecycleOwner(), this::renderPeriodState);

        binding.sleepDaySleeptime.setVisibility(View.GONE);
        initHandleView();
        showDateText();
        // Starts the period load for the date in the arguments; until that state arrives,
        // renderSleepTime shows the initial average of 0.
        getSleepData();
        renderSleepTime(averageSleepTime, isNotDayChart());
        initTipsBtnListener();
        initSleepRatio();
        initHeartRateChartInSleep();
        initHrvChartInSleep();
        initLastSevenTrendChart();
        initSleepBoChart();
        initSleepMusicEntry();
        // The three same-age comparison cards start hidden; they are set up and filled with blank
        // data below, and renderSameAgeGroupState keeps them hidden.
        binding.sleepViewEarlyChart.getRoot().setVisibility(View.GONE);
        binding.sleepViewGetUpChart.getRoot().setVisibility(View.GONE);
        binding.sleepViewSleepLessChart.getRoot().setVisibility(View.GONE);
        initSameAgeGroupChart(binding.sleepViewEarlyChart.chartSleepEarlySameGroupCompared, 32);
        initSameAgeGroupChart(binding.sleepViewGetUpChart.chartGetUpSameGroupCompared, 35);
        initSameAgeGroupChart(binding.sleepViewSleepLessChart.chartSleepLessSameGroupCompared, 32);
        renderEmptySleepEarlySameAgeChart();
        renderEmptyGetUpEarlySameAgeChart();
        renderEmptySleepLessSameAgeChart();
        // Uses the stored gender preference until a metrics or period state supplies its own
        // isFemale flag.
        setUserGender();
        sleepQualitySegmentBarFormat.createBarView(requireContext(), binding.sleepQualityView.sleepQualitySegmented);
        // Must run after the view lifecycle owner exists, because both refresh paths observe with
        // it; a delivered refresh calls applyHostRefresh, which also needs sleepStaticsViewModel
        // from initViewModel.
        registerPageRefresh();
        binding.chartSleepStatus.setOnHandleDrawChangeListener(new MultiColorBarChart.DrawChangeListener() {
            @Override
            public void onDragChange(int x) {
                // Centres the handle on the chart touch x and shifts it right by 20dp. For
                // example, with a 60px handle at a density of 2, x = 100 gives barWidth 30 and
                // margin 40, so the handle spans 110 to 130.
                int barWidth = binding.sleepHandleView.getWidth() / 2;
                int margin = DensityUtils.dpToPx(requireContext(), 20);
                int start = x - barWidth + margin;
                int end = x + barWidth;
                updateHandleViewPosition(start, end);
                // Passing x twice makes the midpoint in showScrollHighlight equal x itself.
                showScrollHighlight(x, x);
            }

            @Override
            public void onCompleted() {
                redisplayAverageSleeps();
            }

            @Override
            public void onStarted() {
                // Stops a pending countdown so the average does not replace the day being dragged
                // over.
                cancelRedisplayTotalSleep();
            }
        });
    }

    private void initSleepRatio() {
    }

    private void initSleepMusicEntry() {
        // Disposes any earlier binding first, so repeated calls from onResume do not stack
        // subscriptions.
        if (musicSubscribe != null && !musicSubscribe.isDisposed()) {
            musicSubscribe.dispose();
        }
        musicSubscribe = SleepMusicEntryBinder.bind(this, binding.sleepMusic);
    }

    private void refreshSleepMusicEntryIfNeeded() {
        // onResume can run when there is no view binding, so this guard returns early in that
        // case.
        if (binding == null || binding.sleepMusic == null) {
            return;
        }
        BaseBandModel baseBandModel = BandModelManager.getInstance().getBandModel();
        boolean meditationSupported = baseBandModel != null && baseBandModel.hasMeditation();
        boolean boundCardVisible = binding.sleepMusic.getRoot().getVisibility() == View.VISIBLE;
        // The policy compares the card's current visibility with the band's meditation support and
        // decides whether a rebind is needed; no band model counts as unsupported.
        if (SleepMusicEntryRefreshPolicy.shouldRebind(boundCardVisible, meditationSupported)) {
            initSleepMusicEntry();
        }
    }

    private void cancelRedisplayTotalSleep() {
        // Null until the first countdown is started, in which case there is nothing to cancel.
        if (displaySubscribe == null) {
            return;
        }
        displaySubscribe.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSleepMusicEntryIfNeeded();
    }

    protected void redisplayAverageSleeps() {
        // Cancels any earlier countdown, so only the most recent drag completion restores the
        // average.
        cancelRedisplayTotalSleep();
        displaySubscribe = Observable.timer(DELAY_DISPLAY_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // Clearing the remembered bar makes the next drag onto the same bar refresh
                    // the day text again.
                    lastSelectedBarIndex = -1;
                    // Always uses the average title here, even when isNotDayChart would be false.
                    renderSleepTime(averageSleepTime, true);
                    showDateText();
                    // Moves the handle back to a start of -20dp and an end of 0, matching the
                    // cleared highlight below.
                    binding.sleepHandleView.setHandlePosition(DensityUtils.dpToPx(requireContext(), -20), 0);
                    binding.chartSleepStatus.clearHighlight();
                });
    }

    private void updateHandleViewPosition(int start, int end) {
        binding.sleepHandleView.setHandlePosition(start, end);
    }

    private void initHandleView() {
        // 初始化handleView
        binding.sleepHandleView.setHandleLine(R.drawable.line_handle_sleep);
        binding.sleepHandleView.setHandleView(R.drawable.handle_sleep);
        binding.sleepHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener() {
            @Override
            public void onCompleted() {
                redisplayAverageSleeps();
            }

            @Override
            public void onDragChange(int start, int end) {
                updateHandleViewPosition(start, end);
                int line = DensityUtils.dpToPx(requireContext(), 20);
                int offset = (start + end) / 2;
                offset -= line;
                showScrollHighlight(offset, offset);
            }

            @Override
            public void onStarted() {
            }
        });
    }

    /**
     * 初始化睡眠心率图
     */
    private void initHeartRateChartInSleep() {
        // The delegate is fed later by renderSleepHeartRateChart, so it must exist before the
        // first metrics state arrives.
        hrLineChartDelegate = new LineChartDelegate(binding.sleepHeartRate.heartRateChart,
                R.color.function_heart_assist_8_line,
                R.color.function_heart_assist_8_0,
                R.color.function_heart_assist_8_1);
    }

    /**
     * 初始化hrv图
     */
    private void initHrvChartInSleep() {
        // Fed later by renderSleepHrvChart, so it must exist before the first metrics state
        // arrives.
        hrvLineChartDelegate = new LineChartDelegate(binding.sleepHrv.hrvChart,
                R.color.function_hrv_assist_1_line,
                R.color.function_hrv_assist_1_0,
                R.color.function_hrv_assist_1_1);
    }

    /**
     * 初始化7日睡眠趋势图表
     */
    private void initLastSevenTrendChart() {
        // The trend chart draws connected stacked bars without dashed lines or y labels; its x
        // labels and y range are set in renderSevenTrendsState.
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setXAxisLineColor(R.color.function_sleep);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setDrawDashLine(false);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setDrawYLabels(false);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setConnected(true);
    }

    private void initSleepBoChart() {
        // The percentage is inserted into the localized reference sentence shown above the blood
        // oxygen chart.
        String percent = "90%";
        String bloodOxygenReference = getString(R.string.sleep_blood_oxygen_reference_value, percent);
        binding.sleepBloodOxygen.tvBloodOxygenReference.setText(bloodOxygenReference);
        // Fed later by renderSleepBoChart; the return value of its showBoData decides whether the
        // chart or the empty placeholder is shown.
        boLineChartDelegate = new LineChartDelegate(binding.sleepBloodOxygen.bloodOxygenChart,
                R.color.function_bo_assist_1_line,
                R.color.function_bo_assist_1_0,
                R.color.function_bo_assist_1_1);
    }

    /**
     * 初始化同龄组对比统计表Chart公共部分
     */
    private void initSameAgeGroupChart(CrpBarChart chart, int max) {
        // 7条柱状图
        int count = 7;
        chart.setup(count);
        // Fixes the chart's top value, so bar values above it are not used to rescale the chart.
        chart.setMaxValue(max);
        chart.hideXLabels();
        chart.setXAxisLineColor(R.color.function_sleep);
        chart.setXAxisLineWidth(1);
    }

    private void initTipsBtnListener() {
        // Each tips button opens its dialog on the hosting activity; requireActivity throws if the
        // fragment is detached when the button is clicked.
        binding.sleepQualityView.viewTips.setOnClickListener(v -> SleepQualityTipsDialog.show(requireActivity()));
        binding.sleepTemperature.viewTips.setOnClickListener(v -> SleepTemperatureTipsDialog.show(requireActivity()));
        binding.sleepHeartRate.viewTips.setOnClickListener(v -> SleepHeartRateTipsDialog.show(requireActivity()));
        binding.sleepBloodOxygen.viewTips.setOnClickListener(v -> SleepBloodOxygenTipsDialog.show(requireActivity()));
    }

    @Override
    protected void initViewModel() {
        // The factory receives the application context, so the view model does not hold this
        // fragment's context.
        Application application = (Application) RingApplication.getAppContext();
        sleepStaticsViewModel = new ViewModelProvider(this,
                SleepStatisticsComponent.staticsViewModelFactory(application))
                .get(SleepStaticsViewModel.class);
    }

    @Override
    protected void loadData() {
        // Exposes the view model to data-binding expressions in the layout.
        binding.setSleepViewModel(sleepStaticsViewModel);
        sleepStaticsViewModel.getMetricsUiState()
                .observe(getViewLifecycleOwner(), this::renderMetricsState);
        // First metrics request for the anchor date; results arrive through renderMetricsState.
        sleepStaticsViewModel.getSleepStatisticsData(getDate());
        RingApplication.eventViewModel.selectedDate.observe(getViewLifecycleOwner(), date -> {
            // Null dates are ignored, and so are dates sent while this fragment's pager tab is not
            // active.
            if (date == null || !shouldReactToSleepPagerSelectDate()) {
                return;
            }
            // The content scrolls back to the top for every accepted date, even one outside this
            // period, before the period check below.
            binding.nsvContent.scrollTo(0, 0);
            // Only a date inside this fragment's period (as judged by the subclass) reloads it;
            // other dates belong to sibling pages.
            if (!isSamePeriod(date, getDate())) {
                return;
            }
            AppLogger.log("BaseSleepStatisticsFragment sleepPagerSelectDate refresh: selectedDate=" + date
                    + ", anchorDate=" + getDate());
            // Stores the selected date as the new anchor without the status animation, then
            // reloads metrics and period data.
            refreshData(date, false);
            refreshPage();
            getSleepData();
        });
    }

    private void renderMetricsState(SleepMetricsUiState state) {
        // States can still be delivered after the binding is released, so this guard returns early
        // when it is gone.
        if (state == null || binding == null) {
            return;
        }
        // While a request is pending or has failed, every metric card is cleared, so values from
        // the previous date are not shown.
        if (state.getStatus() == SleepMetricsStatus.LOADING || state.getStatus() == SleepMetricsStatus.ERROR) {
            clearMetricsForPendingRequest();
            return;
        }

        applyPeriodMetricCapabilitiesFromMetrics(state);
        setUserGender(state.isFemale());
        // A null quality leaves the previous quality on screen, because
        // clearMetricsForPendingRequest does not touch it.
        if (state.getSleepQuality() != null) {
            setSleepQuality(state.getSleepQuality());
        }
        binding.sleepActivityStatus.chartSleepStatus.setEntityList(state.getActions());
        renderSleepHeartRateChart(state.getHeartRate());
        // The blood oxygen card is shown only when the state marks it as supported.
        renderSleepBoChart(state.getBloodOxygen(), state.isBloodOxygenSupported());
        renderSleepHrvChart(state.getHrv());
        renderSleepAnalysis(state.getAnalysis());
        initTempChartInSleep(state.getTemperatures());
        // Start and end times are written to both the heart rate and HRV cards; a null value keeps
        // the earlier text.
        if (state.getStartSleepTime() != null) {
            binding.sleepHeartRate.tvStartSleepTime.setText(state.getStartSleepTime());
            binding.sleepHrv.tvStartSleepTime.setText(state.getStartSleepTime());
        }
        if (state.getEndSleepTime() != null) {
            binding.sleepHeartRate.tvStopSleepTime.setText(state.getEndSleepTime());
            binding.sleepHrv.tvStopSleepTime.setText(state.getEndSleepTime());
        }
        renderSleepRatio(state.getSleepRatio());
        renderSameAgeGroupState(state);
        renderSevenTrendsState(state.getTrends());
    }

    private void renderPeriodState(SleepPeriodUiState state) {
        // INITIAL means no load has been requested yet, so the screen keeps its current content.
        if (state.getStatus() == SleepPeriodStatus.INITIAL) {
            return;
        }
        // Loading and error render the same way: a zero average and an empty period chart with
        // naps hidden.
        if (state.getStatus() == SleepPeriodStatus.LOADING) {
            averageSleepTime = 0;
            renderSleepTime(averageSleepTime, isNotDayChart());
            renderPeriodSleepData(new ArrayList<>(), false);
            return;
        }
        if (state.getStatus() == SleepPeriodStatus.ERROR) {
            averageSleepTime = 0;
            renderSleepTime(averageSleepTime, isNotDayChart());
            renderPeriodSleepData(new ArrayList<>(), false);
            return;
        }

        // From here on the state carries period metrics; capabilities and gender are applied
        // before the period data is drawn.
        SleepPeriodMetricsUiState periodMetrics = state.getPeriodMetrics();
        applyPeriodMetricCapabilities(periodMetrics);
        setUserGender(periodMetrics.isFemale());
        boolean gomoreEnabled = periodMetrics.isGomoreSupported();
        // Nap rows and the extra quality row are shown only when the period metrics report that
        // support.
        binding.llNap.setVisibility(gomoreEnabled ? View.VISIBLE : View.GONE);
        binding.sleepQualityView.llSleepQualityGomore.setVisibility(gomoreEnabled ? View.VISIBLE : View.GONE);
        averageSleepTime = state.getAveragePrimaryAsleepMinutes();
        renderSleepTime(averageSleepTime, isNotDayChart());
        // Only CONTENT and EMPTY redraw the period chart; any other status updates just the
        // average.
        if (state.getStatus() == SleepPeriodStatus.CONTENT || state.getStatus() == SleepPeriodStatus.EMPTY) {
            renderPeriodSleepData(state.getDays(), gomoreEnabled);
        }
    }

    private void clearMetricsForPendingRequest() {
        // Passing empty lists and an empty ratio array makes each renderer take its no-data
        // branch.
        binding.sleepActivityStatus.chartSleepStatus.setEntityList(new ArrayList<>());
        renderSleepHeartRateChart(new ArrayList<>());
        renderSleepHrvChart(new ArrayList<>());
        renderSleepBoChart(new ArrayList<>(), false);
        // showNoData is true, so the efficiency value keeps its earlier text while latency, timing
        // and time in bed are reset.
        renderSleepAnalysis(null, true);
        initTempChartInSleep(new ArrayList<>());
        renderSleepRatio(new int[0]);
        renderEmptySleepEarlySameAgeChart();
        renderEmptyGetUpEarlySameAgeChart();
        renderEmptySleepLessSameAgeChart();
    }

    private void applyPeriodMetricCapabilities(SleepPeriodMetricsUiState state) {
        // This only hides the blood oxygen card; showing it again is left to renderSleepBoChart.
        if (!state.isBloodOxygenSupported()) {
            binding.sleepBloodOxygen.rlSleepBloodOxygen.setVisibility(View.GONE);
        }
    }

    private void applyPeriodMetricCapabilitiesFromMetrics(SleepMetricsUiState state) {
        if (!state.isBloodOxygenSupported()) {
            binding.sleepBloodOxygen.rlSleepBloodOxygen.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one stacked bar per entry in the light list: deep starts at 0, light starts at deep,
     * and REM starts at deep + light, with zero-valued stages left out. For example, deep 90,
     * light 200 and REM 60 give segments starting at 0, 90 and 290, and a total of 350. The deep
     * and REM lists must be at least as long as the light list.
     */
    private void renderSevenTrendsState(SleepSevenTrendsBean sevenTrendsBean) {
        if (sevenTrendsBean == null) {
            return;
        }
        List<Float> sleepTimes = sevenTrendsBean.getLightData();
        List<Float> deepList = sevenTrendsBean.getDeepData();
        List<Float> reList = sevenTrendsBean.getRemData();
        List<String> xList = new ArrayList<>();
        List<BarChartEntry> entries = new ArrayList<>();
        int max = 0;
        for (int index = 0; index < sleepTimes.size(); index++) {
            List<BarSegment> segments = new ArrayList<>();
            float deep = deepList.get(index);
            float light = sleepTimes.get(index);
            float rem = reList.get(index);
            if (deep > 0) {
                segments.add(new BarSegment(0, deep, R.color.function_sleep_assist_4, R.color.function_sleep_restful_h));
            }
            if (light > 0) {
                segments.add(new BarSegment(deep, light, R.color.function_sleep_assist_3, R.color.function_sleep_light_h));
            }
            if (rem > 0) {
                segments.add(new BarSegment(deep + light, rem, R.color.function_sleep_assist_2, R.color.function_sleep_rem_h));
            }
            // The cast drops any fraction; max becomes the highest total and sets the top of the y
            // range.
            int total = (int) (deep + light + rem);
            max = Math.max(max, total);
            entries.add(new BarChartEntry(index + "", segments, total));
        }
        Calendar mFirstCal = Calendar.getInstance();
        // 设置开始日期，结束日期循环右移7次
        mFirstCal.setTime(sevenTrendsBean.todayDate);
        // Stepping back 7 days and then forward one day per loop gives labels for the six days
        // before todayDate and todayDate itself. If todayDate is the 10th, the labels run from the
        // 4th through the 10th.
        mFirstCal.add(Calendar.DAY_OF_MONTH, -7);
        for (int s = 0; s < 7; s++) {
            // 图表绘制开始日期
            mFirstCal.add(Calendar.DAY_OF_MONTH, 1);
            // Calendar.MONTH is zero-based, hence the +1; the int addition happens before the
            // string concatenation.
            xList.add(mFirstCal.get(Calendar.MONTH) + 1 + "/" + mFirstCal.get(Calendar.DAY_OF_MONTH));
        }
        // There are always seven labels, whatever the number of entries.
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setXLabelList(xList);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setChartSleepBeans(entries);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setYRange(0, max);
        renderLastWeekAverageSleepTime(sevenTrendsBean.getAverageSleepTime());
    }

    private void renderLastWeekAverageSleepTime(int averageSleepTime) {
        SleepTimeCalculator.showSleepTime(binding.sleepLastWeekSleepTrend.tvSleepTimeHour,
                binding.sleepLastWeekSleepTrend.tvSleepTimeMinute, averageSleepTime);
    }

    /**
     * Hides all three comparison cards, whatever the state holds.
     */
    private void renderSameAgeGroupState(SleepMetricsUiState state) {
        binding.sleepViewEarlyChart.getRoot().setVisibility(View.GONE);
        binding.sleepViewGetUpChart.getRoot().setVisibility(View.GONE);
        binding.sleepViewSleepLessChart.getRoot().setVisibility(View.GONE);
    }

    private void renderSleepBoChart(List<ListedPair> boData, boolean visible) {
        // When the card is hidden, the delegate is not called, so the chart keeps its earlier
        // data.
        if (!visible) {
            binding.sleepBloodOxygen.rlSleepBloodOxygen.setVisibility(View.GONE);
            return;
        }
        binding.sleepBloodOxygen.rlSleepBloodOxygen.setVisibility(View.VISIBLE);
        // showBoData reports whether there was something to draw; false swaps the chart for the
        // empty placeholder.
        if (!boLineChartDelegate.showBoData(boData)) {
            binding.sleepBloodOxygen.bloodOxygenChart.setVisibility(View.GONE);
            binding.sleepBloodOxygen.icLineChartEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.sleepBloodOxygen.icLineChartEmpty.setVisibility(View.GONE);
            binding.sleepBloodOxygen.bloodOxygenChart.setVisibility(View.VISIBLE);
        }
    }

    private void renderSleepAnalysis(SleepAnalysisBean sleepAnalysisBean) {
        renderSleepAnalysis(sleepAnalysisBean, false);
    }

    private void renderSleepAnalysis(SleepAnalysisBean sleepAnalysisBean, boolean showNoData) {
        // Latency and timing are reset to blank first, so a missing or out-of-range value shows
        // blank instead of a stale one.
        binding.sleepQualityView.tvLatencyValue.setText(R.string.data_blank);
        binding.sleepQualityView.tvTimingValue.setText(R.string.data_blank);
        if (!showNoData) {
            // A null analysis shows an efficiency of 0 unless showNoData is set.
            int efficiencyValue = sleepAnalysisBean == null ? 0 : sleepAnalysisBean.getEfficiencyValue();
            SleepViewBinder.bindEfficiencyValue(binding.sleepQualityView.tvEfficiencyValue, efficiencyValue);
        }
        if (sleepAnalysisBean == null) {
            SleepViewBinder.bindTotalSleepTimeView(0,
                    binding.sleepQualityView.tvBedTimeHour, binding.sleepQualityView.tvBedTimeMin);
            return;
        }
        int timeInBed = sleepAnalysisBean.getTimeInBed();
        SleepViewBinder.bindTotalSleepTimeView(timeInBed,
                binding.sleepQualityView.tvBedTimeHour,
                binding.sleepQualityView.tvBedTimeMin);
        // A latency of 0 or less keeps the blank text.
        if (sleepAnalysisBean.getFallAsleepTime() > 0) {
            binding.sleepQualityView.tvLatencyValue.setText(String.valueOf(sleepAnalysisBean.getFallAsleepTime()));
        }
        // The mid-sleep time in minutes is turned into hours. Values from 0 to 3 inclusive count
        // as optimal, values strictly between 3 and 4 or between 23 and 24 count as good, and
        // everything else counts as poor. For example, 150 min gives 2.5 h (optimal), 210 min
        // gives 3.5 h (good), 1400 min gives about 23.3 h (good), and 300 min or 1440 min gives
        // poor. A negative mid-time leaves timing blank.
        if (sleepAnalysisBean.getSleepMidTime() >= 0) {
            float midTime = sleepAnalysisBean.getSleepMidTime() / 60.F;
            int timingValue = 0;
            if ((midTime > 23 && midTime < 24) || (midTime > 3 && midTime < 4)) {
                timingValue = R.string.sleep_good;
            } else if (midTime >= 0 && midTime <= 3) {
                timingValue = R.string.sleep_optimal;
            } else {
                timingValue = R.string.sleep_poor;
            }
            binding.sleepQualityView.tvTimingValue.setText(timingValue);
        }
    }

    private void renderSleepDate(Date date) {
        // Uses the localized date pattern from resources; the subclass's showDateText gives the
        // normal date text, and this method is used while a bar is highlighted.
        String format = getString(R.string.global_date_format);
        String dateText = DateUtils.formatDate(date, format);
        binding.tvDate.setText(dateText);
    }

    protected final void getSleepData() {
        // Requests period data for the current anchor date and the subclass's period; results
        // arrive through renderPeriodState.
        periodViewModel.load(getDate(), getSleepPeriod());
    }

    private void registerPageRefresh() {
        // When a host page state holder exists, refreshes come from its state; otherwise the
        // legacy event channel is used.
        StateHolder<SleepPageUiState, ?> pageHolder = SleepPageViewModels.find(this);
        if (pageHolder == null) {
            registerLegacyRefreshEvents();
            return;
        }
        pageHolder.getState().observe(getViewLifecycleOwner(), state -> {
            // LiveData delivers the latest value again to a new observer, such as after the view
            // is recreated; because the token is kept in a fragment field, a state that was
            // already applied is skipped.
            if (state.getRefreshToken() <= observedRefreshToken) {
                return;
            }
            observedRefreshToken = state.getRefreshToken();
            applyHostRefresh(state.getLastRefreshReason());
        });
    }

    private void registerLegacyRefreshEvents() {
        // For DATA_SYNC, refreshData runs here with the animation and then again inside
        // applyHostRefresh.
        SleepLegacyRefreshEvents.register(getViewLifecycleOwner(), reason -> {
            if (reason == SleepRefreshReason.DATA_SYNC) {
                refreshData(getDate(), true);
            }
            applyHostRefresh(reason);
        });
    }

    private void applyHostRefresh(SleepRefreshReason reason) {
        // A temperature unit change only reloads temperatures and relabels the unit; the rest of
        // the page is left as it is.
        if (reason == SleepRefreshReason.TEMPERATURE_UNIT) {
            sleepStaticsViewModel.refreshSleepTemp(getDate());
            TemperatureUnit.showTemperatureUnit(binding.sleepTemperature.tvTempUnit);
            return;
        }

        // Any other reason reloads everything for the current anchor date, and only a data sync
        // animates the status chart.
        refreshData(getDate(), reason == SleepRefreshReason.DATA_SYNC);
        refreshPage();
        getSleepData();
    }

    private boolean shouldReactToSleepPagerSelectDate() {
        // Outside a SleepPagerFragment parent, selected dates are always handled.
        Fragment parent = getParentFragment();
        if (parent instanceof SleepPagerFragment) {
            return ((SleepPagerFragment) parent).isActiveSleepPagerTab();
        }
        return true;
    }

    /**
     * 根据数据渲染页面上的睡眠时间
     */
    private void renderSleepTime(int averageSleepTime, boolean isAvg) {
        SleepViewBinder.bindTotalSleepTimeView(averageSleepTime,
                binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
        if (isAvg) {
            binding.tvSleepTimeAsleepTitle.setText(R.string.sleep_avg_sleep_time);
            binding.tvMinuteUnit.setText(R.string.sleep_minute_unit_m);
        } else {
            binding.tvSleepTimeAsleepTitle.setText(R.string.sleep_time_asleep_title);
            binding.tvMinuteUnit.setText(R.string.sleep_min);
        }
    }

    /**
     * Index of the bar last shown in the header; -1 means none, and showScrollHighlight uses it to
     * skip repeated updates while the drag stays on one bar.
     */
    private int lastSelectedBarIndex = -1;

    private void refreshPage() {
        // Reloads the metrics for the anchor date; loading and error first clear the cards through
        // renderMetricsState.
        sleepStaticsViewModel.getSleepStatisticsData(getDate());
    }

    private void renderSleepEarlyState(SleepCompareChartBean sleepEarly) {
        // A null bean or an index of -1 shows the blank chart and a "%" text without a number.
        if (sleepEarly == null || sleepEarly.getIndex() == -1) {
            renderEmptySleepEarlySameAgeChart();
            return;
        }
        binding.sleepViewEarlyChart.llSleepEarlyChart.setVisibility(View.VISIBLE);
        setSameAgeGroupChartData(binding.sleepViewEarlyChart.chartSleepEarlySameGroupCompared,
                sleepEarly.getIndex(),
                SleepEarlySameAgeGroupCalculator.getBarList());
        // The percent is written with a literal "%" into the localized sentence.
        binding.sleepViewEarlyChart.tvSleepEarlyComparedPercent.setText(getString(R.string.sleep_sleep_early, sleepEarly.getPercent() + "%"));
    }

    private void renderGetUpEarlyState(SleepCompareChartBean sleepEarly) {
        if (sleepEarly == null || sleepEarly.getIndex() == -1) {
            renderEmptyGetUpEarlySameAgeChart();
            return;
        }
        binding.sleepViewGetUpChart.llSleepEarlyChart.setVisibility(View.VISIBLE);
        setSameAgeGroupChartData(binding.sleepViewGetUpChart.chartGetUpSameGroupCompared,
                sleepEarly.getIndex(),
                SleepSegments.toFloatList());
        binding.sleepViewGetUpChart.tvGetUpComparedPercent.setText(getString(R.string.sleep_get_up_early, sleepEarly.getPercent() + "%"));
    }

    private void renderLessSleepState(SleepCompareChartBean sleepEarly) {
        if (sleepEarly == null || sleepEarly.getIndex() == -1) {
            renderEmptySleepLessSameAgeChart();
            return;
        }
        binding.sleepViewSleepLessChart.llSleepEarlyChart.setVisibility(View.VISIBLE);
        setSameAgeGroupChartData(binding.sleepViewSleepLessChart.chartSleepLessSameGroupCompared,
                sleepEarly.getIndex(),
                LessSleepSameAgeGroupCalculator.getBarList());
        binding.sleepViewSleepLessChart.tvSleepLessComparedPercent.setText(getString(R.string.sleep_less_sleep, sleepEarly.getPercent() + "%"));
    }

    /**
     * 入睡偏早 空白页
     */
    private void renderEmptySleepEarlySameAgeChart() {
        // An empty value list with an index of -1 draws no bars and skips highlighting.
        setSameAgeGroupChartData(binding.sleepViewEarlyChart.chartSleepEarlySameGroupCompared,
                -1, new ArrayList<>());
        binding.sleepViewEarlyChart.tvSleepEarlyComparedPercent.setText(getString(R.string.sleep_sleep_early, getString(R.string.data_blank) + "%"));

    }

    /**
     * 起床偏早 空白页
     */
    private void renderEmptyGetUpEarlySameAgeChart() {
        setSameAgeGroupChartData(binding.sleepViewGetUpChart.chartGetUpSameGroupCompared,
                -1, new ArrayList<>());
        binding.sleepViewGetUpChart.tvGetUpComparedPercent.setText(getString(R.string.sleep_get_up_early, getString(R.string.data_blank) + "%"));
    }

    /**
     * 睡眠偏少 空白页
     */
    private void renderEmptySleepLessSameAgeChart() {
        setSameAgeGroupChartData(binding.sleepViewSleepLessChart.chartSleepLessSameGroupCompared,
                -1, new ArrayList<>());
        binding.sleepViewSleepLessChart.tvSleepLessComparedPercent.setText(getString(R.string.sleep_less_sleep, getString(R.string.data_blank) + "%"));
    }

    /**
     * 绘制同龄组对比Chart
     */
    private void setSameAgeGroupChartData(CrpBarChart chart, int highLightIndex, List<Float> values) {
        // Colors are resolved on every call, so this needs an attached context.
        int[] colors = {ContextCompat.getColor(requireContext(), R.color.function_sleep_bar)};
        int lineColor = ContextCompat.getColor(requireContext(), R.color.function_sleep);
        if (chart != null) {
            // 绘制条形图
            chart.setBarData(true, false, colors, lineColor, 0.25f, values);
            // Negative indices, as used by the blank renderers, leave every bar unhighlighted.
            if (highLightIndex >= 0) {
                // 高亮选中的柱
                chart.setHighLightValue(highLightIndex);
            }
        }
    }

    /**
     * The period passed with the anchor date to SleepPeriodViewModel.load.
     */
    protected abstract SleepPeriod getSleepPeriod();

    /**
     * Calendar field that a chart bar index + 1 is written into, to turn a bar back into a date.
     */
    protected abstract int getCalendarOffsetField();

    /**
     * True selects the average title and unit in renderSleepTime for normal period rendering.
     */
    protected abstract boolean isNotDayChart();

    /**
     * Receives an empty list with displayNap false while loading or after an error.
     */
    protected abstract void renderPeriodSleepData(List<SleepDaySummary> dailySummaries, boolean displayNap);

    protected abstract void showDateText();

    /**
     * Replaces all arguments with a bundle holding only this date. Unlike setArguments(Date), the
     * date is not moved to the start of the day. The header shows the previous average until the
     * new period state arrives.
     */
    public void refreshData(Date date, boolean shouldShowAnimation) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date);
        setArguments(bundle);
        getSleepData();
        showDateText();
        renderSleepTime(averageSleepTime, isNotDayChart());
        if (shouldShowAnimation) {
            // Plays a 500-unit animation on the status chart, used for data syncs.
            binding.chartSleepStatus.animateTo(500);
        }
    }

    /**
     * 根据数据渲染页面上的温度
     */
    private void initTempChartInSleep(List<Float> temps) {
        // Default range around zero: +0.3 to -0.1 in Celsius, or the same values times 1.8 in
        // Fahrenheit. Readings outside the range widen it, and a reading of exactly 0 counts as no
        // data.
        float standardMaxTempC = 0.3f;
        float standardMinTempC = -0.1f;
        float standardMaxTempF = 0.54f;
        float standardMinTempF = -0.18f;
        float maxTemp = TemperatureUnit.isFahrenheit() ? standardMaxTempF : standardMaxTempC;
        float minTemp = TemperatureUnit.isFahrenheit() ? standardMinTempF : standardMinTempC;
        float standardMax = maxTemp;
        float standardMin = minTemp;
        boolean hasValue = false;
        for (int index = 0; index < temps.size(); index++) {
            float currentTemp = temps.get(index);
            if (currentTemp != 0) {
                hasValue = true;
            }
            if (currentTemp > maxTemp) {
                maxTemp = currentTemp;
            }
            if (currentTemp < minTemp) {
                minTemp = currentTemp;
            }
        }

        // If every reading is 0, the default range is used unchanged.
        if (hasValue) {
            // Pads the range in whole steps of the default span. For example, in Celsius with
            // readings 0.5 and -0.2, delta is 0.7, the default span is 0.4 and round(1.75) is 2,
            // so align is -0.1. The result runs from -0.3 to 0.9, a span of 1.2, which is three
            // default spans.
            if (maxTemp > -minTemp) {
                float delta = maxTemp - minTemp;
                float standardDelta = standardMax - standardMin;
                float align = delta - (standardDelta * Math.round(delta / standardDelta));
                maxTemp = maxTemp - align + standardMax;
                minTemp = minTemp + standardMin;
            } else {
                float delta = -minTemp - maxTemp;
                float standardDelta = standardMax - standardMin;
                float align = delta - (standardDelta * Math.round(delta / standardDelta));
                minTemp = minTemp + align - standardMax;
                maxTemp = maxTemp - standardMin;
            }
        }

        // Set up for seven days; the x labels come from LastWeekDayAxisFormatter anchored at the
        // current date argument.
        binding.sleepTemperature.temperatureChart.resetForCount(7);
        binding.sleepTemperature.temperatureChart.setMaxValue(maxTemp);
        binding.sleepTemperature.temperatureChart.setMinValue(minTemp);
        binding.sleepTemperature.temperatureChart.styleRightAxis();
        binding.sleepTemperature.temperatureChart.getAxisLeft().setEnabled(false);
        binding.sleepTemperature.temperatureChart.getAxisRight().setDrawZeroLine(false);
        binding.sleepTemperature.temperatureChart.getAxisRight().setDrawGridLines(true);
        binding.sleepTemperature.temperatureChart.getAxisRight().setGridLineWidth(1);
        int color = ContextCompat.getColor(requireActivity(), R.color.assist_assist_3_d0);
        binding.sleepTemperature.temperatureChart.getAxisRight().setTextColor(color);
        // Only the right axis is drawn, using signed labels and dashed grid lines in the same
        // muted color as the x-axis text.
        binding.sleepTemperature.temperatureChart.getAxisRight().setValueFormatter(new SignedValueAxisFormatter());
        binding.sleepTemperature.temperatureChart.getAxisRight().setGridColor(color);
        // Dash pattern of 8px on and 10px off, repeated twice.
        binding.sleepTemperature.temperatureChart.getAxisRight().setGridDashedLine(new DashPathEffect(new float[]{8, 10, 8, 10}, 0));

        int[] colors = new int[]{ContextCompat.getColor(requireContext(), R.color.function_sleep_temperature)};
        int lineColor = ContextCompat.getColor(requireContext(), R.color.function_sleep_temperature);
        binding.sleepTemperature.temperatureChart.setXAxisValueFormatter(new LastWeekDayAxisFormatter(this.getDate()));
        binding.sleepTemperature.temperatureChart.getXAxis().setDrawAxisLine(false);
        binding.sleepTemperature.temperatureChart.getXAxis().setTextColor(color);
        binding.sleepTemperature.temperatureChart.setBarData(true, false, colors, lineColor, 0.25f, temps);
        TemperatureUnit.showTemperatureUnit(binding.sleepTemperature.tvTempUnit);
    }

    /**
     * 设置用户的性别
     */
    private void setUserGender() {
        // A stored gender of 0 counts as female here.
        setUserGender(Gender.getGender() == 0);
    }

    private void setUserGender(boolean female) {
        int gender = female ? R.string.unit_full_female : R.string.unit_full_male;
        // The same sentence goes on all three comparison cards.
        String showText = getString(R.string.sleep_compare_male_users_content, getString(gender));
        binding.sleepViewEarlyChart.tvSleepEarlySameAgeGender.setText(showText);
        binding.sleepViewGetUpChart.tvGetUpSameAgeGender.setText(showText);
        binding.sleepViewSleepLessChart.tvSleepLessSameAgeGender.setText(showText);
    }

    public void setArguments(Date selectDate) {
        Bundle bundle = new Bundle();
        // A non-null date is moved to the start of its day; a null date is stored as is, which
        // makes getDate fall back to the current time.
        if (selectDate != null) {
            selectDate = DateUtils.startOfDay(selectDate);
        }
        bundle.putSerializable("extra_date", selectDate);
        setArguments(bundle);
    }

    /**
     * 睡眠质量
     */
    private void setSleepQuality(int sleepQuality) {
        String showSleepQuality = getString(R.string.data_blank);
        int realSleepQuality = -1;
        // A quality of 0 or less is shown as blank, and the segmented bar is cleared with null.
        if (sleepQuality > 0) {
            showSleepQuality = String.valueOf(sleepQuality);
            realSleepQuality = sleepQuality;
        }
        binding.sleepQualityView.tvSleepQuality.setText(showSleepQuality);
        if (realSleepQuality == -1) {
            binding.sleepQualityView.sleepQualitySegmented.setValue(null);
        } else {
            binding.sleepQualityView.sleepQualitySegmented.setValue((float) realSleepQuality);
        }
    }

    private void renderSleepRatio(int[] sleepRatioValues) {
        // Arrays.toString also handles a null array, so the log line is safe before the check
        // below.
        AppLogger.log("renderSleepRatio sleepTimes " + Arrays.toString(sleepRatioValues));
        // Index 0 is awake, 1 is REM, 2 is light and 3 is restful. A null array or one with fewer
        // than four values shows zeros in every row, while the progress bars keep their earlier
        // values.
        if (sleepRatioValues == null || sleepRatioValues.length < 4) {
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvAwakeHour,
                    binding.sleepRatio.tvAwakeMinute,
                    binding.sleepRatio.tvAwakePercent,
                    binding.sleepRatio.tvAwakePercentNoData, 0, 0);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRemHour,
                    binding.sleepRatio.tvRemMinute,
                    binding.sleepRatio.tvRemPercent,
                    binding.sleepRatio.tvRemPercentNoData, 0, 0);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvLightHour,
                    binding.sleepRatio.tvLightMinute,
                    binding.sleepRatio.tvLightPercent,
                    binding.sleepRatio.tvLightPercentNoData, 0, 0);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRestfulHour,
                    binding.sleepRatio.tvRestfulMinute,
                    binding.sleepRatio.tvRestfulPercent,
                    binding.sleepRatio.tvRestfulPercentNoData, 0, 0);
        } else {
            // Percentages come from the whole array; each row shows its raw value together with
            // its share.
            int[] percentSleepRatioValues = PercentDistributionUtils.distributePercent(sleepRatioValues);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvAwakeHour,
                    binding.sleepRatio.tvAwakeMinute,
                    binding.sleepRatio.tvAwakePercent,
                    binding.sleepRatio.tvAwakePercentNoData, sleepRatioValues[0], percentSleepRatioValues[0]);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRemHour,
                    binding.sleepRatio.tvRemMinute,
                    binding.sleepRatio.tvRemPercent,
                    binding.sleepRatio.tvRemPercentNoData, sleepRatioValues[1], percentSleepRatioValues[1]);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvLightHour,
                    binding.sleepRatio.tvLightMinute,
                    binding.sleepRatio.tvLightPercent,
                    binding.sleepRatio.tvLightPercentNoData, sleepRatioValues[2], percentSleepRatioValues[2]);
            SleepTimeCalculator.showSleepTime(binding.sleepRatio.tvRestfulHour,
                    binding.sleepRatio.tvRestfulMinute,
                    binding.sleepRatio.tvRestfulPercent,
                    binding.sleepRatio.tvRestfulPercentNoData, sleepRatioValues[3], percentSleepRatioValues[3]);
            binding.sleepRatio.pbAwake.setProgress(percentSleepRatioValues[0]);
            binding.sleepRatio.pbRem.setProgress(percentSleepRatioValues[1]);
            binding.sleepRatio.pbLight.setProgress(percentSleepRatioValues[2]);
            binding.sleepRatio.pbRestful.setProgress(percentSleepRatioValues[3]);
        }
    }

    protected void renderFallWakeChart(List<SleepDaySummary> dailySummaries, List<String> hkSourceBundleIds) {
        // Protected entry point for subclasses; it returns early when the layout variant binds no
        // fall-and-wake card.
        if (binding.sleepFallWake == null) {
            return;
        }
        List<Integer> fallAsleepMinutes = new ArrayList<>();
        List<Integer> wakeUpMinutes = new ArrayList<>();
        if (dailySummaries != null) {
            for (SleepDaySummary summary : dailySummaries) {
                // Days with no data, and null summaries, are stored as Integer.MIN_VALUE, so each
                // list keeps exactly one entry per day.
                int fall = summary != null && summary.hasData() ? summary.getFallAsleepMinuteOfDay() : Integer.MIN_VALUE;
                int wake = summary != null && summary.hasData() ? summary.getWakeUpMinuteOfDay() : Integer.MIN_VALUE;
                fallAsleepMinutes.add(fall == Integer.MIN_VALUE ? Integer.MIN_VALUE : fall);
                wakeUpMinutes.add(wake == Integer.MIN_VALUE ? Integer.MIN_VALUE : wake);
            }
        }
        // An average of Integer.MIN_VALUE is shown as blank text.
        int avgFall = MinuteOfDayUtils.averageMinuteOfDay(fallAsleepMinutes);
        int avgWake = MinuteOfDayUtils.averageMinuteOfDay(wakeUpMinutes);
        binding.sleepFallWake.tvAvgFallAsleep.setText(avgFall == Integer.MIN_VALUE
                ? getString(R.string.data_blank) : formatClock(avgFall));
        binding.sleepFallWake.tvAvgFallAwake.setText(avgWake == Integer.MIN_VALUE
                ? getString(R.string.data_blank) : formatClock(avgWake));
        // The marked lists and both averages go to the chart as they are.
        binding.sleepFallWake.chartFallWake.setData(fallAsleepMinutes, wakeUpMinutes, hkSourceBundleIds, avgFall, avgWake);
    }

    private String formatClock(int minuteOfDay) {
        // Hours wrap modulo 24 and minutes are kept between 0 and 59. For example, 1530 minutes is
        // 25 h 30 min, which formats as "01:30". Locale.US keeps ASCII digits.
        int normalized = ((minuteOfDay / 60) % 24 + 24) % 24;
        int min = ((minuteOfDay % 60) + 60) % 60;
        return String.format(Locale.US, "%02d:%02d", normalized, min);
    }

    private void renderSleepHeartRateChart(List<ListedPair> heartRates) {
        // The list must not be null. The delegate receives it even when it is empty, and only
        // visibility decides between the chart and the placeholder.
        if (heartRates.isEmpty()) {
            binding.sleepHeartRate.heartRateChart.setVisibility(View.GONE);
            binding.sleepHeartRate.icLineChartEmpty.setVisibility(View.VISIBLE);
        } else {
            AppLogger.log("renderSleepHeartRateChart heartRates " + JsonUtils.toJsonString(heartRates));
            binding.sleepHeartRate.icLineChartEmpty.setVisibility(View.GONE);
            binding.sleepHeartRate.heartRateChart.setVisibility(View.VISIBLE);
        }
        hrLineChartDelegate.showData(heartRates);
    }

    private void renderSleepHrvChart(List<ListedPair> hrvBeans) {
        // Same rule as the heart rate card: the list is non-null and is always passed to the
        // delegate.
        if (hrvBeans.isEmpty()) {
            binding.sleepHrv.hrvChart.setVisibility(View.GONE);
            binding.sleepHrv.icLineChartEmpty.setVisibility(View.VISIBLE);
        } else {
            binding.sleepHrv.icLineChartEmpty.setVisibility(View.GONE);
            binding.sleepHrv.hrvChart.setVisibility(View.VISIBLE);
        }
        hrvLineChartDelegate.showData(hrvBeans);
    }

    private void showScrollHighlight(int x, int y) {
        // Highlights at the midpoint of x and y; both listeners pass equal values.
        int halfX = (x + y) / 2;
        binding.chartSleepStatus.highlightAt((float) halfX, (float) halfX);
        // 判断是否需要切换日期
        int selectIndex = binding.chartSleepStatus.entryIndexAt((float) halfX);
        // 索引有效且与上次选中的柱不同
        if (selectIndex >= 0 && selectIndex != lastSelectedBarIndex) {
            // Remembering the index means further moves within the same bar do not look up or
            // redraw the day again.
            lastSelectedBarIndex = selectIndex;
            // The bar's date comes from the anchor date and the subclass's calendar field; its
            // asleep minutes come from the last period state, or 0 when that day is missing.
            int primaryAsleepMinutes = getPrimaryAsleepMinutesForDay(getDateForChartIndex(selectIndex));
            SleepViewBinder.bindTotalSleepTimeView(primaryAsleepMinutes,
                    binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
            renderSleepTime(primaryAsleepMinutes, false);
            updateSelectedDate(selectIndex); // 切换日期
        }
    }

    /**
     * Writes index + 1 into the subclass's field on the anchor date, with the week starting on
     * Sunday. For example, with DAY_OF_WEEK, index 0 gives Sunday of the anchor's week; with
     * DAY_OF_MONTH, index 4 gives the 5th.
     */
    private void updateSelectedDate(int index) {
        AppLogger.log("updateSelectedDate: " + index);
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(getDate());
        calendar.set(getCalendarOffsetField(), index + 1);
        renderSleepDate(calendar.getTime());
    }

    /**
     * Same date arithmetic as updateSelectedDate, but it returns the date instead of showing it.
     */
    private Date getDateForChartIndex(int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(getDate());
        calendar.set(getCalendarOffsetField(), index + 1);
        return calendar.getTime();
    }

    private int getPrimaryAsleepMinutesForDay(Date date) {
        // Reads the latest period state without observing it; with no state yet, the result is 0.
        SleepPeriodUiState state = periodViewModel.getState().getValue();
        if (state == null) {
            return 0;
        }
        // The first summary on the same calendar day wins; a day with no summary gives 0.
        for (SleepDaySummary summary : state.getDays()) {
            if (summary != null && summary.getDate() != null && DateUtils.isSameDay(date, summary.getDate())) {
                return summary.getPrimaryAsleepMinutes();
            }
        }
        return 0;
    }

    /**
     * Decides whether a selected date belongs to this fragment's period; a false result makes
     * loadData ignore the date.
     */
    protected abstract boolean isSamePeriod(Date left, Date right);

    protected Date getDate() {
        // Without arguments or without a date, the current time is returned, created anew on each
        // call.
        if (getArguments() == null) {
            return new Date();
        }
        Date cachedDate = (Date) getArguments().getSerializable("extra_date");
        if (cachedDate == null) {
            return new Date();
        }
        return cachedDate;
    }

    @Override
    public void onDestroyView() {
        // Disposing both subscriptions stops a pending countdown from touching the binding after
        // the view is destroyed.
        super.onDestroyView();
        if (musicSubscribe != null && !musicSubscribe.isDisposed()) {
            musicSubscribe.dispose();
        }
        if (displaySubscribe != null && !displaySubscribe.isDisposed()) {
            displaySubscribe.dispose();
        }
    }
}
