/*
 * Holds binding state for the band data statistics screen: the constructor maps the inflated tree
 * into four slots, passes the root LinearLayout, two included app bars and the scroll view to the
 * base class, then tags the root and requests a first bind. No variables or observed fields are
 * declared, so a bind only clears the dirty flags.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;

public class ActivityBandDataStatisticsBindingImpl extends ActivityBandDataStatisticsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for views found by id; slot 0 holds the root, so mapBindings is asked for
        // four slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.bar_title_recovery, 2);
        sViewsWithIds.put(R.id.nsv_content, 3);
    }

    public ActivityBandDataStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 is the base class's count of observed fields; an app bar whose view was not found
     * leaves its field null.
     */
    private ActivityBandDataStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // the included app bars are mapped as plain views and bound here
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , bindings[1] != null ? com.dravelio.ring.databinding.LayoutAppbarBinding.bind((View) bindings[1]) : null
            , bindings[2] != null ? com.dravelio.ring.databinding.LayoutAppbarRecoveryDBinding.bind((View) bindings[2]) : null
            , (androidx.core.widget.NestedScrollView) bindings[3]
            );
        // Clears the tag mapBindings used on the root view, then setRootTag stores this binding on
        // root so it can be fetched from the view.
        this.activityMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value counts as pending in hasPendingBindings until executeBindings
                // sets it back to 0.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
