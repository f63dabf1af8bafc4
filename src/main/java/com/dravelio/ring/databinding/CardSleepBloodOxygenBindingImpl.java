/*
 * Binds a sleep view model to a blood-oxygen card. Three LiveData strings from the model drive the
 * average reading and the start and stop time labels, while the chart, empty-state image, title,
 * tips view and reference label are only exposed as fields. Setting the model, or a change in any
 * of the three LiveData values, sets a bit in a dirty mask and requests a rebind. executeBindings
 * later takes and clears that mask and refreshes only the text views whose bits are set, and
 * invalidateAll seeds the mask so that the first pass reads everything.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public class CardSleepBloodOxygenBindingImpl extends CardSleepBloodOxygenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views without a binding expression are listed here, at slots 4 to 9 of the bindings
        // array; slots 0 to 3 hold the root and the three text views bound to LiveData.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sleep_blood_oxygen_title, 4);
        sViewsWithIds.put(R.id.view_tips, 5);
        sViewsWithIds.put(R.id.ll_sleep_average_bo, 6);
        sViewsWithIds.put(R.id.tv_blood_oxygen_reference, 7);
        sViewsWithIds.put(R.id.blood_oxygen_chart, 8);
        sViewsWithIds.put(R.id.ic_line_chart_empty, 9);
    }

    public CardSleepBloodOxygenBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 is the size of the bindings array, one slot for each index used in the table
        // above and in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardSleepBloodOxygenBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local observable slots, matching registration ids 0, 1 and 2 used
        // by updateLiveDataRegistration and dispatched in onFieldChange.
        super(bindingComponent, root, 3
                , (com.dravelio.ring.common.component.chart.GapSleepLineChart) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[0]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[5]
                );
        // Clears the tag on the root and on the three text views that carry a binding expression.
        this.rlSleepBloodOxygen.setTag(null);
        this.tvSleepAverageBo.setTag(null);
        this.tvStartSleepTime.setTag(null);
        this.tvStopSleepTime.setTag(null);
        setRootTag(root);
        // Seeds the dirty mask before any model is set, so the first executeBindings runs with a
        // null model and writes null start and stop times and the blank-data text for the average.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than ORing into it; 0x10 falls inside each of the masks
                // 0x19, 0x1a and 0x1c, so all three text views are refreshed on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 left by invalidateAll, means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19: variable id of sleepViewModel
        if (19 == variableId) {
            setSleepViewModel((com.dravelio.ring.health.sleep.SleepStaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Returns false for any other id, so a caller can tell that the variable does not
            // belong to this layout.
            return variableSet;
    }

    @Override
    public void setSleepViewModel(@Nullable com.dravelio.ring.health.sleep.SleepStaticsViewModel SleepViewModel) {
        this.mSleepViewModel = SleepViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three masks, so swapping the model re-reads all three
            // LiveData objects and moves the observer registrations onto the new model's ones.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the model property changed; the rebind is scheduled
        // next.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings: 0 is
        // the average, 1 the start time and 2 the end time. Any other slot returns false and
        // triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeSleepViewModelSleepAverageBloodOxygenData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSleepViewModelStartSleepTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSleepViewModelEndSleepTime((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSleepViewModelSleepAverageBloodOxygenData(androidx.lifecycle.MutableLiveData<java.lang.String> SleepViewModelSleepAverageBloodOxygenData, int fieldId) {
        // Only fieldId 0, the whole-object change id, sets the bit; returning true is what makes
        // the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepViewModelStartSleepTime(androidx.lifecycle.MutableLiveData<java.lang.String> SleepViewModelStartSleepTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSleepViewModelEndSleepTime(androidx.lifecycle.MutableLiveData<java.lang.String> SleepViewModelEndSleepTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Because the mask is read and zeroed under the lock, a change that arrives while this
        // pass runs sets a fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals start as null or false, so with a null model every branch below ends up
        // writing null or the blank text rather than dereferencing the model.
        boolean sleepViewModelSleepAverageBloodOxygenDataGetValueJavaLangObjectNull = false;
        java.lang.String sleepViewModelStartSleepTimeGetValue = null;
        java.lang.String sleepViewModelEndSleepTimeGetValue = null;
        java.lang.String sleepViewModelSleepAverageBloodOxygenDataGetValue = null;
        com.dravelio.ring.health.sleep.SleepStaticsViewModel sleepViewModel = mSleepViewModel;
        java.lang.String sleepViewModelSleepAverageBloodOxygenDataGetValueConcatPercent = null;
        java.lang.String sleepAverageBloodOxygenText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> sleepViewModelSleepAverageBloodOxygenData = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> sleepViewModelStartSleepTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> sleepViewModelEndSleepTime = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 combines flag 4, flag 3 and flag 0: invalidation, a new model or a new average
            // value. For example, a start time change alone leaves 0x2, and 0x2 & 0x19 is 0, so
            // this block and the average text are skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (sleepViewModel != null) {
                        // read sleepViewModel.sleepAverageBloodOxygenData
                        sleepViewModelSleepAverageBloodOxygenData = sleepViewModel.getSleepAverageBloodOxygenData();
                    }
                    // When the model is null this passes null, which drops the earlier observer on
                    // slot 0, so an old model's LiveData no longer marks this binding dirty.
                    updateLiveDataRegistration(0, sleepViewModelSleepAverageBloodOxygenData);


                    if (sleepViewModelSleepAverageBloodOxygenData != null) {
                        // read sleepViewModel.sleepAverageBloodOxygenData.getValue()
                        sleepViewModelSleepAverageBloodOxygenDataGetValue = sleepViewModelSleepAverageBloodOxygenData.getValue();
                    }


                    // read sleepViewModel.sleepAverageBloodOxygenData.getValue() == null
                    sleepViewModelSleepAverageBloodOxygenDataGetValueJavaLangObjectNull = (sleepViewModelSleepAverageBloodOxygenDataGetValue) == (null);
                // Flags 5 and 6 are added to the local copy only; they choose which text is built
                // below and never reach mDirtyFlags.
                if((dirtyFlags & 0x19L) != 0) {
                    if(sleepViewModelSleepAverageBloodOxygenDataGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
            // 0x1a covers invalidation, a new model or a start time change.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (sleepViewModel != null) {
                        // read sleepViewModel.startSleepTime
                        sleepViewModelStartSleepTime = sleepViewModel.getStartSleepTime();
                    }
                    updateLiveDataRegistration(1, sleepViewModelStartSleepTime);


                    if (sleepViewModelStartSleepTime != null) {
                        // read sleepViewModel.startSleepTime.getValue()
                        sleepViewModelStartSleepTimeGetValue = sleepViewModelStartSleepTime.getValue();
                    }
            }
            // 0x1c covers invalidation, a new model or an end time change.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (sleepViewModel != null) {
                        // read sleepViewModel.endSleepTime
                        sleepViewModelEndSleepTime = sleepViewModel.getEndSleepTime();
                    }
                    updateLiveDataRegistration(2, sleepViewModelEndSleepTime);


                    if (sleepViewModelEndSleepTime != null) {
                        // read sleepViewModel.endSleepTime.getValue()
                        sleepViewModelEndSleepTimeGetValue = sleepViewModelEndSleepTime.getValue();
                    }
            }
        }
        // This bit is set only when the average value is non-null, so a value of "96" becomes
        // "96%" and a null never turns into "null%".
        if ((dirtyFlags & 0x20L) != 0) {

                // read sleepViewModel.sleepAverageBloodOxygenData.getValue() + "%"
                sleepViewModelSleepAverageBloodOxygenDataGetValueConcatPercent = sleepViewModelSleepAverageBloodOxygenDataGetValue + "%";
        }
        // With a null value the card shows the data_blank string resource instead of a percentage.
        if ((dirtyFlags & 0x19L) != 0) {

                // read sleepViewModel.sleepAverageBloodOxygenData.getValue() == null ? @string/data_blank : sleepViewModel.sleepAverageBloodOxygenData.getValue() + "%"
                sleepAverageBloodOxygenText = ((sleepViewModelSleepAverageBloodOxygenDataGetValueJavaLangObjectNull) ? (tvSleepAverageBo.getResources().getString(R.string.data_blank)) : (sleepViewModelSleepAverageBloodOxygenDataGetValueConcatPercent));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // This uses the same 0x19 mask as the text computation above, so the text is built and
            // applied in the same passes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepAverageBo, sleepAverageBloodOxygenText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null start time string is handed straight to the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStartSleepTime, sleepViewModelStartSleepTimeGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Same as the start time: the end time string goes to the view unchanged, including
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStopSleepTime, sleepViewModelEndSleepTimeGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sleepViewModel.sleepAverageBloodOxygenData
        flag 1 (0x2L): sleepViewModel.startSleepTime
        flag 2 (0x4L): sleepViewModel.endSleepTime
        flag 3 (0x8L): sleepViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): sleepViewModel.sleepAverageBloodOxygenData.getValue() != null
        flag 6 (0x40L): sleepViewModel.sleepAverageBloodOxygenData.getValue() == null
    flag mapping end*/
}
