/*
 * Concrete binding for the translation mode selection dialog. The constructor finds the nine
 * tagged child views and the root LinearLayout through mapBindings, passes the children to the
 * base class fields, registers itself on the root and requests a first rebind. The layout has no
 * variables or observed fields. Its one dirty bit is set by invalidateAll and cleared by
 * executeBindings without touching any view.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;

public class DialogTranslationModeSelectBindingImpl extends DialogTranslationModeSelectBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow the order the ids are put here, 1 to 9, with slot 0 kept for the
        // root. The constructor's casts rely on these exact numbers.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_mode_close, 1);
        sViewsWithIds.put(R.id.mode_realtime, 2);
        sViewsWithIds.put(R.id.iv_realtime_selected, 3);
        sViewsWithIds.put(R.id.tv_realtime_option_title, 4);
        sViewsWithIds.put(R.id.tv_realtime_option_subtitle, 5);
        sViewsWithIds.put(R.id.mode_simultaneous, 6);
        sViewsWithIds.put(R.id.iv_simultaneous_selected, 7);
        sViewsWithIds.put(R.id.tv_simultaneous_option_title, 8);
        sViewsWithIds.put(R.id.tv_simultaneous_option_subtitle, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogTranslationModeSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is one root slot plus nine ids. It must equal the highest slot plus one, or
        // mapBindings has no room for the last view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogTranslationModeSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to match the base constructor. For example, the second argument,
        // ivRealtimeSelected, is slot 3 (iv_realtime_selected), and tvRealtimeOptionSubtitle (slot
        // 5) is passed before its title (slot 4).
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the dirty bit set, so hasPendingBindings reports true until the first pass
        // runs.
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
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the same lock that invalidateAll and hasPendingBindings
            // hold. A concurrent check therefore sees either the old flag or the cleared one.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
