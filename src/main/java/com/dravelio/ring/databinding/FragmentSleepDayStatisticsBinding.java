/*
 * Declares the typed view holder for the fragment_sleep_day_statistics layout: one final field for
 * each view or nested layout binding that carries an id, plus two bindable variables for the day
 * UI state and the sleep statistics view model. Instances come from the static inflate and bind
 * factories, which hand the layout resource id to ViewDataBinding. The concrete subclass resolves
 * each view and implements the two setters. Callers inflate or bind first and then set the
 * variables. The getters return whatever was last stored, which is null until a setter runs.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;

/**
 * Abstract so that the variable setters and the rebinding logic live in a subclass. Every view
 * field here is assigned once in the constructor and never reassigned.
 */
public abstract class FragmentSleepDayStatisticsBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivNapTip;

    @NonNull
    public final ImageView ivTimeInBedTip;

    @NonNull
    public final LinearLayout llNapTip;

    @NonNull
    public final LinearLayout llSleepData;

    @NonNull
    public final LinearLayout llSleepTime;

    @NonNull
    public final RelativeLayout llStatisticsData;

    @NonNull
    public final LinearLayout llTimeInBedTip;

    @NonNull
    public final TextView napHour;

    @NonNull
    public final TextView napMinute;

    @NonNull
    public final NestedScrollView nsvContent;

    /**
     * This holds the nested binding object for an included layout, not the raw view, so its own
     * child fields are reached through it.
     */
    @NonNull
    public final SleepActivityStatusBinding sleepActivityStatus;

    @NonNull
    public final SleepAnalysisBinding sleepAnalysis;

    @NonNull
    public final CardSleepBodyClockBinding sleepBodyClock;

    @NonNull
    public final CardSleepChronotypeBinding sleepChronotype;

    @NonNull
    public final LinearLayout sleepDaySleeptime;

    @NonNull
    public final TextView sleepHour;

    @NonNull
    public final SleepLastWeekSleepTrendBinding sleepLastWeekSleepTrend;

    @NonNull
    public final TextView sleepMinute;

    @NonNull
    public final CardSleepMusicBinding sleepMusic;

    @NonNull
    public final CardSleepNapBinding sleepNap;

    @NonNull
    public final SleepQualityViewBinding sleepQualityView;

    @NonNull
    public final CardSleepRatioBinding sleepRatio;

    @NonNull
    public final CardSleepStageMergedBinding sleepStage;

    @NonNull
    public final TextView sleepTotalHour;

    @NonNull
    public final TextView sleepTotalMinute;

    @NonNull
    public final SleepViewEarlyChartBinding sleepViewEarlyChart;

    @NonNull
    public final SleepViewGetUpEarlyChartBinding sleepViewGetUpChart;

    @NonNull
    public final SleepViewSleepLessChartBinding sleepViewSleepLessChart;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMinuteUnit;

    @NonNull
    public final TextView tvNapTip;

    @NonNull
    public final TextView tvSleepTimeAsleepTitle;

    @NonNull
    public final TextView tvSleepTimeHour;

    @NonNull
    public final TextView tvSleepTimeMinute;

    @NonNull
    public final TextView tvSummaryEfficiency;

    @NonNull
    public final TextView tvTimeInBedTip;

    /**
     * Read back by getSleepDayViewModel. It stays null until the subclass setter stores a value.
     */
    @Bindable
    protected SleepDayUiState mSleepDayViewModel;

    /**
     * Read back by getSleepViewModel. The subclass setter writes it before marking the binding
     * dirty.
     */
    @Bindable
    protected SleepStaticsViewModel mSleepViewModel;

    /**
     * Takes the already-resolved views and child bindings in a fixed order, which the subclass
     * must match argument for argument. _localFieldCount tells ViewDataBinding how many observable
     * listener slots to reserve.
     */
    protected FragmentSleepDayStatisticsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView ivNapTip, ImageView ivTimeInBedTip, LinearLayout llNapTip,
            LinearLayout llSleepData, LinearLayout llSleepTime, RelativeLayout llStatisticsData,
            LinearLayout llTimeInBedTip, TextView napHour, TextView napMinute,
            NestedScrollView nsvContent, SleepActivityStatusBinding sleepActivityStatus,
            SleepAnalysisBinding sleepAnalysis, CardSleepBodyClockBinding sleepBodyClock,
            CardSleepChronotypeBinding sleepChronotype, LinearLayout sleepDaySleeptime,
            TextView sleepHour, SleepLastWeekSleepTrendBinding sleepLastWeekSleepTrend,
            TextView sleepMinute, CardSleepMusicBinding sleepMusic, CardSleepNapBinding sleepNap,
            SleepQualityViewBinding sleepQualityView, CardSleepRatioBinding sleepRatio,
            CardSleepStageMergedBinding sleepStage, TextView sleepTotalHour,
            TextView sleepTotalMinute, SleepViewEarlyChartBinding sleepViewEarlyChart,
            SleepViewGetUpEarlyChartBinding sleepViewGetUpChart,
            SleepViewSleepLessChartBinding sleepViewSleepLessChart, TextView tvDate,
            TextView tvMinuteUnit, TextView tvNapTip, TextView tvSleepTimeAsleepTitle,
            TextView tvSleepTimeHour, TextView tvSleepTimeMinute, TextView tvSummaryEfficiency,
            TextView tvTimeInBedTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNapTip = ivNapTip;
        this.ivTimeInBedTip = ivTimeInBedTip;
        this.llNapTip = llNapTip;
        this.llSleepData = llSleepData;
        this.llSleepTime = llSleepTime;
        this.llStatisticsData = llStatisticsData;
        this.llTimeInBedTip = llTimeInBedTip;
        this.napHour = napHour;
        this.napMinute = napMinute;
        this.nsvContent = nsvContent;
        this.sleepActivityStatus = sleepActivityStatus;
        this.sleepAnalysis = sleepAnalysis;
        this.sleepBodyClock = sleepBodyClock;
        this.sleepChronotype = sleepChronotype;
        this.sleepDaySleeptime = sleepDaySleeptime;
        this.sleepHour = sleepHour;
        this.sleepLastWeekSleepTrend = sleepLastWeekSleepTrend;
        this.sleepMinute = sleepMinute;
        this.sleepMusic = sleepMusic;
        this.sleepNap = sleepNap;
        this.sleepQualityView = sleepQualityView;
        this.sleepRatio = sleepRatio;
        this.sleepStage = sleepStage;
        this.sleepTotalHour = sleepTotalHour;
        this.sleepTotalMinute = sleepTotalMinute;
        this.sleepViewEarlyChart = sleepViewEarlyChart;
        this.sleepViewGetUpChart = sleepViewGetUpChart;
        this.sleepViewSleepLessChart = sleepViewSleepLessChart;
        this.tvDate = tvDate;
        this.tvMinuteUnit = tvMinuteUnit;
        this.tvNapTip = tvNapTip;
        this.tvSleepTimeAsleepTitle = tvSleepTimeAsleepTitle;
        this.tvSleepTimeHour = tvSleepTimeHour;
        this.tvSleepTimeMinute = tvSleepTimeMinute;
        this.tvSummaryEfficiency = tvSummaryEfficiency;
        this.tvTimeInBedTip = tvTimeInBedTip;
    }

    /**
     * The subclass decides whether storing this value also schedules a rebind.
     */
    public abstract void setSleepDayViewModel(@Nullable SleepDayUiState sleepDayViewModel);

    @Nullable
    public SleepDayUiState getSleepDayViewModel() {
        return mSleepDayViewModel;
    }

    public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

    @Nullable
    public SleepStaticsViewModel getSleepViewModel() {
        return mSleepViewModel;
    }

    /**
     * Uses the process-wide default DataBindingComponent. When attachToRoot is false, root only
     * supplies layout params and the inflated view is not added to it.
     */
    @NonNull
    public static FragmentSleepDayStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the root view gets no container layout params
     * until it is added somewhere.
     */
    @NonNull
    public static FragmentSleepDayStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes an explicit component straight to ViewDataBinding.inflateInternal along with this
     * layout's id. That id is what selects the binding class that gets built.
     */
    @Deprecated
    @NonNull
    public static FragmentSleepDayStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sleep_day_statistics, root, attachToRoot, component);
    }

    /**
     * Same as the four-argument form but with a null parent and attachToRoot false.
     */
    @Deprecated
    @NonNull
    public static FragmentSleepDayStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<FragmentSleepDayStatisticsBinding>inflateInternal(inflater, R.layout.fragment_sleep_day_statistics, null, false, component);
    }

    /**
     * Wraps a view that is already inflated. The view must come from
     * fragment_sleep_day_statistics, because the layout id drives the lookup.
     */
    public static FragmentSleepDayStatisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSleepDayStatisticsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast holds because the lookup by this layout id yields this layout's binding type.
        return (FragmentSleepDayStatisticsBinding)bind(component, view, R.layout.fragment_sleep_day_statistics);
    }
}
