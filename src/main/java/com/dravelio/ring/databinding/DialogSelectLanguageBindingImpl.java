/*
 * Concrete binding for the language dialog. It maps the inflated views into fields, stores the
 * adapter and the dismiss handler, and turns taps on the close icon into calls on that handler.
 * Pending work is tracked in mDirtyFlags, guarded by synchronizing on this. Setters raise bits and
 * request a rebind, and executeBindings takes a snapshot of the bits and clears them before
 * acting. The close icon gets mCallback only on a pass that carries the invalidateAll bit, and the
 * callback reads mClick at click time, so a later handler change needs no rebind.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.click.PositionClickListener;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.dialog.SelectLanguageAdapter;

public class DialogSelectLanguageBindingImpl extends DialogSelectLanguageBinding implements PositionClickListener.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 and 3 of the bindings array receive the views with these ids. Slots 0 and 1 hold
        // the root and the close icon, as the casts in the private constructor show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_title, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }
    @NonNull
    private final android.widget.LinearLayout layoutRoot;
    @NonNull
    private final android.widget.ImageView ivClose;

    public DialogSelectLanguageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped, one for each view this binding keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogSelectLanguageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.layoutRoot = (android.widget.LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.ivClose = (android.widget.ImageView) bindings[1];
        // The view is kept only in this private field; callers can reach it only through clicks
        // routed to mClick.
        this.ivClose.setTag(null);
        setRootTag(root);
        // Source id 1 comes back as sourceId in _internalCallbackOnClick. That method ignores it
        // because this binding has only one callback.
        mCallback = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with 0x4 alone, so the next pass wires the
                // close listener and nothing else.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until a binding pass clears the flags, and true again after
            // any setClick.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 selects the adapter and id 7 the click handler. Any other id returns false, and a
        // value of the wrong type makes the cast throw.
        if (2 == variableId) {
            setAdapter((SelectLanguageAdapter) variable);
        }
        else if (7 == variableId) {
            setClick((com.dravelio.ring.health.record.dialog.SelectLanguageDialog.DismissHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable SelectLanguageAdapter Adapter) {
        // Only stores the reference for getAdapter. No bit is raised and no rebind is requested.
        this.mAdapter = Adapter;
    }
    @Override
    public void setClick(@Nullable com.dravelio.ring.health.record.dialog.SelectLanguageDialog.DismissHandler Click) {
        this.mClick = Click;
        synchronized(this) {
            // Raises flag 0x2, but executeBindings tests only 0x4, so the pass this schedules
            // changes no view. The new handler still applies because clicks read mClick directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and the reset happen under one lock, so a setter that runs during this
            // pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x4, so the listener is attached. After
        // only setClick the flags are 0x2, and 0x2 & 0x4 is 0, so nothing happens.
        if ((dirtyFlags & 0x4L) != 0) {
            this.ivClose.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // click != null
        boolean clickJavaLangObjectNull = false;
        // click
        com.dravelio.ring.health.record.dialog.SelectLanguageDialog.DismissHandler click = mClick;


        // With a null handler a click on the close icon does nothing.
        clickJavaLangObjectNull = (click) != (null);
        if (clickJavaLangObjectNull) {



            click.onDismissClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // listener
    @Nullable
    private final android.view.View.OnClickListener mCallback;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): click
        flag 2 (0x4L): null
    flag mapping end*/
}
