/*
 * Concrete binding for sleep_temperature. mapBindings fills a four-slot array from the view tree:
 * slot 0 holds the root LinearLayout, and slots 1 to 3 hold the chart, unit text and tips image,
 * keyed by sViewsWithIds. The private constructor hands slots 1 to 3 to the base type, keeps the
 * root and schedules a first pass. setVariable routes variable id 19 to setSleepViewModel, which
 * stores the model, marks the binding dirty, notifies observers and requests a rebind.
 * executeBindings only clears the flags, because no view reads the model here.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;
import com.dravelio.ring.common.component.chart.CrpBarChart;

/**
 * Concrete binding for sleep_temperature. The layout has no expressions: it only holds view references.
 */
public class SleepTemperatureBindingImpl extends SleepTemperatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to the array slot its view lands in. These indexes must match the casts of
        // bindings[1] to bindings[3] in the private constructor.
        sViewsWithIds.put(R.id.temperature_chart, 1);
        sViewsWithIds.put(R.id.tv_temp_unit, 2);
        sViewsWithIds.put(R.id.view_tips, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every bit is set at creation, so hasPendingBindings reports true until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public SleepTemperatureBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 4 covers the root plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SleepTemperatureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CrpBarChart) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first pass through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the model untouched and returns false, which tells the caller this
        // layout does not declare that variable.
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
        this.mSleepViewModel = sleepViewModel;
        synchronized(this) {
            // The OR keeps any bit already set; 0x1 is the only bit this type ever uses.
            mDirtyFlags |= 0x1L;
        }
        // Observers hear about the new model before the rebind is scheduled.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The model is never read into views here, so a pass only resets the flags to zero.
            mDirtyFlags = 0;
        }
    }
}
