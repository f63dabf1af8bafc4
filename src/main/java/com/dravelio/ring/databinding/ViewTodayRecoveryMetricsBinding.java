/*
 * Wraps the recovery metrics layout, whose only bound view is its root LinearLayout, so bind just
 * checks for null and casts.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for view_today_recovery_metrics. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ViewTodayRecoveryMetricsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewTodayRecoveryMetricsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTodayRecoveryMetricsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTodayRecoveryMetricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. When attachToParent is true the root is added to it
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.view_today_recovery_metrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTodayRecoveryMetricsBinding bind(@NonNull View rootView) {
    // With no child ids to look up, this null check is the only validation; a root that is not a
    // LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewTodayRecoveryMetricsBinding((LinearLayout) rootView);
  }
}
