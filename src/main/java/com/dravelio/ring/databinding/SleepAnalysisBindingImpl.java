/*
 * Builds the data binding for the sleep analysis layout. The public constructor maps five tagged
 * views into slots 1 to 5 and hands them to the superclass. setVariable and setSleepViewModel
 * accept a SleepStaticsViewModel under variable id 19, set a dirty bit, notify listeners and
 * request a rebind. executeBindings writes nothing to the views and only clears mDirtyFlags.
 * Because of that, the stored view model never reaches the views through this class.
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
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

/**
 * Concrete binding for sleep_analysis. The layout has no expressions: it only holds view references and its variables.
 */
public class SleepAnalysisBindingImpl extends SleepAnalysisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 follow the order of the superclass constructor parameters. Slot 0 is the
        // root, so mapBindings is called with a size of 6.
        sViewsWithIds.put(R.id.rl_sleep_efficiency, 1);
        sViewsWithIds.put(R.id.rl_sleep_timing, 2);
        sViewsWithIds.put(R.id.tv_sleep_efficiency_unit, 3);
        sViewsWithIds.put(R.id.tv_sleep_efficiency_value, 4);
        sViewsWithIds.put(R.id.tv_sleep_timing_value, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits start set, so the binding is pending from the start. The constructor's
     * invalidateAll then replaces this value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SleepAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SleepAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts depend on each slot holding the view type the superclass expects; a layout
        // change that swaps view types would throw ClassCastException here.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the whole flag word with the 0x2 bit, including any 0x1 bit left by
                // setSleepViewModel. Any non-zero value makes hasPendingBindings true.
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
        // Only id 19 is accepted. Its value is cast to SleepStaticsViewModel, so an object of
        // another type throws ClassCastException. Any other id returns false without changing
        // state.
        if (19 == variableId) {
            setSleepViewModel((SleepStaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepViewModel(@Nullable SleepStaticsViewModel sleepViewModel) {
        // The field is stored before the flag and the notification, so listeners that read
        // getSleepViewModel see the new value.
        this.mSleepViewModel = sleepViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding about property 19, then schedules a
        // rebind, which runs executeBindings.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions, so clearing the flags under the lock is the whole rebind.
            mDirtyFlags = 0;
        }
    }
}
