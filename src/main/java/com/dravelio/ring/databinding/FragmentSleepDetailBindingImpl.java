/*
 * Connects the sleep-detail layout to a SleepDayUiState. The constructor maps the view tree into a
 * slot array. The state setter and the callbacks from the two child bindings set bits in
 * mDirtyFlags. executeBindings takes and clears those bits under a lock and passes the state's
 * segment list to the segmented view through ChartBinder.setSegments. The included cards
 * sleepRatio and sleepNap are driven alongside it: invalidation, lifecycle owner, pending checks
 * and binding execution are forwarded to both. After construction every access to mDirtyFlags sits
 * inside synchronized(this).
 */
package com.dravelio.ring.databinding;

import app.text.ChartBinder;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.HandleView;
import com.dravelio.ring.common.component.segmentedview.SegmentedView;
import com.dravelio.ring.health.sleep.ui.day.SleepDayUiState;

import java.util.List;

public class FragmentSleepDetailBindingImpl extends FragmentSleepDetailBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 22 slots match the count given to mapBindings; the container in slot 1 holds
        // card_sleep_ratio as slot 4 and card_sleep_nap as slot 5.
        sIncludes = new IncludedLayouts(22);
        sIncludes.setIncludes(1, 
            new String[] {"card_sleep_ratio", "card_sleep_nap"},
            new int[] {4, 5},
            new int[] {R.layout.card_sleep_ratio,
                R.layout.card_sleep_nap});
        // Maps each view id to its slot so mapBindings can place that view in the array; slots 0,
        // 1, 2, 4 and 5 do not appear in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sleep_quality_view, 3);
        sViewsWithIds.put(R.id.ll_statistics_data, 6);
        sViewsWithIds.put(R.id.tv_sleep_time_hour, 7);
        sViewsWithIds.put(R.id.tv_sleep_time_minute, 8);
        sViewsWithIds.put(R.id.tv_minute_unit, 9);
        sViewsWithIds.put(R.id.tv_date, 10);
        sViewsWithIds.put(R.id.sleep_day_sleeptime, 11);
        sViewsWithIds.put(R.id.sleep_hour, 12);
        sViewsWithIds.put(R.id.sleep_minute, 13);
        sViewsWithIds.put(R.id.nap_hour, 14);
        sViewsWithIds.put(R.id.nap_minute, 15);
        sViewsWithIds.put(R.id.ll_sleep_state_description, 16);
        sViewsWithIds.put(R.id.iv_deep_sleep, 17);
        sViewsWithIds.put(R.id.iv_light_sleep, 18);
        sViewsWithIds.put(R.id.iv_eye_movement, 19);
        sViewsWithIds.put(R.id.iv_awake, 20);
        sViewsWithIds.put(R.id.sleep_handle_view, 21);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentSleepDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks root once through mapBindings, filling an array where each index is a slot number,
        // then passes that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentSleepDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of locally observed fields, matching the two cases in onFieldChange.
        // Arguments follow the superclass parameter order, not slot order: ivAwake comes first but
        // is read from slot 20.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[11]
            , (com.dravelio.ring.common.component.HandleView) bindings[21]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.dravelio.ring.databinding.CardSleepNapBinding) bindings[5]
            , (bindings[3] != null) ? com.dravelio.ring.databinding.SleepQualityViewBinding.bind((android.view.View) bindings[3]) : null
            , (com.dravelio.ring.databinding.CardSleepRatioBinding) bindings[4]
            , (com.dravelio.ring.common.component.segmentedview.SegmentedView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // The root and inner container are kept privately, and their tags are cleared once mapping
        // has read them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Attaches each included card to this binding as its container, so that card's changes can
        // reach onFieldChange.
        setContainedBinding(this.sleepNap);
        setContainedBinding(this.sleepRatio);
        this.sleepSegmentedView.setTag(null);
        // Stores this binding on root so a later bind on the same view can return it.
        setRootTag(root);
        // Sets the invalidate-all bit so the first executeBindings pass applies the initial state,
        // still null here, and binds the cards too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any earlier bits with 0x8, which on its own
                // still passes the 0xc test in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // The cards keep their own dirty flags, so each one is invalidated separately.
        sleepRatio.invalidateAll();
        sleepNap.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true if this binding or either card has pending work; the lock covers only the
        // local read.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sleepRatio.hasPendingBindings()) {
            return true;
        }
        if (sleepNap.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the id this binding routes to setSleepDayViewModel; any other id returns false,
        // telling the caller that the variable is not handled here. A value of the wrong type for
        // id 18 fails at the cast.
        if (18 == variableId) {
            setSleepDayViewModel((SleepDayUiState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepDayViewModel(@Nullable SleepDayUiState SleepDayViewModel) {
        this.mSleepDayViewModel = SleepDayViewModel;
        synchronized(this) {
            // OR keeps bits that were already set, such as the 0x8 from construction.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers of property 18, then schedules executeBindings instead of running it
        // at once.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both cards share the owner given to this binding.
        sleepRatio.setLifecycleOwner(lifecycleOwner);
        sleepNap.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is sleepRatio and 1 is sleepNap; any other id returns false, meaning no
        // rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSleepRatio((com.dravelio.ring.databinding.CardSleepRatioBinding) object, fieldId);
            case 1 :
                return onChangeSleepNap((com.dravelio.ring.databinding.CardSleepNapBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSleepRatio(CardSleepRatioBinding SleepRatio, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks bit 0x1 and asks for a rebind; other field ids of this card are
            // ignored.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSleepNap(CardSleepNapBinding SleepNap, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them under the lock, so a setter call during binding sets
        // fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List sleepDayViewModelSleepSegmentList = null;
        com.dravelio.ring.health.sleep.ui.day.SleepDayUiState sleepDayViewModel = mSleepDayViewModel;

        // 0xc covers 0x4 (new state) and 0x8 (invalidate all). Card bits alone skip the segment
        // update: for example 0x2 & 0xc is 0, so only the cards rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            // read sleepDayViewModel != null
            boolean sleepDayViewModelJavaLangObjectNull = false;
            // read sleepDayViewModel.sleepSegmentList
            List sleepDayViewModelSleepSegmentList1 = null;
            sleepDayViewModelJavaLangObjectNull = (sleepDayViewModel) != (null);
            // With a null state the list stays null, and setSegments is still called with that
            // null.
            if (sleepDayViewModelJavaLangObjectNull) {
                sleepDayViewModelSleepSegmentList1 = sleepDayViewModel.getSleepSegmentList();
            }
            sleepDayViewModelSleepSegmentList = sleepDayViewModelSleepSegmentList1;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            ChartBinder.setSegments(this.sleepSegmentedView, sleepDayViewModelSleepSegmentList);
        }
        // The cards execute their own pending bindings after the parent's view has been updated.
        executeBindingsOn(sleepRatio);
        executeBindingsOn(sleepNap);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepRatio
        flag 1 (0x2L): sleepNap
        flag 2 (0x4L): sleepDayViewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
