/*
 * Binds the views of the activity_hrv_measure_records layout, whose root is a RelativeLayout, to
 * six typed final fields. inflate builds the layout and hands its top view to bind. bind looks up
 * each child id in a fixed order and calls the private constructor only when all six exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.dravelio.dahalo.R;

public final class ActivityHrvMeasureRecordsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView ivAnima;

  @NonNull
  public final FrameLayout ivBack;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcvRecords;

  @NonNull
  public final StickyHeaderLayout stickyLayout;

  /**
   * Typed as FrameLayout, not an appcompat Toolbar, so only FrameLayout methods are available
   * through this field.
   */
  @NonNull
  public final FrameLayout toolbar;

  private ActivityHrvMeasureRecordsBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView ivAnima, @NonNull FrameLayout ivBack,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rcvRecords,
      @NonNull StickyHeaderLayout stickyLayout, @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.ivAnima = ivAnima;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.rcvRecords = rcvRecords;
    this.stickyLayout = stickyLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHrvMeasureRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHrvMeasureRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind requires;
    // the block below does the attaching, and it throws on a null parent.
    View root = inflater.inflate(R.layout.activity_hrv_measure_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHrvMeasureRecordsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: a layout lacking both iv_anima and rcv_records reports
      // iv_anima.
      id = R.id.iv_anima;
      LottieAnimationView ivAnima = ViewBindings.findChildViewById(rootView, id);
      if (ivAnima == null) {
        break missingId;
      }

      id = R.id.iv_back;
      FrameLayout ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_records;
      RecyclerView rcvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecords == null) {
        break missingId;
      }

      id = R.id.sticky_layout;
      StickyHeaderLayout stickyLayout = ViewBindings.findChildViewById(rootView, id);
      if (stickyLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. A root that is not a RelativeLayout but
      // has every child present therefore fails here with a ClassCastException, not the
      // missing-view exception.
      return new ActivityHrvMeasureRecordsBinding((RelativeLayout) rootView, ivAnima, ivBack,
          llEmpty, rcvRecords, stickyLayout, toolbar);
    }
    // Converts the failed id to its resource name, so the message identifies the view by its
    // layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
