/*
 * Builds the blood pressure day binding from a view tree. mapBindings gathers the root plus
 * sixteen id-tagged views into a seventeen-slot array. Slots 1 to 16 are passed by position to the
 * parent constructor, and slot 0 is kept as the LinearLayout root. Slots 1, 7 and 9 hold included
 * layouts and are wrapped in their own bindings when present. The only state is mDirtyFlags,
 * guarded by this object's lock: invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for fragment_blood_pressure_day. The layout has no expressions: it only holds view references.
 */
public class FragmentBloodPressureDayBindingImpl extends FragmentBloodPressureDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the parent constructor's parameter order, so a new id needs the next
        // slot, and the array size in the public constructor must be raised to match.
        sViewsWithIds.put(R.id.average_section, 1);
        sViewsWithIds.put(R.id.blood_pressure_scale, 2);
        sViewsWithIds.put(R.id.btn_measure, 3);
        sViewsWithIds.put(R.id.ic_close, 4);
        sViewsWithIds.put(R.id.iv_current_status, 5);
        sViewsWithIds.put(R.id.iv_measure, 6);
        sViewsWithIds.put(R.id.learn_about_section, 7);
        sViewsWithIds.put(R.id.measurement_container, 8);
        sViewsWithIds.put(R.id.single_measurement_empty, 9);
        sViewsWithIds.put(R.id.single_measurement_header, 10);
        sViewsWithIds.put(R.id.single_measurement_section, 11);
        sViewsWithIds.put(R.id.tv_current_dbp, 12);
        sViewsWithIds.put(R.id.tv_current_sbp, 13);
        sViewsWithIds.put(R.id.tv_current_status, 14);
        sViewsWithIds.put(R.id.tv_current_time, 15);
        sViewsWithIds.put(R.id.tv_measure, 16);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to the single bit
     * before any bind runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentBloodPressureDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one root slot plus the sixteen entries above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentBloodPressureDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewBloodPressureAverageBinding.bind((View) bindings[1]) : null
            , (com.dravelio.ring.health.bloodpressure.BloodPressureScaleView) bindings[2]
            , (Button) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , bindings[7] != null ? ViewBloodPressureLearnAboutBinding.bind((View) bindings[7]) : null
            , (LinearLayout) bindings[8]
            , bindings[9] != null ? ViewHealthSingleMeasurementEmptyBinding.bind((View) bindings[9]) : null
            , (View) bindings[10]
            , (View) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            );
        // The cast requires the layout's root to be a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the runtime can return it again for the same view.
        setRootTag(root);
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
            // No expressions exist, so binding only clears the flag; hasPendingBindings then
            // reports false until invalidateAll is called again.
            mDirtyFlags = 0;
        }
    }
}
