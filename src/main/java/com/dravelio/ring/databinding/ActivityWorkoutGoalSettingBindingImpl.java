/*
 * Concrete holder for the workout goal setting views on top of the data binding base class. Its
 * public constructor runs mapBindings over the inflated root once, filling a seven-slot array from
 * sViewsWithIds, and passes those slots to the superclass, binding the included app bar from its
 * root. Dirty flags schedule a single rebind at construction, and executeBindings only resets them
 * since nothing is bound into views.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Concrete binding for activity_workout_goal_setting. The layout has no expressions: it only holds view references.
 */
public class ActivityWorkoutGoalSettingBindingImpl extends ActivityWorkoutGoalSettingBinding {

    /**
     * Null: no include is resolved this way; slot 1 is bound manually as a
     * LayoutUserAppbarBinding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for each id. Slot 0 is the root, so six ids take slots 1 to 6 and
        // mapBindings is given 6 + 1 = 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.btn_enter, 2);
        sViewsWithIds.put(R.id.rcv_goals, 3);
        sViewsWithIds.put(R.id.tab_goals_bar, 4);
        sViewsWithIds.put(R.id.tv_goal_unit, 5);
        sViewsWithIds.put(R.id.tv_goal_value, 6);
    }
    /**
     * The root LinearLayout, taken from slot 0.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 sets every bit, so a new instance reports pending bindings until executeBindings first
     * runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityWorkoutGoalSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and places each view with a listed id into
        // its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityWorkoutGoalSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. If no view carries the bar id, bar is passed as null rather than
        // bound.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (Button) bindings[2]
            , (RecyclerView) bindings[3]
            , (TabLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the root carried after inflation.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so it can be found from that view.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind right away.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this object protects mDirtyFlags in every method that touches it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every variable id is accepted and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No values to apply; resetting to 0 clears the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
