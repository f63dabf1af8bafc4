/*
 * Binds the day axis layout: five text views under a root LinearLayout. bind looks each id up in
 * field order (eighteen, six, twelve, twenty four, zero) and returns only when all are present.
 * The inflate overloads build the view and pass it to bind.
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
 * View binding for view_day_axis_time. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ViewDayAxisTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEighteen;

  @NonNull
  public final TextView tvSix;

  @NonNull
  public final TextView tvTwelve;

  @NonNull
  public final TextView tvTwentyFour;

  @NonNull
  public final TextView tvZero;

  private ViewDayAxisTimeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEighteen, @NonNull TextView tvSix, @NonNull TextView tvTwelve, @NonNull TextView tvTwentyFour, @NonNull TextView tvZero) {
    this.rootView = rootView;
    this.tvEighteen = tvEighteen;
    this.tvSix = tvSix;
    this.tvTwelve = tvTwelve;
    this.tvTwentyFour = tvTwentyFour;
    this.tvZero = tvZero;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDayAxisTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDayAxisTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned root is always the
    // inflated layout; parent only lends layout parameters.
    View root = inflater.inflate(R.layout.view_day_axis_time, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDayAxisTimeBinding bind(@NonNull View rootView) {
    // Shared by every lookup step, so the error path knows which lookup failed.
    int id;
    missingId: {
      id = R.id.tv_eighteen;
      TextView tvEighteen = ViewBindings.findChildViewById(rootView, id);
      if (tvEighteen == null) {
        break missingId;
      }

      id = R.id.tv_six;
      TextView tvSix = ViewBindings.findChildViewById(rootView, id);
      if (tvSix == null) {
        break missingId;
      }

      id = R.id.tv_twelve;
      TextView tvTwelve = ViewBindings.findChildViewById(rootView, id);
      if (tvTwelve == null) {
        break missingId;
      }

      id = R.id.tv_twenty_four;
      TextView tvTwentyFour = ViewBindings.findChildViewById(rootView, id);
      if (tvTwentyFour == null) {
        break missingId;
      }

      id = R.id.tv_zero;
      TextView tvZero = ViewBindings.findChildViewById(rootView, id);
      if (tvZero == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ViewDayAxisTimeBinding((LinearLayout) rootView, tvEighteen, tvSix, tvTwelve, tvTwentyFour, tvZero);
    }
    // Only the first missing view is reported. If tv_six and tv_zero were both absent, id would
    // still be tv_six here, because the block is left at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
