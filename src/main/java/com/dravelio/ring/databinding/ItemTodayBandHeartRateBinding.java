/*
 * Binds the views of the item_today_band_heart_rate layout, whose root is a LinearLayout, into one
 * object of final references, so callers can fill the heart-rate card without repeated ID lookups.
 * Either inflate overload creates the layout and passes it to bind. bind resolves nine children
 * and builds the instance through the private constructor, and it can also be called alone on a
 * view that is already inflated. Once built, the binding holds no other state, and every field
 * points into the same view tree that getRoot returns.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.heartrate.ui.holder.HeartRateOverviewChartView;

public final class ItemTodayBandHeartRateBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the root to LinearLayout only after all child lookups
   * succeed, so a root of another type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeartRateOverviewChartView chartHeartRate;

  @NonNull
  public final ImageView ivHeartRateIcon;

  /**
   * The content, header and summary containers are required like the leaf views, so bind fails if
   * any container lacks its ID, even when its children are present.
   */
  @NonNull
  public final LinearLayout llHeartRateContent;

  @NonNull
  public final LinearLayout llHeartRateHeader;

  @NonNull
  public final LinearLayout llHeartRateSummary;

  @NonNull
  public final TextView tvHeartRateTime;

  @NonNull
  public final TextView tvHeartRateTitle;

  @NonNull
  public final TextView tvHeartRateUnit;

  @NonNull
  public final TextView tvHeartRateValue;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null
   * as the annotations promise.
   */
  private ItemTodayBandHeartRateBinding(@NonNull LinearLayout rootView,
      @NonNull HeartRateOverviewChartView chartHeartRate, @NonNull ImageView ivHeartRateIcon,
      @NonNull LinearLayout llHeartRateContent, @NonNull LinearLayout llHeartRateHeader,
      @NonNull LinearLayout llHeartRateSummary, @NonNull TextView tvHeartRateTime,
      @NonNull TextView tvHeartRateTitle, @NonNull TextView tvHeartRateUnit,
      @NonNull TextView tvHeartRateValue) {
    this.rootView = rootView;
    this.chartHeartRate = chartHeartRate;
    this.ivHeartRateIcon = ivHeartRateIcon;
    this.llHeartRateContent = llHeartRateContent;
    this.llHeartRateHeader = llHeartRateHeader;
    this.llHeartRateSummary = llHeartRateSummary;
    this.tvHeartRateTime = tvHeartRateTime;
    this.tvHeartRateTitle = tvHeartRateTitle;
    this.tvHeartRateUnit = tvHeartRateUnit;
    this.tvHeartRateValue = tvHeartRateValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_* attributes have no container to be applied
   * against. Use the three-argument overload when the root will be added to one.
   */
  @NonNull
  public static ItemTodayBandHeartRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayBandHeartRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout attributes are resolved against it, but always passes
    // false for attaching. This way the inflater returns the layout root, which bind needs, and
    // not the parent.
    View root = inflater.inflate(R.layout.item_today_band_heart_rate, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout elsewhere, provided rootView is the LinearLayout
   * root itself.
   */
  @NonNull
  public static ItemTodayBandHeartRateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block lets each failed lookup jump past the return to the throw below, with id
    // still holding the ID just tried. Lookups run in field-name order, so if tv_heart_rate_time
    // and tv_heart_rate_unit are both absent, the message names tv_heart_rate_time.
    missingId: {
      id = R.id.chart_heart_rate;
      HeartRateOverviewChartView chartHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (chartHeartRate == null) {
        break missingId;
      }

      id = R.id.iv_heart_rate_icon;
      ImageView ivHeartRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartRateIcon == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate_content;
      LinearLayout llHeartRateContent = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRateContent == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate_header;
      LinearLayout llHeartRateHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRateHeader == null) {
        break missingId;
      }

      id = R.id.ll_heart_rate_summary;
      LinearLayout llHeartRateSummary = ViewBindings.findChildViewById(rootView, id);
      if (llHeartRateSummary == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_time;
      TextView tvHeartRateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateTime == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_title;
      TextView tvHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_unit;
      TextView tvHeartRateUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateUnit == null) {
        break missingId;
      }

      id = R.id.tv_heart_rate_value;
      TextView tvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHeartRateValue == null) {
        break missingId;
      }

      return new ItemTodayBandHeartRateBinding((LinearLayout) rootView, chartHeartRate,
          ivHeartRateIcon, llHeartRateContent, llHeartRateHeader, llHeartRateSummary,
          tvHeartRateTime, tvHeartRateTitle, tvHeartRateUnit, tvHeartRateValue);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message identifies
    // the view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing, instead of returning null, keeps the @NonNull return contract for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
