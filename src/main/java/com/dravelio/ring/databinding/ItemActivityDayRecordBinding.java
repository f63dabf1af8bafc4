/*
 * Binds one day record item, with a concentric progress view and two TextViews under a
 * LinearLayout root. inflate builds the tree from R.layout.item_activity_day_record and hands the
 * root to bind. bind finds each child by id and throws on the first one missing, so any binding it
 * returns has all three fields set.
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
import com.dravelio.ring.common.component.progressview.ConcentricCircleProgressView;

public final class ItemActivityDayRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConcentricCircleProgressView goalProgressView;

  @NonNull
  public final TextView tvDayNumber;

  @NonNull
  public final TextView tvDayOfWeek;

  private ItemActivityDayRecordBinding(@NonNull LinearLayout rootView,
      @NonNull ConcentricCircleProgressView goalProgressView, @NonNull TextView tvDayNumber,
      @NonNull TextView tvDayOfWeek) {
    this.rootView = rootView;
    this.goalProgressView = goalProgressView;
    this.tvDayNumber = tvDayNumber;
    this.tvDayOfWeek = tvDayOfWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityDayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityDayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_activity_day_record, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityDayRecordBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the failure path can name the missing view.
    int id;
    // Lookups run in order and the first null breaks out of this labelled block. For example, if
    // tv_day_of_week is missing, the progress view and day number are found, the third lookup
    // breaks, and the exception names tv_day_of_week.
    missingId: {
      id = R.id.goal_progress_view;
      ConcentricCircleProgressView goalProgressView = ViewBindings.findChildViewById(rootView, id);
      if (goalProgressView == null) {
        break missingId;
      }

      id = R.id.tv_day_number;
      TextView tvDayNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDayNumber == null) {
        break missingId;
      }

      id = R.id.tv_day_of_week;
      TextView tvDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvDayOfWeek == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException.
      return new ItemActivityDayRecordBinding((LinearLayout) rootView, goalProgressView,
          tvDayNumber, tvDayOfWeek);
    }
    // getResourceName converts the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
