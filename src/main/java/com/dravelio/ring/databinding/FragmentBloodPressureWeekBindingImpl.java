/*
 * Concrete binding for the weekly blood pressure layout: it locates every view once, then tracks
 * whether a rebind is needed. The constructor maps the view tree into a 13-slot array, passes the
 * slots to the parent class's fields and links the two included bindings as children. A dirty
 * mask, guarded by locking on this, is raised by invalidateAll or by change callbacks from the
 * children, and cleared by executeBindings. This layout has no expressions of its own, so a rebind
 * only drives the included layouts.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public class FragmentBloodPressureWeekBindingImpl extends FragmentBloodPressureWeekBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 is the slot count, the same array size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // Both included layouts sit inside the view in slot 1 and land in slots 2 and 3, which the
        // constructor casts to the nested binding types.
        sIncludes.setIncludes(1, new String[] {"view_blood_pressure_average", "view_blood_pressure_learn_about"},
            new int[] {2, 3},
            new int[] {R.layout.view_blood_pressure_average, R.layout.view_blood_pressure_learn_about});
        // Maps each exposed view id to its slot; slots 0 and 1 hold the untagged root and inner
        // LinearLayout, so the ids fill slots 4 through 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_week_average_label, 4);
        sViewsWithIds.put(R.id.tv_week_average_sbp, 5);
        sViewsWithIds.put(R.id.tv_week_average_dbp, 6);
        sViewsWithIds.put(R.id.week_status_container, 7);
        sViewsWithIds.put(R.id.iv_week_status, 8);
        sViewsWithIds.put(R.id.tv_week_status, 9);
        sViewsWithIds.put(R.id.tv_week_sbp_range, 10);
        sViewsWithIds.put(R.id.tv_week_dbp_range, 11);
        sViewsWithIds.put(R.id.week_chart, 12);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentBloodPressureWeekBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and returns an array where bindings[i] holds the object for
        // slot i.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentBloodPressureWeekBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: index 0 watches averageSection and index 1 watches learnAboutSection,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.dravelio.ring.databinding.ViewBloodPressureAverageBinding) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.dravelio.ring.databinding.ViewBloodPressureLearnAboutBinding) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (com.dravelio.ring.common.component.chart.MultiColorBarChart) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Registers this binding as the parent of each included binding, so their rebinds are tied
        // to this one.
        setContainedBinding(this.averageSection);
        setContainedBinding(this.learnAboutSection);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clears the tag used while mapping, now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the mask ends at 0x4 rather than all bits set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so any child bits set earlier are replaced by the
                // single whole-binding flag.
                mDirtyFlags = 0x4L;
        }
        averageSection.invalidateAll();
        learnAboutSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked after this lock is released, so their locks are never taken
        // while this one is held.
        if (averageSection.hasPendingBindings()) {
            return true;
        }
        if (learnAboutSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables are declared for this layout, so nothing is stored, yet the result is
            // true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId says which child sent the change; any other index is ignored and reports
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeAverageSection((com.dravelio.ring.databinding.ViewBloodPressureAverageBinding) object, fieldId);
            case 1 :
                return onChangeLearnAboutSection((com.dravelio.ring.databinding.ViewBloodPressureLearnAboutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAverageSection(com.dravelio.ring.databinding.ViewBloodPressureAverageBinding AverageSection, int fieldId) {
        // Only fieldId 0 marks this binding dirty. For example, a child event with fieldId 0 sets
        // bit 0x1, and hasPendingBindings returns true until executeBindings clears the mask.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLearnAboutSection(com.dravelio.ring.databinding.ViewBloodPressureLearnAboutBinding LearnAboutSection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so any observation in their layouts follows one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.averageSection.setLifecycleOwner(lifecycleOwner);
        this.learnAboutSection.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The mask is cleared before the children run, so a change that arrives during their
            // execution sets a fresh bit.
            mDirtyFlags = 0;
        }
        executeBindingsOn(averageSection);
        executeBindingsOn(learnAboutSection);
    }
    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor's
     * invalidateAll replaces the value.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): averageSection
        flag 1 (0x2L): learnAboutSection
        flag 2 (0x4L): null
    flag mapping end*/
}
