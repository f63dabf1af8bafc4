/*
 * Concrete body-clock binding with no binding expressions. It maps the nine views into fields and
 * accepts a sleep view model, but storing the model triggers no view update. Its dirty mask only
 * records whether the first, empty binding pass has run.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public class CardSleepBodyClockBindingImpl extends CardSleepBodyClockBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These fill slots 1 to 8 of the bindings array; slot 0 is the root layout.
        sViewsWithIds.put(R.id.tv_sleep_quality_title, 1);
        sViewsWithIds.put(R.id.view_tips, 2);
        sViewsWithIds.put(R.id.tv_start_sleep_time, 3);
        sViewsWithIds.put(R.id.tv_end_sleep_time, 4);
        sViewsWithIds.put(R.id.optimal_bedtime_info, 5);
        sViewsWithIds.put(R.id.sleep_alignment_info, 6);
        sViewsWithIds.put(R.id.clockProgressChart, 7);
        sViewsWithIds.put(R.id.ll_color_info, 8);
    }

    public CardSleepBodyClockBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, covering slots 0 through 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardSleepBodyClockBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero local observable slots, because nothing in this layout is observed.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.dravelio.ring.common.component.chart.ClockProgressChart) bindings[7]
                , (com.dravelio.ring.health.sleep.SleepBodyClockLegendLayout) bindings[8]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                );
        this.cardSleepBodyClock.setTag(null);
        setRootTag(root);
        // Sets the mask so that hasPendingBindings stays true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only value written here; any non-zero mask just means a pass is
                // pending.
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
        // 19: variable id of sleepViewModel
        if (19 == variableId) {
            setSleepViewModel((com.dravelio.ring.health.sleep.SleepStaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepViewModel(@Nullable com.dravelio.ring.health.sleep.SleepStaticsViewModel SleepViewModel) {
        // Only stores the model: no dirty bit, property notification or rebind follows, and
        // executeBindings never reads it.
        this.mSleepViewModel = SleepViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is ever registered, so there is no slot to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the pending state; the views keep whatever the layout or other code gave
            // them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
