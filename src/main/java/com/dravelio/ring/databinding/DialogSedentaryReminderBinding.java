/*
 * Binds the dialog_sedentary_reminder layout, which has two TextViews inside a LinearLayout root.
 * Both inflate methods produce the view tree and then call bind. bind finds tv_ok and then
 * tv_reminder_content by id and either constructs the binding with both or throws for the first
 * one missing.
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
 * View binding for dialog_sedentary_reminder. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class DialogSedentaryReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvReminderContent;

  private DialogSedentaryReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOk, @NonNull TextView tvReminderContent) {
    this.rootView = rootView;
    this.tvOk = tvOk;
    this.tvReminderContent = tvReminderContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSedentaryReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSedentaryReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, with parent used only for layout params, and is added
    // afterwards when requested. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_sedentary_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSedentaryReminderBinding bind(@NonNull View rootView) {
    int id;
    // A lookup that returns null exits the labeled block with id still holding the searched id.
    // Because tv_ok is checked first, it is reported when both views are absent.
    missingId: {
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

      // Both views were found by this point. The root must be a LinearLayout for the cast to
      // succeed.
      return new DialogSedentaryReminderBinding((LinearLayout) rootView, tvOk, tvReminderContent);
    }
    // getResourceName converts the failing numeric id into its resource name, which is appended to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
