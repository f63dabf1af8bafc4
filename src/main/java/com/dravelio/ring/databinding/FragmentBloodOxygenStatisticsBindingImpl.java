/*
 * Fills the blood oxygen statistics binding from an inflated view tree. mapBindings collects the
 * root and six id-tagged views into a seven-slot array. The private constructor hands slots 1 to 6
 * to the parent class and keeps slot 0 as the root. Two of those slots are included layouts and
 * are wrapped in their own bindings. There are no variables or expressions, so the dirty flag is
 * the only state: it is set on construction and cleared by executeBindings without touching any
 * view.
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
import com.dravelio.ring.common.component.BoDisplayView;

/**
 * Concrete binding for fragment_blood_oxygen_statistics. The layout has no expressions: it only holds view references.
 */
public class FragmentBloodOxygenStatisticsBindingImpl extends FragmentBloodOxygenStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root, so the
        // array needs 7 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bo_display_view, 1);
        sViewsWithIds.put(R.id.included_layout_data, 2);
        sViewsWithIds.put(R.id.ll_sleep_quality_tips, 3);
        sViewsWithIds.put(R.id.tv_heart_rate_zone_title, 4);
        sViewsWithIds.put(R.id.tv_wear_reminder, 5);
        sViewsWithIds.put(R.id.view_last_seven_time_record, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public FragmentBloodOxygenStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentBloodOxygenStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Included layouts become child bindings only when mapBindings found a view for the slot;
        // otherwise null is passed.
        super(bindingComponent, root, 0
            , (BoDisplayView) bindings[1]
            , bindings[2] != null ? LayoutStatisticsDataOnDateBinding.bind((View) bindings[2]) : null
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , bindings[6] != null ? ViewLastSevenTimeRecordBinding.bind((View) bindings[6]) : null
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that executeBindings runs once and clears the flag.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist here, so the value is not stored; the result is true for every id.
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
            mDirtyFlags = 0;
        }
    }
}
