/*
 * Declares the typed view holder for the sleep period statistics layout. Public final fields give
 * direct access to its views and to the bindings of its included sections. One bindable
 * SleepStaticsViewModel slot holds the model. Instances come from the static inflate and bind
 * methods, which all resolve to R.layout.fragment_sleep_period_statistics. The subclass that
 * implements setSleepViewModel decides how the model reaches the views, so callers inflate or
 * bind, then set the model, then read views through the fields.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.chart.MultiColorBarChart;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

/**
 * Holds no binding logic; the abstract setter requires a subclass, so callers refer to this type
 * while the inflate and bind paths supply the concrete instance.
 */
public abstract class FragmentSleepPeriodStatisticsBinding extends ViewDataBinding {

    /**
     * Held as the app's MultiColorBarChart type, so its own methods can be called without a cast.
     */
    @NonNull
    public final MultiColorBarChart chartSleepStatus;

    /**
     * A plain FrameLayout; only the standard view methods are available on it through this field.
     */
    @NonNull
    public final FrameLayout flPeriodChart;

    @NonNull
    public final ImageView ivAwake;

    @NonNull
    public final ImageView ivDeepSleep;

    @NonNull
    public final ImageView ivEyeMovement;

    @NonNull
    public final ImageView ivLightSleep;

    @NonNull
    public final ImageView ivNap;

    @NonNull
    public final LinearLayout llNap;

    @NonNull
    public final LinearLayout llPeriodDurationChart;

    @NonNull
    public final LinearLayout llSleepStateDescription;

    @NonNull
    public final LinearLayout llSleepTime;

    @NonNull
    public final LinearLayout llStatisticsData;

    @NonNull
    public final TextView napHour;

    @NonNull
    public final TextView napMinute;

    /**
     * Typed as NestedScrollView, so scroll methods are callable on it directly.
     */
    @NonNull
    public final NestedScrollView nsvContent;

    /**
     * Section fields of a Binding type are include bindings, not views; views inside a section are
     * read through that binding's fields, not through this class.
     */
    @NonNull
    public final SleepActivityStatusBinding sleepActivityStatus;

    @NonNull
    public final SleepAnalysisBinding sleepAnalysis;

    /**
     * Card-prefixed and Sleep-prefixed include types are handled the same way here; the prefix
     * makes no difference to how they are stored.
     */
    @NonNull
    public final CardSleepBloodOxygenBinding sleepBloodOxygen;

    @NonNull
    public final LinearLayout sleepDaySleeptime;

    @NonNull
    public final CardSleepFallWakeBinding sleepFallWake;

    @NonNull
    public final HandleView sleepHandleView;

    @NonNull
    public final SleepHeartRateBinding sleepHeartRate;

    @NonNull
    public final TextView sleepHour;

    @NonNull
    public final SleepHrvBinding sleepHrv;

    @NonNull
    public final SleepLastWeekSleepTrendBinding sleepLastWeekSleepTrend;

    @NonNull
    public final TextView sleepMinute;

    @NonNull
    public final CardSleepMusicBinding sleepMusic;

    @NonNull
    public final SleepQualityViewBinding sleepQualityView;

    @NonNull
    public final CardSleepRatioBinding sleepRatio;

    @NonNull
    public final SleepTemperatureBinding sleepTemperature;

    @NonNull
    public final TextView sleepTotalHour;

    @NonNull
    public final TextView sleepTotalMinute;

    @NonNull
    public final SleepViewEarlyChartBinding sleepViewEarlyChart;

    /**
     * The field name sleepViewGetUpChart differs from its type SleepViewGetUpEarlyChartBinding, so
     * code must use the field name exactly as written.
     */
    @NonNull
    public final SleepViewGetUpEarlyChartBinding sleepViewGetUpChart;

    @NonNull
    public final SleepViewSleepLessChartBinding sleepViewSleepLessChart;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMinuteUnit;

    @NonNull
    public final TextView tvSleepTimeAsleepTitle;

    @NonNull
    public final TextView tvSleepTimeHour;

    @NonNull
    public final TextView tvSleepTimeMinute;

    /**
     * Backing field for the bindable model; getSleepViewModel returns it, and it starts null until
     * a setter assigns it.
     */
    @Bindable
    protected SleepStaticsViewModel mSleepViewModel;

    /**
     * Takes the views in alphabetical field order and stores each one unchanged. Many arguments
     * share a type, such as TextView and LinearLayout, so a subclass that passes two of them in
     * swapped positions still compiles but wires the wrong views.
     */
    protected FragmentSleepPeriodStatisticsBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MultiColorBarChart chartSleepStatus, FrameLayout flPeriodChart,
        ImageView ivAwake, ImageView ivDeepSleep, ImageView ivEyeMovement, ImageView ivLightSleep,
        ImageView ivNap, LinearLayout llNap, LinearLayout llPeriodDurationChart,
        LinearLayout llSleepStateDescription, LinearLayout llSleepTime,
        LinearLayout llStatisticsData, TextView napHour, TextView napMinute,
        NestedScrollView nsvContent, SleepActivityStatusBinding sleepActivityStatus,
        SleepAnalysisBinding sleepAnalysis, CardSleepBloodOxygenBinding sleepBloodOxygen,
        LinearLayout sleepDaySleeptime, CardSleepFallWakeBinding sleepFallWake,
        HandleView sleepHandleView, SleepHeartRateBinding sleepHeartRate, TextView sleepHour,
        SleepHrvBinding sleepHrv, SleepLastWeekSleepTrendBinding sleepLastWeekSleepTrend,
        TextView sleepMinute, CardSleepMusicBinding sleepMusic, SleepQualityViewBinding sleepQualityView,
        CardSleepRatioBinding sleepRatio, SleepTemperatureBinding sleepTemperature,
        TextView sleepTotalHour, TextView sleepTotalMinute, SleepViewEarlyChartBinding sleepViewEarlyChart,
        SleepViewGetUpEarlyChartBinding sleepViewGetUpChart,
        SleepViewSleepLessChartBinding sleepViewSleepLessChart, TextView tvDate, TextView tvMinuteUnit,
        TextView tvSleepTimeAsleepTitle, TextView tvSleepTimeHour, TextView tvSleepTimeMinute) {
        // The superclass receives the component, root and observed-field count before any view
        // field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.chartSleepStatus = chartSleepStatus;
        this.flPeriodChart = flPeriodChart;
        this.ivAwake = ivAwake;
        this.ivDeepSleep = ivDeepSleep;
        this.ivEyeMovement = ivEyeMovement;
        this.ivLightSleep = ivLightSleep;
        this.ivNap = ivNap;
        this.llNap = llNap;
        this.llPeriodDurationChart = llPeriodDurationChart;
        this.llSleepStateDescription = llSleepStateDescription;
        this.llSleepTime = llSleepTime;
        this.llStatisticsData = llStatisticsData;
        this.napHour = napHour;
        this.napMinute = napMinute;
        this.nsvContent = nsvContent;
        this.sleepActivityStatus = sleepActivityStatus;
        this.sleepAnalysis = sleepAnalysis;
        this.sleepBloodOxygen = sleepBloodOxygen;
        this.sleepDaySleeptime = sleepDaySleeptime;
        this.sleepFallWake = sleepFallWake;
        this.sleepHandleView = sleepHandleView;
        this.sleepHeartRate = sleepHeartRate;
        this.sleepHour = sleepHour;
        this.sleepHrv = sleepHrv;
        this.sleepLastWeekSleepTrend = sleepLastWeekSleepTrend;
        this.sleepMinute = sleepMinute;
        this.sleepMusic = sleepMusic;
        this.sleepQualityView = sleepQualityView;
        this.sleepRatio = sleepRatio;
        this.sleepTemperature = sleepTemperature;
        this.sleepTotalHour = sleepTotalHour;
        this.sleepTotalMinute = sleepTotalMinute;
        this.sleepViewEarlyChart = sleepViewEarlyChart;
        this.sleepViewGetUpChart = sleepViewGetUpChart;
        this.sleepViewSleepLessChart = sleepViewSleepLessChart;
        this.tvDate = tvDate;
        this.tvMinuteUnit = tvMinuteUnit;
        this.tvSleepTimeAsleepTitle = tvSleepTimeAsleepTitle;
        this.tvSleepTimeHour = tvSleepTimeHour;
        this.tvSleepTimeMinute = tvSleepTimeMinute;
    }

    /**
     * Left abstract so the implementation can mark the model dirty and schedule a rebind;
     * assigning mSleepViewModel directly would skip that.
     */
    public abstract void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel);

    @Nullable
    public SleepStaticsViewModel getSleepViewModel() {
        return mSleepViewModel;
    }

    /**
     * Convenience overload that takes the default DataBindingComponent from DataBindingUtil and
     * defers to the four-argument form.
     */
    @NonNull
    public static FragmentSleepPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Same default component, but with no parent, so the result is inflated detached.
     */
    @NonNull
    public static FragmentSleepPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSleepPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Root is null and attachToRoot is false, so the caller must add getRoot() to a parent
        // itself.
        return ViewDataBinding.<FragmentSleepPeriodStatisticsBinding>inflateInternal(inflater, R.layout.fragment_sleep_period_statistics, null, false, component);
    }
    @Deprecated
    @NonNull
    public static FragmentSleepPeriodStatisticsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; a non-null root also
        // supplies layout parameters.
        return ViewDataBinding.<FragmentSleepPeriodStatisticsBinding>inflateInternal(inflater, R.layout.fragment_sleep_period_statistics, root, attachToRoot, component);
    }
    /**
     * Binds an existing view instead of inflating one; the view must come from
     * fragment_sleep_period_statistics.
     */
    public static FragmentSleepPeriodStatisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSleepPeriodStatisticsBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast holds only when bind resolves R.layout.fragment_sleep_period_statistics to this
        // binding type.
        return (FragmentSleepPeriodStatisticsBinding)bind(component, view, R.layout.fragment_sleep_period_statistics);
    }
}
