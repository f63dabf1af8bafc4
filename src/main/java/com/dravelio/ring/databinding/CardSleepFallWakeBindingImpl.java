/*
 * Binds a card layout by looking up a root LinearLayout, two TextViews and a
 * SleepFallWakeScatterChart through the id table below and passing them to the superclass, which
 * holds them. No variables or observable fields are tracked. The dirty bit that invalidateAll sets
 * is the only state, and executeBindings just clears it.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CardSleepFallWakeBindingImpl extends CardSleepFallWakeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so
        // chart_fall_wake lands at bindings[3] and is cast to the chart type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_avg_fall_asleep, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_avg_fall_awake, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.chart_fall_wake, 3);
    }

    private long mDirtyFlags = -1L;

    public CardSleepFallWakeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three ids in sViewsWithIds. sIncludes is null, so no
        // included bound layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardSleepFallWakeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (com.dravelio.ring.common.component.chart.SleepFallWakeScatterChart) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root carried a tag only so mapBindings could find it; clearing it leaves the view's
        // tag free.
        this.cardSleepFallWake.setTag(null);

        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag, and hasPendingBindings returns true while it is set.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so executing only resets the flags and ends
            // the pending state that invalidateAll started.
            mDirtyFlags = 0;
        }
    }
}
