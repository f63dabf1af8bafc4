/*
 * Supplies the views of the single heart rate reading binding, along with a rebind cycle that has
 * nothing to evaluate. The public constructor gathers the root and eight id'd views into a
 * nine-slot array. The private one casts each slot, wraps the included record view, tags the root
 * and calls invalidateAll. requestRebind later runs executeBindings, which only clears the dirty
 * flag.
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
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

/**
 * Concrete binding for fragment_once_heart_rate. The layout has no expressions: it only holds view references.
 */
public class FragmentOnceHeartRateBindingImpl extends FragmentOnceHeartRateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is a slot in the bindings array; this order must match the cast order in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.hear_rate_last_seven_time, 1);
        sViewsWithIds.put(R.id.hr_slider_bar, 2);
        sViewsWithIds.put(R.id.tv_aerobic_value, 3);
        sViewsWithIds.put(R.id.tv_anaerobic_value, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tv_hr_value, 6);
        sViewsWithIds.put(R.id.tv_light_value, 7);
        sViewsWithIds.put(R.id.tv_weight_value, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set, so the binding is dirty from creation.
     */
    private long mDirtyFlags = -1L;

    public FragmentOnceHeartRateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight ids listed above at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentOnceHeartRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the include root; it is wrapped in its own binding only when found, and
        // otherwise the field gets null.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewLastSevenTimeRecordBinding.bind((View) bindings[1]) : null
            , (SegmentedBarView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the lookup tag from the root; setRootTag then stores this binding there.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks for executeBindings to run later instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the starting -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Reports every variable id as set and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because there are no observed fields, so no change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
