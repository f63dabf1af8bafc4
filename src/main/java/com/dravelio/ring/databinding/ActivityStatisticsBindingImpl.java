/*
 * Fills the abstract statistics binding by locating all 13 views in one pass of mapBindings and
 * attaching click listeners to the back and history icons. Indices 0 to 2 of the bindings array
 * are the root and the two icons, which are found by tag. Indices 3 to 12 come from the id table
 * in sViewsWithIds. Two PositionClickListener instances carry source ids 1 and 2 and call
 * _internalCallbackOnClick, which forwards each click to whatever listener is current at that
 * moment. mDirtyFlags is guarded by synchronized(this) and starts as all ones. Bit 0x1 marks a new
 * listener and bit 0x2 marks a full invalidation, and executeBindings reattaches the click
 * listeners only when 0x2 is set.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ui.click.PositionClickListener;

import com.dravelio.dahalo.R;

public class ActivityStatisticsBindingImpl extends ActivityStatisticsBinding implements PositionClickListener.ClickCallback {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. For example, R.id.appbar maps to 4,
        // and the constructor casts bindings[4] to AppBarLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinator_content, 3);
        sViewsWithIds.put(R.id.appbar, 4);
        sViewsWithIds.put(R.id.toolbar_scroll_spacer, 5);
        sViewsWithIds.put(R.id.vp_steps_statistics_content, 6);
        sViewsWithIds.put(R.id.fixed_toolbar_container, 7);
        sViewsWithIds.put(R.id.toolbar_blur, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.tv_left_title, 10);
        sViewsWithIds.put(R.id.tv_date, 11);
        sViewsWithIds.put(R.id.tab_steps_bar, 12);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Both click listeners are created once in the constructor and reused on every rebind, so
     * reattaching them allocates nothing.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public ActivityStatisticsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length and matches the highest slot, 12, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityStatisticsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes a local field count of 0 because nothing observable is tracked, which is also why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.tabs.TabLayout) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[9]
            , (eightbitlab.com.blurview.BlurView) bindings[8]
            , (android.widget.Space) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.viewpager2.widget.ViewPager2) bindings[6]
            );
        // mapBindings found these three views by their binding tags. Clearing the tags leaves them
        // untagged after mapping.
        this.activityMain.setTag(null);
        this.ivBack.setTag(null);
        this.ivHistory.setTag(null);
        // Attaches this binding to the root so the runtime can return it later for the same view.
        setRootTag(root);
        // listeners
        mCallback10 = new PositionClickListener(this, 2);
        mCallback9 = new PositionClickListener(this, 1);
        // Sets bit 0x2 so the first executeBindings attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards a pending 0x1 bit. No work is lost, because the
                // listener is read only at click time.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means executeBindings has not consumed a change yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same id setActivityClick passes to notifyPropertyChanged. Any other id
        // returns false to report that the variable was not taken. A value of the wrong type
        // throws ClassCastException in the cast.
        if (1 == variableId) {
            setActivityClick((com.dravelio.ring.health.activity.ui.detail.DetailActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivityClick(@Nullable com.dravelio.ring.health.activity.ui.detail.DetailActionListener ActivityClick) {
        // Only the field matters for behaviour. The listeners already attached read it on each
        // click, and executeBindings never acts on bit 0x1.
        this.mActivityClick = ActivityClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports property 1 to any registered property-change callbacks before the rebind is
        // requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change ever requires a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared under the lock. A setter that runs during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // If only 0x1 is set, for example after setActivityClick alone, this is skipped. Flags
        // such as 0x2 or 0x3 reattach both listeners.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBack.setOnClickListener(mCallback9);
            this.ivHistory.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mActivityClick into a local once. A concurrent setActivityClick(null)
        // then cannot clear it between the null check and the call.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // activityClick
                com.dravelio.ring.health.activity.ui.detail.DetailActionListener activityClick = mActivityClick;
                // activityClick != null
                boolean activityClickJavaLangObjectNull = false;



                activityClickJavaLangObjectNull = (activityClick) != (null);
                // When no listener is set, the history tap does nothing.
                if (activityClickJavaLangObjectNull) {



                    activityClick.onCalendarRequested();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // activityClick != null
                boolean activityClickJavaLangObjectNull = false;
                // activityClick
                com.dravelio.ring.health.activity.ui.detail.DetailActionListener activityClick = mActivityClick;



                activityClickJavaLangObjectNull = (activityClick) != (null);
                // When no listener is set, the back tap does nothing.
                if (activityClickJavaLangObjectNull) {



                    activityClick.onBackRequested();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityClick
        flag 1 (0x2L): null
    flag mapping end*/
}
