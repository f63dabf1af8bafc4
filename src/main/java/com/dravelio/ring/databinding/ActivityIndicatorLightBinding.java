/*
 * Binds the activity_indicator_light layout, rooted in a LinearLayout, to typed fields, two of
 * which are bindings for nested layouts rather than views. bind finds each child id in order. For
 * bar and ly_indicator_light, it passes the found view to that nested binding's own bind and
 * stores the result. The private constructor is called only when all five lookups succeed;
 * otherwise the first missing id is reported in a NullPointerException.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivityIndicatorLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, so the views inside it are reached through its own getRoot() and
   * fields, not through ids on this class.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final LayoutIndicatorLightBinding lyIndicatorLight;

  @NonNull
  public final RecyclerView rcvMessageList;

  @NonNull
  public final TextView tvAccessibilityHint;

  @NonNull
  public final TextView tvIndicatorLightHint;

  private ActivityIndicatorLightBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutUserAppbarBinding bar, @NonNull LayoutIndicatorLightBinding lyIndicatorLight,
      @NonNull RecyclerView rcvMessageList, @NonNull TextView tvAccessibilityHint,
      @NonNull TextView tvIndicatorLightHint) {
    this.rootView = rootView;
    this.bar = bar;
    this.lyIndicatorLight = lyIndicatorLight;
    this.rcvMessageList = rcvMessageList;
    this.tvAccessibilityHint = tvAccessibilityHint;
    this.tvIndicatorLightHint = tvIndicatorLightHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndicatorLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndicatorLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root for bind; the addView
    // below does any attaching and throws if parent is null.
    View root = inflater.inflate(R.layout.activity_indicator_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndicatorLightBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar;
      // The lookup returns a plain View because its type is decided by the nested binding's bind,
      // not here.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The nested bind runs as soon as its view is found, before later ids are checked. If it
      // throws, that happens before a missing rcv_message_list could be reported.
      LayoutUserAppbarBinding binding_bar = LayoutUserAppbarBinding.bind(bar);

      id = R.id.ly_indicator_light;
      View lyIndicatorLight = ViewBindings.findChildViewById(rootView, id);
      if (lyIndicatorLight == null) {
        break missingId;
      }
      LayoutIndicatorLightBinding binding_lyIndicatorLight = LayoutIndicatorLightBinding.bind(lyIndicatorLight);

      id = R.id.rcv_message_list;
      RecyclerView rcvMessageList = ViewBindings.findChildViewById(rootView, id);
      if (rcvMessageList == null) {
        break missingId;
      }

      id = R.id.tv_accessibility_hint;
      TextView tvAccessibilityHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessibilityHint == null) {
        break missingId;
      }

      id = R.id.tv_indicator_light_hint;
      TextView tvIndicatorLightHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIndicatorLightHint == null) {
        break missingId;
      }

      // The nested bindings, not the raw views found above, are what the constructor stores.
      return new ActivityIndicatorLightBinding((LinearLayout) rootView, binding_bar,
          binding_lyIndicatorLight, rcvMessageList, tvAccessibilityHint, tvIndicatorLightHint);
    }
    // id holds the id of the lookup that returned null and is shown by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
