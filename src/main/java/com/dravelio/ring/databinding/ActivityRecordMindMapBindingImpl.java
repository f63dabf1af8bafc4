/*
 * Concrete binding for the mind map layout that finds its eleven views once, at construction, and
 * hands them to the parent class. It has no variables or observed fields. The single dirty bit
 * therefore only records that a rebind is pending, and the rebind pass just clears it.
 */
package com.dravelio.ring.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityRecordMindMapBindingImpl extends ActivityRecordMindMapBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array; slot 0 is the root layout, so
        // mapBindings is asked for 11 slots, 0 to 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.btn_back, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.layout_zoom_controls, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.btn_zoom_out, 3);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_zoom_percent, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.btn_zoom_in, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.btn_fit, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.btn_download, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.mind_map_view, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_empty, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_ai_disclaimer, 10);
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
        return true;
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll then sets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    public ActivityRecordMindMapBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityRecordMindMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in field order, not slot order: slot 7 (btn_download) becomes
        // btnDownload, the second argument, and slot 3 (btn_zoom_out) becomes btnZoomOut, the
        // fifth. Reordering these casts would bind the wrong views.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[7]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (com.dravelio.ring.health.record.mindmap.MindMapView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root layout's tag, then setRootTag ties this binding to the root view before
        // the first pass is requested.
        this.rootLayout.setTag(null);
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
            // Any nonzero flag means executeBindings has not run since the last invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
