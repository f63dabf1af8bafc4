/*
 * Declares the typed view holder for the sleep-detail layout. It keeps final references to that
 * layout's views and to its nested include bindings, plus one bindable SleepDayUiState slot. Its
 * static inflate and bind entry points all resolve to R.layout.fragment_sleep_detail. The concrete
 * subclass supplies setSleepDayViewModel and the view updates. Callers inflate or bind first, then
 * set the state, and read views through the public fields.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;

/**
 * Abstract because setSleepDayViewModel has no body here, so instances come from a subclass
 * returned through the static inflate and bind methods below.
 */
public abstract class FragmentSleepDetailBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivAwake;

    @NonNull
    public final ImageView ivDeepSleep;

    @NonNull
    public final ImageView ivEyeMovement;

    @NonNull
    public final ImageView ivLightSleep;

    @NonNull
    public final LinearLayout llSleepStateDescription;

    @NonNull
    public final LinearLayout llStatisticsData;

    @NonNull
    public final TextView napHour;

    @NonNull
    public final TextView napMinute;

    @NonNull
    public final LinearLayout sleepDaySleeptime;

    @NonNull
    public final HandleView sleepHandleView;

    @NonNull
    public final TextView sleepHour;

    @NonNull
    public final TextView sleepMinute;

    /**
     * The next three fields are include bindings rather than views; the views inside each card are
     * reached through that card's own binding fields, not through this class.
     */
    @NonNull
    public final CardSleepNapBinding sleepNap;

    @NonNull
    public final SleepQualityViewBinding sleepQualityView;

    @NonNull
    public final CardSleepRatioBinding sleepRatio;

    @NonNull
    public final SegmentedView sleepSegmentedView;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvMinuteUnit;

    @NonNull
    public final TextView tvSleepTimeHour;

    @NonNull
    public final TextView tvSleepTimeMinute;

    /**
     * Backing field for the bindable state; getSleepDayViewModel returns it, and the subclass
     * setter assigns it together with a dirty mark and a rebind request.
     */
    @Bindable
    protected SleepDayUiState mSleepDayViewModel;

    /**
     * Stores each view unchanged after the superclass is set up; several arguments share a type,
     * so a subclass that swaps two TextView arguments would still compile but wire the wrong
     * views.
     */
    protected FragmentSleepDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivAwake, ImageView ivDeepSleep, ImageView ivEyeMovement, ImageView ivLightSleep,
        LinearLayout llSleepStateDescription, LinearLayout llStatisticsData, TextView napHour,
        TextView napMinute, LinearLayout sleepDaySleeptime, HandleView sleepHandleView,
        TextView sleepHour, TextView sleepMinute, CardSleepNapBinding sleepNap,
        SleepQualityViewBinding sleepQualityView, CardSleepRatioBinding sleepRatio,
        SegmentedView sleepSegmentedView, TextView tvDate, TextView tvMinuteUnit,
        TextView tvSleepTimeHour, TextView tvSleepTimeMinute) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAwake = ivAwake;
        this.ivDeepSleep = ivDeepSleep;
        this.ivEyeMovement = ivEyeMovement;
        this.ivLightSleep = ivLightSleep;
        this.llSleepStateDescription = llSleepStateDescription;
        this.llStatisticsData = llStatisticsData;
        this.napHour = napHour;
        this.napMinute = napMinute;
        this.sleepDaySleeptime = sleepDaySleeptime;
        this.sleepHandleView = sleepHandleView;
        this.sleepHour = sleepHour;
        this.sleepMinute = sleepMinute;
        this.sleepNap = sleepNap;
        this.sleepQualityView = sleepQualityView;
        this.sleepRatio = sleepRatio;
        this.sleepSegmentedView = sleepSegmentedView;
        this.tvDate = tvDate;
        this.tvMinuteUnit = tvMinuteUnit;
        this.tvSleepTimeHour = tvSleepTimeHour;
        this.tvSleepTimeMinute = tvSleepTimeMinute;
    }

    /**
     * Left abstract so the implementation can mark the state dirty and schedule a rebind;
     * assigning mSleepDayViewModel directly would not refresh the views.
     */
    public abstract void setSleepDayViewModel(@Nullable SleepDayUiState sleepDayViewModel);

    @Nullable
    public SleepDayUiState getSleepDayViewModel() {
        return mSleepDayViewModel;
    }

    /**
     * Convenience overload that takes the default DataBindingComponent from DataBindingUtil and
     * defers to the four-argument form.
     */
    @NonNull
    public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, so the returned root gets no layout
     * parameters from a container.
     */
    @NonNull
    public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Root is fixed to null and attachToRoot to false, so the caller must add getRoot() to a
        // parent itself.
        return ViewDataBinding.<FragmentSleepDetailBinding>inflateInternal(inflater, R.layout.fragment_sleep_detail, null, false, component);
    }
    @Deprecated
    @NonNull
    public static FragmentSleepDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; a non-null root also
        // supplies layout parameters.
        return ViewDataBinding.<FragmentSleepDetailBinding>inflateInternal(inflater, R.layout.fragment_sleep_detail, root, attachToRoot, component);
    }
    /**
     * Binds to an already inflated view instead of inflating one; the view must come from
     * fragment_sleep_detail.
     */
    public static FragmentSleepDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSleepDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when bind resolves R.layout.fragment_sleep_detail to this binding
        // type.
        return (FragmentSleepDetailBinding)bind(component, view, R.layout.fragment_sleep_detail);
    }
}
