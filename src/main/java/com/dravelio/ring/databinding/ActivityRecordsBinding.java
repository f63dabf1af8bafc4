/*
 * Resolves the views of activity_records into final fields: the included user app bar, an
 * animation view, an empty-state layout and the records list. inflate inflates the layout
 * detached, attaches it to the parent only on request, and passes the root to bind. bind checks
 * bar, iv_anima, ll_empty and rcv_records in that order, and wraps the bar view in a
 * LayoutUserAppbarBinding before it moves on. The first missing id ends the lookup with a
 * NullPointerException naming that resource.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dravelio.dahalo.R;

/**
 * View binding for activity_records. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final LottieAnimationView ivAnima;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rcvRecords;

  private ActivityRecordsBinding(@NonNull LinearLayout rootView, @NonNull LayoutUserAppbarBinding bar, @NonNull LottieAnimationView ivAnima, @NonNull LinearLayout llEmpty, @NonNull RecyclerView rcvRecords) {
    this.rootView = rootView;
    this.bar = bar;
    this.ivAnima = ivAnima;
    this.llEmpty = llEmpty;
    this.rcvRecords = rcvRecords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards hands bind the layout root itself; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup exit to the error path, with id still set to the
    // view that was missing.
    missingId: {
      id = R.id.bar;
      // The included layout is found first as a plain View; only then is it wrapped in its own
      // binding.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // If the nested bind throws, that exception leaves here before iv_anima is looked up.
      LayoutUserAppbarBinding binding_bar = LayoutUserAppbarBinding.bind(bar);

      id = R.id.iv_anima;
      LottieAnimationView ivAnima = ViewBindings.findChildViewById(rootView, id);
      if (ivAnima == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rcv_records;
      RecyclerView rcvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rcvRecords == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityRecordsBinding((LinearLayout) rootView, binding_bar, ivAnima, llEmpty, rcvRecords);
    }
    // Example: if bar, iv_anima and ll_empty exist but rcv_records does not, id is
    // R.id.rcv_records and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
