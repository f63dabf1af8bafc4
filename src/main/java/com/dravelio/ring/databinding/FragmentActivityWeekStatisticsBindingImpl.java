/*
 * Connects the week activity statistics fragment layout to typed view fields and two view-model
 * variables. A static table gives each view id a slot number, mapBindings fills a 37-slot array
 * from the root, and the constructor passes those slots to the superclass in its parameter order.
 * Setting either view model only stores the reference, and executeBindings only clears the dirty
 * flags, so neither model writes to any view. Reads and writes of the dirty flags are synchronized
 * on this binding.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentActivityWeekStatisticsBindingImpl extends FragmentActivityWeekStatisticsBinding {

    /**
     * Null, so no include table is used: slot 2 is found through the id table, while slot 3
     * appears in neither table and is bound below only if mapBindings left a view there.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 0, 1 and 3 are not listed
        // here, so the root scroll view and the LinearLayout in slot 1 are placed by their tags
        // instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.week_metrics, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.week_period_summary, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_metric_title, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_steps_value, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_steps_unit, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_goal_title, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_goal_steps, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_goal_unit, 10);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.steps_show_title, 11);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.steps_chart_layout, 12);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.steps_statistics_chart, 13);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.week_selection_line, 14);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.week_selection_bubble, 15);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_selection_steps, 16);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_selection_date, 17);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.step_handle_view, 18);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rcv_workout_records, 19);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_date, 20);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_week_effective_description, 21);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.effective_activity_chart, 22);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rcv_last_seven_goals, 23);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.goal_progress_view, 24);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_steps, 25);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_calories, 26);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_duration, 27);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_steps_goal, 28);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_calories_goal, 29);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_duration_goal, 30);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_workout_records_times, 31);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_workout_records_duration, 32);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_workout_records_kcal, 33);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_step_compared_percentage, 34);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_same_age_gender, 35);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.step_same_group_compared_chart, 36);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final com.dravelio.ring.databinding.LayoutActivityWorkoutEmptyBinding mboundView11;

    public FragmentActivityWeekStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 37 is the highest index in sViewsWithIds (36) plus one; a view given
        // index 37 or above needs this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private FragmentActivityWeekStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange never
        // reacting; the casts must stay in the exact order of the superclass constructor's
        // parameters, and slot 2 is wrapped as a nested day-metrics binding or passed as null.
        super(bindingComponent, root, 0
            , (com.dravelio.ring.common.component.chart.CrpBarChart) bindings[22]
            , (com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView) bindings[24]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (com.dravelio.ring.common.component.HandleView) bindings[18]
            , (com.dravelio.ring.common.component.chart.CrpBarChart) bindings[36]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (com.dravelio.ring.common.component.chart.CrpBarChart) bindings[13]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[31]
            , (bindings[2] != null) ? com.dravelio.ring.databinding.LayoutActivityDayMetricsBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[14]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        // Clears the tag that let mapBindings put this view in slot 1, now that the field holds
        // the reference.
        this.mboundView1.setTag(null);
        // Stays null when slot 3 is empty, so any use of mboundView11 must check for null.
        this.mboundView11 = (bindings[3] != null) ? com.dravelio.ring.databinding.LayoutActivityWorkoutEmptyBinding.bind((android.view.View) bindings[3]) : null;
        this.nsvContent.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks every binding dirty and schedules the first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with a single set bit, which is still
                // nonzero, so hasPendingBindings returns true until executeBindings resets the
                // flags to 0.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock used by invalidateAll and executeBindings, so it
        // sees their latest write.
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
        // Variable id 8 selects the detail statistics model and 25 the top statistics model; any
        // other id returns false so the caller knows this layout has no such variable, and a value
        // of the wrong type throws ClassCastException at the cast.
        if (8 == variableId) {
            setDetailStatisticsViewModel((com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel) variable);
        }
        else if (25 == variableId) {
            setViewModel((com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDetailStatisticsViewModel(@Nullable com.dravelio.ring.health.activity.ui.statistics.ActivityDetailStatisticsViewModel DetailStatisticsViewModel) {
        // Only stores the model; no dirty bit is set and no rebind is requested, so assigning a
        // new model leaves every view as it was.
        this.mDetailStatisticsViewModel = DetailStatisticsViewModel;
    }
    @Override
    public void setViewModel(@Nullable com.dravelio.ring.health.activity.ui.statistics.period.ActivityBaseTopStatisticsViewModel ViewModel) {
        // Stores the model in the same way as the other setter, with no dirty bit and no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields registered, this is never asked to react, and returning false
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole binding pass; no view is read or written, so views
            // keep the values set by the layout or by outside code.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
