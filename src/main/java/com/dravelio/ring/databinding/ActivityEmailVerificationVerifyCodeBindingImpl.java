/*
 * Concrete verify-code binding: mapBindings fills six slots, the root plus five id'd views. The
 * constructor passes slots 1 to 5 up, with the app bar wrapped in its own binding. With no
 * variables or expressions, the dirty flags only record whether a rebind is pending, and
 * executeBindings just clears them.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.wynsbin.vciv.VerificationCodeInputView;

/**
 * Concrete binding for activity_email_verification_verify_code. The layout has no expressions: it only holds view references.
 */
public class ActivityEmailVerificationVerifyCodeBindingImpl extends ActivityEmailVerificationVerifyCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5; slot 0 is kept for the root LinearLayout.
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.input_code, 2);
        sViewsWithIds.put(R.id.tv_email_verification_code_hint, 3);
        sViewsWithIds.put(R.id.tv_email_verification_code_resend, 4);
        sViewsWithIds.put(R.id.tv_verify_error_hint, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * -1 reports a pending rebind until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityEmailVerificationVerifyCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityEmailVerificationVerifyCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutUserAppbarBinding.bind((View) bindings[1]) : null
            , (VerificationCodeInputView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tag mapBindings read, then registers this binding on the root.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the lone invalidate-all bit.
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
            // Nothing to store: the result is true for every id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is updated; only the flags are reset.
            mDirtyFlags = 0;
        }
    }
}
