/*
 * Turns taps on the back and history icons into calls on the current DetailActionListener. The
 * constructor locates the views through mapBindings and clears their tags. It then creates one
 * PositionClickListener per icon, with source ids 1 and 2, and calls invalidateAll. The next
 * executeBindings sees flag 0x2 and attaches both listeners. Each tap then routes through
 * _internalCallbackOnClick, which reads mClick at that moment, so setClick only records flag 0x1
 * and no view needs updating.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import ui.click.PositionClickListener;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.activity.ui.detail.DetailActionListener;

public class FragmentActivityStatisticsBindingImpl extends FragmentActivityStatisticsBinding implements PositionClickListener.ClickCallback {

    /**
     * No included layouts exist here, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go to indices 3 to 7 of the bindings array; indices 0 to 2 are not
        // listed here and are filled from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_top, 3);
        sViewsWithIds.put(R.id.tv_left_title, 4);
        sViewsWithIds.put(R.id.tv_date, 5);
        sViewsWithIds.put(R.id.tab_steps_bar, 6);
        sViewsWithIds.put(R.id.vp_steps_statistics_content, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // click listeners
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback13;

    public FragmentActivityStatisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, one more than the highest index, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentActivityStatisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (RelativeLayout) bindings[3]
            , (TabLayout) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (ViewPager2) bindings[7]
            );
        // The binding tags are only needed while mapping, so they are cleared once the views are
        // found.
        this.ivBack.setTag(null);
        this.ivHistory.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new PositionClickListener(this, 1);
        mCallback13 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so only flag 0x2 is pending afterwards; this is the
                // flag that attaches the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the variable id of click; any other id returns false so the caller knows the value
        // was not applied.
        if (7 == variableId) {
            setClick((DetailActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable DetailActionListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 7 changed, then schedules a rebind.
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
            // Taking and clearing the flags under the lock means a setter called during this pass
            // marks fresh work for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only flag 0x2 attaches listeners, so a pass with just 0x1, from setClick, changes no
        // views.
        if ((dirtyFlags & 0x2L) != 0) {

            this.ivBack.setOnClickListener(mCallback12);
            this.ivHistory.setOnClickListener(mCallback13);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // click
        DetailActionListener Click = mClick;
        // Click != null
        boolean ClickJavaLangObjectNull = false;



        // mClick was copied to a local once, so a concurrent setClick cannot change it between the
        // check and the call; with no listener a tap does nothing.
        ClickJavaLangObjectNull = (Click) != (null);
        if (ClickJavaLangObjectNull) {




            // For example, a tap on ivHistory arrives with sourceId 2 and calls
            // onCalendarRequested; any id other than 1 or 2 matches no case and does nothing.
            switch(sourceId) {
                case 2: {
                    Click.onCalendarRequested();
                    break;
                }
                case 1: {
                    Click.onBackRequested();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
