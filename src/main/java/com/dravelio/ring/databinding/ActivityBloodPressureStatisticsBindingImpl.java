/*
 * Concrete binding for the blood-pressure statistics layout: a static table maps each view id to a
 * slot in the array that mapBindings fills, and the private constructor casts those slots into the
 * parent's fields. Dirty-flag bookkeeping is synchronized on the instance. The layout has no
 * variables or observed fields, so setVariable, onFieldChange and executeBindings change no views
 * and only report or clear the flag.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityBloodPressureStatisticsBindingImpl extends ActivityBloodPressureStatisticsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers match the array indexes cast in the private constructor; slot 0 is left for
        // activityMain, and the array size 13 passed to mapBindings is one more than the highest
        // slot, 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.coordinator_content, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.appbar, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.toolbar_scroll_spacer, 3);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.vp_blood_pressure_statistics_content, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.fixed_toolbar_container, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.toolbar_blur, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.toolbar, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_title_back, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_title, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_date, 10);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_history, 11);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tab_blood_pressure_bar, 12);
    }

    public ActivityBloodPressureStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and stores each view listed in sViewsWithIds at its
        // slot, so no findViewById calls are needed later.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBloodPressureStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the local field count because no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (eightbitlab.com.blurview.BlurView) bindings[6]
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.activityMain.setTag(null);
        // Records this binding on the root view, where the data-binding runtime looks for an
        // existing binding of that view.
        setRootTag(root);
        // Marks everything dirty so the first rebind runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 stands for a full rebind; requestRebind is called after the lock is
                // released.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings has cleared the flag set by invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id even though nothing is stored, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no binding expressions there is nothing to write to the views; only the flags
            // are reset.
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, so hasPendingBindings reports true until the constructor's
     * invalidateAll lowers the value to 0x1L.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
