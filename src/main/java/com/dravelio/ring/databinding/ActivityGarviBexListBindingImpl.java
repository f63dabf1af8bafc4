/*
 * Holds direct references to six views of a list screen plus its root LinearLayout and runs no
 * expressions, so its rebinding cycle only sets and clears a dirty flag. The public constructor
 * has mapBindings fill a seven-slot array, where index 0 is the root and indexes 1 to 6 come from
 * sViewsWithIds. It then hands the array to the private constructor, which passes slots 1 to 6 to
 * the superclass and marks the binding dirty.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravelio.dahalo.R;

/**
 * Concrete binding for activity_voice_memo_list. The layout has no expressions: it only holds view references.
 */
public class ActivityGarviBexListBindingImpl extends ActivityGarviBexListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings fills; each slot
        // number must match the cast applied to that index in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_delete, 1);
        sViewsWithIds.put(R.id.iv_manage, 2);
        sViewsWithIds.put(R.id.rv_memos, 3);
        sViewsWithIds.put(R.id.srl_memos, 4);
        sViewsWithIds.put(R.id.tv_nav_action, 5);
        sViewsWithIds.put(R.id.tv_nav_left, 6);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with all bits set. invalidateAll narrows it to a single bit, and executeBindings
     * resets it to 0, which is the only state in which hasPendingBindings reports false.
     */
    private long mDirtyFlags = -1L;

    public ActivityGarviBexListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityGarviBexListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass there are no observable local fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
            , (SwipeRefreshLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
