/*
 * Binds the fragment_stress_statistics layout, whose root is a LinearLayout, to final typed fields
 * through the same flow as the other bindings. Inflate delegates to bind, which checks each
 * required child by id and wraps the included last-seven record layout in its own binding before
 * constructing. A missing child makes bind throw with that child's resource name instead of
 * returning a partial object.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.segmentedbar.SegmentedBarView;

public final class FragmentStressStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llStressQualityTips;

  @NonNull
  public final SegmentedBarView stressSliderBar;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHeartRateZoneTitle;

  @NonNull
  public final TextView tvStressValue;

  @NonNull
  public final ViewLastSevenTimeRecordBinding viewLastSevenTimeRecord;

  /**
   * Private and called only from bind, once all six values are known to be non-null.
   */
  private FragmentStressStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llStressQualityTips, @NonNull SegmentedBarView stressSliderBar,
      @NonNull TextView tvDate, @NonNull TextView tvHeartRateZoneTitle,
      @NonNull TextView tvStressValue,
      @NonNull ViewLastSevenTimeRecordBinding viewLastSevenTimeRecord) {
    this.rootView = rootView;
    this.llStressQualityTips = llStressQualityTips;
    this.stressSliderBar = stressSliderBar;
    this.tvDate = tvDate;
    this.tvHeartRateZoneTitle = tvHeartRateZoneTitle;
    this.tvStressValue = tvStressValue;
    this.viewLastSevenTimeRecord = viewLastSevenTimeRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStressStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStressStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so the inflater returns the layout root; the parent, if
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_stress_statistics, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStressStatisticsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The label lets each failed check skip the rest of the lookups in one jump, and id keeps the
    // last id assigned. So if tv_date is absent, the error names tv_date and
    // tv_heart_rate_zone_title is never looked up.
    missingId: {
      id = R.id.ll_stress_quality_tips;
      LinearLayout llStressQualityTips = ViewBindings.findChildViewById(rootView, id);
      if (llStressQualityTips == null) {
        break missingId;
      }

      id = R.id.stress_slider_bar;
      SegmentedBarView stressSliderBar = ViewBindings.findChildViewById(rootView, id);
      if (stressSliderBar == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_zone_title;
      TextView tvHeartRateZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateZoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_stress_value;
      TextView tvStressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStressValue == null) {
        break missingId;
      }

      id = R.id.view_last_seven_time_record;
      View viewLastSevenTimeRecord = ViewBindings.findChildViewById(rootView, id);
      if (viewLastSevenTimeRecord == null) {
        break missingId;
      }
      // The included layout's root view becomes a nested binding, and that object is what the
      // field holds.
      ViewLastSevenTimeRecordBinding binding_viewLastSevenTimeRecord = ViewLastSevenTimeRecordBinding.bind(viewLastSevenTimeRecord);

      // The root is cast to LinearLayout, so bind needs the layout's own root and fails with a
      // ClassCastException for any other view type.
      return new FragmentStressStatisticsBinding((LinearLayout) rootView, llStressQualityTips,
          stressSliderBar, tvDate, tvHeartRateZoneTitle, tvStressValue,
          binding_viewLastSevenTimeRecord);
    }
    // Reached only through a break, since the block returns on success.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
