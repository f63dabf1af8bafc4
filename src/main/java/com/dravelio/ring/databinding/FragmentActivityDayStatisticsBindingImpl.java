/*
 * Concrete binding for the single-day activity statistics layout. The constructor maps the view
 * tree into a thirteen-slot array, passes the scroll view and six text views to the base class and
 * keeps the inner LinearLayout. It also wraps each of the five included section layouts in its own
 * binding when that section is present. The two view-model setters only store their values, and
 * setVariable routes ids to them. executeBindings clears the dirty flags without updating any
 * view.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public class FragmentActivityDayStatisticsBindingImpl extends FragmentActivityDayStatisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 12 are the text views found by id. Slot 0 is the root scroll view, slot 1 the
        // inner LinearLayout, and slots 2 to 6 the included sections.
        sViewsWithIds.put(R.id.tv_steps_value, 7);
        sViewsWithIds.put(R.id.tv_steps_unit, 8);
        sViewsWithIds.put(R.id.tv_date, 9);
        sViewsWithIds.put(R.id.tv_workout_records_times, 10);
        sViewsWithIds.put(R.id.tv_workout_records_duration, 11);
        sViewsWithIds.put(R.id.tv_workout_records_kcal, 12);
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x4, so a new
     * binding reports pending work from the start.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.dravelio.ring.databinding.LayoutActivityDayGoalsBinding mboundView11;
    @Nullable
    private final com.dravelio.ring.databinding.LayoutActivityDayStepsBinding mboundView12;
    @Nullable
    private final com.dravelio.ring.databinding.LayoutActivityDayActiveBinding mboundView13;
    @Nullable
    private final com.dravelio.ring.databinding.LayoutActivityDayAchievementBinding mboundView14;
    @Nullable
    private final com.dravelio.ring.databinding.LayoutActivityDayWorkoutsBinding mboundView15;

    public FragmentActivityDayStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentActivityDayStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.dravelio.ring.health.activity.ui.widget.ActivityDaySwipeNestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // An included section gets its own binding only if mapBindings found its root view. A
        // missing include leaves the field null instead of throwing.
        this.mboundView11 = bindings[2] != null ? com.dravelio.ring.databinding.LayoutActivityDayGoalsBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView12 = bindings[3] != null ? com.dravelio.ring.databinding.LayoutActivityDayStepsBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView13 = bindings[4] != null ? com.dravelio.ring.databinding.LayoutActivityDayActiveBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView14 = bindings[5] != null ? com.dravelio.ring.databinding.LayoutActivityDayAchievementBinding.bind((android.view.View) bindings[5]) : null;
        this.mboundView15 = bindings[6] != null ? com.dravelio.ring.databinding.LayoutActivityDayWorkoutsBinding.bind((android.view.View) bindings[6]) : null;
        this.nsvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x4 and requesting a rebind leads to executeBindings, which then sets
                // the flags back to zero.
                mDirtyFlags = 0x4L;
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
        // Id 25 goes to setViewModel and id 8 to setDetailStatisticsViewModel. Any other id stores
        // nothing, and the method returns false.
        if (25 == variableId) {
            setViewModel((com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsViewModel) variable);
        }
        else if (8 == variableId) {
            setDetailStatisticsViewModel((com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsViewModel ViewModel) {
        // Only the field changes: no dirty bit is set and no rebind is requested, so this call
        // does not affect hasPendingBindings.
        this.mViewModel = ViewModel;
    }
    @Override
    public void setDetailStatisticsViewModel(@Nullable com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel DetailStatisticsViewModel) {
        this.mDetailStatisticsViewModel = DetailStatisticsViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class is given a local field count of 0, so no observed field exists to report
        // a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Zeroing the flags under the lock is the whole binding pass. Afterwards
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
