/*
 * Binds activity_find_ring by plain view lookup, without data-binding variables or dirty flags.
 * inflate always inflates without attaching, adds the root to the parent itself when asked, and
 * then calls bind. bind finds seven child views by id and wraps the app bar in
 * LayoutAppbarBinding. It then builds an immutable holder whose getRoot returns the root
 * LinearLayout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dravelio.dahalo.R;

/**
 * View binding for activity_find_ring. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityFindRingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView animFinding;

  /**
   * Binding of the included app bar layout, built from the view with id bar.
   */
  @NonNull
  public final LayoutAppbarBinding bar;

  @NonNull
  public final TextView btnStartOrStop;

  @NonNull
  public final ConstraintLayout clContainerFinding;

  @NonNull
  public final ConstraintLayout clContainerUnconnected;

  @NonNull
  public final ConstraintLayout clContainerUnfind;

  @NonNull
  public final View shadowBtn;

  private ActivityFindRingBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView animFinding, @NonNull LayoutAppbarBinding bar, @NonNull TextView btnStartOrStop, @NonNull ConstraintLayout clContainerFinding, @NonNull ConstraintLayout clContainerUnconnected, @NonNull ConstraintLayout clContainerUnfind, @NonNull View shadowBtn) {
    this.rootView = rootView;
    this.animFinding = animFinding;
    this.bar = bar;
    this.btnStartOrStop = btnStartOrStop;
    this.clContainerFinding = clContainerFinding;
    this.clContainerUnconnected = clContainerUnconnected;
    this.clContainerUnfind = clContainerUnfind;
    this.shadowBtn = shadowBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindRingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the parent only supplies layout parameters and attaching
    // happens below. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_find_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindRingBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block each lookup runs in order, and the first view not found breaks out
    // with id still holding its id. Example: if cl_container_unfind is absent, the five earlier
    // lookups succeed, id is R.id.cl_container_unfind at the break, and the exception names that
    // resource.
    missingId: {
      id = R.id.anim_finding;
      LottieAnimationView animFinding = ViewBindings.findChildViewById(rootView, id);
      if (animFinding == null) {
        break missingId;
      }

      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      LayoutAppbarBinding binding_bar = LayoutAppbarBinding.bind(bar);

      id = R.id.btn_start_or_stop;
      TextView btnStartOrStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStartOrStop == null) {
        break missingId;
      }

      id = R.id.cl_container_finding;
      ConstraintLayout clContainerFinding = ViewBindings.findChildViewById(rootView, id);
      if (clContainerFinding == null) {
        break missingId;
      }

      id = R.id.cl_container_unconnected;
      ConstraintLayout clContainerUnconnected = ViewBindings.findChildViewById(rootView, id);
      if (clContainerUnconnected == null) {
        break missingId;
      }

      id = R.id.cl_container_unfind;
      ConstraintLayout clContainerUnfind = ViewBindings.findChildViewById(rootView, id);
      if (clContainerUnfind == null) {
        break missingId;
      }

      id = R.id.shadow_btn;
      View shadowBtn = ViewBindings.findChildViewById(rootView, id);
      if (shadowBtn == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new ActivityFindRingBinding((LinearLayout) rootView, animFinding, binding_bar, btnStartOrStop, clContainerFinding, clContainerUnconnected, clContainerUnfind, shadowBtn);
    }
    // Reached only through a break; getResourceName turns the failing id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
