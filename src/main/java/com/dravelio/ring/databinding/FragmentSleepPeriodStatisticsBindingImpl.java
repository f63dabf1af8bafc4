/*
 * Binds the sleep-period statistics fragment layout and passes one SleepStaticsViewModel to the
 * child card bindings nested inside it. The constructor resolves every view into a 42-slot array,
 * hands the typed views to the superclass, registers eight included card bindings as observed
 * children, and then forces a full rebind. Setting the view model or a change reported by a child
 * sets bits in a shared dirty-flag word. executeBindings later reads those bits to decide whether
 * to push the view model down again, and then flushes every child. Access to the dirty-flag word
 * is guarded by synchronizing on this binding.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepStaticsViewModel;

public class FragmentSleepPeriodStatisticsBindingImpl extends FragmentSleepPeriodStatisticsBinding  {

    /**
     * Describes the included card layouts and the slot each binding occupies in the array built by
     * mapBindings; the 42 matches the slot count passed there.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view IDs to their slot index so mapBindings can place views that are found by ID
     * rather than by include.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        // The cards under slot 1 land in slots 9 and 16; the parallel arrays must stay the same
        // length and in the same order (name, slot, layout).
        sIncludes.setIncludes(1, 
            new String[] {"card_sleep_fall_wake", "card_sleep_music"},
            new int[] {9, 16},
            new int[] {com.dravelio.dahalo.R.layout.card_sleep_fall_wake,
                com.dravelio.dahalo.R.layout.card_sleep_music});
        // The six cards under slot 2 take slots 10 through 15, one slot per layout, in the order
        // the names are listed.
        sIncludes.setIncludes(2, 
            new String[] {"card_sleep_ratio", "sleep_analysis", "sleep_heart_rate", "sleep_hrv",
                "sleep_temperature", "card_sleep_blood_oxygen"},
            new int[] {10, 11, 12, 13, 14, 15},
            new int[] {com.dravelio.dahalo.R.layout.card_sleep_ratio,
                com.dravelio.dahalo.R.layout.sleep_analysis,
                com.dravelio.dahalo.R.layout.sleep_heart_rate,
                com.dravelio.dahalo.R.layout.sleep_hrv,
                com.dravelio.dahalo.R.layout.sleep_temperature,
                com.dravelio.dahalo.R.layout.card_sleep_blood_oxygen});
        // Slots 3 to 8 are found by ID here but are not in sIncludes; the constructor wraps them
        // with their own static bind calls instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sleep_quality_view, 3);
        sViewsWithIds.put(R.id.sleep_activity_status, 4);
        sViewsWithIds.put(R.id.sleep_last_week_sleep_trend, 5);
        sViewsWithIds.put(R.id.sleep_view_early_chart, 6);
        sViewsWithIds.put(R.id.sleep_view_get_up_chart, 7);
        sViewsWithIds.put(R.id.sleep_view_sleep_less_chart, 8);
        // Slots 17 to 41 are ordinary views. Slots 0, 1 and 2 are absent from this map, so
        // mapBindings must find those by another route.
        sViewsWithIds.put(R.id.ll_statistics_data, 17);
        sViewsWithIds.put(R.id.tv_sleep_time_asleep_title, 18);
        sViewsWithIds.put(R.id.ll_sleep_time, 19);
        sViewsWithIds.put(R.id.tv_sleep_time_hour, 20);
        sViewsWithIds.put(R.id.tv_sleep_time_minute, 21);
        sViewsWithIds.put(R.id.tv_minute_unit, 22);
        sViewsWithIds.put(R.id.tv_date, 23);
        sViewsWithIds.put(R.id.sleep_day_sleeptime, 24);
        sViewsWithIds.put(R.id.sleep_hour, 25);
        sViewsWithIds.put(R.id.sleep_minute, 26);
        sViewsWithIds.put(R.id.nap_hour, 27);
        sViewsWithIds.put(R.id.nap_minute, 28);
        sViewsWithIds.put(R.id.sleep_total_hour, 29);
        sViewsWithIds.put(R.id.sleep_total_minute, 30);
        sViewsWithIds.put(R.id.ll_period_duration_chart, 31);
        sViewsWithIds.put(R.id.fl_period_chart, 32);
        sViewsWithIds.put(R.id.chart_sleep_status, 33);
        sViewsWithIds.put(R.id.sleep_handle_view, 34);
        sViewsWithIds.put(R.id.ll_sleep_state_description, 35);
        sViewsWithIds.put(R.id.ll_nap, 36);
        sViewsWithIds.put(R.id.iv_nap, 37);
        sViewsWithIds.put(R.id.iv_awake, 38);
        sViewsWithIds.put(R.id.iv_eye_movement, 39);
        sViewsWithIds.put(R.id.iv_light_sleep, 40);
        sViewsWithIds.put(R.id.iv_deep_sleep, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * Slots 1 and 2 are the containers that hold the included cards; they are kept only as fields
     * and receive no bound values.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * Public entry: builds the slot array from the inflated root and then delegates to the private
     * constructor.
     */
    public FragmentSleepPeriodStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled slot array. The 8 passed to super matches the eight local field ids (0
     * to 7) that onFieldChange handles.
     */
    private FragmentSleepPeriodStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is cast from its slot. For slots 3 to 8, a null check guards the bind
        // call, so the matching field becomes null if that view is missing from the layout.
        super(bindingComponent, root, 8
            , (com.dravelio.ring.common.component.chart.MultiColorBarChart) bindings[33]
            , (android.widget.FrameLayout) bindings[32]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , bindings[4] != null ? com.dravelio.ring.databinding.SleepActivityStatusBinding.bind((android.view.View) bindings[4]) : null
            , (com.dravelio.ring.databinding.SleepAnalysisBinding) bindings[11]
            , (com.dravelio.ring.databinding.CardSleepBloodOxygenBinding) bindings[15]
            , (android.widget.LinearLayout) bindings[24]
            , (com.dravelio.ring.databinding.CardSleepFallWakeBinding) bindings[9]
            , (com.dravelio.ring.common.component.HandleView) bindings[34]
            , (com.dravelio.ring.databinding.SleepHeartRateBinding) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (com.dravelio.ring.databinding.SleepHrvBinding) bindings[13]
            , bindings[5] != null ? com.dravelio.ring.databinding.SleepLastWeekSleepTrendBinding.bind((android.view.View) bindings[5]) : null
            , (android.widget.TextView) bindings[26]
            , (com.dravelio.ring.databinding.CardSleepMusicBinding) bindings[16]
            , bindings[3] != null ? com.dravelio.ring.databinding.SleepQualityViewBinding.bind((android.view.View) bindings[3]) : null
            , (com.dravelio.ring.databinding.CardSleepRatioBinding) bindings[10]
            , (com.dravelio.ring.databinding.SleepTemperatureBinding) bindings[14]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , bindings[6] != null ? com.dravelio.ring.databinding.SleepViewEarlyChartBinding.bind((android.view.View) bindings[6]) : null
            , bindings[7] != null ? com.dravelio.ring.databinding.SleepViewGetUpEarlyChartBinding.bind((android.view.View) bindings[7]) : null
            , bindings[8] != null ? com.dravelio.ring.databinding.SleepViewSleepLessChartBinding.bind((android.view.View) bindings[8]) : null
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Clearing the tag after the view is stored keeps leftover tag data out of later lookups
        // on these containers.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.nsvContent.setTag(null);
        // Only the eight included cards are registered as contained bindings. The five wrappers
        // made with bind() are not registered and are left out of invalidation, lifecycle
        // propagation and executeBindings.
        setContainedBinding(this.sleepAnalysis);
        setContainedBinding(this.sleepBloodOxygen);
        setContainedBinding(this.sleepFallWake);
        setContainedBinding(this.sleepHeartRate);
        setContainedBinding(this.sleepHrv);
        setContainedBinding(this.sleepMusic);
        setContainedBinding(this.sleepRatio);
        setContainedBinding(this.sleepTemperature);
        // Links the root view to this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Replaces the all-ones starting value of the flag word with just the invalidate-all bit
        // and schedules the first bind.
        invalidateAll();
    }

    /**
     * Sets the flag word to exactly 0x200, which drops any pending child bits. It then invalidates
     * each of the eight included cards before requesting a rebind, so the next pass rebinds
     * everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        // Children are invalidated outside the lock so that this binding's monitor is not held
        // while calling into other bindings.
        sleepFallWake.invalidateAll();
        sleepRatio.invalidateAll();
        sleepAnalysis.invalidateAll();
        sleepHeartRate.invalidateAll();
        sleepHrv.invalidateAll();
        sleepTemperature.invalidateAll();
        sleepBloodOxygen.invalidateAll();
        sleepMusic.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true when this binding has any dirty bit or when any of the eight included cards
     * still has work pending. It stops at the first card that reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sleepFallWake.hasPendingBindings()) {
            return true;
        }
        if (sleepRatio.hasPendingBindings()) {
            return true;
        }
        if (sleepAnalysis.hasPendingBindings()) {
            return true;
        }
        if (sleepHeartRate.hasPendingBindings()) {
            return true;
        }
        if (sleepHrv.hasPendingBindings()) {
            return true;
        }
        if (sleepTemperature.hasPendingBindings()) {
            return true;
        }
        if (sleepBloodOxygen.hasPendingBindings()) {
            return true;
        }
        if (sleepMusic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 19 is accepted, and it is routed to setSleepViewModel. Any other id returns
     * false so the caller knows nothing was set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast throws ClassCastException if the object passed for id 19 is not a
        // SleepStaticsViewModel; null is accepted.
        if (19 == variableId) {
            setSleepViewModel((SleepStaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, marks bit 8, notifies listeners of property 19 and schedules a rebind. The
     * children receive the model later, in executeBindings, not here.
     */
    @Override
    public void setSleepViewModel(@Nullable SleepStaticsViewModel SleepViewModel) {
        // The field is written outside the synchronized block. Only the flag update is locked, and
        // executeBindings reads the field after taking its flag snapshot.
        this.mSleepViewModel = SleepViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    /**
     * Passes the same owner on to all eight included cards so that their LiveData-style observers
     * follow the same lifecycle as this binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        sleepFallWake.setLifecycleOwner(lifecycleOwner);
        sleepRatio.setLifecycleOwner(lifecycleOwner);
        sleepAnalysis.setLifecycleOwner(lifecycleOwner);
        sleepHeartRate.setLifecycleOwner(lifecycleOwner);
        sleepHrv.setLifecycleOwner(lifecycleOwner);
        sleepTemperature.setLifecycleOwner(lifecycleOwner);
        sleepBloodOxygen.setLifecycleOwner(lifecycleOwner);
        sleepMusic.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids 0 to 7 identify the eight included cards and match flag bits 0 to 7. Any
     * other id falls through and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSleepBloodOxygen((com.dravelio.ring.databinding.CardSleepBloodOxygenBinding) object, fieldId);
            case 1 :
                return onChangeSleepRatio((com.dravelio.ring.databinding.CardSleepRatioBinding) object, fieldId);
            case 2 :
                return onChangeSleepHeartRate((com.dravelio.ring.databinding.SleepHeartRateBinding) object, fieldId);
            case 3 :
                return onChangeSleepTemperature((com.dravelio.ring.databinding.SleepTemperatureBinding) object, fieldId);
            case 4 :
                return onChangeSleepFallWake((com.dravelio.ring.databinding.CardSleepFallWakeBinding) object, fieldId);
            case 5 :
                return onChangeSleepAnalysis((com.dravelio.ring.databinding.SleepAnalysisBinding) object, fieldId);
            case 6 :
                return onChangeSleepMusic((com.dravelio.ring.databinding.CardSleepMusicBinding) object, fieldId);
            case 7 :
                return onChangeSleepHrv((com.dravelio.ring.databinding.SleepHrvBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Treats only field id 0 from the card as a change and sets bit 0. Any other field id returns
     * false and leaves the flags as they are. The other seven handlers below follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeSleepBloodOxygen(com.dravelio.ring.databinding.CardSleepBloodOxygenBinding SleepBloodOxygen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepRatio(com.dravelio.ring.databinding.CardSleepRatioBinding SleepRatio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepHeartRate(com.dravelio.ring.databinding.SleepHeartRateBinding SleepHeartRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepTemperature(com.dravelio.ring.databinding.SleepTemperatureBinding SleepTemperature, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepFallWake(com.dravelio.ring.databinding.CardSleepFallWakeBinding SleepFallWake, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepAnalysis(com.dravelio.ring.databinding.SleepAnalysisBinding SleepAnalysis, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepMusic(com.dravelio.ring.databinding.CardSleepMusicBinding SleepMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepHrv(com.dravelio.ring.databinding.SleepHrvBinding SleepHrv, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes a snapshot of the flags and clears them under the lock. A change that arrives during
     * this pass sets fresh bits for the next pass, so it is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so all six cards receive the same instance even if the setter runs
        // at the same time.
        SleepStaticsViewModel sleepViewModel = mSleepViewModel;
        // 0x300 is bit 8 (model set) together with bit 9 (invalidate all). For example, after
        // setSleepViewModel the flags are 0x100, and 0x100 & 0x300 is not zero, so the model is
        // pushed down. A card change alone, such as 0x4, gives 0x4 & 0x300 = 0 and skips this
        // block. The fall-wake and music cards are never given the model here.
        if ((dirtyFlags & 0x300L) != 0) {
            this.sleepAnalysis.setSleepViewModel(sleepViewModel);
            this.sleepBloodOxygen.setSleepViewModel(sleepViewModel);
            this.sleepHeartRate.setSleepViewModel(sleepViewModel);
            this.sleepHrv.setSleepViewModel(sleepViewModel);
            this.sleepRatio.setSleepViewModel(sleepViewModel);
            this.sleepTemperature.setSleepViewModel(sleepViewModel);
        }
        // Flushes every included card on each pass, whatever the flags say, so child updates are
        // applied together with this binding.
        executeBindingsOn(sleepFallWake);
        executeBindingsOn(sleepRatio);
        executeBindingsOn(sleepAnalysis);
        executeBindingsOn(sleepHeartRate);
        executeBindingsOn(sleepHrv);
        executeBindingsOn(sleepTemperature);
        executeBindingsOn(sleepBloodOxygen);
        executeBindingsOn(sleepMusic);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepBloodOxygen
        flag 1 (0x2L): sleepRatio
        flag 2 (0x4L): sleepHeartRate
        flag 3 (0x8L): sleepTemperature
        flag 4 (0x10L): sleepFallWake
        flag 5 (0x20L): sleepAnalysis
        flag 6 (0x40L): sleepMusic
        flag 7 (0x80L): sleepHrv
        flag 8 (0x100L): sleepViewModel
        flag 9 (0x200L): invalidate all
    flag mapping end*/
}
