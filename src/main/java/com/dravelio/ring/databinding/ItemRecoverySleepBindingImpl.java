/*
 * Implements the item_recovery_sleep binding, which has no variables or expressions. The
 * constructor maps the view tree once into a 4-slot array, wraps the included view in
 * LayoutRecoverySleepSummaryBinding and sets a single dirty bit. executeBindings only clears that
 * bit.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;

/**
 * Concrete binding for item_recovery_sleep. The layout has no expressions: it only holds view references.
 */
public class ItemRecoverySleepBindingImpl extends ItemRecoverySleepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets its slot in the bindings array; slot 0 is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.included, 1);
        sViewsWithIds.put(R.id.sleep_handle_view, 2);
        sViewsWithIds.put(R.id.sleep_segmented_view, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public ItemRecoverySleepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemRecoverySleepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutRecoverySleepSummaryBinding.bind((View) bindings[1]) : null
            , (HandleView) bindings[2]
            , (SegmentedView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping is done; setRootTag then links this
        // binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. With no variables, it only means a pass is pending.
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
            // No views depend on data, so the pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
}
