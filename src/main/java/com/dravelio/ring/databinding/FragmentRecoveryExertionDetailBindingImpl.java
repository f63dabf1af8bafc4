/*
 * Connects the views of a recovery and exertion detail screen to a binding object and accepts a
 * SleepDayViewModel variable. The public constructor has mapBindings walk the inflated view tree
 * into a 72-slot array, with slot 0 as the root and slots 1 to 71 taken from the id table below.
 * The private constructor then hands each slot, cast to its view type, to the superclass. One long
 * of dirty bits, guarded by the instance lock, tracks pending work: invalidateAll sets a bit and
 * schedules a rebind, and executeBindings clears every bit without changing any view.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.ring.health.sleep.SleepDayViewModel;

/**
 * Declares no binding expressions of its own, so after construction the views are only exposed
 * through the superclass fields and are never updated from the view model here.
 */
public class FragmentRecoveryExertionDetailBindingImpl extends FragmentRecoveryExertionDetailBinding  {

    /**
     * Null because the layout has no included sub-layouts whose bindings would need separate slots
     * in the array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view resource id to its slot in the bindings array, so mapBindings can put each view
     * found in the tree at a fixed index.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Indices run from 1 to 71 without gaps because slot 0 holds the root view. Each index
        // must match the cast used for it in the private constructor; for example, slot 3 is read
        // back there as a GradientCirclesProgressChart.
        sViewsWithIds.put(com.dravelio.dahalo.R.id.cl_recovery_header, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.constraintLayout, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.recovery_progress_chart, 3);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_recovery_icon, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_recovery_score, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_recovery_value, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.progress_exertion_value, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_exertion_actual, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_exertion_goal, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.progress_sleep_duration, 10);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_time_hour, 11);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_time_hour_unit, 12);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_time_minute, 13);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_time_minute_unit, 14);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_time_needed, 15);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_recovery_comment, 16);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_recovery_title, 17);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.sv_recovery_desc, 18);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_recovery_desc, 19);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_ai_info, 20);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.la_ai_icon, 21);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_ai_info, 22);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.linearLayout2, 23);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.textView2, 24);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_exertion_tips, 25);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_sleep_quality_gomore, 26);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_quality_title, 27);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_exertion_value, 28);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_exertion_real_value, 29);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_exertion_goal_value, 30);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_exertion_null, 31);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_activity_title, 32);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_bed_time, 33);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_activity_steps, 34);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_activity_goal, 35);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_heart_title, 36);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_heart, 37);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_heart_bpm, 38);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_heart_grade, 39);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_heart_avg, 40);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_heart_avg, 41);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_hrv_title, 42);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_hrv, 43);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_hrv_bpm, 44);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_hrv_grade, 45);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_hrv_avg, 46);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_hrv_avg, 47);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_exertion_state_description, 48);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_exertion_actual, 49);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_exertion_goal, 50);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.line_chart_exertion, 51);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_contact_name, 52);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_commended_time_hour, 53);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_commended_time_minute, 54);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_commended_goal_time_hour, 55);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_commended_goal_time_minute, 56);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_sleep_state_description, 57);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_deep_sleep, 58);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_light_sleep, 59);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.line_chart_sleep, 60);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.cl_sleep_commendation_data, 61);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.img_sleep_recommend, 62);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_today_sleep_commended_goal_time_hour, 63);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_today_sleep_commended_goal_time_minute, 64);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.cl_sleep_commendation_no_data, 65);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.img_sleep_recommend_no_data, 66);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_today_sleep_commended_num, 67);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_commendation_title, 68);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_daily_event_title, 69);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_daily_event_no_data, 70);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ry_recycler_daily_event_list, 71);
    }

    /**
     * Entry point used when the layout is inflated with a root view; root must not be null because
     * it is both scanned and tagged.
     */
    public FragmentRecoveryExertionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 72 is one more than the highest index in sViewsWithIds, so the array has
        // room for slot 0 plus slots 1 to 71. A smaller count would leave no room for the highest
        // indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 72, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. Every slot cast here must hold a view of that type, or
     * construction fails with a ClassCastException.
     */
    private FragmentRecoveryExertionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields tracked, which is why onFieldChange never
        // has anything to handle. The casts that follow are positional and must follow the
        // superclass constructor's parameter order. Slot 0 is the NestedScrollView root, and the
        // rest are the ids from the static table.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[61]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[65]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[49]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[21]
            , (com.dravelio.ring.common.component.chart.DottedLineChart) bindings[51]
            , (com.dravelio.ring.common.component.chart.DottedLineChart) bindings[60]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[48]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.dravelio.ring.common.component.CustomLinearProgressBar) bindings[7]
            , (com.dravelio.ring.common.component.CustomLinearProgressBar) bindings[10]
            , (com.dravelio.ring.common.component.GradientCirclesProgressChart) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[71]
            , (com.dravelio.ring.health.recovery.ScrollViewWithMaxHeight) bindings[18]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[67]
            );
        // Clears the root's tag after mapBindings has read it, so that tag is not left on the
        // view.
        this.nsvContent.setTag(null);
        // Associates this binding with the root view, so the binding can later be looked up from
        // the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass. This replaces the all-ones value the
        // dirty field holds right after the superclass constructor returns.
        invalidateAll();
    }

    /**
     * Forces a full rebind. With no expressions to evaluate, the only effect is a scheduled
     * executeBindings pass that clears the flags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the single "everything invalid" bit. A nonzero value is enough to
                // make hasPendingBindings report true until the next executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Called outside the lock, so scheduling does not hold the monitor that executeBindings
        // also needs.
        requestRebind();
    }

    /**
     * Reports true from invalidateAll (flags 0x2) until executeBindings sets the flags to 0.
     * Nothing else in this binding sets a bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks every bit at once, because any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for variable id 18. Any other id is left alone and reports false, so
     * callers can tell whether the variable belongs to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A non-null value of another type throws a ClassCastException here. A null value is
        // stored as null.
        if (18 == variableId) {
            setSleepDayViewModel((SleepDayViewModel) variable);
        }
        else {
            // An unknown id changes no state, and the method still returns normally.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null and keeps the reference as given.
     */
    @Override
    public void setSleepDayViewModel(@Nullable SleepDayViewModel SleepDayViewModel) {
        // Only stores the reference: no dirty bit is set and no rebind is requested. Setting a new
        // view model therefore causes no executeBindings pass by itself.
        this.mSleepDayViewModel = SleepDayViewModel;
    }

    /**
     * Would be called when a tracked observable field changes. With zero local fields registered,
     * nothing can trigger it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that the change does not require a rebind.
        return false;
    }

    /**
     * Runs when a scheduled rebind is carried out. No view is read or written, so the pass only
     * resets the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing all bits under the lock keeps hasPendingBindings and invalidateAll
            // consistent across threads. After this line, hasPendingBindings returns false until
            // invalidateAll sets 0x2 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
