/*
 * Supplies the concrete binding for the debug health simulation layout. A static table maps each
 * view id to a slot, mapBindings fills a 13-slot array from the inflated tree, and the constructor
 * hands slots 1 to 12 to the parent type and keeps slot 0 as the root. Dirty flags track whether a
 * rebind is pending, but executeBindings has nothing to apply and only clears them.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for activity_debug_health_simulation. The layout has no expressions: it only holds view references.
 */
public class ActivityDebugHealthSimulationBindingImpl extends ActivityDebugHealthSimulationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot index in the mapBindings array. Slot 0 is the root, which is why
        // numbering starts at 1 and the array size is 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.rl_blood_oxygen, 2);
        sViewsWithIds.put(R.id.rl_blood_oxygen_once, 3);
        sViewsWithIds.put(R.id.rl_heart_rate, 4);
        sViewsWithIds.put(R.id.rl_heart_rate_once, 5);
        sViewsWithIds.put(R.id.rl_hrv, 6);
        sViewsWithIds.put(R.id.rl_hrv_once, 7);
        sViewsWithIds.put(R.id.rl_sleep, 8);
        sViewsWithIds.put(R.id.rl_sleep_multi_long, 9);
        sViewsWithIds.put(R.id.rl_sleep_nap, 10);
        sViewsWithIds.put(R.id.rl_stress, 11);
        sViewsWithIds.put(R.id.rl_stress_once, 12);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at construction, so the binding counts as pending before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityDebugHealthSimulationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityDebugHealthSimulationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because the layout observes nothing. Slot 1 is wrapped in
        // its own LayoutUserAppbarBinding.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (RelativeLayout) bindings[7]
            , (RelativeLayout) bindings[8]
            , (RelativeLayout) bindings[9]
            , (RelativeLayout) bindings[10]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[12]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so DataBindingUtil.getBinding can return it later for
        // the same view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One dirty bit suffices because there are no variables; requestRebind then
                // schedules executeBindings.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
