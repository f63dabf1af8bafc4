/*
 * Binds the activity_sleep_heart_rate_patterns layout: a LinearLayout root holding an included
 * bar_title block and the nsv_content scroll view. `inflate` builds the tree and calls `bind`,
 * which finds both views and wraps the include in its own LayoutAppbarBinding. If either view is
 * missing, `bind` throws, naming the first id not found.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivitySleepHeartRatePatternsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's own views are reached through it.
   */
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final NestedScrollView nsvContent;

  private ActivitySleepHeartRatePatternsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutAppbarBinding barTitle, @NonNull NestedScrollView nsvContent) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.nsvContent = nsvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySleepHeartRatePatternsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySleepHeartRatePatternsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; `attachToParent` true with a null
    // parent fails at `addView`.
    View root = inflater.inflate(R.layout.activity_sleep_heart_rate_patterns, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySleepHeartRatePatternsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      // Only the include's root is checked here. Its inner views are handled by
      // `LayoutAppbarBinding.bind`, which runs before nsv_content is searched.
      LayoutAppbarBinding binding_barTitle = LayoutAppbarBinding.bind(barTitle);

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a missing view is reported before a
      // root of the wrong type fails with ClassCastException.
      return new ActivitySleepHeartRatePatternsBinding((LinearLayout) rootView, binding_barTitle,
          nsvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
