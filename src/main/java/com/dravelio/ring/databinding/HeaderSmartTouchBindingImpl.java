/*
 * Concrete header_smart_touch binding. mapBindings gathers the root and six views with ids into a
 * seven-slot array, and the private constructor casts slots 1 to 6 into the superclass fields. One
 * dirty bit is set by invalidateAll at construction and cleared by executeBindings, which writes
 * nothing to the views because the layout has no expressions or variables.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Concrete binding for header_smart_touch. The layout has no expressions: it only holds view references.
 */
public class HeaderSmartTouchBindingImpl extends HeaderSmartTouchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Resource id to slot; e.g. sbtn_smart_touch maps to 3 and is cast to SwitchButton below.
        sViewsWithIds.put(R.id.iv_home_user_tips, 1);
        sViewsWithIds.put(R.id.ll_home_user_touch_type, 2);
        sViewsWithIds.put(R.id.sbtn_smart_touch, 3);
        sViewsWithIds.put(R.id.tv_home_user_touch, 4);
        sViewsWithIds.put(R.id.tv_home_user_touch_active, 5);
        sViewsWithIds.put(R.id.tv_home_user_touch_type, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts fully dirty (-1) until invalidateAll narrows it to 0x1 at the end of construction.
     */
    private long mDirtyFlags = -1L;

    public HeaderSmartTouchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and six ids at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private HeaderSmartTouchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (SwitchButton) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so later lookups on the view find this instance.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The field count passed to the base is 0, so there is no observed field whose change
        // could matter.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the entire pass.
            mDirtyFlags = 0;
        }
    }
}
