/*
 * Concrete fragment_recovery_detail binding. A static table numbers the views that have ids,
 * mapBindings gathers them into a 21-slot array, and the constructor passes slots 1 to 20 to the
 * superclass. Slots 2 and 6 to 9 are wrapped in their include bindings, and slot 0 is the root
 * LinearLayout. A dirty mask tracks pending work: bit 0x1 is set when the sleep model changes and
 * 0x2 by invalidateAll. executeBindings applies nothing to the views and only resets the mask.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepDayViewModel;

/**
 * Concrete binding for fragment_recovery_detail. The layout has no expressions: it only holds view references and its variables.
 */
public class FragmentRecoveryDetailBindingImpl extends FragmentRecoveryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is an index into the array mapBindings returns and must match the cast in the
        // private constructor. The 21 below is the largest index, 20, plus one for the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_average_stress, 1);
        sViewsWithIds.put(R.id.include_recovery_report_card, 2);
        sViewsWithIds.put(R.id.iv_rest_heart_tips, 3);
        sViewsWithIds.put(R.id.ll_average_hrv_stress, 4);
        sViewsWithIds.put(R.id.nsv_content, 5);
        sViewsWithIds.put(R.id.recovery_activity, 6);
        sViewsWithIds.put(R.id.recovery_sleep, 7);
        sViewsWithIds.put(R.id.recovery_sleep_ratio, 8);
        sViewsWithIds.put(R.id.stress_ratio, 9);
        sViewsWithIds.put(R.id.tv_activity_goal, 10);
        sViewsWithIds.put(R.id.tv_activity_steps, 11);
        sViewsWithIds.put(R.id.tv_heart_avg, 12);
        sViewsWithIds.put(R.id.tv_heart_bpm, 13);
        sViewsWithIds.put(R.id.tv_heart_grade, 14);
        sViewsWithIds.put(R.id.tv_hrv_avg, 15);
        sViewsWithIds.put(R.id.tv_hrv_bpm, 16);
        sViewsWithIds.put(R.id.tv_hrv_grade, 17);
        sViewsWithIds.put(R.id.tv_sleep_quality_grade, 18);
        sViewsWithIds.put(R.id.tv_sleep_quality_score, 19);
        sViewsWithIds.put(R.id.tv_stress_value, 20);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts at -1 so every bit reads as pending; the constructor's invalidateAll then replaces it
     * with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentRecoveryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private FragmentRecoveryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // An include slot that mapBindings left null is passed on as null without calling its
        // bind; plain view slots are cast directly.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[1]
            , bindings[2] != null ? LayoutRecoveryTodayReportCardBinding.bind((View) bindings[2]) : null
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (NestedScrollView) bindings[5]
            , bindings[6] != null ? ItemRecoveryActivityBinding.bind((View) bindings[6]) : null
            , bindings[7] != null ? ItemRecoverySleepBinding.bind((View) bindings[7]) : null
            , bindings[8] != null ? ItemRecoverySleepRatioBinding.bind((View) bindings[8]) : null
            , bindings[9] != null ? ItemStressRatioBinding.bind((View) bindings[9]) : null
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (TextView) bindings[20]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so the mask becomes exactly 0x2 whatever bits were set
                // before.
                mDirtyFlags = 0x2L;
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
        // Only id 18 is routed, to setSleepDayViewModel, and the cast throws ClassCastException if
        // the value is not a SleepDayViewModel. Any other id returns false, telling the caller the
        // value was not consumed.
        if (18 == variableId) {
            setSleepDayViewModel((SleepDayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepDayViewModel(@Nullable SleepDayViewModel sleepDayViewModel) {
        this.mSleepDayViewModel = sleepDayViewModel;
        synchronized(this) {
            // ORs in 0x1 so an already-set 0x2 survives. For example, right after construction 0x2
            // becomes 0x3, and the next executeBindings resets it to 0.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id 18 that setVariable checks, then requests a
        // rebind so the new dirty bit gets cleared.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count of 0 means no observable fields are registered, so field changes
        // never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
