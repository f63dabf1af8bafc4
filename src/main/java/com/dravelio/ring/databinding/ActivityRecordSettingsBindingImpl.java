/*
 * Concrete binding for the record settings layout that resolves the root and its fifteen child
 * views once, at construction, and wraps the app bar slot in its own LayoutUserAppbarBinding. Its
 * one layout variable is the view model, set through setVariable or setViewModel. No view reads
 * that variable, so the rebind pass only clears the dirty flags that invalidateAll sets.
 */
package com.dravelio.ring.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRecordSettingsBindingImpl extends ActivityRecordSettingsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers are indexes into the bindings array; slot 0 is the root layout, hence the
        // 16 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.bar, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rl_record_auto_transcription_switch, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_record_auto_transcription_switch, 3);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rl_summary_mode, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.summary_mode_title, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_summary_mode_continue, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rl_record_transcript, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.record_transcript_title, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_transcript_continue, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rl_record_auto_switch, 10);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_record_auto_switch, 11);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.rl_record_duration, 12);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.record_duration_title, 13);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_record_duration_continue, 14);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_record_duration, 15);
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
        // Example: setVariable(25, vm) casts vm, stores it and returns true, while any other id
        // stores nothing and returns false. A non-null object of another type under id 25 throws
        // ClassCastException.
        boolean variableSet = true;
        // 25 is the data binding id of the viewModel variable
        if (25 == variableId) {
            setViewModel((com.dravelio.ring.health.record.viewmodel.RecordSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dravelio.ring.health.record.viewmodel.RecordSettingsViewModel ViewModel) {
        // Only stores the reference; it neither changes mDirtyFlags nor calls requestRebind.
        this.mViewModel = ViewModel;
    }

    private long mDirtyFlags = -1L;
    public ActivityRecordSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRecordSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow layout order while arguments follow field order: bindings[11]
        // (iv_record_auto_switch) is the second argument, ivRecordAutoSwitch, and bindings[3] is
        // the third. An empty slot 1 passes null for the app bar.
        super(bindingComponent, root, 0
            , bindings[1] == null ? null : com.dravelio.ring.databinding.LayoutUserAppbarBinding.bind((android.view.View) bindings[1])
            , (com.kyleduo.switchbutton.SwitchButton) bindings[11]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[15]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // setRootTag ties the binding to the root view, then invalidateAll marks it dirty so the
        // first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value serves here, because hasPendingBindings only tests for zero
                // and executeBindings resets the flags to zero.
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
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is pushed to views, so the pass reduces to clearing the flags under the same
            // lock invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
}
