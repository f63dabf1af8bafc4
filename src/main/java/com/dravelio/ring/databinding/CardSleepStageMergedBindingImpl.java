/*
 * Maps the card_sleep_stage_merged layout into its binding fields and keeps the included scrubber
 * bubble binding in step with this one. Views are collected into 25 slots, with the bubble layout
 * included inside slot 1 and its binding placed in slot 2. The card binds no variables of its own,
 * so invalidation, pending-binding checks, the lifecycle owner and each binding pass are also
 * forwarded to the nested binding. mDirtyFlags records a full refresh (0x2) or a change reported
 * by the bubble (0x1). executeBindings only clears these flags and then runs the bubble's
 * bindings.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravelio.dahalo.R;

public class CardSleepStageMergedBindingImpl extends CardSleepStageMergedBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 25 slots, one per index 0 through 24. The include entry says that the view in slot 1
        // holds the include_sleep_stage_scrubber_bubble layout, and that its binding goes into
        // slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(25);
        sIncludes.setIncludes(1, 
            new String[] {"include_sleep_stage_scrubber_bubble"},
            new int[] {2},
            new int[] {com.dravelio.dahalo.R.layout.include_sleep_stage_scrubber_bubble});
        // Slots 3 to 24 come from view ids; slot 0 (the root LinearLayout), slot 1 (the chart
        // FrameLayout) and slot 2 (the include) are not in this table.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_sleep_stage_title, 3);
        sViewsWithIds.put(R.id.iv_sleep_stage_tips, 4);
        sViewsWithIds.put(R.id.sleep_segmented_view, 5);
        sViewsWithIds.put(R.id.heart_rate_chart, 6);
        sViewsWithIds.put(R.id.hrv_chart, 7);
        sViewsWithIds.put(R.id.blood_oxygen_chart, 8);
        sViewsWithIds.put(R.id.temperature_chart, 9);
        sViewsWithIds.put(R.id.tv_sleep_stage_no_data, 10);
        sViewsWithIds.put(R.id.tv_stage_metric_max, 11);
        sViewsWithIds.put(R.id.tv_stage_metric_avg, 12);
        sViewsWithIds.put(R.id.tv_stage_metric_min, 13);
        sViewsWithIds.put(R.id.sleep_handle_view, 14);
        sViewsWithIds.put(R.id.tv_stage_start_time, 15);
        sViewsWithIds.put(R.id.tv_stage_end_time, 16);
        sViewsWithIds.put(R.id.ll_sleep_stage_legend, 17);
        sViewsWithIds.put(R.id.hsv_sleep_stage_tabs, 18);
        sViewsWithIds.put(R.id.ll_sleep_stage_tabs, 19);
        sViewsWithIds.put(R.id.tab_sleep_stage, 20);
        sViewsWithIds.put(R.id.tab_sleep_hr, 21);
        sViewsWithIds.put(R.id.tab_sleep_hrv, 22);
        sViewsWithIds.put(R.id.tab_sleep_bo, 23);
        sViewsWithIds.put(R.id.tab_sleep_temp, 24);
    }

    public CardSleepStageMergedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private CardSleepStageMergedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed slot, used by the included bubble binding as handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (com.dravelio.ring.common.component.chart.GapSleepLineChart) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (com.dravelio.ring.common.component.chart.GapSleepLineChart) bindings[6]
            , (com.dravelio.ring.common.component.chart.GapSleepLineChart) bindings[7]
            , (android.widget.HorizontalScrollView) bindings[18]
            , (com.dravelio.ring.databinding.IncludeSleepStageScrubberBubbleBinding) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[19]
            , (com.dravelio.ring.common.component.HandleView) bindings[14]
            , (com.dravelio.ring.common.component.segmentedview.SegmentedView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            , (com.dravelio.ring.common.component.chart.GapSleepLineChart) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            );
        this.cardSleepStage.setTag(null);
        this.flSleepStageChart.setTag(null);
        // Links the bubble binding to this one before invalidateAll, which reaches into the bubble
        // as well.
        setContainedBinding(this.includeSleepStageBubble);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit, then invalidates the bubble too so that both
                // refresh on the coming pass.
                mDirtyFlags = 0x2L;
        }
        includeSleepStageBubble.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The card counts as settled only when the bubble has nothing pending either.
        if (includeSleepStageBubble.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that LiveData observed by the bubble's bindings follows the same lifecycle
        // as this card.
        includeSleepStageBubble.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the bubble binding; any other id is ignored and reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeSleepStageBubble((com.dravelio.ring.databinding.IncludeSleepStageScrubberBubbleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeSleepStageBubble(IncludeSleepStageScrubberBubbleBinding IncludeSleepStageBubble, int fieldId) {
        // Only fieldId 0, a change to the bubble as a whole, sets bit 0x1 and asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing in this card reads the flags, so they are simply cleared; the remaining work is
        // running the bubble's pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeSleepStageBubble);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeSleepStageBubble
        flag 1 (0x2L): null
    flag mapping end*/
}
