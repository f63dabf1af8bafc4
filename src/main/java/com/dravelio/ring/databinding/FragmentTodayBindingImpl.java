/*
 * Concrete fragment_today binding that stores the inflated views, accepts one variable, the
 * TodayViewModel, and tracks a pending rebind with two dirty bits. Bit 0x1 is set when the view
 * model changes and bit 0x2 by invalidateAll, and both paths call requestRebind. executeBindings
 * clears the bits without writing to any view, because the layout reads no expression. setVariable
 * is the generic entry point and routes id 29 to setTodayViewModel.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.TodayViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Concrete binding for fragment_today. The layout has no expressions: it only holds view references and its variables.
 */
public class FragmentTodayBindingImpl extends FragmentTodayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Resource id to array slot; the slot order matches the order of the casts passed to the
        // superclass.
        sViewsWithIds.put(R.id.iv_top_add, 1);
        sViewsWithIds.put(R.id.ll_top_connection, 2);
        sViewsWithIds.put(R.id.rcv_band_data, 3);
        sViewsWithIds.put(R.id.swipe_band_data, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tv_top_connection, 6);
        sViewsWithIds.put(R.id.view_top_connection_dot, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Example: the constructor's invalidateAll leaves 0x2. Setting the view model ORs in 0x1,
     * giving 0x3. executeBindings resets it to 0, after which hasPendingBindings returns false.
     */
    private long mDirtyFlags = -1L;

    public FragmentTodayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 and the seven mapped ids at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentTodayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[2]
            , (RecyclerView) bindings[3]
            , (SmartRefreshLayout) bindings[4]
            , (Toolbar) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so a binding pass is scheduled even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any other id returns false, telling the caller this layout has no such variable. A
        // matching id also accepts null.
        if (29 == variableId) {
            setTodayViewModel((TodayViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTodayViewModel(@Nullable TodayViewModel todayViewModel) {
        this.mTodayViewModel = todayViewModel;
        synchronized(this) {
            // OR rather than assignment keeps any pending invalidateAll bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the property with the same id changed, before the
        // rebind is scheduled.
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Both bits are cleared together, because no view depends on either one.
            mDirtyFlags = 0;
        }
    }
}
