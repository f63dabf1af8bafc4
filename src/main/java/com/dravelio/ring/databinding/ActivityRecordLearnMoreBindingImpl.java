/*
 * Concrete binding for a layout whose root is a LinearLayout holding an app bar include, a web
 * view and an error text. It declares no variables or observed fields. Its dirty flag therefore
 * only tracks whether a rebind pass is pending, and that pass just clears the flag.
 */
package com.dravelio.ring.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRecordLearnMoreBindingImpl extends ActivityRecordLearnMoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array; slot 0 is the root, so the four slots
        // are 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.bar, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.web_manual, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_manual_error, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so any id is reported as accepted and nothing is stored.
        return true;
    }

    private long mDirtyFlags = -1L;
    public ActivityRecordLearnMoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityRecordLearnMoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When slot 1 is empty the included app bar gets no binding and null is passed instead.
        super(bindingComponent, root, 0
            , bindings[1] == null ? null : com.dravelio.ring.databinding.LayoutUserAppbarBinding.bind((android.view.View) bindings[1])
            , (android.widget.TextView) bindings[3]
            , (android.webkit.WebView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Ties the binding to the root view before invalidateAll schedules the first pass.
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
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
