/*
 * Maps the seven views of activity_profile into the superclass fields and tracks a single dirty
 * flag. The public constructor has mapBindings fill a seven-slot array keyed by sViewsWithIds. The
 * private constructor wraps slot 1 in a LayoutAppbarBinding, casts slots 2 to 6 into the other
 * fields, and keeps slot 0 as the root LinearLayout. invalidateAll sets the flag and requests a
 * rebind; executeBindings just clears it because the layout has no variables. hasPendingBindings
 * reports true until that first executeBindings runs.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for activity_profile. The layout has no expressions: it only holds view references.
 */
public class ActivityProfileBindingImpl extends ActivityProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its array slot; slot 0 is left for the root, so six ids plus the root
        // give the size 7 passed to mapBindings.
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.btn_done, 2);
        sViewsWithIds.put(R.id.rcv_profile, 3);
        sViewsWithIds.put(R.id.rl_profile_avatar, 4);
        sViewsWithIds.put(R.id.tv_profile_info, 5);
        sViewsWithIds.put(R.id.tv_recommend_step_length, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits are set at first, so the binding is pending before any call; invalidateAll reduces
     * it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutAppbarBinding.bind((View) bindings[1]) : null
            , (Button) bindings[2]
            , (RecyclerView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root layout's tag before setRootTag attaches this binding to root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind at construction.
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
        // Returns true for every variableId without storing anything.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, because the local field count given to super is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is the whole rebind; until it runs, hasPendingBindings stays
            // true.
            mDirtyFlags = 0;
        }
    }
}
