/*
 * Wraps the inflated physiological guide layout, holding a typed reference to each required child
 * view so callers avoid repeated lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind finds each child by ID, throws if any is absent, and builds the binding. The
 * app bar include is bound through its own binding class, and the layout root is expected to be a
 * CoordinatorLayout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivityPhysiologicalGuideBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Binding for the included app bar, created by calling its own bind on the app_layout view
   * rather than kept as a raw view.
   */
  @NonNull
  public final LayoutPhysiologicalGuideAppbarBinding appLayout;

  @NonNull
  public final RelativeLayout bandMeasureView;

  @NonNull
  public final Button btnPhysiologicalStart;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final FrameLayout physiologicalGuideContent;

  /**
   * Same object as rootView, because bind casts the one root view and passes it for both
   * parameters.
   */
  @NonNull
  public final CoordinatorLayout root;

  private ActivityPhysiologicalGuideBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutPhysiologicalGuideAppbarBinding appLayout,
      @NonNull RelativeLayout bandMeasureView, @NonNull Button btnPhysiologicalStart,
      @NonNull NestedScrollView nsvContent, @NonNull FrameLayout physiologicalGuideContent,
      @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.bandMeasureView = bandMeasureView;
    this.btnPhysiologicalStart = btnPhysiologicalStart;
    this.nsvContent = nsvContent;
    this.physiologicalGuideContent = physiologicalGuideContent;
    this.root = root;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhysiologicalGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhysiologicalGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params, and attaching is
    // done just below; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_physiological_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhysiologicalGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first missing view, and
    // views after it are never looked up.
    missingId: {
      id = R.id.app_layout;
      View appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }
      LayoutPhysiologicalGuideAppbarBinding binding_appLayout = LayoutPhysiologicalGuideAppbarBinding.bind(appLayout);

      id = R.id.band_measure_view;
      RelativeLayout bandMeasureView = ViewBindings.findChildViewById(rootView, id);
      if (bandMeasureView == null) {
        break missingId;
      }

      id = R.id.btn_physiological_start;
      Button btnPhysiologicalStart = ViewBindings.findChildViewById(rootView, id);
      if (btnPhysiologicalStart == null) {
        break missingId;
      }

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.physiological_guide_content;
      FrameLayout physiologicalGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (physiologicalGuideContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CoordinatorLayout.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new ActivityPhysiologicalGuideBinding((CoordinatorLayout) rootView, binding_appLayout,
          bandMeasureView, btnPhysiologicalStart, nsvContent, physiologicalGuideContent, root);
    }
    // Reached only through a break; getResourceName gives the full package:id/name form, so a
    // missing nsv_content is reported by that qualified name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
