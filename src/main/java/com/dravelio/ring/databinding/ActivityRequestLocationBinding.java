/*
 * Wraps the activity_request_location layout: inflate builds the view tree and hands it to bind,
 * which looks up the turn-on button and the no-thanks text view under the root and stores them.
 * The lookups run in a fixed order. The first id that is not found stops the search and is
 * reported in a NullPointerException.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_request_location. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityRequestLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTurnOn;

  @NonNull
  public final TextView tvNoThanks;

  private ActivityRequestLocationBinding(@NonNull LinearLayout rootView, @NonNull Button btnTurnOn, @NonNull TextView tvNoThanks) {
    this.rootView = rootView;
    this.btnTurnOn = btnTurnOn;
    this.tvNoThanks = tvNoThanks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequestLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the root afterwards keeps the result pointing at the
    // layout root; inflating with attach true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_request_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequestLocationBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path, where id still holds
    // the id that was missing.
    missingId: {
      id = R.id.btn_turn_on;
      Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
      if (btnTurnOn == null) {
        break missingId;
      }

      id = R.id.tv_no_thanks;
      TextView tvNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (tvNoThanks == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityRequestLocationBinding((LinearLayout) rootView, btnTurnOn, tvNoThanks);
    }
    // getResourceName turns the numeric id into its resource name, so the message names e.g.
    // tv_no_thanks instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
