/*
 * Concrete binding for card_sleep_music. mapBindings walks the inflated view tree into a nine-slot
 * array: slots 5 to 8 are found by id, and the rest by other means. Slots 0, 1 and 5 to 8 feed the
 * superclass fields, while slots 2 to 4 are each wrapped in their own
 * ItemSleepMusicPlaceholderBinding. No variables are bound, so invalidateAll, hasPendingBindings
 * and executeBindings only set, test and clear one dirty bit.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CardSleepMusicBindingImpl extends CardSleepMusicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 5 to 8 come from ids, so rcv_sleep_music, for example, is read from
        // bindings[7] and cast to RecyclerView.
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_sleep_music_header, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_sleep_music_title, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rcv_sleep_music, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.hsv_sleep_music_empty, 8);
    }
    /**
     * Each placeholder binding stays null when its slot was not found in the view tree.
     */
    @Nullable
    private final ItemSleepMusicPlaceholderBinding mboundView1;
    @Nullable
    private final ItemSleepMusicPlaceholderBinding mboundView11;
    @Nullable
    private final ItemSleepMusicPlaceholderBinding mboundView12;

    private long mDirtyFlags = -1L;

    public CardSleepMusicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the highest index in sViewsWithIds is 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CardSleepMusicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.HorizontalScrollView) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // Both views found by tag have their tags cleared after mapping, which leaves those tags
        // free.
        this.cardSleepMusic.setTag(null);
        this.llSleepMusicEmpty.setTag(null);
        // Each placeholder view gets its own binding for its subtree, and the null check leaves
        // the field null when the slot is empty.
        this.mboundView1 = bindings[2] != null ? ItemSleepMusicPlaceholderBinding.bind((android.view.View) bindings[2]) : null;
        this.mboundView11 = bindings[3] != null ? ItemSleepMusicPlaceholderBinding.bind((android.view.View) bindings[3]) : null;
        this.mboundView12 = bindings[4] != null ? ItemSleepMusicPlaceholderBinding.bind((android.view.View) bindings[4]) : null;

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single dirty bit that executeBindings resets to 0.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so only the pending state is cleared.
            mDirtyFlags = 0;
        }
    }
}
