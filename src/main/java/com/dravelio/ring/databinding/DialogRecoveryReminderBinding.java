/*
 * Binds the dialog_recovery_reminder layout. It holds a GradientCirclesProgressChart and four
 * TextViews under a LinearLayout root. inflate builds the views and passes the root to bind. bind
 * looks each child up by id in a fixed order and returns a binding only when all five are present,
 * or throws naming the first one absent.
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
import com.dravelio.ring.common.component.GradientCirclesProgressChart;

/**
 * View binding for dialog_recovery_reminder. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class DialogRecoveryReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared type matches the class used in the layout. bind assigns it straight from the
   * lookup, so a different view class with the same id would fail at runtime.
   */
  @NonNull
  public final GradientCirclesProgressChart reminderProgressChart;

  @NonNull
  public final TextView tvExertionGoalValue;

  @NonNull
  public final TextView tvExertionRealValue;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvReminderContent;

  private DialogRecoveryReminderBinding(@NonNull LinearLayout rootView, @NonNull GradientCirclesProgressChart reminderProgressChart, @NonNull TextView tvExertionGoalValue, @NonNull TextView tvExertionRealValue, @NonNull TextView tvOk, @NonNull TextView tvReminderContent) {
    this.rootView = rootView;
    this.reminderProgressChart = reminderProgressChart;
    this.tvExertionGoalValue = tvExertionGoalValue;
    this.tvExertionRealValue = tvExertionRealValue;
    this.tvOk = tvOk;
    this.tvReminderContent = tvReminderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecoveryReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecoveryReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so the inflater can derive layout params from it, and
    // adding to the parent is a separate step. With attachToParent true, parent may not be null.
    View root = inflater.inflate(R.layout.dialog_recovery_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecoveryReminderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. Any null breaks to the code after the block, where id
    // still names the view that was not found, and the remaining lookups are skipped.
    missingId: {
      id = R.id.reminder_progress_chart;
      // findChildViewById searches the root's children. The result is typed by the assignment, so
      // no explicit cast is written here.
      GradientCirclesProgressChart reminderProgressChart = ViewBindings.findChildViewById(rootView, id);
      if (reminderProgressChart == null) {
        break missingId;
      }

      id = R.id.tv_exertion_goal_value;
      TextView tvExertionGoalValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExertionGoalValue == null) {
        break missingId;
      }

      id = R.id.tv_exertion_real_value;
      TextView tvExertionRealValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExertionRealValue == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_reminder_content;
      TextView tvReminderContent = ViewBindings.findChildViewById(rootView, id);
      if (tvReminderContent == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The root must be a LinearLayout,
      // or the cast throws.
      return new DialogRecoveryReminderBinding((LinearLayout) rootView, reminderProgressChart, tvExertionGoalValue, tvExertionRealValue, tvOk, tvReminderContent);
    }
    // The failing id is turned into its resource name so the exception says which view the layout
    // lacks. For example, if the chart is missing, it names reminder_progress_chart.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
