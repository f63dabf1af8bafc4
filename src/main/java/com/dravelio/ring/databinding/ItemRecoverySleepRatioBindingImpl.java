/*
 * Connects the item_recovery_sleep_ratio layout, one pie chart and fifteen text views, to the
 * data-binding runtime, with no variables or expressions to evaluate. The static id map tells
 * mapBindings which array slot each view gets, and the constructor passes those slots to the
 * parent binding. A single dirty flag tracks pending work. invalidateAll sets that flag and
 * schedules a rebind, and executeBindings clears it, so hasPendingBindings reports true only
 * between those two calls.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.chart.CrpPieChart;

/**
 * Concrete binding for item_recovery_sleep_ratio. The layout has no expressions: it only holds view references.
 */
public class ItemRecoverySleepRatioBindingImpl extends ItemRecoverySleepRatioBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 16 are used here, and
        // slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pc_sleep_ratio, 1);
        sViewsWithIds.put(R.id.tv_light_hour, 2);
        sViewsWithIds.put(R.id.tv_light_minute, 3);
        sViewsWithIds.put(R.id.tv_light_percent, 4);
        sViewsWithIds.put(R.id.tv_light_percent_no_data, 5);
        sViewsWithIds.put(R.id.tv_light_ref, 6);
        sViewsWithIds.put(R.id.tv_rem_hour, 7);
        sViewsWithIds.put(R.id.tv_rem_minute, 8);
        sViewsWithIds.put(R.id.tv_rem_percent, 9);
        sViewsWithIds.put(R.id.tv_rem_percent_no_data, 10);
        sViewsWithIds.put(R.id.tv_rem_ref, 11);
        sViewsWithIds.put(R.id.tv_restful_hour, 12);
        sViewsWithIds.put(R.id.tv_restful_minute, 13);
        sViewsWithIds.put(R.id.tv_restful_percent, 14);
        sViewsWithIds.put(R.id.tv_restful_percent_no_data, 15);
        sViewsWithIds.put(R.id.tv_restful_ref, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to a single bit.
     */
    private long mDirtyFlags = -1L;

    public ItemRecoverySleepRatioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 17 is the root slot plus the sixteen id'd views. It must stay in step
        // with the highest index in sViewsWithIds, or the casts below go out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ItemRecoverySleepRatioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast takes the slot that
        // sViewsWithIds gave the matching id, so bindings[1] is the pie chart and slots 2 to 16
        // are text views in map order.
        super(bindingComponent, root, 0
            , (CrpPieChart) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag mapBindings read to find this view, so it holds no binding marker
        // afterwards.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so a later bind or getBinding on the same view
        // returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables, so 0x1 stands for "rebind
                // everything".
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it at once.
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
        // No variables exist, so the value is discarded and every id, known or not, reports true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to apply. Zeroing the flags is the only work, and it is what makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
