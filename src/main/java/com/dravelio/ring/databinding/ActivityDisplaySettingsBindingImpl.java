/*
 * Concrete form of the display-settings binding. mapBindings collects the root and nine id'd views
 * into a ten-slot array, the private constructor passes slots 1 to 9 up, and mDirtyFlags records
 * what changed. Bit 0x1 is set by setViewModel and bit 0x2 by invalidateAll. executeBindings
 * clears both without touching a view, since no expression reads the model.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.display.DisplaySettingsViewModel;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Concrete binding for activity_display_settings. The layout has no expressions: it only holds view references and its variables.
 */
public class ActivityDisplaySettingsBindingImpl extends ActivityDisplaySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for the nine id'd views; slot 0 holds the root, so the count passed to
        // mapBindings is 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.iv_display_continue_switch, 2);
        sViewsWithIds.put(R.id.ll_display_time_light, 3);
        sViewsWithIds.put(R.id.rl_brightness, 4);
        sViewsWithIds.put(R.id.rl_custom_display_function, 5);
        sViewsWithIds.put(R.id.rl_display_time, 6);
        sViewsWithIds.put(R.id.tv_brightness_value, 7);
        sViewsWithIds.put(R.id.tv_display_time, 8);
        sViewsWithIds.put(R.id.view_cover, 9);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 sets every bit, so a rebind is reported as pending before the constructor's invalidateAll
     * replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ActivityDisplaySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityDisplaySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the included app bar's root, wrapped in its own binding through
        // LayoutUserAppbarBinding.bind when present.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (SwitchButton) bindings[2]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (View) bindings[9]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root view after clearing the tag mapBindings read.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the only variable id accepted; any other id leaves the binding unchanged and
        // returns false.
        if (25 == variableId) {
            setViewModel((DisplaySettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable DisplaySettingsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Marks the model dirty under the lock, then notifies listeners with the same id and
            // schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reads no flags: with nothing bound, clearing them is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
