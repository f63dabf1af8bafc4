/*
 * Renders one day's sleep statistics. The day comes from the "extra_date" argument. Two view
 * models scoped to this fragment are asked for that day, and their LiveData states flow into
 * renderDayState and renderMetricsState, which fill the views and then re-apply the selected stage
 * tab. Refreshes come from the host page's refresh token or legacy events, the pager's displayed
 * date and onResume, and go out only while this page's date is the pager's selected one. Dragging
 * across the stage card moves a scrubber with a value bubble, and a three-second timer restores
 * the day totals after the drag ends.
 */
package com.dravelio.ring.health.sleep;

import app.text.SleepSegments;
import app.text.PercentDistributionUtils;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.sleep.SleepSegment;
import app.prefs.TempSettings;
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
import com.dravelio.ring.common.component.chart.GapSleepLineChart;
import com.dravelio.ring.common.component.segmentedbar.formatter.SleepQualitySegmentBarFormat;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;
import com.dravelio.ring.common.component.segmentedview.SleepState;
import com.dravelio.ring.common.provider.entity.SleepClock;
import com.dravelio.ring.databinding.FragmentSleepDayStatisticsBinding;
import com.dravelio.ring.databinding.IncludeSleepStageScrubberBubbleBinding;
import com.dravelio.ring.health.PagerFragment;
import com.dravelio.ring.health.sleep.domain.model.SleepRecord;
import com.dravelio.ring.health.sleep.ui.day.SleepDayStatus;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsStatus;
import com.dravelio.ring.health.sleep.ui.day.SleepMetricsUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepLegacyRefreshEvents;
import com.dravelio.ring.health.sleep.ui.page.SleepPageUiState;
import com.dravelio.ring.health.sleep.ui.page.SleepPageViewModels;
import com.dravelio.ring.health.sleep.ui.page.SleepRefreshReason;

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

import pair.ListedPair;

import logging.AppLogger;

public class SleepDayStatisticsFragment extends BaseDbFragment<FragmentSleepDayStatisticsBinding>
{
    /**
     * Divider width given to the segmented view when the day's segments contain a GAP;
     * bindStageAxisTimes passes 0 otherwise.
     */
    private static final int SLEEP_GAP_DIVIDER_WIDTH_DP = 16;
    /**
     * Alpha of the stage timeline while a metric tab is selected and stage data exists, so the
     * stages stay faintly visible under the metric chart.
     */
    private static final float STAGE_UNDERLAY_ALPHA = 0.12f;

    private SleepDayViewModel sleepDayViewModel;
    private SleepStaticsViewModel sleepStaticsViewModel = null;

    /**
     * Builds its bar into the quality card once, in initBinding.
     */
    private final SleepQualitySegmentBarFormat sleepQualitySegmentBarFormat = new SleepQualitySegmentBarFormat();
    /**
     * Day-start millis of the last request sent by refreshPage. Long.MIN_VALUE means nothing is
     * recorded, and applyHostRefresh resets it to this value so the next refreshPage call always
     * sends.
     */
    private long lastRequestedDateMillis = Long.MIN_VALUE;

    private SleepNapAdapter napAdapter;
    /**
     * Index of the stage segment whose bubble is showing. It is -1 after a reset, so the next
     * highlight rebuilds the bubble instead of only moving it.
     */
    private int lastSelectedSegmentId = -1;


    /**
     * Chart delegates are created in initBinding before any observer attaches, because the render
     * methods call them as soon as the first metrics state arrives.
     */
    private LineChartDelegate hrLineChartDelegate;
    private LineChartDelegate hrvLineChartDelegate;
    private LineChartDelegate boLineChartDelegate;
    private LineChartDelegate tempLineChartDelegate;
    /**
     * Pending restore timer started when a drag completes. A new drag start or a scrubber reset
     * disposes it.
     */
    private Disposable displaySubscribe;
    /**
     * Subscription returned by SleepMusicEntryBinder. It is disposed before each rebind and in
     * onDestroyView.
     */
    private Disposable musicSubscribe;
    /**
     * Minutes from the day state. The total feeds the summary row. Primary sleep fills the
     * headline and is restored there when the scrubber timer fires.
     */
    private int totalSleepTime;
    private int primarySleepTime;
    /**
     * Latest metrics state. The render methods read it for capability and unit checks, and
     * selectStageTab reads it for the stats text.
     */
    private SleepMetricsUiState metricsState;
    /**
     * Per-tab data flags, set by the render methods and renderDayState. selectStageTab reads them
     * to choose between the chart and the no-data text.
     */
    private boolean hasHrData;
    private boolean hasHrvData;
    private boolean hasBoData;
    private boolean hasStageData;
    private boolean hasTempData;
    /**
     * Highest page refresh token already handled. It starts at 0, so only a token above 0 and
     * above the previous one triggers a refresh.
     */
    private long observedRefreshToken;
    /**
     * Kept as one Runnable instance so removeCallbacks can cancel a pending post of it before
     * another is queued.
     */
    private final Runnable applyScrubberBubblePosition = this::applyScrubberBubbleTranslation;
    /**
     * X centre the bubble should sit on. It is stored so that a posted translation uses the latest
     * drag position.
     */
    private int scrubberBubbleCenterX;
    /**
     * Unit suffix for temperature stats and bubble values. renderSleepTempChart switches it to
     * Fahrenheit when the metrics state asks for it.
     */
    private String tempUnitLabel = "℃";
    /**
     * Metric sample currently shown in the bubble, or -1. showStageScrubberBubble uses it to
     * decide whether a miss hides the bubble.
     */
    private int lastMetricSampleIndex = -1;
    /**
     * Tab ids shared by selectStageTab, resolveActiveMetricChart, formatMetricBubbleValue and
     * resolveTipsDefaultTab.
     */
    private static final int TAB_STAGE = 0;
    private static final int TAB_HR = 1;
    private static final int TAB_HRV = 2;
    private static final int TAB_BO = 3;
    private static final int TAB_TEMP = 4;
    private int selectedStageTab = TAB_STAGE;

    /**
     * Seconds between a completed drag and redisplayTotalSleep restoring the totals.
     */
    private static final int DELAY_DISPLAY_TIME = 3;


    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_sleep_day_statistics;
    }


    /**
     * Reads the day stored by setArguments(Date). With no arguments or a null value it returns the
     * current time, so every caller gets a non-null date.
     */
    protected Date getDate()
    {
        if(getArguments() == null)
        {
            return new Date();
        }
        Date date = (Date) getArguments().getSerializable("extra_date");
        return date == null ? new Date() : date;
    }

    @Override
    protected void initBinding()
    {
        AppLogger.log("SleepDayStatisticsFragment initBinding: fragmentHash=" + hashCode() + ", getDate=" + getDate());
        setStatisticsDate(getDate());

        initHandleView();
        initTipsBtnListener();
        initSleepRatio();
        initSleepNap();
        initHeartRateChartInSleep();
        initHrvChartInSleep();
        initLastSevenTrendChart();
        initSleepBoChart();
        initSleepTempChart();
        initStageTabs();
        // The temperature tab starts hidden. observeSleepTemperatureCapability below shows it once
        // the stored support type is accepted.
        binding.sleepStage.tabSleepTemp.setVisibility(View.GONE);
        initSleepMusicEntry();

        // The three same-age charts get seven bars each and their own max value. They are then
        // drawn empty until a metrics state supplies data.
        initSameAgeGroupChart(binding.sleepViewEarlyChart.chartSleepEarlySameGroupCompared, 32);
        initSameAgeGroupChart(binding.sleepViewGetUpChart.chartGetUpSameGroupCompared, 35);
        initSameAgeGroupChart(binding.sleepViewSleepLessChart.chartSleepLessSameGroupCompared, 32);
        renderEmptySleepEarlySameAgeChart();
        renderEmptyGetUpEarlySameAgeChart();
        renderEmptySleepLessSameAgeChart();

        initSegmentedView();

        sleepQualitySegmentBarFormat.createBarView(requireContext(), binding.sleepQualityView.sleepQualitySegmented);
        // Observers attach only after every view above is configured, since their callbacks can
        // run selectStageTab, which touches all tabs and charts.
        observeSleepTemperatureCapability();
        registerPageRefresh();
        observeMainSleepTabReselect();
        // Applied last because it styles every tab and hides every metric chart, so all of them
        // must already be set up.
        selectStageTab(TAB_STAGE);
    }

    /**
     * Prefers the host page's state holder and falls back to legacy refresh events when none is
     * found. Both routes end in applyHostRefresh.
     */
    private void registerPageRefresh()
    {
        StateHolder pageHolder = SleepPageViewModels.find(this);
        if(pageHolder == null)
        {
            registerLegacyRefreshEvents();
            return;
        }
        pageHolder.getState().observe(getViewLifecycleOwner(), (Observer<SleepPageUiState>) state ->
        {
            // Skips tokens already handled, including the current state redelivered when the
            // observer attaches, so each host refresh runs once.
            if(state.getRefreshToken() <= observedRefreshToken)
            {
                return;
            }
            observedRefreshToken = state.getRefreshToken();
            applyHostRefresh(state.getLastRefreshReason());
        });
    }

    /**
     * A temperature unit change only reloads this date's temperature data. Any other reason clears
     * the request memory, so refreshPage sends both requests again even for the same day, provided
     * this page is the displayed one.
     */
    private void applyHostRefresh(SleepRefreshReason reason)
    {
        if (reason == SleepRefreshReason.TEMPERATURE_UNIT)
        {
            sleepStaticsViewModel.refreshSleepTemp(getDate());
            return;
        }
        lastRequestedDateMillis = Long.MIN_VALUE;
        refreshPage();
    }

    private void refreshPage()
    {
        refreshPage(false);
    }

    /**
     * Sends the day's requests to both view models only while this page's date is the pager's
     * selected date. Unless force is set, it also needs the day to differ from the last request.
     * Example: two unforced calls for the same day send one request pair.
     */
    private void refreshPage(boolean force)
    {
        if(!isDisplayedDayPage())
        {
            return;
        }
        Date date = getDate();
        long dayStart = dayStartMillis(date);
        if(force || dayStart != lastRequestedDateMillis)
        {
            lastRequestedDateMillis = dayStart;
            AppLogger.log("SleepDayStatisticsFragment refreshPage request: fragmentHash=" + hashCode() + ", getDate=" + date);
            sleepStaticsViewModel.getSleepStatisticsData(date);
            sleepDayViewModel.getSleepStatisticsData(date);
        }
    }

    /**
     * Normalizes a date to start of day for comparison. A null date maps to the Long.MIN_VALUE
     * sentinel, so it matches the reset state and never triggers an unforced request.
     */
    private long dayStartMillis(Date date)
    {
        if(date == null)
        {
            return Long.MIN_VALUE;
        }
        return DateUtils.startOfDay(date).getTime();
    }

    /**
     * Applies the stored support type at once, then follows later capability events. A disable
     * event passes 0 instead of the stored type.
     */
    private void observeSleepTemperatureCapability()
    {
        if(binding == null)
        {
            return;
        }
        updateSleepTemperatureTabVisibility(TempSettings.getSupportTempType());
        RingApplication.eventViewModel.temperatureFunctionEvent.observe(getViewLifecycleOwner(),
                (Observer<Integer>) this::updateSleepTemperatureTabVisibility);
        RingApplication.eventViewModel.temperatureEnabledEvent.observeEvent(getViewLifecycleOwner(), (Observer<Boolean>) enabled ->
        {
            if(Boolean.FALSE.equals(enabled))
            {
                updateSleepTemperatureTabVisibility(0);
                return;
            }
            updateSleepTemperatureTabVisibility(TempSettings.getSupportTempType());
        });
    }

    /**
     * A null function is treated as 0. If the temperature tab is hidden while selected, selection
     * falls back to the stage tab, so no hidden tab stays active.
     */
    private void updateSleepTemperatureTabVisibility(Integer temperatureFunction)
    {
        if(binding == null)
        {
            return;
        }
        boolean supported = TempSettings.isSupportedTempType(temperatureFunction == null ? 0 : temperatureFunction);
        binding.sleepStage.tabSleepTemp.setVisibility(supported ? View.VISIBLE : View.GONE);
        if(!supported && selectedStageTab == TAB_TEMP)
        {
            selectStageTab(TAB_STAGE);
        }
    }

    /**
     * Reselecting the sleep item in the main navigation sends the stage card back to the stage
     * tab, but only while the view binding exists.
     */
    private void observeMainSleepTabReselect()
    {
        RingApplication.eventViewModel.mainTabReselectEvent.observe(getViewLifecycleOwner(), (Observer<Bundle>) bundle ->
        {
            if(bundle != null && binding != null && bundle.getInt("extra_tab_item_id", -1) == R.id.navigation_sleep)
            {
                selectStageTab(TAB_STAGE);
            }
        });
    }

    @Override
    protected void initViewModel()
    {
        // Both providers use this fragment as owner, so each day page keeps its own pair of view
        // models.
        super.initViewModel();
        Application app = (Application) RingApplication.getAppContext();
        sleepDayViewModel = new ViewModelProvider(
                this,
                SleepStatisticsComponent.dayViewModelFactory(app)
        ).get(SleepDayViewModel.class);
        sleepStaticsViewModel = new ViewModelProvider(
                this,
                SleepStatisticsComponent.staticsViewModelFactory(app)
        ).get(SleepStaticsViewModel.class);
    }

    @Override
    protected void loadData()
    {
        // Requests go out before the observers attach, and the observers then deliver each view
        // model's latest state. These calls bypass refreshPage, so lastRequestedDateMillis stays
        // unset and a later refreshPage for the same day still sends.
        final Date date = getDate();
        AppLogger.log("SleepDayStatisticsFragment loadData SleepDayViewModel request: fragmentHash=" + hashCode() + ", getDate=" + date);
        sleepDayViewModel.getSleepStatisticsData(date);
        sleepDayViewModel.getUiState().observe(getViewLifecycleOwner(), this::renderDayState);
        // Hands the statics view model to the layout's data binding.
        binding.setSleepViewModel(sleepStaticsViewModel);
        sleepStaticsViewModel.getMetricsUiState().observe(getViewLifecycleOwner(), this::renderMetricsState);
        final Date staticsDate = getDate();
        AppLogger.log("SleepDayStatisticsFragment loadData SleepStaticsViewModel request: fragmentHash=" + hashCode() + ", getDate=" + staticsDate);
        sleepStaticsViewModel.getSleepStatisticsData(staticsDate);
        observeDisplayedPage();
    }

    /**
     * The ancestor lookup is posted to the view's queue, so it runs after this call returns.
     * Without a view, no displayed-page observer is attached at all.
     */
    private void observeDisplayedPage()
    {
        View view = getView();
        if(view == null)
        {
            return;
        }
        view.post(this::attachDisplayedPageObserver);
    }

    private void attachDisplayedPageObserver()
    {
        SleepPagerFragment pagerParent = findSleepPagerParent();
        if(pagerParent == null)
        {
            return;
        }
        // When the pager reports this page's day as displayed, the content scrolls to the top and
        // a forced refresh goes out, even for a day already requested.
        pagerParent.getDisplayedPageDate().observe(getViewLifecycleOwner(), date ->
        {
            if(date != null && DateUtils.isSameDay(date, getDate()) && isDisplayedDayPage())
            {
                binding.nsvContent.scrollTo(0, 0);
                refreshPage(true);
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        // The music subscription is disposed before super runs, and the restore timer is cancelled
        // after it.
        if(musicSubscribe != null && !musicSubscribe.isDisposed())
        {
            musicSubscribe.dispose();
        }
        super.onDestroyView();
        cancelRedisplayTotalSleep();
    }

    @Override
    public void onResume()
    {
        // Each resume forces a refresh if this is the selected page. It also rebinds the music
        // entry when SleepMusicEntryRefreshPolicy finds the entry's visibility out of step with
        // the band's meditation support.
        super.onResume();
        syncWithPagerSelectedDate();
        refreshSleepMusicEntryIfNeeded();
    }

    private void refreshSleepMusicEntryIfNeeded()
    {
        if(binding == null || binding.sleepMusic == null)
        {
            return;
        }
        // With no band model, meditation counts as unsupported.
        BaseBandModel model = BandModelManager.getInstance().getBandModel();
        boolean hasMeditation = model != null && model.hasMeditation();
        boolean currentlyVisible = binding.sleepMusic.getRoot().getVisibility() == View.VISIBLE;
        if(SleepMusicEntryRefreshPolicy.shouldRebind(currentlyVisible, hasMeditation))
        {
            initSleepMusicEntry();
        }
    }

    /**
     * Forces a refresh only while resumed with a binding, and only when this page is both the
     * pager's selected date and the displayed page.
     */
    private void syncWithPagerSelectedDate()
    {
        if(binding == null || !isResumed())
        {
            return;
        }
        PagerFragment pagerParent = findSleepPagerParent();
        if(pagerParent == null)
        {
            return;
        }
        Date selectedDate = pagerParent.getSelectedDate();
        if(selectedDate == null)
        {
            return;
        }
        if(DateUtils.isSameDay(selectedDate, getDate()) && isDisplayedDayPage())
        {
            refreshPage(true);
        }
    }


    private void registerLegacyRefreshEvents()
    {
        SleepLegacyRefreshEvents.register(getViewLifecycleOwner(), this::applyHostRefresh);
    }

    /**
     * Drops null states, states that arrive after the binding is gone, and states whose date is
     * not this page's day.
     */
    private void renderDayState(SleepDayUiState state)
    {
        if(state == null || binding == null || !DateUtils.isSameDay(state.getDate(), getDate()))
        {
            return;
        }
        binding.setSleepDayViewModel(state);

        // LOADING, ERROR and EMPTY all zero the time views, clear the stage data flag and empty
        // the stage and activity charts. They then re-apply the current tab so it shows its
        // no-data state.
        if(state.getStatus() == SleepDayStatus.LOADING
                || state.getStatus() == SleepDayStatus.ERROR
                || state.getStatus() == SleepDayStatus.EMPTY)
        {
            totalSleepTime = 0;
            primarySleepTime = 0;
            hasStageData = false;
            setSleepTime(0);
            SleepViewBinder.bindTotalSleepTimeView(0, binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
            SleepViewBinder.bindTotalSleepTimeView(0, binding.napHour, binding.napMinute);
            SleepViewBinder.bindTotalSleepTimeView(0, binding.sleepHour, binding.sleepMinute);
            binding.sleepActivityStatus.chartSleepStatus.setEntityList(new ArrayList<>());
            binding.sleepStage.sleepSegmentedView.setSegmentList(new ArrayList<>());
            binding.llNapTip.setVisibility(View.GONE);
            binding.llTimeInBedTip.setVisibility(View.GONE);
            selectStageTab(selectedStageTab);
            return;
        }

        // Totals and the stage flag are stored before the final selectStageTab, which reads
        // hasStageData. The headline shows primary sleep, the nap row shows nap minutes and the
        // bed row shows primary time in bed.
        totalSleepTime = state.getTotalSleepMinutes();
        primarySleepTime = state.getPrimarySleepMinutes();
        hasStageData = state.getSegments() != null && !state.getSegments().isEmpty();
        setSleepTime(totalSleepTime);
        SleepViewBinder.bindTotalSleepTimeView(primarySleepTime,
                binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
        SleepViewBinder.bindTotalSleepTimeView(state.getNapMinutes(),
                binding.napHour, binding.napMinute);
        SleepViewBinder.bindTotalSleepTimeView(state.getPrimaryTimeInBedMinutes(),
                binding.sleepHour, binding.sleepMinute);
        binding.sleepStage.sleepSegmentedView.setSegmentList(state.getSegments());
        // Axis labels are bound after the segment list, and they read the same segments to find
        // the first and last non-GAP entries.
        bindStageAxisTimes(state.getSegments());

        updateNapTip(state.getNapMinutes());
        updateTimeInBedTip(state.getPrimaryTimeInBedMinutes(),
                state.getYesterdayPrimaryTimeInBedMinutes());
        if(hasStageData && selectedStageTab == TAB_STAGE)
        {
            binding.sleepStage.tvSleepStageNoData.setVisibility(View.GONE);
        }
        selectStageTab(selectedStageTab);
    }

    /**
     * Shows the tip only when both today and yesterday have positive time in bed, then compares
     * them. Example: 480 against 450 shows the longer tip; 0 on either side hides the tip.
     */
    private void updateTimeInBedTip(int minutes, int yesterdayMinutes)
    {
        if(minutes > 0 && yesterdayMinutes > 0)
        {
            binding.llTimeInBedTip.setVisibility(View.VISIBLE);
            if(minutes > yesterdayMinutes)
            {
                binding.ivTimeInBedTip.setImageResource(R.drawable.ic_sleep_tip_longer);
                binding.tvTimeInBedTip.setText(R.string.sleep_time_in_bed_longer_than_yesterday);
            }
            else if(minutes < yesterdayMinutes)
            {
                binding.ivTimeInBedTip.setImageResource(R.drawable.ic_sleep_tip_shorter);
                binding.tvTimeInBedTip.setText(R.string.sleep_time_in_bed_shorter_than_yesterday);
            }
            else
            {
                binding.ivTimeInBedTip.setImageResource(R.drawable.ic_sleep_tip_same);
                binding.tvTimeInBedTip.setText(R.string.sleep_time_in_bed_same_as_yesterday);
            }
        }
        else
        {
            binding.llTimeInBedTip.setVisibility(View.GONE);
        }
    }

    /**
     * More than 60 minutes shows the too-long tip, 15 to 60 inclusive the normal tip, and anything
     * less hides it. Example: 60 shows normal and 61 shows too long.
     */
    private void updateNapTip(int nap)
    {
        if(nap > 60)
        {
            binding.llNapTip.setVisibility(View.VISIBLE);
            binding.ivNapTip.setImageResource(R.drawable.ic_sleep_nap_tip_too_long);
            binding.tvNapTip.setText(R.string.sleep_nap_tip_too_long);
        }
        else if(nap >= 15)
        {
            binding.llNapTip.setVisibility(View.VISIBLE);
            binding.ivNapTip.setImageResource(R.drawable.ic_sleep_tip_same);
            binding.tvNapTip.setText(R.string.sleep_nap_tip_normal);
        }
        else
        {
            binding.llNapTip.setVisibility(View.GONE);
        }
    }

    /**
     * The state is stored first because renderSleepBoChart, renderSleepTempChart, renderChronotype
     * and renderSleepBodyClockChart read metricsState rather than their arguments for capability
     * and unit checks.
     */
    private void renderMetricsState(SleepMetricsUiState state)
    {
        if(state == null || binding == null)
        {
            return;
        }
        metricsState = state;

        // While loading or failed, only the displayed page blanks its metrics. Other pages keep
        // their previous content.
        if(state.getStatus() == SleepMetricsStatus.LOADING || state.getStatus() == SleepMetricsStatus.ERROR)
        {
            if(isDisplayedDayPage())
            {
                clearMetricsForPendingRequest();
            }
            return;
        }

        binding.sleepDaySleeptime.setVisibility(state.isGomoreSupported() ? View.VISIBLE : View.GONE);
        binding.sleepQualityView.llSleepQualityGomore.setVisibility(state.isGomoreSupported() ? View.VISIBLE : View.GONE);
        boolean hasBoHardware = state.isBloodOxygenSupported();
        binding.sleepStage.tabSleepBo.setVisibility(hasBoHardware ? View.VISIBLE : View.GONE);
        // When blood oxygen hardware is missing and its tab is selected, only the field changes
        // here. The selectStageTab call at the end then applies the stage tab.
        if(!hasBoHardware && selectedStageTab == TAB_BO)
        {
            selectedStageTab = TAB_STAGE;
        }

        // A null quality leaves the previous quality display unchanged.
        if(state.getSleepQuality() != null)
        {
            setSleepQuality(state.getSleepQuality());
        }

        binding.sleepActivityStatus.chartSleepStatus.setEntityList(state.getActions());
        renderSleepHeartRateChart(state.getHeartRate());
        renderSleepBoChart(state.getBloodOxygen());
        renderSleepHrvChart(state.getHrv());
        renderSleepAnalysis(state.getAnalysis());
        renderSleepTempChart(state.getOvernightTemperatures());
        if(state.getNapSleep() != null)
        {
            renderSleepNap(state.getNapSleep());
        }
        else
        {
            binding.sleepNap.rlNap.setVisibility(View.GONE);
        }
        renderSleepRatio(state.getSleepRatio());
        renderSameAgeGroupState(state);
        renderChronotype(state.getChronotype());
        renderSleepBodyClockChart(state.getSleepClock());
        setUserGender(state.isFemale());
        renderSevenTrendsState(state.getTrends());
        selectStageTab(selectedStageTab);
    }

    /**
     * Blanks every metric section while a new request is pending. Efficiency is skipped, so its
     * last value stays on screen.
     */
    private void clearMetricsForPendingRequest()
    {
        binding.sleepActivityStatus.chartSleepStatus.setEntityList(new ArrayList<>());
        renderSleepHeartRateChart(new ArrayList<>());
        renderSleepHrvChart(new ArrayList<>());
        renderSleepBoChart(new ArrayList<>());
        renderSleepAnalysis((SleepAnalysisBean) null, true);
        renderSleepTempChart(new ArrayList<>());
        renderSleepRatio(new int[0]);
        renderEmptySleepEarlySameAgeChart();
        renderEmptyGetUpEarlySameAgeChart();
        renderEmptySleepLessSameAgeChart();
        binding.sleepNap.rlNap.setVisibility(View.GONE);
        napAdapter.setList(new ArrayList<>());
    }

    /**
     * Hides the handle image and its parent, leaving a 1 dp full-height line as the scrubber. Its
     * drag callbacks go to the same static helpers that the segmented view uses.
     */
    private void initHandleView()
    {
        binding.sleepStage.sleepHandleView.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.sleepStage.sleepHandleView.setHandleLine(R.drawable.shape_sleep_scrubber_line);
        View handle = binding.sleepStage.sleepHandleView.getIvHandle();
        handle.setVisibility(View.GONE);
        if(handle.getParent() instanceof View)
        {
            ((View) handle.getParent()).setVisibility(View.GONE);
        }
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                DensityUtils.dpToPx(requireContext(), 1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        lineParams.bottomMargin = 0;
        binding.sleepStage.sleepHandleView.getIvHandleLine().setLayoutParams(lineParams);
        binding.sleepStage.sleepHandleView.setHandleBack(ContextCompat.getColor(requireContext(), R.color.transparent));
        binding.sleepStage.sleepHandleView.setOnHandleDrawChangeListener(new HandleView.OnHandleDrawChangeListener()
        {
            @Override
            public void onCompleted()
            {
                onDragCompleted(SleepDayStatisticsFragment.this);
            }

            @Override
            public void onDragChange(int left, int right)
            {
                AppLogger.log("onDragChange:" + left + "/" + right);
                onDragChangePosition(SleepDayStatisticsFragment.this, left, right);
                onDragChangeHighlight(SleepDayStatisticsFragment.this, left, right);
            }

            @Override
            public void onStarted()
            {
                onDragStarted(SleepDayStatisticsFragment.this);
            }
        });
        bindMetricChartTouchPassthrough(binding.sleepStage.heartRateChart);
        bindMetricChartTouchPassthrough(binding.sleepStage.hrvChart);
        bindMetricChartTouchPassthrough(binding.sleepStage.bloodOxygenChart);
        bindMetricChartTouchPassthrough(binding.sleepStage.temperatureChart);
    }

    /** 指标图表的触摸事件转交给睡眠分期视图处理拖动。 */
    private void bindMetricChartTouchPassthrough(View chart)
    {
        // A null chart is skipped. Otherwise the chart stops taking clicks and focus.
        if(chart == null)
        {
            return;
        }
        chart.setClickable(false);
        chart.setFocusable(false);
        // The chart's listener returns whatever the stage view's dispatch returns, so the chart
        // consumes an event only when the stage view does.
        chart.setOnTouchListener((v, event) -> binding.sleepStage.sleepSegmentedView.dispatchTouchEvent(event));
    }

    /**
     * Gomore visibility follows metricsState, which is null on first creation, so both views start
     * hidden until renderMetricsState sets them.
     */
    private void initSleepNap()
    {
        if(metricsState != null && metricsState.isGomoreSupported())
        {
            binding.sleepDaySleeptime.setVisibility(View.VISIBLE);
            binding.sleepQualityView.llSleepQualityGomore.setVisibility(View.VISIBLE);
        }
        else
        {
            binding.sleepDaySleeptime.setVisibility(View.GONE);
            binding.sleepQualityView.llSleepQualityGomore.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.sleepNap.rcvNap.setLayoutManager(linearLayoutManager);
        napAdapter = new SleepNapAdapter();
        binding.sleepNap.rcvNap.setAdapter(napAdapter);
    }

    private void initSleepRatio()
    {
    }

    private void initSleepTime()
    {
        binding.tvSleepTimeHour.setText(null);
        binding.tvSleepTimeMinute.setText(null);
    }

    private void initSegmentedView()
    {
        // Three gap colours are placed at 1%, 50% and 99% of the gap. Slide touch is enabled so
        // the view itself reports drags.
        binding.sleepStage.sleepSegmentedView.setDashedLineGap(0);
        binding.sleepStage.sleepSegmentedView.setDashedLineColor(Color.BLUE);
        binding.sleepStage.sleepSegmentedView.setGapColors(new int[]{
                getColor(R.color.function_sleep_assist_6_1),
                getColor(R.color.function_sleep_assist_6_2),
                getColor(R.color.function_sleep_assist_6_3)
        });
        binding.sleepStage.sleepSegmentedView.setGapPositions(new float[]{0.01f, 0.5f, 0.99f});
        binding.sleepStage.sleepSegmentedView.setNeedSlideTouchEvent(true);
        binding.sleepStage.sleepSegmentedView.setOnHandleDrawChangeListener(new SegmentedView.DragListener()
        {
            @Override
            public void onCompleted()
            {
                onDragCompleted(SleepDayStatisticsFragment.this);
            }

            // The view reports only a centre x, so a span one handle wide is built around it and
            // both drag sources share the same helpers. Example: x 200 with a 40 px handle gives
            // 180 to 220, and showScrollHighlight recovers centre 200.
            @Override
            public void onDragChange(int x)
            {
                int halfWidth = binding.sleepStage.sleepHandleView.getWidth() / 2;
                onDragChangePosition(SleepDayStatisticsFragment.this, x - halfWidth, x + halfWidth);
                onDragChangeHighlight(SleepDayStatisticsFragment.this, x - halfWidth, x + halfWidth);
            }

            @Override
            public void onStarted()
            {
                onDragStarted(SleepDayStatisticsFragment.this);
            }
        });
    }

    /**
     * Builds one stacked bar per day from deep, light and REM values, each segment starting where
     * the previous one ends. Example: deep 90, light 200 and REM 60 give segments starting at 0,
     * 90 and 290, with total 350. The deep and REM lists are read at every index of the light
     * list.
     */
    private void renderSevenTrendsState(SleepSevenTrendsBean bean)
    {
        if(bean == null || binding == null)
        {
            return;
        }
        List<Float> lightData = bean.getLightData();
        List<Float> deepData = bean.getDeepData();
        List<Float> remData = bean.getRemData();
        List<String> xLableList = new ArrayList<>();
        List<BarChartEntry> mDataList = new ArrayList<>();
        int maxTime = 0;
        for(int i = 0; i < lightData.size(); i++)
        {
            List<BarChartEntry.BarSegment> segmentList = new ArrayList<>();

            float deep = deepData.get(i);
            float light = lightData.get(i);
            float rem = remData.get(i);

            if(deep > 0F)
            {
                segmentList.add(new BarChartEntry.BarSegment(0F, deep, R.color.function_sleep_assist_4, R.color.function_sleep_restful_h));
            }
            if(light > 0F)
            {
                segmentList.add(new BarChartEntry.BarSegment(deep, light, R.color.function_sleep_assist_3, R.color.function_sleep_light_h));
            }

            if(rem > 0F)
            {
                segmentList.add(new BarChartEntry.BarSegment(deep + light, rem, R.color.function_sleep_assist_2, R.color.function_sleep_rem_h));
            }
            // The int cast truncates the total, and maxTime keeps the largest one for the Y range.
            int total = (int) (deep + light + rem);
            maxTime = Math.max(maxTime, total);
            mDataList.add(new BarChartEntry("" + (i), segmentList, total));
        }

        // Steps back seven days from todayDate and then forward once per label, so the labels
        // cover the six days before it plus todayDate itself. Calendar months are zero-based,
        // hence the +1. Example: a todayDate of 10 March yields 3/4 through 3/10.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(bean.todayDate);
        calendar.add(Calendar.DATE, -7);
        for(int i = 1; i <= 7; i++)
        {
            calendar.add(Calendar.DATE, 1);
            xLableList.add((calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE));
        }

        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setXLabelList(xLableList);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setChartSleepBeans(mDataList);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setYRange(0, maxTime);
        SleepTimeCalculator.showSleepTime(binding.sleepLastWeekSleepTrend.tvSleepTimeHour, binding.sleepLastWeekSleepTrend.tvSleepTimeMinute, bean.getAverageSleepTime());
    }

    private void setStatisticsDate(Date date)
    {
        setDateText(DateUtils.format(date, getString(R.string.global_date_format)));
    }

    /**
     * Swaps the horizontal-centre rule for centre-in-parent on the existing layout params object.
     */
    private void statisticsDataCenter()
    {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.llStatisticsData.getLayoutParams();
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    private void setDateText(String date)
    {
        binding.tvDate.setText(date);
    }

    /**
     * A quality of 0 or below shows the blank string, zero progress and an empty level. Otherwise
     * 90 and up is excellent, 75 to 89 good, 60 to 74 medium, and lower is poor. Example: 82 shows
     * "82" and good.
     */
    private void setSleepQuality(int quality)
    {
        int value = -1;
        String qualityText = getString(R.string.data_blank);
        if(quality > 0)
        {
            qualityText = String.valueOf(quality);
            value = quality;
        }
        binding.sleepQualityView.tvSleepQuality.setText(qualityText);
        binding.sleepQualityView.pbSleepQuality.setProgress(Math.max(value, 0));

        if(value < 0)
        {
            binding.sleepQualityView.tvSleepQualityLevel.setText("");
            return;
        }

        int stringId;
        if(value >= 90)
        {
            stringId = R.string.sleep_excellent;
        }
        else if(value >= 75)
        {
            stringId = R.string.sleep_good;
        }
        else if(value >= 60)
        {
            stringId = R.string.sleep_medium;
        }
        else
        {
            stringId = R.string.sleep_poor;
        }
        binding.sleepQualityView.tvSleepQualityLevel.setText(stringId);
    }

    private void setSleepTime(int time)
    {
        SleepViewBinder.bindTotalSleepTimeView(time, binding.sleepTotalHour, binding.sleepTotalMinute);
    }

    /**
     * Without blood oxygen support, the tab is hidden and no data is counted. With support, data
     * counts only when the list is non-empty and the delegate's showBoData returns true.
     */
    private void renderSleepBoChart(List<ListedPair> list)
    {
        if(metricsState == null || !metricsState.isBloodOxygenSupported())
        {
            binding.sleepStage.tabSleepBo.setVisibility(View.GONE);
            hasBoData = false;
            return;
        }
        binding.sleepStage.tabSleepBo.setVisibility(View.VISIBLE);
        hasBoData = list != null && !list.isEmpty() && boLineChartDelegate.showBoData(list);
    }

    /**
     * Only non-empty lists reach the delegate. An empty list leaves the chart's old data in place,
     * but the false flag keeps the chart hidden in selectStageTab.
     */
    private void renderSleepHrvChart(List<ListedPair> list)
    {
        hasHrvData = list != null && !list.isEmpty();
        if(hasHrvData)
        {
            hrvLineChartDelegate.showData(list);
        }
    }

    /**
     * Same flag rule as the HRV chart: the flag, not the chart contents, decides visibility.
     */
    private void renderSleepHeartRateChart(List<ListedPair> list)
    {
        hasHrData = list != null && !list.isEmpty();
        if(hasHrData)
        {
            hrLineChartDelegate.showData(list);
        }
    }


    private void renderSameAgeGroupState(SleepMetricsUiState state)
    {
        renderSleepEarlyState(state.getSleepEarly());
        renderGetUpEarlyState(state.getGetUpEarly());
        renderLessSleepState(state.getLessSleep());
    }

    /**
     * The card is hidden unless a metrics state exists, supports Gomore, and has a Gomore type
     * other than 1. With the card shown but no info, the type reads blank and the description asks
     * the user to wear the ring.
     */
    private void renderChronotype(SleepChronotypeInfo info)
    {
        if(metricsState == null || !metricsState.isGomoreSupported() || metricsState.getGomoreType() == 1)
        {
            binding.sleepChronotype.rlSleepChronotype.setVisibility(View.GONE);
            return;
        }
        binding.sleepChronotype.rlSleepChronotype.setVisibility(View.VISIBLE);
        if(info == null)
        {
            binding.sleepChronotype.tvSleepChronotype.setText(getString(R.string.data_blank));
            binding.sleepChronotype.tvSleepChronotypeDescription.setText(getString(R.string.sleep_chronotype_wear_ring_desc));
            return;
        }
        binding.sleepChronotype.tvSleepChronotype.setText(info.getType());
        binding.sleepChronotype.tvSleepChronotypeDescription.setText(info.getDescription());
    }

    /**
     * Uses the same visibility gate as the chronotype card. A null clock leaves the card visible
     * without new content, and a clock whose isGomore is false hides it.
     */
    private void renderSleepBodyClockChart(SleepClock sleepClock)
    {
        if(metricsState == null || !metricsState.isGomoreSupported() || metricsState.getGomoreType() == 1)
        {
            binding.sleepBodyClock.cardSleepBodyClock.setVisibility(View.GONE);
            return;
        }
        binding.sleepBodyClock.cardSleepBodyClock.setVisibility(View.VISIBLE);
        if(sleepClock == null)
        {
            return;
        }
        binding.sleepBodyClock.cardSleepBodyClock.setVisibility(sleepClock.isGomore() ? View.VISIBLE : View.GONE);
        if(sleepClock.isGomore())
        {
            // The recommended hour is placed on today's date and widened to a window from 30
            // minutes before to 30 minutes after. Example: 22 gives 21:30 to 22:30 in the chosen
            // time format.
            int recommendTime = sleepClock.getRecommendTime();
            AppLogger.log("renderSleepBodyClockChart sleepClock " + sleepClock);
            Calendar recommendCalendar = Calendar.getInstance();
            recommendCalendar.setTime(new Date());
            recommendCalendar.set(Calendar.HOUR_OF_DAY, recommendTime);
            recommendCalendar.set(Calendar.MINUTE, 0);
            recommendCalendar.set(Calendar.SECOND, 0);
            recommendCalendar.set(Calendar.MILLISECOND, 0);
            recommendCalendar.add(Calendar.MINUTE, -30);
            Date startData = recommendCalendar.getTime();
            recommendCalendar.add(Calendar.MINUTE, 60);
            Date endData = recommendCalendar.getTime();
            String timeFormat = getContext().getString(R.string.hour_minute_a_format);
            binding.sleepBodyClock.tvStartSleepTime.setText(DateUtils.format(startData, timeFormat));
            binding.sleepBodyClock.tvEndSleepTime.setText(DateUtils.format(endData, timeFormat));
            binding.sleepBodyClock.sleepAlignmentInfo.setVisibility(View.VISIBLE);
            String gapStr = getBodyClockGapStr(sleepClock.getGapBetweenRecommend());
            // lastSleepStart is split as minutes of the day and placed on today's date. Example:
            // 1350 gives 22:30.
            int lastSleepStart = sleepClock.getLastSleepStart();
            int lastSleepStartHour = lastSleepStart / 60;
            int lastSleepStartMinute = lastSleepStart % 60;
            Calendar lastSleepCalendar = Calendar.getInstance();
            lastSleepCalendar.setTime(new Date());
            lastSleepCalendar.set(Calendar.HOUR_OF_DAY, lastSleepStartHour);
            lastSleepCalendar.set(Calendar.MINUTE, lastSleepStartMinute);
            lastSleepCalendar.set(Calendar.SECOND, 0);
            Date lastSleepStartDate = lastSleepCalendar.getTime();

            // Picks the "awesome" praise only when diffMinutes between the window start and the
            // last bedtime is 0 to 60, otherwise the "greatly" praise, which is appended after the
            // last-record text.
            int min = DateUtils.diffMinutes(startData.getTime(), lastSleepStartDate.getTime());
            String praise = min >= 0 && min <= 60 ? getContext().getResources().getString(R.string.sleep_praise_awesome) : getContext().getResources().getString(R.string.sleep_praise_greatly);
            binding.sleepBodyClock.sleepAlignmentInfo.setText(getContext().getResources().getString(R.string.sleep_according_to_lastest_record_desc, gapStr));
            binding.sleepBodyClock.optimalBedtimeInfo.setText(getContext().getResources().getString(R.string.sleep_las_record_desc, DateUtils.format(lastSleepStartDate, timeFormat)) + praise);


            // Both start values are on one scale: the last start in minutes times 0.25, and the
            // recommended hour times 15, which equals that hour in minutes times 0.25. Both
            // lengths use the same 0.25 factor.
            binding.sleepBodyClock.clockProgressChart.setLastDaySleepStart(sleepClock.getLastSleepStart() * 0.25F);
            binding.sleepBodyClock.clockProgressChart.setLastProgress(sleepClock.getLastSleepLength() * 0.25f);
            binding.sleepBodyClock.clockProgressChart.setRecommendSleepStart(recommendTime * 15F);
            binding.sleepBodyClock.clockProgressChart.setRecommendProgress(SleepClock.recommendSleepLength * 0.25f);
            binding.sleepBodyClock.clockProgressChart.invalidate();
        }
    }

    /**
     * An offset under 30 minutes either way reads as near. Negative offsets format as early and
     * the rest as behind, in whole hours and leftover minutes. Example: -95 gives 1 hour 35 min
     * early, and exactly 30 gives 0 hour 30 min behind.
     */
    private String getBodyClockGapStr(int offset)
    {
        if(Math.abs(offset) < 30)
        {
            return getString(R.string.sleep_according_to_lastest_record_time_near, "");
        }
        if(offset < 0)
        {
            int abs = Math.abs(offset);
            int hour = abs / 60;
            int minute = abs % 60;
            return getString(R.string.sleep_according_to_lastest_record_time_early, hour + " " + getContext().getResources().getString(R.string.sleep_hour) + " " + minute + " " + getContext().getResources().getString(R.string.sleep_min));
        }
        else
        {
            int hour = offset / 60;
            int minute = offset % 60;
            return getString(R.string.sleep_according_to_lastest_record_time_behind, hour + " " + getContext().getResources().getString(R.string.sleep_hour) + " " + minute + " " + getContext().getResources().getString(R.string.sleep_min));
        }
    }

    /**
     * A null bean or an index of -1 means no comparison, and the empty renderer draws no bars and
     * a blank percent. Otherwise the bars come from SleepEarlySameAgeGroupCalculator and the
     * user's bar is highlighted.
     */
    private void renderSleepEarlyState(SleepCompareChartBean chartBean)
    {
        if(chartBean == null || chartBean.getIndex() == -1)
        {
            renderEmptySleepEarlySameAgeChart();
            return;
        }
        binding.sleepViewEarlyChart.llSleepEarlyChart.setVisibility(View.VISIBLE);
        setSameAgeGroupChartData(binding.sleepViewEarlyChart.chartSleepEarlySameGroupCompared, chartBean.getIndex(), SleepEarlySameAgeGroupCalculator.getBarList());
        binding.sleepViewEarlyChart.tvSleepEarlyComparedPercent.setText(getString(R.string.sleep_sleep_early, chartBean.getPercent() + "%"));
    }

    private void renderEmptySleepEarlySameAgeChart()
    {
        setSameAgeGroupChartData(binding.sleepViewEarlyChart.chartSleepEarlySameGroupCompared, -1, new ArrayList<>());
        String blank = getString(R.string.data_blank);
        binding.sleepViewEarlyChart.tvSleepEarlyComparedPercent.setText(getString(R.string.sleep_sleep_early, blank + "%"));
    }

    private void renderGetUpEarlyState(SleepCompareChartBean chartBean)
    {
        if(chartBean == null || chartBean.getIndex() == -1)
        {
            renderEmptyGetUpEarlySameAgeChart();
            return;
        }
        binding.sleepViewGetUpChart.llSleepEarlyChart.setVisibility(View.VISIBLE);
        // The get-up chart takes its bars from SleepSegments.toFloatList, unlike the other two
        // comparison charts, which use their calculators.
        setSameAgeGroupChartData(binding.sleepViewGetUpChart.chartGetUpSameGroupCompared, chartBean.getIndex(), SleepSegments.toFloatList());
        binding.sleepViewGetUpChart.tvGetUpComparedPercent.setText(getString(R.string.sleep_get_up_early, chartBean.getPercent() + "%"));
    }

    private void renderEmptyGetUpEarlySameAgeChart()
    {
        setSameAgeGroupChartData(binding.sleepViewGetUpChart.chartGetUpSameGroupCompared, -1, new ArrayList<>());
        String blank = getString(R.string.data_blank);
        binding.sleepViewGetUpChart.tvGetUpComparedPercent.setText(getString(R.string.sleep_get_up_early, blank + "%"));
    }

    /**
     * Seven bars with hidden X labels and a 1-wide axis line. maxValue fixes the bar scale and is
     * given per chart by initBinding.
     */
    private void initSameAgeGroupChart(CrpBarChart barChart, int maxValue)
    {
        barChart.setup(7);
        barChart.setMaxValue(maxValue);
        barChart.hideXLabels();
        barChart.setXAxisLineColor(R.color.function_sleep);
        barChart.setXAxisLineWidth(1);
    }

    /**
     * Every bar gets one colour. A highlight is set only for a non-negative index, so -1 draws the
     * values with nothing highlighted, and a null chart is skipped.
     */
    private void setSameAgeGroupChartData(CrpBarChart barChart, int highlightIndex, List<Float> valueList)
    {
        int[] barColors = new int[1];
        barColors[0] = ContextCompat.getColor(requireContext(), R.color.function_sleep_bar);
        int highlightTextColor = ContextCompat.getColor(requireContext(), R.color.function_sleep);
        if(barChart != null)
        {
            barChart.setBarData(true, false, barColors, highlightTextColor, 0.25F, valueList);
            if(highlightIndex >= 0)
            {
                barChart.setHighLightValue(highlightIndex);
            }
        }
    }

    private void renderLessSleepState(SleepCompareChartBean chartBean)
    {
        if(chartBean == null || chartBean.getIndex() == -1)
        {
            renderEmptySleepLessSameAgeChart();
            return;
        }
        binding.sleepViewSleepLessChart.llSleepEarlyChart.setVisibility(View.VISIBLE);
        setSameAgeGroupChartData(binding.sleepViewSleepLessChart.chartSleepLessSameGroupCompared, chartBean.getIndex(), LessSleepSameAgeGroupCalculator.getBarList());
        binding.sleepViewSleepLessChart.tvSleepLessComparedPercent.setText(getString(R.string.sleep_less_sleep, chartBean.getPercent() + "%"));
    }

    private void renderEmptySleepLessSameAgeChart()
    {
        setSameAgeGroupChartData(binding.sleepViewSleepLessChart.chartSleepLessSameGroupCompared, -1, new ArrayList<>());
        String blank = getString(R.string.data_blank);
        binding.sleepViewSleepLessChart.tvSleepLessComparedPercent.setText(getString(R.string.sleep_less_sleep, blank + "%"));
    }

    /**
     * Builds one sentence with the female or male word and puts it on all three comparison cards.
     */
    private void setUserGender(boolean female)
    {
        String maleName = getString(R.string.unit_full_male);
        String sameAgeGenderStr = getString(R.string.sleep_compare_male_users_content, female ? getString(R.string.unit_full_female) : maleName);
        binding.sleepViewEarlyChart.tvSleepEarlySameAgeGender.setText(sameAgeGenderStr);
        binding.sleepViewGetUpChart.tvGetUpSameAgeGender.setText(sameAgeGenderStr);
        binding.sleepViewSleepLessChart.tvSleepLessSameAgeGender.setText(sameAgeGenderStr);
    }

    /**
     * The stage tips dialog opens on the page that resolveTipsDefaultTab picks for the selected
     * tab.
     */
    private void initTipsBtnListener()
    {
        binding.sleepQualityView.viewTips.setOnClickListener(v -> SleepQualityTipsDialog.show(requireActivity()));
        binding.sleepStage.ivSleepStageTips.setOnClickListener(v -> SleepStageTipsDialog.show(requireActivity(), resolveTipsDefaultTab()));
        binding.sleepNap.viewTips.setOnClickListener(v -> SleepNapTipsDialog.show(requireActivity()));
        binding.sleepBodyClock.viewTips.setOnClickListener(v -> SleepBodyClockTipsDialog.show(requireActivity()));
        binding.sleepChronotype.viewTips.setOnClickListener(v -> SleepChronotypeTipsDialog.show(requireActivity()));
    }

    private void initLastSevenTrendChart()
    {
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setXAxisLineColor(R.color.function_sleep);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setDrawDashLine(false);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setDrawYLabels(false);
        binding.sleepLastWeekSleepTrend.chartLastWeekSleepTrend.setConnected(true);

    }

    /**
     * Each metric delegate takes its chart, a line colour and two assist colours.
     */
    private void initHeartRateChartInSleep()
    {
        hrLineChartDelegate = new LineChartDelegate(binding.sleepStage.heartRateChart,
                R.color.function_heart_assist_8_line, R.color.function_heart_assist_8_0, R.color.function_heart_assist_8_1);
    }

    private void initHrvChartInSleep()
    {
        hrvLineChartDelegate = new LineChartDelegate(binding.sleepStage.hrvChart,
                R.color.function_hrv_assist_1_line, R.color.function_hrv_assist_1_0, R.color.function_hrv_assist_1_1);
    }

    private void initSleepBoChart()
    {
        boLineChartDelegate = new LineChartDelegate(binding.sleepStage.bloodOxygenChart,
                R.color.new_blood_oxygen, R.color.function_bo_assist_1_0, R.color.function_bo_assist_1_1);
        binding.sleepStage.bloodOxygenChart.setExtremumDotColorRes(R.color.function_blood_oxygen);
    }

    /**
     * Temperature uses one colour for the line, both assist colours and the extremum dots. It also
     * accepts zero and negative samples, matching the signed deltas used for its labels.
     */
    private void initSleepTempChart()
    {
        tempLineChartDelegate = new LineChartDelegate(binding.sleepStage.temperatureChart,
                R.color.function_temperature_normal, R.color.function_temperature_normal, R.color.function_temperature_normal);
        binding.sleepStage.temperatureChart.setExtremumDotColorRes(R.color.function_temperature_normal);
        binding.sleepStage.temperatureChart.setAcceptNonPositiveSamples(true);
    }

    /**
     * The unit comes from metricsState, so that field must be set before this call. Data counts
     * only when the list is non-empty and showTempData returns true, and without data the chart is
     * hidden at once.
     */
    private void renderSleepTempChart(List<ListedPair> tempData)
    {
        boolean useFahrenheit = metricsState != null && metricsState.isFahrenheit();
        tempUnitLabel = useFahrenheit ? "℉" : "℃";
        hasTempData = tempData != null && !tempData.isEmpty()
                && tempLineChartDelegate.showTempData(tempData, useFahrenheit);
        if(!hasTempData && binding != null)
        {
            binding.sleepStage.temperatureChart.setVisibility(View.GONE);
        }
    }

    /**
     * Each metric tab gets a 16 dp start icon, and the stage tab gets none here. Every tab click
     * routes to selectStageTab.
     */
    private void initStageTabs()
    {
        ensureTabIcon(binding.sleepStage.tabSleepHr, R.drawable.ic_default_hr);
        ensureTabIcon(binding.sleepStage.tabSleepHrv, R.drawable.ic_default_hrv);
        ensureTabIcon(binding.sleepStage.tabSleepBo, R.drawable.ic_default_bo);
        ensureTabIcon(binding.sleepStage.tabSleepTemp, R.drawable.ic_default_temperature);
        binding.sleepStage.tabSleepStage.setOnClickListener(v -> selectStageTab(TAB_STAGE));
        binding.sleepStage.tabSleepHr.setOnClickListener(v -> selectStageTab(TAB_HR));
        binding.sleepStage.tabSleepHrv.setOnClickListener(v -> selectStageTab(TAB_HRV));
        binding.sleepStage.tabSleepBo.setOnClickListener(v -> selectStageTab(TAB_BO));
        binding.sleepStage.tabSleepTemp.setOnClickListener(v -> selectStageTab(TAB_TEMP));
    }

    /**
     * The drawable is mutated before wrapping so that later tinting does not alter other users of
     * the same resource. A missing resource leaves the tab without an icon.
     */
    private void ensureTabIcon(TextView tab, int drawableRes)
    {
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(requireContext(), drawableRes);
        if(icon == null)
        {
            return;
        }
        int iconSize = DensityUtils.dpToPx(requireContext(), 16.0F);
        Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(icon.mutate());
        wrapped.setBounds(0, 0, iconSize, iconSize);
        tab.setCompoundDrawablesRelative(wrapped, null, null, null);
        tab.setCompoundDrawablePadding(DensityUtils.dpToPx(requireContext(), 4.0F));
    }

    private void resetStageTabStyles()
    {
        styleUnselectedTab(binding.sleepStage.tabSleepStage);
        styleUnselectedTab(binding.sleepStage.tabSleepHr);
        styleUnselectedTab(binding.sleepStage.tabSleepHrv);
        styleUnselectedTab(binding.sleepStage.tabSleepBo);
        styleUnselectedTab(binding.sleepStage.tabSleepTemp);
    }

    private void styleSelectedTab(TextView tab, int bgRes)
    {
        tab.setBackgroundResource(bgRes);
        int white = androidx.core.content.ContextCompat.getColor(requireContext(), R.color.main_bg_ff);
        tab.setTextColor(white);
        tintTabIcon(tab, white);
    }

    private void styleUnselectedTab(TextView tab)
    {
        tab.setBackgroundResource(R.drawable.shape_sleep_stage_tab_unselected);
        tab.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), R.color.assist_assist_1_22));
        tintTabIcon(tab, androidx.core.content.ContextCompat.getColor(requireContext(), R.color.sleep_stage_tab_icon_unselected));
    }

    /**
     * Re-tints the existing start icon and restores its 16 dp bounds. A tab with no start drawable
     * is skipped.
     */
    private void tintTabIcon(TextView tab, int color)
    {
        android.graphics.drawable.Drawable[] compounds = tab.getCompoundDrawablesRelative();
        android.graphics.drawable.Drawable start = compounds[0];
        if(start == null)
        {
            return;
        }
        Drawable wrapped = androidx.core.graphics.drawable.DrawableCompat.wrap(start.mutate());
        androidx.core.graphics.drawable.DrawableCompat.setTint(wrapped, color);
        int iconSize = DensityUtils.dpToPx(requireContext(), 16.0F);
        wrapped.setBounds(0, 0, iconSize, iconSize);
        tab.setCompoundDrawablesRelative(wrapped, null, null, null);
    }

    /**
     * The field is set first because resolveActiveMetricChart and showMetricStats read it. Every
     * switch hides all metric charts and stat labels and resets the scrubber, then shows only what
     * the chosen tab has data for.
     */
    private void selectStageTab(int tab)
    {
        selectedStageTab = tab;
        resetStageTabStyles();
        binding.sleepStage.heartRateChart.setVisibility(View.GONE);
        binding.sleepStage.hrvChart.setVisibility(View.GONE);
        binding.sleepStage.bloodOxygenChart.setVisibility(View.GONE);
        binding.sleepStage.temperatureChart.setVisibility(View.GONE);
        binding.sleepStage.tvStageMetricMax.setVisibility(View.GONE);
        binding.sleepStage.tvStageMetricMin.setVisibility(View.GONE);
        binding.sleepStage.tvStageMetricAvg.setVisibility(View.GONE);
        // The timeline is dimmed only when a metric tab is active and there are stages to show
        // through; otherwise it is fully opaque.
        boolean stageNativeFallbackVisible = tab != TAB_STAGE;
        binding.sleepStage.sleepSegmentedView.setAlpha(stageNativeFallbackVisible && hasStageData
                ? STAGE_UNDERLAY_ALPHA
                : 1F);
        binding.sleepStage.sleepHandleView.setVisibility(View.VISIBLE);
        resetScrubberUi();

        if(tab == TAB_STAGE)
        {
            styleSelectedTab(binding.sleepStage.tabSleepStage, R.drawable.shape_sleep_stage_tab_stage);
            // Segments already held by the stage view also count, and the result is written back
            // to hasStageData. With no stages, the axis times read "--".
            boolean visible = hasStageData || binding.sleepStage.sleepSegmentedView.hasSegments();
            hasStageData = visible;
            binding.sleepStage.tvSleepStageNoData.setVisibility(visible ? View.GONE : View.VISIBLE);
            if(visible)
            {
                hideStrayChartNoDataLabels();
            }
            if(!visible)
            {
                binding.sleepStage.tvStageStartTime.setText("--");
                binding.sleepStage.tvStageEndTime.setText("--");
            }
            return;
        }

        boolean visible = false;
        String maxText = null;
        String minText = null;
        String avgText = null;
        String suffix = "";
        if(tab == TAB_HR)
        {
            styleSelectedTab(binding.sleepStage.tabSleepHr, R.drawable.shape_sleep_stage_tab_hr);
            visible = hasHrData;
            suffix = "bpm";
            if(metricsState != null)
            {
                maxText = metricsState.getMaxHeartRate();
                minText = metricsState.getMinHeartRate();
                avgText = metricsState.getAverageHeartRate();
            }
            binding.sleepStage.heartRateChart.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if(tab == TAB_HRV)
        {
            styleSelectedTab(binding.sleepStage.tabSleepHrv, R.drawable.shape_sleep_stage_tab_hrv);
            visible = hasHrvData;
            suffix = getString(R.string.unit_hrv);
            if(metricsState != null)
            {
                maxText = metricsState.getMaxHrv();
                minText = metricsState.getMinHrv();
                avgText = metricsState.getAverageHrv();
            }
            binding.sleepStage.hrvChart.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if(tab == TAB_BO)
        {
            styleSelectedTab(binding.sleepStage.tabSleepBo, R.drawable.shape_sleep_stage_tab_bo);
            visible = hasBoData;
            suffix = "%";
            if(metricsState != null)
            {
                avgText = metricsState.getAverageBloodOxygen();
                // Blood oxygen max and min come from the raw samples here, while the average comes
                // from the metrics state.
                String[] boExtremes = formatBloodOxygenExtremes(metricsState.getBloodOxygen());
                if(boExtremes != null)
                {
                    maxText = boExtremes[0];
                    minText = boExtremes[1];
                }
            }
            binding.sleepStage.bloodOxygenChart.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        else if(tab == TAB_TEMP)
        {
            styleSelectedTab(binding.sleepStage.tabSleepTemp, R.drawable.shape_sleep_stage_tab_temp);
            visible = hasTempData;
            suffix = tempUnitLabel;
            if(metricsState != null)
            {
                // Temperature extremes supply all three values, in the order max, min, average.
                String[] tempExtremes = formatTemperatureExtremes(metricsState.getOvernightTemperatures());
                if(tempExtremes != null)
                {
                    maxText = tempExtremes[0];
                    minText = tempExtremes[1];
                    avgText = tempExtremes[2];
                }
            }
            binding.sleepStage.temperatureChart.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        // The no-data text shows whenever the chosen tab lacks data, and stats are drawn only when
        // it has data.
        binding.sleepStage.tvSleepStageNoData.setVisibility(visible ? View.GONE : View.VISIBLE);
        if(visible)
        {
            hideStrayChartNoDataLabels();
            showMetricStats(maxText, minText, avgText, suffix);
        }
    }

    /**
     * A value that is null, empty or "--" produces no label. The labels go onto the active chart
     * via setLabels, while the three stat TextViews stay hidden.
     */
    private void showMetricStats(String maxValue, String minValue, String avgValue, String suffix)
    {
        binding.sleepStage.tvStageMetricMax.setVisibility(View.GONE);
        binding.sleepStage.tvStageMetricMin.setVisibility(View.GONE);
        binding.sleepStage.tvStageMetricAvg.setVisibility(View.GONE);

        String max = (maxValue == null || maxValue.isEmpty() || "--".equals(maxValue))
                ? null : getString(R.string.sleep_stage_metric_max, maxValue, suffix);
        String min = (minValue == null || minValue.isEmpty() || "--".equals(minValue))
                ? null : getString(R.string.sleep_stage_metric_min, minValue, suffix);
        String avg = (avgValue == null || avgValue.isEmpty() || "--".equals(avgValue))
                ? null : getString(R.string.sleep_stage_metric_avg, avgValue, suffix);
        GapSleepLineChart chart = resolveActiveMetricChart();
        if(chart != null)
        {
            chart.setLabels(max, min, avg);
        }
    }

    /**
     * Returns max, min and average as signed deltas in that order, or null when
     * SleepOvernightTemperatureGaps finds no extremes.
     */
    private static String[] formatTemperatureExtremes(List<ListedPair> tempData)
    {
        float[] extremes = SleepOvernightTemperatureGaps.extremes(tempData);
        if(extremes == null)
        {
            return null;
        }
        return new String[]{
                SleepOvernightTemperatureGaps.formatSignedDelta(extremes[0]),
                SleepOvernightTemperatureGaps.formatSignedDelta(extremes[1]),
                SleepOvernightTemperatureGaps.formatSignedDelta(extremes[2])
        };
    }

    /**
     * Skips null pairs, null item lists, null values and values at or below 0, and rounds the
     * rest. Example: 95.4, 0 and 97.6 give max 98 and min 95. Returns null when no value counted.
     */
    private static String[] formatBloodOxygenExtremes(List<ListedPair> chartList)
    {
        if(chartList == null || chartList.isEmpty())
        {
            return null;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        boolean hasData = false;
        for(ListedPair pair : chartList)
        {
            if(pair == null || pair.getItems() == null)
            {
                continue;
            }
            for(Float value : (List<Float>) pair.getItems())
            {
                if(value == null || value <= 0F)
                {
                    continue;
                }
                int current = Math.round(value);
                if(current > max)
                {
                    max = current;
                }
                if(current < min)
                {
                    min = current;
                }
                hasData = true;
            }
        }
        if(!hasData)
        {
            return null;
        }
        return new String[]{String.valueOf(max), String.valueOf(min)};
    }

    /**
     * Maps a sample index to a clock time by linear interpolation between the axis start and end
     * labels, which bindStageAxisTimes fills even when they are hidden. An end at or before the
     * start moves to the next day. Example: 23:00 to 07:00 with five samples at index 2 gives 1380
     * to 1860, ratio 0.5, 1620, wrapping to 03:00.
     */
    private String resolveMetricSampleClock(int sampleIndex, int sampleCount)
    {
        String startText = binding.sleepStage.tvStageStartTime.getText() == null
                ? "" : binding.sleepStage.tvStageStartTime.getText().toString();
        String endText = binding.sleepStage.tvStageEndTime.getText() == null
                ? "" : binding.sleepStage.tvStageEndTime.getText().toString();
        int startMinutes = parseClockToMinutes(startText);
        int endMinutes = parseClockToMinutes(endText);
        if(startMinutes < 0 || endMinutes < 0 || sampleCount <= 0)
        {
            return "--";
        }
        if(endMinutes <= startMinutes)
        {
            endMinutes += 24 * 60;
        }
        // A single sample maps to the start time, and the ratio is clamped to 0..1 for indexes
        // outside the sample range.
        float ratio = sampleCount > 1 ? Math.max(0F, Math.min(1F, sampleIndex / (float) (sampleCount - 1))) : 0F;
        int sampleMinutes = startMinutes + Math.round((endMinutes - startMinutes) * ratio);
        // The double modulo keeps the result within 0..1439 even for a negative sum.
        sampleMinutes = ((sampleMinutes % (24 * 60)) + 24 * 60) % (24 * 60);
        return String.format(Locale.getDefault(), "%02d:%02d", sampleMinutes / 60, sampleMinutes % 60);
    }

    /**
     * NaN shows the blank string. Temperature uses a signed delta plus the unit. Other tabs round
     * the value and add bpm for heart rate, the HRV unit for HRV, or "%" otherwise. Example: 61.6
     * on the heart rate tab gives "62bpm".
     */
    private String formatMetricBubbleValue(float value)
    {
        if(Float.isNaN(value))
        {
            return getString(R.string.data_blank);
        }
        if(selectedStageTab == TAB_TEMP)
        {
            return SleepOvernightTemperatureGaps.formatSignedDelta(value) + tempUnitLabel;
        }
        String suffix = "%";
        if(selectedStageTab == TAB_HR)
        {
            suffix = "bpm";
        }
        else if(selectedStageTab == TAB_HRV)
        {
            suffix = getString(R.string.unit_hrv);
        }
        return Math.round(value) + suffix;
    }

    /**
     * Hides direct TextView children of the stage chart container whose text equals the no-data
     * string, other than the card's own no-data label. Nested views are not checked.
     */
    private void hideStrayChartNoDataLabels()
    {
        if(binding == null || binding.sleepStage.flSleepStageChart == null)
        {
            return;
        }
        String noDataText = getString(R.string.page_no_data);
        ViewGroup chartContainer = binding.sleepStage.flSleepStageChart;
        for(int i = 0; i < chartContainer.getChildCount(); i++)
        {
            View child = chartContainer.getChildAt(i);
            if(child instanceof TextView
                    && noDataText.equals(((TextView) child).getText())
                    && child != binding.sleepStage.tvSleepStageNoData)
            {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Accepts "H:MM" or "HH:MM" after toAxisClockLabel has normalized the text. It returns -1 for
     * "--", a colon at either end, non-numeric parts or out-of-range values. Example: "23:15"
     * gives 1395, while "11:15 PM" gives -1 because "15 PM" is not a number.
     */
    private static int parseClockToMinutes(String clockText)
    {
        if(clockText == null)
        {
            return -1;
        }
        String normalizedClock = toAxisClockLabel(clockText);
        if(normalizedClock == null || normalizedClock.isEmpty() || "--".equals(normalizedClock))
        {
            return -1;
        }
        int colonIndex = normalizedClock.indexOf(':');
        if(colonIndex <= 0 || colonIndex >= normalizedClock.length() - 1)
        {
            return -1;
        }
        try
        {
            int hour = Integer.parseInt(normalizedClock.substring(0, colonIndex).trim());
            int minute = Integer.parseInt(normalizedClock.substring(colonIndex + 1).trim());
            if(hour < 0 || hour > 23 || minute < 0 || minute > 59)
            {
                return -1;
            }
            return hour * 60 + minute;
        }
        catch(NumberFormatException ignored)
        {
            return -1;
        }
    }

    /**
     * Returns null on the stage tab or when the binding is gone.
     */
    private GapSleepLineChart resolveActiveMetricChart()
    {
        if(binding == null)
        {
            return null;
        }
        if(selectedStageTab == TAB_HR)
        {
            return binding.sleepStage.heartRateChart;
        }
        if(selectedStageTab == TAB_HRV)
        {
            return binding.sleepStage.hrvChart;
        }
        if(selectedStageTab == TAB_BO)
        {
            return binding.sleepStage.bloodOxygenChart;
        }
        if(selectedStageTab == TAB_TEMP)
        {
            return binding.sleepStage.temperatureChart;
        }
        return null;
    }

    /**
     * These static helpers take the fragment explicitly, and both drag listeners call them. A drag
     * start cancels any pending restore of the totals.
     */
    private static void onDragStarted(SleepDayStatisticsFragment fragment)
    {
        fragment.cancelRedisplayTotalSleep();
    }

    private static void onDragChangePosition(SleepDayStatisticsFragment fragment, int start, int end)
    {
        fragment.updateHandleViewPosition(start, end);
    }

    private static void onDragCompleted(SleepDayStatisticsFragment fragment)
    {
        fragment.redisplayTotalSleep();
    }

    private static void onDragChangeHighlight(SleepDayStatisticsFragment fragment, int start, int end)
    {
        fragment.showScrollHighlight(start, end);
    }

    /**
     * Drops any pending positioning post and resets the translation, so the next show starts from
     * the layout position.
     */
    private void hideStageScrubberBubble()
    {
        if(binding != null && binding.sleepStage.includeSleepStageBubble != null)
        {
            View bubble = binding.sleepStage.includeSleepStageBubble.getRoot();
            bubble.removeCallbacks(applyScrubberBubblePosition);
            bubble.setTranslationX(0);
            bubble.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the handle 20 dp left of its origin, clears the segment selection, hides the bubble
     * and forgets the last segment and sample, so the next drag builds a fresh bubble.
     */
    private void resetScrubberUi()
    {
        cancelRedisplayTotalSleep();
        if(binding == null)
        {
            return;
        }
        binding.sleepStage.sleepHandleView.setHandlePosition(DensityUtils.dpToPx(requireContext(), -20.0F), 0);
        binding.sleepStage.sleepSegmentedView.clearSelection();
        hideStageScrubberBubble();
        lastSelectedSegmentId = -1;
        lastMetricSampleIndex = -1;
    }

    /**
     * If any segment is a GAP, the segmented view draws its own axis labels with the divider width
     * and hides the label TextViews; otherwise they show. Either way their text comes from the
     * first and last non-GAP segments, or "--" when there are none.
     */
    private void bindStageAxisTimes(List<SleepSegment> segments)
    {
        boolean hasGap = false;
        if(segments != null)
        {
            for(SleepSegment segment : segments)
            {
                if(segment != null && segment.getType() == SleepState.GAP)
                {
                    hasGap = true;
                    break;
                }
            }
        }
        binding.sleepStage.sleepSegmentedView.setDashedLineGap(hasGap ? SLEEP_GAP_DIVIDER_WIDTH_DP : 0);
        binding.sleepStage.sleepSegmentedView.setDrawAxisTimeLabels(hasGap);
        binding.sleepStage.tvStageStartTime.setVisibility(hasGap ? View.GONE : View.VISIBLE);
        binding.sleepStage.tvStageEndTime.setVisibility(hasGap ? View.GONE : View.VISIBLE);

        if(segments == null || segments.isEmpty())
        {
            binding.sleepStage.tvStageStartTime.setText("--");
            binding.sleepStage.tvStageEndTime.setText("--");
            return;
        }
        SleepSegment firstSegment = null;
        SleepSegment lastSegment = null;
        for(SleepSegment segment : segments)
        {
            if(segment == null || segment.getType() == SleepState.GAP)
            {
                continue;
            }
            if(firstSegment == null)
            {
                firstSegment = segment;
            }
            lastSegment = segment;
        }
        if(firstSegment == null || lastSegment == null)
        {
            binding.sleepStage.tvStageStartTime.setText("--");
            binding.sleepStage.tvStageEndTime.setText("--");
            return;
        }
        binding.sleepStage.tvStageStartTime.setText(toAxisClockLabel(firstSegment.getStartTime()));
        binding.sleepStage.tvStageEndTime.setText(toAxisClockLabel(lastSegment.getEndTime()));
    }

    /**
     * Removes "fall asleep" and "wake up" in any case plus a month/day prefix, then collapses
     * spaces. Example: "3/14 23:05 fall asleep" becomes "23:05". Blank input, or nothing left
     * after stripping, gives "--".
     */
    private static String toAxisClockLabel(String rawClockText)
    {
        if(rawClockText == null || rawClockText.trim().isEmpty())
        {
            return "--";
        }
        String normalized = rawClockText.trim()
                .replaceAll("(?i)\\s*fall\\s*asleep\\s*", " ")
                .replaceAll("(?i)\\s*wake\\s*up\\s*", " ")
                .replaceAll("\\d{1,2}/\\d{1,2}\\s*", "")
                .replaceAll("\\s+", " ")
                .trim();
        if(normalized.isEmpty())
        {
            return "--";
        }
        return normalized;
    }

    /**
     * Page index for the stage tips dialog: 1 for blood oxygen, 2 for temperature, and 0 for every
     * other tab, including heart rate and HRV.
     */
    private int resolveTipsDefaultTab()
    {
        if(selectedStageTab == TAB_BO)
        {
            return 1;
        }
        if(selectedStageTab == TAB_TEMP)
        {
            return 2;
        }
        return 0;
    }

    /**
     * On metric tabs the bubble shows the nearest chart sample's value and its interpolated time,
     * and segment is not read, so it may be null there. On the stage tab it shows the segment's
     * stage name, duration and time range.
     */
    private void showStageScrubberBubble(SleepSegment segment, int centerX)
    {
        if(binding == null || binding.sleepStage.includeSleepStageBubble == null)
        {
            return;
        }
        IncludeSleepStageScrubberBubbleBinding bubble = binding.sleepStage.includeSleepStageBubble;

        if(selectedStageTab != TAB_STAGE)
        {
            GapSleepLineChart metricChart = resolveActiveMetricChart();
            if(metricChart == null)
            {
                hideStageScrubberBubble();
                return;
            }
            int sampleIndex = metricChart.findNearestIndex(centerX);
            float sampleValue = metricChart.getSampleValue(sampleIndex);
            int sampleCount = metricChart.getSampleCount();
            // A miss keeps an already shown sample bubble where it is. The bubble is hidden only
            // when no sample has been shown yet.
            if(sampleIndex < 0)
            {
                if(lastMetricSampleIndex < 0)
                {
                    hideStageScrubberBubble();
                }
                return;
            }
            // The text is rebuilt only when the sample changes or the bubble is hidden. The same
            // visible sample is only moved.
            if(sampleIndex != lastMetricSampleIndex || bubble.getRoot().getVisibility() != View.VISIBLE)
            {
                lastMetricSampleIndex = sampleIndex;
                bubble.tvStageBubbleTitle.setVisibility(View.GONE);
                bubble.tvStageBubbleValue.setText(formatMetricBubbleValue(sampleValue));
                bubble.tvStageBubbleTime.setText(resolveMetricSampleClock(sampleIndex, sampleCount));
            }
            else
            {
                positionScrubberBubble(bubble, centerX);
                return;
            }
        }
        else
        {
            lastMetricSampleIndex = -1;
            bubble.tvStageBubbleTitle.setVisibility(View.VISIBLE);
            bubble.tvStageBubbleTitle.setText(resolveStageTitle(segment.getType()));
            bubble.tvStageBubbleValue.setText(formatStageDuration(segment.getDuration()));
            bubble.tvStageBubbleTime.setText(segment.getStartTime() + "-" + segment.getEndTime());
        }
        bubble.getRoot().setVisibility(View.VISIBLE);
        positionScrubberBubble(bubble, centerX);
    }

    private String resolveStageTitle(SleepState type)
    {
        if(type == null)
        {
            return "";
        }
        switch(type)
        {
            case AWAKE:
                return getString(R.string.sleep_awake);
            case REM:
                return getString(R.string.sleep_eye_movement);
            case LIGHT:
                return getString(R.string.sleep_light);
            case RESTFUL:
                return getString(R.string.sleep_restful);
            default:
                return "";
        }
    }

    /**
     * Example: 95 gives "1" with the hour unit and "35" with the minute unit, and 45 gives "45"
     * with the minute unit only.
     */
    private String formatStageDuration(int minutes)
    {
        int hour = minutes / 60;
        int minute = minutes % 60;
        if(hour <= 0)
        {
            return minute + getString(R.string.minute_m);
        }
        return hour + getString(R.string.hour_h) + minute + getString(R.string.minute_m);
    }

    /**
     * A bubble that already has a width is positioned at once. One with zero width, such as one
     * just made visible, is positioned by a post after layout. Any earlier pending post is removed
     * first, so only one runs.
     */
    private void positionScrubberBubble(IncludeSleepStageScrubberBubbleBinding bubble, int centerX)
    {
        scrubberBubbleCenterX = centerX;
        View root = bubble.getRoot();
        ensureScrubberBubbleUsesTranslation(root);
        if(root.getWidth() > 0)
        {
            root.removeCallbacks(applyScrubberBubblePosition);
            applyScrubberBubbleTranslation();
            return;
        }
        root.removeCallbacks(applyScrubberBubblePosition);
        root.post(applyScrubberBubblePosition);
    }

    /** 气泡改为左上对齐、无边距，水平位置只靠平移决定。 */
    private void ensureScrubberBubbleUsesTranslation(View root)
    {
        // Params other than FrameLayout's are left unchanged. The params are rewritten only when a
        // margin is set or START gravity is missing.
        ViewGroup.LayoutParams rawParams = root.getLayoutParams();
        if(!(rawParams instanceof FrameLayout.LayoutParams))
        {
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rawParams;
        if(params.getMarginStart() != 0 || params.leftMargin != 0 || (params.gravity & Gravity.START) == 0)
        {
            params.gravity = Gravity.TOP | Gravity.START;
            params.setMarginStart(0);
            params.leftMargin = 0;
            root.setLayoutParams(params);
        }
    }

    /**
     * Measures the bubble's width without constraints, falls back to its current width, and stops
     * if both are 0. The left edge is clamped between the margin and parent width minus bubble
     * width minus margin, then applied as a translation from the layout left. Example with a 4 px
     * margin: parent 1000 and bubble 200 with centre 950 wants 850, clamped to 796.
     */
    private void applyScrubberBubbleTranslation()
    {
        if(binding == null || binding.sleepStage.includeSleepStageBubble == null)
        {
            return;
        }
        View root = binding.sleepStage.includeSleepStageBubble.getRoot();
        int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(measureSpec, measureSpec);
        int bubbleWidth = root.getMeasuredWidth();
        if(bubbleWidth <= 0)
        {
            bubbleWidth = root.getWidth();
        }
        if(bubbleWidth <= 0)
        {
            return;
        }
        int parentWidth = binding.sleepStage.flSleepStageChart.getWidth();
        int margin = DensityUtils.dpToPx(requireContext(), 4.0F);
        int minLeft = margin;
        int maxLeft = Math.max(minLeft, parentWidth - bubbleWidth - margin);
        float desiredLeft = scrubberBubbleCenterX - bubbleWidth / 2F;
        float targetLeft = Math.max(minLeft, Math.min(maxLeft, desiredLeft));
        root.setTranslationX(targetLeft - root.getLeft());
    }

    /**
     * Stores the day normalized to its start. A null date is stored as null, and getDate then
     * falls back to the current time.
     */
    public void setArguments(Date date)
    {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_date", date != null ? DateUtils.startOfDay(date) : date);
        setArguments(bundle);
    }

    /**
     * The span's centre picks and selects the segment under it. Metric tabs go straight to the
     * sample bubble. On the stage tab, a gap or empty spot resets the headline and date, and the
     * same segment with a visible bubble only moves it. A new segment shows its bubble, puts its
     * time range in the date text and puts its duration in the headline.
     */
    private void showScrollHighlight(int left, int right)
    {
        int center = (left + right) / 2;
        int centerId = binding.sleepStage.sleepSegmentedView.getSegmentIndexAt(center);
        AppLogger.log("segment id: " + centerId);
        SleepSegment sleepSegment = binding.sleepStage.sleepSegmentedView.getSegment(centerId);
        AppLogger.log("segment sleepSegment: " + sleepSegment);
        binding.sleepStage.sleepSegmentedView.setSelectedIndex(centerId);

        if(selectedStageTab != TAB_STAGE)
        {
            showStageScrubberBubble(sleepSegment, center);
            return;
        }

        if(sleepSegment == null || sleepSegment.getType() == SleepState.GAP)
        {
            setRealSleepTime(0);
            setStatisticsDate(getDate());
            hideStageScrubberBubble();
            return;
        }

        if(centerId == lastSelectedSegmentId && binding.sleepStage.includeSleepStageBubble.getRoot().getVisibility() == View.VISIBLE)
        {
            positionScrubberBubble(binding.sleepStage.includeSleepStageBubble, center);
            return;
        }
        showStageScrubberBubble(sleepSegment, center);
        updateSleepDate(sleepSegment);
        setRealSleepTime(sleepSegment.getDuration());
        lastSelectedSegmentId = centerId;
    }


    /**
     * Disposing leaves the field pointing at the disposed timer until redisplayTotalSleep assigns
     * a new one.
     */
    private void cancelRedisplayTotalSleep()
    {
        if(displaySubscribe == null)
        {
            return;
        }
        displaySubscribe.dispose();
    }

    /**
     * Three seconds after a drag completes, restores the date text and primary sleep minutes and
     * resets the scrubber on the main thread, unless a new drag start disposes the timer first.
     */
    private void redisplayTotalSleep()
    {
        displaySubscribe = Observable.timer(DELAY_DISPLAY_TIME, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong ->
                {
                    setStatisticsDate(getDate());
                    setRealSleepTime(primarySleepTime);
                    binding.sleepStage.sleepHandleView.setHandlePosition(DensityUtils.dpToPx(requireContext(), -20.0F), 0);
                    binding.sleepStage.sleepSegmentedView.clearSelection();
                    hideStageScrubberBubble();
                    lastSelectedSegmentId = -1;
                    lastMetricSampleIndex = -1;
                });
    }

    private void setRealSleepTime(int realSleepTime)
    {
        SleepViewBinder.bindTotalSleepTimeView(realSleepTime, binding.tvSleepTimeHour, binding.tvSleepTimeMinute);
    }

    private void updateHandleViewPosition(int left, int right)
    {
        binding.sleepStage.sleepHandleView.setHandlePosition(left, right);
    }

    private void updateSleepDate(SleepSegment sleepSegment)
    {
        setDateText(sleepSegment.getStartTime() + "-" + sleepSegment.getEndTime());
    }

    /**
     * Disposes the previous entry subscription before binding again, so at most one stays active.
     */
    private void initSleepMusicEntry()
    {
        if(musicSubscribe != null && !musicSubscribe.isDisposed())
        {
            musicSubscribe.dispose();
        }
        musicSubscribe = SleepMusicEntryBinder.bind(this, binding.sleepMusic);
    }

    /**
     * A page counts as displayed only when a SleepPagerFragment ancestor reports its date as
     * selected. Without such an ancestor it is never displayed, which blocks all refreshPage
     * requests.
     */
    private boolean isDisplayedDayPage()
    {
        SleepPagerFragment pagerParent = findSleepPagerParent();
        return pagerParent != null && pagerParent.isSelectedDate(getDate());
    }

    /**
     * Walks up the parent chain and returns the nearest SleepPagerFragment, or null.
     */
    private SleepPagerFragment findSleepPagerParent()
    {
        Fragment parent = getParentFragment();
        while(parent != null)
        {
            if(parent instanceof SleepPagerFragment)
            {
                return (SleepPagerFragment) parent;
            }
            parent = parent.getParentFragment();
        }
        return null;
    }

    /**
     * A null or empty list returns without changing the card's visibility. renderMetricsState
     * hides the card only when the nap list is null.
     */
    private void renderSleepNap(List<SleepRecord> napSleepList)
    {
        if(napSleepList == null || napSleepList.isEmpty())
        {
            return;
        }
        binding.sleepNap.rlNap.setVisibility(View.VISIBLE);
        AppLogger.log("renderSleepNap: " + napSleepList);
        napAdapter.setList(napSleepList);
    }

    private void renderSleepAnalysis(SleepAnalysisBean analysis)
    {
        renderSleepAnalysis(analysis, false);
    }

    /**
     * skipEfficiency 为 true 时不更新睡眠效率。
     */
    private void renderSleepAnalysis(SleepAnalysisBean analysis, boolean skipEfficiency)
    {
        // Latency and timing are reset to blank on every call and refilled only from valid values.
        // With skipEfficiency set, both efficiency views keep their current text.
        binding.sleepQualityView.tvLatencyValue.setText(R.string.data_blank);
        binding.sleepQualityView.tvTimingValue.setText(R.string.data_blank);
        if(!skipEfficiency)
        {
            int efficiency = analysis == null ? 0 : analysis.getEfficiencyValue();
            SleepViewBinder.bindEfficiencyValue(binding.sleepQualityView.tvEfficiencyValue, efficiency);
            SleepViewBinder.bindEfficiencyValue(binding.tvSummaryEfficiency, efficiency);
        }
        if(analysis == null)
        {
            SleepViewBinder.bindTotalSleepTimeView(0, binding.sleepQualityView.tvBedTimeHour, binding.sleepQualityView.tvBedTimeMin);
            return;
        }
        int timeInBed = analysis.getTimeInBed();
        SleepViewBinder.bindTotalSleepTimeView(timeInBed, binding.sleepQualityView.tvBedTimeHour, binding.sleepQualityView.tvBedTimeMin);
        if(analysis.getFallAsleepTime() > 0)
        {
            binding.sleepQualityView.tvLatencyValue.setText(String.valueOf(analysis.getFallAsleepTime()));
        }

        // Converts mid-sleep minutes to hours. 0 to 3 inclusive is optimal, strictly between 23
        // and 24 or between 3 and 4 is good, and anything else is poor. Example: 90 gives 1.5,
        // optimal; 210 gives 3.5, good; 1410 gives 23.5, good; 1380 gives exactly 23.0, poor.
        if(analysis.getSleepMidTime() >= 0)
        {
            float sleepMidHour = analysis.getSleepMidTime() / 60f;

            int sleepTimingLevelId;
            if(sleepMidHour > 23 && sleepMidHour < 24 || sleepMidHour > 3 && sleepMidHour < 4)
            {
                sleepTimingLevelId = R.string.sleep_good;
            }
            else if(sleepMidHour >= 0 && sleepMidHour <= 3)
            {
                sleepTimingLevelId = R.string.sleep_optimal;
            }
            else
            {
                sleepTimingLevelId = R.string.sleep_poor;
            }
            binding.sleepQualityView.tvTimingValue.setText(sleepTimingLevelId);
        }
    }

    /**
     * Uses three layouts. No minutes shows blank values and a blank percent. An hour or more shows
     * hours and leftover minutes. Under an hour hides the hour pair and shows the whole count as
     * minutes. Percent and progress are clamped to 0..100. Example: 95 minutes at 23% shows "1",
     * "35" and "23".
     */
    private void bindRatioRow(TextView hour, TextView hourUnit, TextView minutes, TextView percent, TextView percentBlank, ProgressBar progress, int minutesOfDay, int percentValue)
    {
        int hourPart = minutesOfDay / 60;
        int minutePart = minutesOfDay % 60;
        boolean hasValue = minutesOfDay > 0;
        boolean showHour = hasValue && hourPart > 0;

        hour.setIncludeFontPadding(false);
        percent.setIncludeFontPadding(false);
        minutes.setIncludeFontPadding(false);
        percentBlank.setIncludeFontPadding(false);
        hour.setVisibility(showHour ? View.VISIBLE : View.GONE);
        hourUnit.setVisibility(showHour ? View.VISIBLE : View.GONE);

        if(!hasValue)
        {
            hour.setText(R.string.data_blank);
            minutes.setText(R.string.data_blank);
            percent.setVisibility(View.GONE);
            percentBlank.setVisibility(View.VISIBLE);
            percentBlank.setText(R.string.data_blank);
        }
        else if(showHour)
        {
            hour.setText(String.valueOf(hourPart));
            minutes.setText(String.valueOf(minutePart));
            percentBlank.setVisibility(View.GONE);
            percent.setVisibility(View.VISIBLE);
            percent.setText(String.valueOf(Math.max(0, Math.min(100, percentValue))));
        }
        else
        {
            minutes.setText(String.valueOf(minutesOfDay));
            percentBlank.setVisibility(View.GONE);
            percent.setVisibility(View.VISIBLE);
            percent.setText(String.valueOf(Math.max(0, Math.min(100, percentValue))));
        }

        // Bottom-aligns the minute row when its parent is a LinearLayout.
        ViewParent minuteParent = minutes.getParent();
        if(minuteParent instanceof LinearLayout)
        {
            ((LinearLayout) minuteParent).setGravity(Gravity.BOTTOM);
        }

        progress.setProgress(hasValue ? Math.max(0, Math.min(100, percentValue)) : 0);
    }

    /**
     * Array entries map in order to awake, REM, light and restful. A null array or one shorter
     * than four draws every row empty. The reference overlays get the same fixed fractions on both
     * paths.
     */
    private void renderSleepRatio(int[] sleepTimes)
    {
        AppLogger.log("renderSleepRatio sleepTimes " + Arrays.toString(sleepTimes));
        if(sleepTimes == null || sleepTimes.length < 4)
        {
            bindRatioRow(binding.sleepRatio.tvAwakeHour,
                    binding.sleepRatio.tvAwakeHourUnit,
                    binding.sleepRatio.tvAwakeMinute,
                    binding.sleepRatio.tvAwakePercent,
                    binding.sleepRatio.tvAwakePercentNoData,
                    binding.sleepRatio.pbAwake,
                    0, 0);
            bindRatioRow(binding.sleepRatio.tvRemHour,
                    binding.sleepRatio.tvHour3,
                    binding.sleepRatio.tvRemMinute,
                    binding.sleepRatio.tvRemPercent,
                    binding.sleepRatio.tvRemPercentNoData,
                    binding.sleepRatio.pbRem,
                    0, 0);
            bindRatioRow(binding.sleepRatio.tvLightHour,
                    binding.sleepRatio.tvHour2,
                    binding.sleepRatio.tvLightMinute,
                    binding.sleepRatio.tvLightPercent,
                    binding.sleepRatio.tvLightPercentNoData,
                    binding.sleepRatio.pbLight,
                    0, 0);
            bindRatioRow(binding.sleepRatio.tvRestfulHour,
                    binding.sleepRatio.tvHour1,
                    binding.sleepRatio.tvRestfulMinute,
                    binding.sleepRatio.tvRestfulPercent,
                    binding.sleepRatio.tvRestfulPercentNoData,
                    binding.sleepRatio.pbRestful,
                    0, 0);
            updateRatioRefOverlay(binding.sleepRatio.ivRemRef, 0.1f, 0.2f);
            updateRatioRefOverlay(binding.sleepRatio.ivLightRef, 0.0f, 0.55f);
            updateRatioRefOverlay(binding.sleepRatio.ivRestfulRef, 0.2f, 0.4f);
            return;
        }
        // Percentages are computed by distributePercent over the whole array, and index i is
        // paired with the minutes at the same index.
        int[] percentages = PercentDistributionUtils.distributePercent(sleepTimes);
        bindRatioRow(binding.sleepRatio.tvAwakeHour,
                binding.sleepRatio.tvAwakeHourUnit,
                binding.sleepRatio.tvAwakeMinute,
                binding.sleepRatio.tvAwakePercent,
                binding.sleepRatio.tvAwakePercentNoData,
                binding.sleepRatio.pbAwake,
                sleepTimes[0], percentages[0]);
        bindRatioRow(binding.sleepRatio.tvRemHour,
                binding.sleepRatio.tvHour3,
                binding.sleepRatio.tvRemMinute,
                binding.sleepRatio.tvRemPercent,
                binding.sleepRatio.tvRemPercentNoData,
                binding.sleepRatio.pbRem,
                sleepTimes[1], percentages[1]);
        bindRatioRow(binding.sleepRatio.tvLightHour,
                binding.sleepRatio.tvHour2,
                binding.sleepRatio.tvLightMinute,
                binding.sleepRatio.tvLightPercent,
                binding.sleepRatio.tvLightPercentNoData,
                binding.sleepRatio.pbLight,
                sleepTimes[2], percentages[2]);
        bindRatioRow(binding.sleepRatio.tvRestfulHour,
                binding.sleepRatio.tvHour1,
                binding.sleepRatio.tvRestfulMinute,
                binding.sleepRatio.tvRestfulPercent,
                binding.sleepRatio.tvRestfulPercentNoData,
                binding.sleepRatio.pbRestful,
                sleepTimes[3], percentages[3]);
        updateRatioRefOverlay(binding.sleepRatio.ivRemRef, 0.1f, 0.2f);
        updateRatioRefOverlay(binding.sleepRatio.ivLightRef, 0.0f, 0.55f);
        updateRatioRefOverlay(binding.sleepRatio.ivRestfulRef, 0.2f, 0.4f);
    }

    /**
     * 按父布局宽度的比例设置参考区间的起点与宽度。
     */
    private void updateRatioRefOverlay(ImageView overlay, float startWeight, float widthWeight)
    {
        // Runs in a post so the parent has a width, and skips a parent not yet laid out. Example:
        // a 600 px parent with start 0.2 and width 0.4 gives a 120 px margin and a 240 px width,
        // which is never below 1 px. The overlay's params must be FrameLayout params.
        if(overlay == null)
        {
            return;
        }
        overlay.post(() ->
        {
            View parent = (View) overlay.getParent();
            if(parent == null || parent.getWidth() <= 0)
            {
                return;
            }
            int parentWidth = parent.getWidth();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
            params.width = Math.max(1, Math.round(parentWidth * widthWeight));
            params.leftMargin = Math.round(parentWidth * startWeight);
            overlay.setLayoutParams(params);
            overlay.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Resolves colours against the application context rather than this fragment's context.
     */
    private int getColor(int colorId)
    {
        return ContextCompat.getColor(RingApplication.getAppContext(), colorId);
    }
}
