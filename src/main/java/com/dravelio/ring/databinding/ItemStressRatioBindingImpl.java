/*
 * Concrete binding for item_stress_ratio. The public constructor walks the inflated tree once,
 * using sViewsWithIds to place each identified view into a 24-slot array, and then passes those
 * slots to the base constructor in the order of its parameters. The view model is stored but no
 * binding expression reads it, so executeBindings only clears the dirty flags and onFieldChange
 * reacts to nothing. The flags are guarded by synchronizing on the instance, and they are all that
 * hasPendingBindings reports on.
 */
package com.dravelio.ring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public class ItemStressRatioBindingImpl extends ItemStressRatioBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root
      // ConstraintLayout, so the ids fill slots 1 through 23.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.tv_stress_ratio_title, 1);
      sViewsWithIds.put(R.id.ll_stress_ratio_summary, 2);
      sViewsWithIds.put(R.id.tv_stress_ratio_period, 3);
      sViewsWithIds.put(R.id.tv_stress_ratio_summary, 4);
      sViewsWithIds.put(R.id.fl_stress_ratio_chart, 5);
      sViewsWithIds.put(R.id.pc_stress_ratio, 6);
      sViewsWithIds.put(R.id.ll_stress_ratio_legend, 7);
      sViewsWithIds.put(R.id.ll_stress_relaxed, 8);
      sViewsWithIds.put(R.id.rv_relaxed, 9);
      sViewsWithIds.put(R.id.txt_relaxed, 10);
      sViewsWithIds.put(R.id.tv_relaxed_percent, 11);
      sViewsWithIds.put(R.id.ll_stress_normal, 12);
      sViewsWithIds.put(R.id.rv_normal, 13);
      sViewsWithIds.put(R.id.txt_normal, 14);
      sViewsWithIds.put(R.id.tv_normal_percent, 15);
      sViewsWithIds.put(R.id.ll_stress_medium, 16);
      sViewsWithIds.put(R.id.rv_medium, 17);
      sViewsWithIds.put(R.id.txt_medium, 18);
      sViewsWithIds.put(R.id.tv_medium_percent, 19);
      sViewsWithIds.put(R.id.ll_stress_stressed, 20);
      sViewsWithIds.put(R.id.rv_stressed, 21);
      sViewsWithIds.put(R.id.txt_stressed, 22);
      sViewsWithIds.put(R.id.tv_stressed_percent, 23);
  }

  /**
   * Starts with every bit set, and the constructor's invalidateAll call immediately replaces it
   * with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemStressRatioBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
      // A size of 24 covers the 23 mapped views plus the root at slot 0. Adding a mapped view
      // would require raising this count.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }
  private ItemStressRatioBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
      // Passes zero local fields because nothing observable is registered. The slot indices must
      // line up with the base constructor's parameter order, or a cast fails or a field receives
      // the wrong view.
      super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[20]
            , (com.dravelio.ring.common.component.chart.CrpPieChart) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.dravelio.ring.common.component.RoundRectView) bindings[17]
            , (com.dravelio.ring.common.component.RoundRectView) bindings[13]
            , (com.dravelio.ring.common.component.RoundRectView) bindings[9]
            , (com.dravelio.ring.common.component.RoundRectView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            );
      // Clears the tag the layout placed on the root view, then setRootTag stores this binding on
      // the root so later bind calls can find it.
      this.rlStressRatio.setTag(null);
      setRootTag(root);
      // Marks the binding dirty and schedules the first pass of executeBindings.
      invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any non-zero value makes hasPendingBindings return true until executeBindings resets it.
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
    // Only variable id 20 is accepted and routed to setStressViewModel. Any other id returns
    // false, which tells the caller this layout has no such variable.
    if (20 == variableId) {
      setStressViewModel((com.dravelio.ring.health.stress.StressViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

    @Override
    public void setStressViewModel(@Nullable com.dravelio.ring.health.stress.StressViewModel StressViewModel) {
        // Neither sets a dirty bit nor requests a rebind, so assigning a view model does not
        // change the views.
        this.mStressViewModel = StressViewModel;
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no observed field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole binding pass, since no view takes a value from the view
        // model.
        mDirtyFlags = 0;
    }
  }
}
