/*
 * Wraps the include_sleep_hr_patterns_content layout, which has no child views bound by id, so the
 * binding holds only its LinearLayout root. inflate builds the tree and passes it to bind, which
 * checks and casts the root.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;

public final class IncludeSleepHrPatternsContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private IncludeSleepHrPatternsContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSleepHrPatternsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSleepHrPatternsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so the returned view is the layout's own root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.include_sleep_hr_patterns_content, parent, false);
    // Attaching requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSleepHrPatternsContentBinding bind(@NonNull View rootView) {
    // A null rootView is rejected with an exception naming the parameter before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new IncludeSleepHrPatternsContentBinding((LinearLayout) rootView);
  }
}
