/*
 * Implements the recovery screen binding on top of mapBindings. A static table assigns each view
 * with an id an index, and mapBindings fills an array of views by those indexes. The constructor
 * passes indexes 1 to 7 to the superclass; index 0 is the root LinearLayout. Since setVariable
 * stores nothing, the dirty flag only records that a rebind was requested, and executeBindings
 * clears it.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for fragment_recovery. The layout has no expressions: it only holds view references.
 */
public class FragmentRecoveryBindingImpl extends FragmentRecoveryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These indexes must match the casts in the private constructor. The size 8 given to
        // mapBindings is the highest index, 7, plus one for the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_recovery, 1);
        sViewsWithIds.put(R.id.iv_calender, 2);
        sViewsWithIds.put(R.id.iv_tips, 3);
        sViewsWithIds.put(R.id.rl_top, 4);
        sViewsWithIds.put(R.id.tv_left_title, 5);
        sViewsWithIds.put(R.id.tv_title_date, 6);
        sViewsWithIds.put(R.id.vp_statistics_content, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so a rebind counts as pending from the start. Every access is
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public FragmentRecoveryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentRecoveryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (ViewPager2) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used on the root. setRootTag then stores this binding on
        // the root view so it can be found from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // The id and value are ignored, and true is returned for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes a local field count of 0, so no observable field exists to report
        // a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
