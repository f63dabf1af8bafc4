/*
 * Binds the device-scan footer layout, whose LinearLayout root is the only view exposed. inflate
 * creates the view tree and bind wraps its root without looking up any children.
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

public final class FooterDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FooterDeviceScanBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent.
    // The addView below does the attaching, so it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.footer_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterDeviceScanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView must be a LinearLayout; a view of any other type makes this cast throw
    // ClassCastException.
    return new FooterDeviceScanBinding((LinearLayout) rootView);
  }
}
