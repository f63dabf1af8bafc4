/*
 * Binds the activity_about_us view tree: mapBindings fills a seven-slot array with the root at
 * slot 0 and the views listed in sViewsWithIds at slots 1 to 6, and the constructor passes those
 * slots to the superclass fields. The layout binds no variables, so the dirty flags only record
 * whether a rebind was requested, and executeBindings just clears them.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public class ActivityAboutUsBindingImpl extends ActivityAboutUsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because no include is bound through index lists; the included app bar is found by
        // its id at slot 1 and bound separately.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to one slot in the bindings array, and the constructor reads the same
        // indices, so a renumbering here must be mirrored there.
        sViewsWithIds.put(R.id.bar_title, 1);
        sViewsWithIds.put(R.id.iv_app_icon, 2);
        sViewsWithIds.put(R.id.tv_app_verison, 3);
        sViewsWithIds.put(R.id.rl_beta_firmware_update, 4);
        sViewsWithIds.put(R.id.rl_privacy_policy, 5);
        sViewsWithIds.put(R.id.rl_software_license, 6);
    }
    @NonNull
    private final CoordinatorLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then sets it to bit 0x1 alone.
     */
    private long mDirtyFlags = -1L;
    public ActivityAboutUsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAboutUsBindingImpl(DataBindingComponent bindingComponent, View root,Object[] bindings) {
        // Arguments follow the superclass order, not slot order, so tvAppVerison comes from slot 3
        // and the three rows from slots 4 to 6; a missing app bar view gives a null barTitle.
        super(bindingComponent, root, 0
            , bindings[1] != null ? LayoutAppbarBinding.bind((View) bindings[1]) : null
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the layout tag on the root so that setRootTag can mark the root with this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes under the instance lock, the same lock hasPendingBindings and
                // executeBindings take, so a flag change is never lost.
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
        // Stores nothing and reports success for every variable id, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind only clears the dirty flags.
            mDirtyFlags = 0;
        }
    }
}
