/*
 * Declares the data-binding class for the blood-oxygen statistics layout, which exposes its views
 * with ids and two included layouts as final fields. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.fragment_blood_oxygen_statistics. When the caller gives no
 * component, the default component from DataBindingUtil is used. The class is abstract, so callers
 * receive whatever concrete binding ViewDataBinding builds for that layout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.BoDisplayView;

public abstract class FragmentBloodOxygenStatisticsBinding extends ViewDataBinding {
    @NonNull
    public final BoDisplayView boDisplayView;
    @NonNull
    public final LayoutStatisticsDataOnDateBinding includedLayoutData;
    @NonNull
    public final LinearLayout llSleepQualityTips;
    @NonNull
    public final TextView tvHeartRateZoneTitle;
    @NonNull
    public final TextView tvWearReminder;
    @NonNull
    public final ViewLastSevenTimeRecordBinding viewLastSevenTimeRecord;

    /**
     * _bindingComponent, _root and _localFieldCount go to ViewDataBinding; the other arguments
     * only fill this class's fields.
     */
    protected FragmentBloodOxygenStatisticsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, BoDisplayView boDisplayView,
            LayoutStatisticsDataOnDateBinding includedLayoutData, LinearLayout llSleepQualityTips,
            TextView tvHeartRateZoneTitle, TextView tvWearReminder,
            ViewLastSevenTimeRecordBinding viewLastSevenTimeRecord) {
        super(_bindingComponent, _root, _localFieldCount);
        this.boDisplayView = boDisplayView;
        this.includedLayoutData = includedLayoutData;
        this.llSleepQualityTips = llSleepQualityTips;
        this.tvHeartRateZoneTitle = tvHeartRateZoneTitle;
        this.tvWearReminder = tvWearReminder;
        this.viewLastSevenTimeRecord = viewLastSevenTimeRecord;
    }

    @NonNull
    public static FragmentBloodOxygenStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the overload that takes a component, supplying the default component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentBloodOxygenStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same delegation with no parent, so the two-argument overload below inflates without
        // attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentBloodOxygenStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the statistics layout and decides attachment from attachToRoot;
        // the type argument fixes the return type to this binding.
        return ViewDataBinding.<FragmentBloodOxygenStatisticsBinding>inflateInternal(inflater, R.layout.fragment_blood_oxygen_statistics, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentBloodOxygenStatisticsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false for attachment, so the root is returned unattached and
        // gets no layout params from a container.
        return ViewDataBinding.<FragmentBloodOxygenStatisticsBinding>inflateInternal(inflater, R.layout.fragment_blood_oxygen_statistics, null, false, component);
    }

    public static FragmentBloodOxygenStatisticsBinding bind(@NonNull View view) {
        // For a view that is already inflated; it forwards to the component-taking bind with the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBloodOxygenStatisticsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build for the given view; the
        // result is cast back to this class.
        return (FragmentBloodOxygenStatisticsBinding)bind(component, view, R.layout.fragment_blood_oxygen_statistics);
    }
}
