/*
 * Wraps the more-data header layout, whose root is a single TextView exposed only through getRoot,
 * so binding needs no child lookups.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dravelio.dahalo.R;

public final class ItemTodayMoreDataHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemTodayMoreDataHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayMoreDataHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayMoreDataHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the root is added to it by hand, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_more_data_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayMoreDataHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the whole layout, so the cast throws ClassCastException for any view that is not
    // a TextView.
    return new ItemTodayMoreDataHeaderBinding((TextView) rootView);
  }
}
