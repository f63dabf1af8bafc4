/*
 * Concrete binding for the home sleep layout. The constructor has mapBindings walk the root view
 * and collect twelve views into an array: slot 0 is the root, and slots 1 to 11 come from the id
 * table. It then passes them to the superclass fields. With no bound variables or observed fields,
 * its only state is mDirtyFlags: invalidateAll sets it and schedules a rebind, executeBindings
 * clears it, and hasPendingBindings reports whether it is set.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentHomeSleepBindingImpl extends FragmentHomeSleepBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout id to its slot in the bindings array. The root, which is not listed here,
     * takes slot 0, which is why the count passed to mapBindings is 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.coordinator_content, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.appbar, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.toolbar_scroll_spacer, 3);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.vp_sleep_statistics_content, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.fixed_toolbar_container, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.toolbar_blur, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rl_top, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_left_title, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_date, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_history, 10);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tab_sleep_bar, 11);
    }

    public FragmentHomeSleepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentHomeSleepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example, appbar is
        // slot 2 and coordinatorContent is slot 1, yet appbar is passed first.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[11]
            , (eightbitlab.com.blurview.BlurView) bindings[6]
            , (android.widget.Space) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        // Clears the tag on the root FrameLayout (slot 0); setRootTag then records root as
        // belonging to this binding.
        this.activityMain.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses; any non-zero value means a pass is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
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
        // No observable fields are registered, so no field change ever calls for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound expressions; only clears the dirty state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
