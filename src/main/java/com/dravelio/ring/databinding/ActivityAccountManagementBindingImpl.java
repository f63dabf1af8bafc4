/*
 * Binds the activity_account_management view tree: mapBindings fills a ten-slot array with the
 * root at slot 0 and the nine ids from sViewsWithIds at slots 1 to 9, and the constructor passes
 * those slots to the superclass fields. There are no variables, so the dirty flags only track a
 * requested rebind, and executeBindings only clears them.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

public class ActivityAccountManagementBindingImpl extends ActivityAccountManagementBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the included user app bar is located by its id at slot 1 and bound on its
        // own.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to one array slot that the private constructor reads by index, so a change
        // here must be matched there.
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.rl_account_hint, 2);
        sViewsWithIds.put(R.id.tv_account_hint_1, 3);
        sViewsWithIds.put(R.id.tv_account_hint_2, 4);
        sViewsWithIds.put(R.id.iv_account_user_avatar, 5);
        sViewsWithIds.put(R.id.tv_account_user_nickname, 6);
        sViewsWithIds.put(R.id.tv_account_user_account, 7);
        sViewsWithIds.put(R.id.rv_account_management, 8);
        sViewsWithIds.put(R.id.btn_logout, 9);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public ActivityAccountManagementBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAccountManagementBindingImpl(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // Arguments follow the superclass order, not slot order: btnLogout is slot 9,
        // rlAccountHint slot 2, and the nickname text slot 6 comes last; a missing app bar view
        // gives a null barTitle.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (Button) bindings[9]
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[2]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the layout tag on the root so that setRootTag can mark the root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The instance lock is shared with hasPendingBindings and executeBindings, so a
                // reset and a clear never interleave.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Remains true from invalidateAll until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports success for every variable id, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only resets the dirty flags to zero.
            mDirtyFlags = 0;
        }
    }
}
