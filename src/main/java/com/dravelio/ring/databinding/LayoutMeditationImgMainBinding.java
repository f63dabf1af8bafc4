/*
 * Binds layout_meditation_img_main, pairing a ViewPager with a CirclePageIndicator under a
 * LinearLayout root. Bind resolves the pager first and the indicator second. Any setup that
 * connects the two is left to the caller, because the binding only stores the references.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dravelio.dahalo.R;

import stubs.widget.CirclePageIndicator;

/**
 * View binding for layout_meditation_img_main. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class LayoutMeditationImgMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager vpMeditationImg;

  /**
   * The indicator's type comes from stubs.widget, so the view with id vpi_meditation must be of
   * that class for the generic lookup to return it as this type.
   */
  @NonNull
  public final CirclePageIndicator vpiMeditation;

  private LayoutMeditationImgMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager vpMeditationImg, @NonNull CirclePageIndicator vpiMeditation) {
    this.rootView = rootView;
    this.vpMeditationImg = vpMeditationImg;
    this.vpiMeditation = vpiMeditation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeditationImgMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMeditationImgMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is returned unattached unless attachToParent is true, in which case it is added to
    // the parent with addView.
    View root = inflater.inflate(R.layout.layout_meditation_img_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeditationImgMainBinding bind(@NonNull View rootView) {
    int id;
    // If vp_meditation_img is absent, the indicator is never looked up and the error names the
    // pager.
    missingId: {
      id = R.id.vp_meditation_img;
      ViewPager vpMeditationImg = ViewBindings.findChildViewById(rootView, id);
      if (vpMeditationImg == null) {
        break missingId;
      }

      id = R.id.vpi_meditation;
      CirclePageIndicator vpiMeditation = ViewBindings.findChildViewById(rootView, id);
      if (vpiMeditation == null) {
        break missingId;
      }

      // Built only after both views are found; the cast assumes a LinearLayout root.
      return new LayoutMeditationImgMainBinding((LinearLayout) rootView, vpMeditationImg, vpiMeditation);
    }
    // id still holds the value from the failed step, either the pager id or the indicator id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
