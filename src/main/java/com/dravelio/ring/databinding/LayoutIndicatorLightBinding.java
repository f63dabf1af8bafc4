/*
 * Binds layout_indicator_light, whose LinearLayout root must contain one RelativeLayout with id
 * rl_touch_turn. Inflate delegates to bind, which either finds that child and builds the binding
 * or throws with the id's resource name.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for layout_indicator_light. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutIndicatorLightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlTouchTurn;

  private LayoutIndicatorLightBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlTouchTurn) {
    this.rootView = rootView;
    this.rlTouchTurn = rlTouchTurn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndicatorLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndicatorLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, when requested, added to the parent afterwards, which
    // requires the parent to be non-null.
    View root = inflater.inflate(R.layout.layout_indicator_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndicatorLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single required child, the labeled block has one exit: a null lookup breaks to the
      // throw below with id still set to rl_touch_turn.
      id = R.id.rl_touch_turn;
      RelativeLayout rlTouchTurn = ViewBindings.findChildViewById(rootView, id);
      if (rlTouchTurn == null) {
        break missingId;
      }

      return new LayoutIndicatorLightBinding((LinearLayout) rootView, rlTouchTurn);
    }
    // The numeric id is converted to its resource name so the failure message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
