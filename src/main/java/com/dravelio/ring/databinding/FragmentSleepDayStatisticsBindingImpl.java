/*
 * Concrete binding for the sleep-day statistics layout. A static table maps each view with an id,
 * and each included layout, to a slot index; mapBindings fills an Object array from the view tree,
 * and the private constructor passes those slots to the parent in its declared order. Seven
 * included cards are registered as contained bindings, so invalidation, pending-binding checks,
 * the lifecycle owner and execution are forwarded to each of them. The long mask mDirtyFlags
 * records what changed: child change callbacks and setSleepViewModel set bits under a lock.
 * executeBindings takes and clears the mask, then pushes the statistics view model into five cards
 * when its bit or the invalidate-all bit is set.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.dravelio.dahalo.R;

public class FragmentSleepDayStatisticsBindingImpl extends FragmentSleepDayStatisticsBinding {

    /**
     * The size 38 matches the binding slots 0 through 37. setIncludes records that the include in
     * slot 9 sits inside the view in slot 1, and slots 10 to 15 sit inside slot 2, so mapBindings
     * creates those seven child bindings itself.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
        sIncludes.setIncludes(1, 
            new String[] {"card_sleep_stage_merged"},
            new int[] {9},
            new int[] {R.layout.card_sleep_stage_merged});
        sIncludes.setIncludes(2, 
            new String[] {"card_sleep_ratio", "card_sleep_nap", "card_sleep_chronotype", "card_sleep_body_clock", "sleep_analysis", "card_sleep_music"},
            new int[] {10, 11, 12, 13, 14, 15},
            new int[] {R.layout.card_sleep_ratio, R.layout.card_sleep_nap, R.layout.card_sleep_chronotype, R.layout.card_sleep_body_clock, R.layout.sleep_analysis, R.layout.card_sleep_music});
        // Lists the views that are found by resource id rather than by tag, each with a fixed
        // slot. Slots 3 to 8 are include roots that the constructor wraps with bind, and slots 16
        // to 37 are plain views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sleep_quality_view, 3);
        sViewsWithIds.put(R.id.sleep_activity_status, 4);
        sViewsWithIds.put(R.id.sleep_last_week_sleep_trend, 5);
        sViewsWithIds.put(R.id.sleep_view_early_chart, 6);
        sViewsWithIds.put(R.id.sleep_view_get_up_chart, 7);
        sViewsWithIds.put(R.id.sleep_view_sleep_less_chart, 8);
        sViewsWithIds.put(R.id.ll_sleep_data, 16);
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
        sViewsWithIds.put(R.id.ll_time_in_bed_tip, 27);
        sViewsWithIds.put(R.id.iv_time_in_bed_tip, 28);
        sViewsWithIds.put(R.id.tv_time_in_bed_tip, 29);
        sViewsWithIds.put(R.id.nap_hour, 30);
        sViewsWithIds.put(R.id.nap_minute, 31);
        sViewsWithIds.put(R.id.ll_nap_tip, 32);
        sViewsWithIds.put(R.id.iv_nap_tip, 33);
        sViewsWithIds.put(R.id.tv_nap_tip, 34);
        sViewsWithIds.put(R.id.sleep_total_hour, 35);
        sViewsWithIds.put(R.id.sleep_total_minute, 36);
        sViewsWithIds.put(R.id.tv_summary_efficiency, 37);
    }
    /**
     * The two containers that hold the included cards. They are located by their binding tag
     * rather than an id, so they are kept private instead of being exposed.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    /**
     * mapBindings walks the view tree once and returns 38 entries indexed by the slots above. The
     * root is at index 0 and a slot is null when its view is absent.
     */
    public FragmentSleepDayStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    private FragmentSleepDayStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable local fields, one for each contained card watched in
        // onFieldChange (ids 0 to 6). The arguments must follow the parent constructor's parameter
        // order. Includes found by id (slots 3 to 8) arrive as raw views and are wrapped with
        // bind, and they become null when the slot is empty.
        super(bindingComponent, root, 7
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , bindings[4] != null ? SleepActivityStatusBinding.bind((View) bindings[4]) : null
            , (com.dravelio.ring.databinding.SleepAnalysisBinding) bindings[14]
            , (com.dravelio.ring.databinding.CardSleepBodyClockBinding) bindings[13]
            , (com.dravelio.ring.databinding.CardSleepChronotypeBinding) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , bindings[5] != null ? SleepLastWeekSleepTrendBinding.bind((View) bindings[5]) : null
            , (android.widget.TextView) bindings[26]
            , (com.dravelio.ring.databinding.CardSleepMusicBinding) bindings[15]
            , (com.dravelio.ring.databinding.CardSleepNapBinding) bindings[11]
            , bindings[3] != null ? SleepQualityViewBinding.bind((View) bindings[3]) : null
            , (com.dravelio.ring.databinding.CardSleepRatioBinding) bindings[10]
            , (com.dravelio.ring.databinding.CardSleepStageMergedBinding) bindings[9]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[36]
            , bindings[6] != null ? SleepViewEarlyChartBinding.bind((View) bindings[6]) : null
            , bindings[7] != null ? SleepViewGetUpEarlyChartBinding.bind((View) bindings[7]) : null
            , bindings[8] != null ? SleepViewSleepLessChartBinding.bind((View) bindings[8]) : null
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[29]
            );
        // Mapping is finished, so the marker tags used to locate these views are cleared.
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.nsvContent.setTag(null);
        // Registering a card makes this binding its container, which ties the card's rebinds to
        // this one. Only the seven cards from sIncludes are registered; the six includes wrapped
        // with bind are not.
        setContainedBinding(this.sleepAnalysis);
        setContainedBinding(this.sleepBodyClock);
        setContainedBinding(this.sleepChronotype);
        setContainedBinding(this.sleepMusic);
        setContainedBinding(this.sleepNap);
        setContainedBinding(this.sleepRatio);
        setContainedBinding(this.sleepStage);
        // Stores this binding on the root view so that later lookups through DataBindingUtil find
        // it again.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass, so views receive values even before
        // any setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing resets the mask to just the invalidate-all bit
                // (0x200). executeBindings treats that bit the same as a changed statistics view
                // model.
                mDirtyFlags = 0x200L;
        }
        // Each contained card is invalidated as well, so a full rebind reaches every nested view.
        sleepStage.invalidateAll();
        sleepRatio.invalidateAll();
        sleepNap.invalidateAll();
        sleepChronotype.invalidateAll();
        sleepBodyClock.invalidateAll();
        sleepAnalysis.invalidateAll();
        sleepMusic.invalidateAll();
        // Schedules executeBindings for a later pass instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own mask under the lock, then asks each contained card in turn.
        // The first card that has pending work makes this return true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sleepStage.hasPendingBindings()) {
            return true;
        }
        if (sleepRatio.hasPendingBindings()) {
            return true;
        }
        if (sleepNap.hasPendingBindings()) {
            return true;
        }
        if (sleepChronotype.hasPendingBindings()) {
            return true;
        }
        if (sleepBodyClock.hasPendingBindings()) {
            return true;
        }
        if (sleepAnalysis.hasPendingBindings()) {
            return true;
        }
        if (sleepMusic.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 19 routes to setSleepViewModel and id 18 to setSleepDayViewModel. Any other id
        // returns false, telling the caller that this layout has no such variable. A value of the
        // wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (19 == variableId) {
            setSleepViewModel((com.dravelio.ring.health.sleep.SleepStaticsViewModel) variable);
        }
        else if (18 == variableId) {
            setSleepDayViewModel((com.dravelio.ring.health.sleep.ui.day.SleepDayUiState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepDayViewModel(@Nullable com.dravelio.ring.health.sleep.ui.day.SleepDayUiState SleepDayViewModel) {
        this.mSleepDayViewModel = SleepDayViewModel;
    }

    @Override
    public void setSleepViewModel(@Nullable com.dravelio.ring.health.sleep.SleepStaticsViewModel SleepViewModel) {
        // Bit 0x80 is the bit executeBindings checks before forwarding the model to the cards.
        // notifyPropertyChanged(19) alerts observers of this binding, and requestRebind schedules
        // the pass.
        this.mSleepViewModel = SleepViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded to each contained card so that LiveData expressions inside the cards observe
        // the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        sleepStage.setLifecycleOwner(lifecycleOwner);
        sleepRatio.setLifecycleOwner(lifecycleOwner);
        sleepNap.setLifecycleOwner(lifecycleOwner);
        sleepChronotype.setLifecycleOwner(lifecycleOwner);
        sleepBodyClock.setLifecycleOwner(lifecycleOwner);
        sleepAnalysis.setLifecycleOwner(lifecycleOwner);
        sleepMusic.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the listener slot a card was registered under, and slots 0 to 6 each map
        // to one card. Returning true tells the base class that a rebind is needed; an unknown
        // slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSleepBodyClock((com.dravelio.ring.databinding.CardSleepBodyClockBinding) object, fieldId);
            case 1 :
                return onChangeSleepRatio((com.dravelio.ring.databinding.CardSleepRatioBinding) object, fieldId);
            case 2 :
                return onChangeSleepNap((com.dravelio.ring.databinding.CardSleepNapBinding) object, fieldId);
            case 3 :
                return onChangeSleepAnalysis((com.dravelio.ring.databinding.SleepAnalysisBinding) object, fieldId);
            case 4 :
                return onChangeSleepMusic((com.dravelio.ring.databinding.CardSleepMusicBinding) object, fieldId);
            case 5 :
                return onChangeSleepChronotype((com.dravelio.ring.databinding.CardSleepChronotypeBinding) object, fieldId);
            case 6 :
                return onChangeSleepStage((com.dravelio.ring.databinding.CardSleepStageMergedBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is BR._all, which a child raises when its whole object changes. Any other field
     * id is ignored and returns false, so no rebind follows.
     */
    private boolean onChangeSleepBodyClock(com.dravelio.ring.databinding.CardSleepBodyClockBinding SleepBodyClock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each of these handlers sets only its own bit, from 0x1 through 0x40, matching the flag table
     * at the end of the class.
     */
    private boolean onChangeSleepRatio(com.dravelio.ring.databinding.CardSleepRatioBinding SleepRatio, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepNap(com.dravelio.ring.databinding.CardSleepNapBinding SleepNap, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepAnalysis(com.dravelio.ring.databinding.SleepAnalysisBinding SleepAnalysis, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepMusic(com.dravelio.ring.databinding.CardSleepMusicBinding SleepMusic, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepChronotype(com.dravelio.ring.databinding.CardSleepChronotypeBinding SleepChronotype, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepStage(com.dravelio.ring.databinding.CardSleepStageMergedBinding SleepStage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock. Changes that arrive while bindings run
        // therefore set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dravelio.ring.health.sleep.SleepStaticsViewModel sleepViewModel = mSleepViewModel;
        // 0x280 combines the sleepViewModel bit (0x80) and the invalidate-all bit (0x200). For
        // example, after setSleepViewModel the mask is 0x80, and 0x80 & 0x280 = 0x80, so the model
        // is pushed. A mask holding only 0x4 from the nap card gives 0 and skips this block.
        long dirtyFlagsAll = dirtyFlags & 0x280L;
        if (dirtyFlagsAll != 0) {
                // The same reference, possibly null, is handed to five of the cards.
                this.sleepAnalysis.setSleepViewModel(sleepViewModel);
                this.sleepBodyClock.setSleepViewModel(sleepViewModel);
                this.sleepChronotype.setSleepViewModel(sleepViewModel);
                this.sleepNap.setSleepViewModel(sleepViewModel);
                this.sleepRatio.setSleepViewModel(sleepViewModel);
        }
        // Each contained card then runs its own pending bindings right away, whether or not this
        // pass changed anything for it.
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepStage);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepRatio);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepNap);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepChronotype);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepBodyClock);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepAnalysis);
        androidx.databinding.ViewDataBinding.executeBindingsOn(sleepMusic);
    }
    /**
     * Starts with every bit set, so a pass before invalidateAll would treat all inputs as changed.
     * The constructor's call to invalidateAll narrows the mask to 0x200.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepBodyClock
        flag 1 (0x2L): sleepRatio
        flag 2 (0x4L): sleepNap
        flag 3 (0x8L): sleepAnalysis
        flag 4 (0x10L): sleepMusic
        flag 5 (0x20L): sleepChronotype
        flag 6 (0x40L): sleepStage
        flag 7 (0x80L): sleepViewModel
        flag 9 (0x200L): invalidateAll
    flag mapping end*/
}
