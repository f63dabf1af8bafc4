/*
 * Typed holder for the debug settings layout: an app bar include, two clickable rows and a
 * flash-log status text. It declares no binding variables. Its inflate and bind overloads resolve
 * the default component and delegate to ViewDataBinding for R.layout.activity_setting_debug.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public abstract class ActivitySettingDebugBinding extends ViewDataBinding {
    @NonNull
    public final LayoutUserAppbarBinding bar;

    @NonNull
    public final RelativeLayout rlExportAppLog;

    @NonNull
    public final RelativeLayout rlExportFlashLog;

    @NonNull
    public final TextView tvFlashLogStatus;

    /**
     * Stores the view references located by the subclass after mapping.
     */
    protected ActivitySettingDebugBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutUserAppbarBinding bar, RelativeLayout rlExportAppLog,
            RelativeLayout rlExportFlashLog, TextView tvFlashLogStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bar = bar;
        this.rlExportAppLog = rlExportAppLog;
        this.rlExportFlashLog = rlExportFlashLog;
        this.tvFlashLogStatus = tvFlashLogStatus;
    }

    @NonNull
    public static ActivitySettingDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySettingDebugBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySettingDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the debug layout; it is added to root only when attachToRoot is true.
        return ViewDataBinding.<ActivitySettingDebugBinding>inflateInternal(inflater, R.layout.activity_setting_debug, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySettingDebugBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent and does not attach the result.
        return ViewDataBinding.<ActivitySettingDebugBinding>inflateInternal(inflater, R.layout.activity_setting_debug, null, false, component);
    }

    public static ActivitySettingDebugBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySettingDebugBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.activity_setting_debug.
        return (ActivitySettingDebugBinding)bind(component, view, R.layout.activity_setting_debug);
    }
}
