/*
 * Typed holder for the set-success layout: it exposes the app bar include, the done button and two
 * text views, plus a slot for a SetSuccessViewModel. Its static inflate and bind overloads resolve
 * the default component and delegate to ViewDataBinding, which creates the concrete instance for
 * R.layout.activity_set_success.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.setPassword.SetSuccessViewModel;

public abstract class ActivitySetSuccessBinding extends ViewDataBinding {
    @NonNull
    public final LayoutUserAppbarBinding barTitle;

    @NonNull
    public final Button btnDone;

    @NonNull
    public final TextView tvEmailTitle;

    @NonNull
    public final TextView tvEmailVerificationHint;

    /**
     * The value stored by the subclass setter and returned by getSetSuccessViewModel; it is null
     * until set.
     */
    @Bindable
    protected SetSuccessViewModel mSetSuccessViewModel;

    protected ActivitySetSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LayoutUserAppbarBinding barTitle, Button btnDone, TextView tvEmailTitle,
            TextView tvEmailVerificationHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barTitle = barTitle;
        this.btnDone = btnDone;
        this.tvEmailTitle = tvEmailTitle;
        this.tvEmailVerificationHint = tvEmailVerificationHint;
    }

    /**
     * The subclass decides what storing a new view model triggers.
     */
    public abstract void setSetSuccessViewModel(@Nullable SetSuccessViewModel setSuccessViewModel);

    @Nullable
    public SetSuccessViewModel getSetSuccessViewModel() {
        return mSetSuccessViewModel;
    }

    @NonNull
    public static ActivitySetSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default DataBindingComponent and forwards to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySetSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivitySetSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding. When attachToRoot is true,
        // the view is added to root.
        return ViewDataBinding.<ActivitySetSuccessBinding>inflateInternal(inflater, R.layout.activity_set_success, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivitySetSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the root view is not attached anywhere.
        return ViewDataBinding.<ActivitySetSuccessBinding>inflateInternal(inflater, R.layout.activity_set_success, null, false, component);
    }

    public static ActivitySetSuccessBinding bind(@NonNull View view) {
        // Binds an already-inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivitySetSuccessBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from R.layout.activity_set_success.
        return (ActivitySetSuccessBinding)bind(component, view, R.layout.activity_set_success);
    }
}
