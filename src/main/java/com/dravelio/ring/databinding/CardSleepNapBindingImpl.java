/*
 * Concrete binding for card_sleep_nap. It maps the layout's four views into a four-slot array,
 * hands them to CardSleepNapBinding, and routes the sleepViewModel variable id to
 * setSleepViewModel. executeBindings evaluates nothing and just clears the dirty flags that
 * invalidateAll sets.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CardSleepNapBindingImpl extends CardSleepNapBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the tagged root, so the three ids take slots 1 to 3; view_tips, for example,
        // is cast to ImageView from bindings[2].
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_nap_title, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.view_tips, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rcv_nap, 3);
    }

    private long mDirtyFlags = -1L;

    public CardSleepNapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CardSleepNapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // The root's mapping tag is cleared once the root has been found.
        this.rlNap.setTag(null);

        setRootTag(root);
        // Schedules the first executeBindings pass, after which hasPendingBindings turns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 and leaves bit 0x1 clear; any nonzero value counts as pending.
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
        // Starts as true and becomes false for any id not handled, so callers learn whether the id
        // belongs to this layout.
        boolean variableSet = true;
        // 19 is the generated id of the sleepViewModel variable
        if (19 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed under this
            // id.
            setSleepViewModel((com.dravelio.ring.health.sleep.SleepStaticsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSleepViewModel(@Nullable com.dravelio.ring.health.sleep.SleepStaticsViewModel SleepViewModel) {
        // Stores the reference that getSleepViewModel returns.
        this.mSleepViewModel = SleepViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
