/*
 * Binds layout_meditation_header: a LinearLayout root with one TextView child,
 * tv_meditation_tiome. Inflate forwards to bind, which returns a binding only when that TextView
 * is present.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for layout_meditation_header. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutMeditationHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name is derived from the layout id tv_meditation_tiome; renaming one without the
   * other breaks compiling callers or the lookup.
   */
  @NonNull
  public final TextView tvMeditationTiome;

  private LayoutMeditationHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMeditationTiome) {
    this.rootView = rootView;
    this.tvMeditationTiome = tvMeditationTiome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeditationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeditationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params while inflating; attaching is a separate step
    // below.
    View root = inflater.inflate(R.layout.layout_meditation_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeditationHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup either produces the TextView or breaks out with id still pointing at it.
    missingId: {
      id = R.id.tv_meditation_tiome;
      TextView tvMeditationTiome = ViewBindings.findChildViewById(rootView, id);
      if (tvMeditationTiome == null) {
        break missingId;
      }

      return new LayoutMeditationHeaderBinding((LinearLayout) rootView, tvMeditationTiome);
    }
    // The exception is a NullPointerException whose message carries the full resource name of the
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
