/*
 * Concrete data-binding class for the ZenneVik detail layout. Its root is a NestedScrollView
 * holding a mood icon, a slider and texts, five ZenneVikFlowLayout tag groups, a diary EditText
 * and a done Button. The constructor has mapBindings gather fourteen views, with the root in slot
 * 0 and thirteen ids from the table, and passes them to the superclass constructor. With no
 * variables or observed fields, its only state is mDirtyFlags, which invalidateAll sets,
 * executeBindings clears and hasPendingBindings reads, each under the object's lock.
 */
package com.dravelio.ring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentZenneVikDetailBindingImpl extends FragmentZenneVikDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each of the thirteen child ids its slot in the bindings array, 1 to 13. Slot 0 is the
     * root, hence the 14 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.dravelio.dahalo.R.id.iv_daily_mood, 1);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_mood_title, 2);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_daily_mood, 3);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.mood_slider, 4);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.ll_mood_grade, 5);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.tv_daily_tag_info, 6);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.daily_tags_type_feelings, 7);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.daily_tags_type_eat, 8);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.daily_tags_type_entertainment, 9);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.daily_tags_type_exercise, 10);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.daily_tags_type_symptoms, 11);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.et_daily_user_dairy, 12);
        sViewsWithIds.put(com.dravelio.dahalo.R.id.daily_tag_add_done, 13);
    }

    public FragmentZenneVikDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the array that the private constructor
        // then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentZenneVikDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, not slot order.
        // Swapping two same-typed slots, such as two ZenneVikFlowLayouts, still compiles but binds
        // the wrong view. The 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (com.dravelio.ring.health.zennevik.ZenneVikFlowLayout) bindings[8]
            , (com.dravelio.ring.health.zennevik.ZenneVikFlowLayout) bindings[9]
            , (com.dravelio.ring.health.zennevik.ZenneVikFlowLayout) bindings[10]
            , (com.dravelio.ring.health.zennevik.ZenneVikFlowLayout) bindings[7]
            , (com.dravelio.ring.health.zennevik.ZenneVikFlowLayout) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (com.litao.slider.NiftySlider) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            );
        // Clears nsvContent's view tag before setRootTag records this binding on root;
        // invalidateAll then schedules the first binding pass.
        this.nsvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means work is pending; 0x1 is the single bit this binding
                // uses.
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until the first executeBindings, since the flag
            // starts as all ones and invalidateAll sets it again.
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
        // Always false, so changes reported by observables never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound expressions; only clears the dirty state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
