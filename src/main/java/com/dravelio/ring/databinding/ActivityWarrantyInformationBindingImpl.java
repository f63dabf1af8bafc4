/*
 * Holds view references for the warranty information screen on top of the data binding base class.
 * The constructor has mapBindings walk the inflated tree once, placing each view listed in
 * sViewsWithIds at its slot, and then hands the filled array to the superclass constructor. Dirty
 * flags make the base class schedule one rebind right after construction, and executeBindings only
 * clears them because no values are pushed into views.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for activity_warranty_information. The layout has no expressions: it only holds view references.
 */
public class ActivityWarrantyInformationBindingImpl extends ActivityWarrantyInformationBinding {

    /**
     * Null, so mapBindings treats no view as an include of this kind; the app bar in slot 1 is
     * found as a plain view and bound by hand in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so ids start
        // at 1, and the size passed to mapBindings is the highest slot plus one (8 + 1 = 9).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.rl_device_color, 2);
        sViewsWithIds.put(R.id.rl_device_size, 3);
        sViewsWithIds.put(R.id.tv_activation_date, 4);
        sViewsWithIds.put(R.id.tv_device_color, 5);
        sViewsWithIds.put(R.id.tv_device_size, 6);
        sViewsWithIds.put(R.id.tv_expiry_date, 7);
        sViewsWithIds.put(R.id.tv_mac_address, 8);
    }
    /**
     * Slot 0 of the bindings array, the root LinearLayout of the layout.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * All bits set, so hasPendingBindings reports true from construction until the first
     * executeBindings runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityWarrantyInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityWarrantyInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observed fields. Slot 1 becomes a LayoutAppbarBinding only if a view with
        // that id was found, otherwise null; the other slots are cast straight to their view
        // types.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutAppbarBinding.bind((View) bindings[1]) : null
            , (RelativeLayout) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears whatever tag the root carried after inflation.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which for this class only clears the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags is guarded by this object.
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
        // No variables are handled: any id is reported as set and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing to write into views; zeroing the flags is what makes hasPendingBindings return
        // false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
