/*
 * Binds activity_main, whose FrameLayout root holds a guide overlay frame, a linear layout, a
 * Material bottom navigation bar and a LoadingProgressView. The two inflate overloads inflate the
 * layout and hand the tree to bind. bind finds the four children in a fixed order and builds the
 * binding only when all are present, so callers can use every field without null checks.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.LoadingProgressView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * View binding for activity_main. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flGuideOverlay;

  @NonNull
  public final LinearLayout llTodayPb;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final LoadingProgressView pbSynchronizeData;

  /**
   * Reachable only from bind, after each argument has been checked against null.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flGuideOverlay, @NonNull LinearLayout llTodayPb, @NonNull BottomNavigationView navView, @NonNull LoadingProgressView pbSynchronizeData) {
    this.rootView = rootView;
    this.flGuideOverlay = flGuideOverlay;
    this.llTodayPb = llTodayPb;
    this.navView = navView;
    this.pbSynchronizeData = pbSynchronizeData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than by the inflater; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // On any failed lookup, id still holds the id just searched, which the code after the block
      // turns into a resource name such as package:id/nav_view.
      id = R.id.fl_guide_overlay;
      FrameLayout flGuideOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flGuideOverlay == null) {
        break missingId;
      }

      id = R.id.ll_today_pb;
      LinearLayout llTodayPb = ViewBindings.findChildViewById(rootView, id);
      if (llTodayPb == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pb_synchronize_data;
      LoadingProgressView pbSynchronizeData = ViewBindings.findChildViewById(rootView, id);
      if (pbSynchronizeData == null) {
        break missingId;
      }

      // The root must be a FrameLayout; a tree with a different root type fails this cast even
      // when all four children exist.
      return new ActivityMainBinding((FrameLayout) rootView, flGuideOverlay, llTodayPb, navView, pbSynchronizeData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
