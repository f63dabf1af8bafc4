/*
 * Gives typed access to the blood-oxygen records screen's views: inflate loads the layout and
 * hands its root to bind, which resolves seven views by id under a RelativeLayout root, namely a
 * Lottie animation, a back control, an empty-state container, the records RecyclerView, a
 * sticky-header wrapper, a toolbar and its title. Lookups stop at the first missing view, which is
 * reported by resource name in a NullPointerException, so a returned binding has every field set.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.dravelio.dahalo.R;

/**
 * A view binding class for the layout {@code activity_blood_oxygen_records.xml}.
 */
public final class ActivityBloodOxygenRecordsBinding implements ViewBinding {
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

  /**
   * Located as its own view alongside rcvRecords; this binding does not link the two.
   */
  @NonNull
  public final StickyHeaderLayout stickyLayout;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityBloodOxygenRecordsBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView ivAnima, @NonNull FrameLayout ivBack,
      @NonNull LinearLayout llEmpty, @NonNull RecyclerView rcvRecords,
      @NonNull StickyHeaderLayout stickyLayout, @NonNull FrameLayout toolbar,
      @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.ivAnima = ivAnima;
    this.ivBack = ivBack;
    this.llEmpty = llEmpty;
    this.rcvRecords = rcvRecords;
    this.stickyLayout = stickyLayout;
    this.toolbar = toolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBloodOxygenRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBloodOxygenRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, in which
    // case parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_blood_oxygen_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBloodOxygenRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and the first null leaves id on that view's resource id.
    // Example: if iv_anima and iv_back exist but ll_empty does not, the block exits with id =
    // R.id.ll_empty and rcv_records onward are never searched.
    missingId: {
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

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root type; any other root fails with
      // ClassCastException even when every child was found.
      return new ActivityBloodOxygenRecordsBinding((RelativeLayout) rootView, ivAnima, ivBack,
          llEmpty, rcvRecords, stickyLayout, toolbar, tvToolbarTitle);
    }
    // Builds the message from the full resource name, such as package:id/ll_empty, rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
