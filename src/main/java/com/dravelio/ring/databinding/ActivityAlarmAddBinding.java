/*
 * Gives typed access to the views of the activity_alarm_add layout, so callers never look them up
 * by ID. Callers either call inflate, which builds the view tree from the layout and passes it to
 * bind, or call bind on a tree that already exists. bind looks up each required child in a fixed
 * order and creates the holder only when every one is found. The first absent ID stops the search
 * and is reported by resource name in a NullPointerException. The app bar child is wrapped in its
 * own LayoutAppbarBinding, so its views are reached through the bar field.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.ShadowLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ActivityAlarmAddBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind casts the root it is given to CoordinatorLayout, so a
   * layout with any other root type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a View: the app bar's own views are reached through its fields.
   */
  @NonNull
  public final LayoutAppbarBinding bar;

  @NonNull
  public final Button btnAddAlarm;

  @NonNull
  public final ConstraintLayout clContainerNoData;

  @NonNull
  public final ImageView ivAlarm;

  @NonNull
  public final SwipeRecyclerView rcvAlarm;

  @NonNull
  public final ShadowLayout shadowAddAlarm;

  @NonNull
  public final TextView tvMaxHint;

  /**
   * Private, so instances come only from bind, which checks every argument for null before calling
   * here.
   */
  private ActivityAlarmAddBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutAppbarBinding bar, @NonNull Button btnAddAlarm,
      @NonNull ConstraintLayout clContainerNoData, @NonNull ImageView ivAlarm,
      @NonNull SwipeRecyclerView rcvAlarm, @NonNull ShadowLayout shadowAddAlarm,
      @NonNull TextView tvMaxHint) {
    this.rootView = rootView;
    this.bar = bar;
    this.btnAddAlarm = btnAddAlarm;
    this.clContainerNoData = clContainerNoData;
    this.ivAlarm = ivAlarm;
    this.rcvAlarm = rcvAlarm;
    this.shadowAddAlarm = shadowAddAlarm;
    this.tvMaxHint = tvMaxHint;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place getRoot() itself, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlarmAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params and
    // attaching is done by addView below; passing true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_alarm_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmAddBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the ID that was searched
    // for, so the code after the block knows which view is absent; the return inside is the only
    // normal exit.
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw for views missing inside the app bar.
      LayoutAppbarBinding binding_bar = LayoutAppbarBinding.bind(bar);

      id = R.id.btn_add_alarm;
      Button btnAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnAddAlarm == null) {
        break missingId;
      }

      id = R.id.cl_container_no_data;
      ConstraintLayout clContainerNoData = ViewBindings.findChildViewById(rootView, id);
      if (clContainerNoData == null) {
        break missingId;
      }

      id = R.id.iv_alarm;
      ImageView ivAlarm = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm == null) {
        break missingId;
      }

      id = R.id.rcv_alarm;
      SwipeRecyclerView rcvAlarm = ViewBindings.findChildViewById(rootView, id);
      if (rcvAlarm == null) {
        break missingId;
      }

      id = R.id.shadow_add_alarm;
      ShadowLayout shadowAddAlarm = ViewBindings.findChildViewById(rootView, id);
      if (shadowAddAlarm == null) {
        break missingId;
      }

      id = R.id.tv_max_hint;
      TextView tvMaxHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxHint == null) {
        break missingId;
      }

      return new ActivityAlarmAddBinding((CoordinatorLayout) rootView, binding_bar, btnAddAlarm,
          clContainerNoData, ivAlarm, rcvAlarm, shadowAddAlarm, tvMaxHint);
    }
    // getResourceName turns the numeric ID into a readable name for the message; for example, if
    // btn_add_alarm is absent, id still equals R.id.btn_add_alarm and that name appears in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
