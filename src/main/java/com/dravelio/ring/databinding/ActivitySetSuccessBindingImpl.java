/*
 * Concrete binding for the set-success layout. It maps five views and observes no LiveData, so a
 * rebind only clears the dirty flags. The view model is stored for getSetSuccessViewModel but is
 * not bound to any view.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.setPassword.SetSuccessViewModel;

public class ActivitySetSuccessBindingImpl extends ActivitySetSuccessBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every bound view has an id entry here. Slots 1–4 are filled by mapBindings, and slot 0
        // is the root.
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.tv_email_title, 2);
        sViewsWithIds.put(R.id.tv_email_verification_hint, 3);
        sViewsWithIds.put(R.id.btn_done, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySetSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySetSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, since nothing is observed. The app bar in slot 1 is
        // wrapped only if it was found; otherwise barTitle is null.
        super(bindingComponent, root, 0
            , bindings[1] != null ? com.dravelio.ring.databinding.LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the invalidation bit and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; no pass here reads it except to clear it.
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
        // 17 is the id for the set-success view model; other ids return false.
        if (17 == variableId) {
            setSetSuccessViewModel((SetSuccessViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetSuccessViewModel(@Nullable SetSuccessViewModel SetSuccessViewModel) {
        // Only stores the reference; no dirty bit or rebind follows from this call.
        this.mSetSuccessViewModel = SetSuccessViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as a local field, so no change notification is handled and no
        // rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a pass does; hasPendingBindings turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): setSuccessViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
