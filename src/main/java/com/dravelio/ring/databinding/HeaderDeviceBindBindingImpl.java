/*
 * Concrete header_device_bind binding. mapBindings collects the root and eight views with ids into
 * a nine-slot array, and the private constructor passes slots 1 to 8 to the superclass. A single
 * dirty bit drives the rebind cycle: invalidateAll sets it and requests a rebind, and
 * executeBindings clears it without touching the views. The layout has no variables and no
 * observed fields.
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

import com.dravelio.dahalo.R;

/**
 * Concrete binding for header_device_bind. The layout has no expressions: it only holds view references.
 */
public class HeaderDeviceBindBindingImpl extends HeaderDeviceBindBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Resource id to array slot. The slot order matches the constructor casts, e.g.
        // btn_user_remove_device lands in slot 1 and becomes the Button argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_user_remove_device, 1);
        sViewsWithIds.put(R.id.iv_user_device_battery, 2);
        sViewsWithIds.put(R.id.iv_user_device_screenshot, 3);
        sViewsWithIds.put(R.id.rl_user_band_battery, 4);
        sViewsWithIds.put(R.id.tv_user_device_address, 5);
        sViewsWithIds.put(R.id.tv_user_device_battery, 6);
        sViewsWithIds.put(R.id.tv_user_device_connect_state, 7);
        sViewsWithIds.put(R.id.tv_user_device_name, 8);
    }
    @NonNull
    private final LinearLayout mboundView0;

    private long mDirtyFlags = -1L;

    public HeaderDeviceBindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight ids. A cast below throws ClassCastException if a view in
        // the XML has a different type than its slot expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private HeaderDeviceBindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root so that later lookups on the same view return it.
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
            // True from construction until the first executeBindings, since invalidateAll leaves
            // 0x1.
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
        // No observable field is registered (the field count passed up is 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the bit is the whole pass; the views keep whatever the caller set on them
            // directly.
            mDirtyFlags = 0;
        }
    }
}
