/*
 * Holds typed references to the identified views of the item_stress_ratio layout, along with a
 * bindable StressViewModel slot. The layout has a pie chart and a legend with four rows (relaxed,
 * normal, medium, stressed), and each row pairs a RoundRectView swatch, a label and a percent
 * text. The static inflate and bind factories hand the layout id to ViewDataBinding, and the data
 * binding library builds the concrete subclass mapped to that layout. The view model setter is
 * left abstract for that subclass. Callers obtain an instance from a factory first and only then
 * assign the view model.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.RoundRectView;
import com.dravelio.ring.common.component.chart.CrpPieChart;
import com.dravelio.ring.health.stress.StressViewModel;

public abstract class ItemStressRatioBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flStressRatioChart;

  @NonNull
  public final LinearLayout llStressMedium;

  @NonNull
  public final LinearLayout llStressNormal;

  @NonNull
  public final LinearLayout llStressRatioLegend;

  @NonNull
  public final LinearLayout llStressRatioSummary;

  @NonNull
  public final LinearLayout llStressRelaxed;

  @NonNull
  public final LinearLayout llStressStressed;

  @NonNull
  public final CrpPieChart pcStressRatio;

  @NonNull
  public final ConstraintLayout rlStressRatio;

  @NonNull
  public final RoundRectView rvMedium;

  @NonNull
  public final RoundRectView rvNormal;

  @NonNull
  public final RoundRectView rvRelaxed;

  @NonNull
  public final RoundRectView rvStressed;

  @NonNull
  public final TextView tvMediumPercent;

  @NonNull
  public final TextView tvNormalPercent;

  @NonNull
  public final TextView tvRelaxedPercent;

  @NonNull
  public final TextView tvStressRatioPeriod;

  @NonNull
  public final TextView tvStressRatioSummary;

  @NonNull
  public final TextView tvStressRatioTitle;

  @NonNull
  public final TextView tvStressedPercent;

  @NonNull
  public final TextView txtMedium;

  @NonNull
  public final TextView txtNormal;

  @NonNull
  public final TextView txtRelaxed;

  @NonNull
  public final TextView txtStressed;

  /**
   * Written only by the subclass's setStressViewModel and read back by getStressViewModel, so it
   * stays null until a view model is assigned.
   */
  @Bindable
  protected StressViewModel mStressViewModel;

  /**
   * The subclass locates every view before calling this, so each final field is set once here and
   * never changes. The _localFieldCount value tells ViewDataBinding how many observable fields to
   * track.
   */
  protected ItemStressRatioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flStressRatioChart, LinearLayout llStressMedium, LinearLayout llStressNormal,
      LinearLayout llStressRatioLegend, LinearLayout llStressRatioSummary,
      LinearLayout llStressRelaxed, LinearLayout llStressStressed, CrpPieChart pcStressRatio,
      ConstraintLayout rlStressRatio, RoundRectView rvMedium, RoundRectView rvNormal,
      RoundRectView rvRelaxed, RoundRectView rvStressed, TextView tvMediumPercent,
      TextView tvNormalPercent, TextView tvRelaxedPercent, TextView tvStressRatioPeriod,
      TextView tvStressRatioSummary, TextView tvStressRatioTitle, TextView tvStressedPercent,
      TextView txtMedium, TextView txtNormal, TextView txtRelaxed, TextView txtStressed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStressRatioChart = flStressRatioChart;
    this.llStressMedium = llStressMedium;
    this.llStressNormal = llStressNormal;
    this.llStressRatioLegend = llStressRatioLegend;
    this.llStressRatioSummary = llStressRatioSummary;
    this.llStressRelaxed = llStressRelaxed;
    this.llStressStressed = llStressStressed;
    this.pcStressRatio = pcStressRatio;
    this.rlStressRatio = rlStressRatio;
    this.rvMedium = rvMedium;
    this.rvNormal = rvNormal;
    this.rvRelaxed = rvRelaxed;
    this.rvStressed = rvStressed;
    this.tvMediumPercent = tvMediumPercent;
    this.tvNormalPercent = tvNormalPercent;
    this.tvRelaxedPercent = tvRelaxedPercent;
    this.tvStressRatioPeriod = tvStressRatioPeriod;
    this.tvStressRatioSummary = tvStressRatioSummary;
    this.tvStressRatioTitle = tvStressRatioTitle;
    this.tvStressedPercent = tvStressedPercent;
    this.txtMedium = txtMedium;
    this.txtNormal = txtNormal;
    this.txtRelaxed = txtRelaxed;
    this.txtStressed = txtStressed;
  }

  /**
   * Implemented by the generated subclass, which decides whether assigning a view model schedules
   * a rebind.
   */
  public abstract void setStressViewModel(@Nullable StressViewModel stressViewModel);

  @Nullable
  public StressViewModel getStressViewModel() {
    return mStressViewModel;
  }

  @NonNull
  public static ItemStressRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to the four-argument overload, so both
    // paths inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStressRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view has
    // no parent. When it is true, the inflated view is added to root.
    return ViewDataBinding.<ItemStressRatioBinding>inflateInternal(inflater, R.layout.item_stress_ratio, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStressRatioBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStressRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root means no parent layout parameters are applied to the inflated view.
    return ViewDataBinding.<ItemStressRatioBinding>inflateInternal(inflater, R.layout.item_stress_ratio, null, false, component);
  }

  /**
   * For a view that was already inflated from item_stress_ratio and is not inflated again.
   */
  public static ItemStressRatioBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStressRatioBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view came from item_stress_ratio, because the library picks the
    // binding class by that layout id.
    return (ItemStressRatioBinding)bind(component, view, R.layout.item_stress_ratio);
  }
}
