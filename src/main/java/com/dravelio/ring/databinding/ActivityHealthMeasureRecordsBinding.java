/*
 * Gives typed access to the views of the activity_health_measure_records layout. inflate builds
 * the view tree and hands its root to bind, which looks up seven required children by id in a
 * fixed order. If all seven are found, bind returns a binding holding them; if not, it throws,
 * naming the first id it could not find. The root is cast to RelativeLayout, so the layout's top
 * element has to be one.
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

public final class ActivityHealthMeasureRecordsBinding implements ViewBinding {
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

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private ActivityHealthMeasureRecordsBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityHealthMeasureRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthMeasureRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is asked for, then adds the view by
    // hand. This way bind receives the layout's own root, not the parent. With attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_health_measure_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthMeasureRecordsBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Each failed lookup breaks out with id still holding the id being searched. The code after
    // the block therefore knows which view was missing, and only a full set of views reaches the
    // return inside.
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

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new ActivityHealthMeasureRecordsBinding((RelativeLayout) rootView, ivAnima, ivBack,
          llEmpty, rcvRecords, stickyLayout, toolbar, tvToolbarTitle);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
