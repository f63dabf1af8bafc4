/*
 * Finds and holds the views of the class container layout through view binding, with no observable
 * data or rebind cycle. inflate builds the layout and hands it to bind, which looks up each
 * required child id in turn. bind stores the results in final fields through the private
 * constructor. If a lookup comes back null, bind stops at that first missing id and throws an
 * exception naming the resource, so a binding object exists only when every view was found.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * Final and built only through the static methods, so every field is non-null once an instance
 * exists.
 */
public final class FragmentClassContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout btnClassHistory;

  @NonNull
  public final FrameLayout classContent;

  @NonNull
  public final LinearLayout classHeader;

  @NonNull
  public final NestedScrollView classScroll;

  /**
   * Typed as a plain View, so only View methods are reachable without a cast.
   */
  @NonNull
  public final View classTopGradient;

  @NonNull
  public final ImageView ivTabFitness;

  @NonNull
  public final ImageView ivTabMeditation;

  @NonNull
  public final LinearLayout recentSection;

  @NonNull
  public final RecyclerView rvClassRecent;

  @NonNull
  public final ConstraintLayout tabFitness;

  @NonNull
  public final ConstraintLayout tabMeditation;

  @NonNull
  public final TextView tvClassDate;

  @NonNull
  public final TextView tvTabFitness;

  @NonNull
  public final TextView tvTabMeditation;

  private FragmentClassContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout btnClassHistory, @NonNull FrameLayout classContent,
      @NonNull LinearLayout classHeader, @NonNull NestedScrollView classScroll,
      @NonNull View classTopGradient, @NonNull ImageView ivTabFitness,
      @NonNull ImageView ivTabMeditation, @NonNull LinearLayout recentSection,
      @NonNull RecyclerView rvClassRecent, @NonNull ConstraintLayout tabFitness,
      @NonNull ConstraintLayout tabMeditation, @NonNull TextView tvClassDate,
      @NonNull TextView tvTabFitness, @NonNull TextView tvTabMeditation) {
    this.rootView = rootView;
    this.btnClassHistory = btnClassHistory;
    this.classContent = classContent;
    this.classHeader = classHeader;
    this.classScroll = classScroll;
    this.classTopGradient = classTopGradient;
    this.ivTabFitness = ivTabFitness;
    this.ivTabMeditation = ivTabMeditation;
    this.recentSection = recentSection;
    this.rvClassRecent = rvClassRecent;
    this.tabFitness = tabFitness;
    this.tabMeditation = tabMeditation;
    this.tvClassDate = tvClassDate;
    this.tvTabFitness = tvTabFitness;
    this.tvTabMeditation = tvTabMeditation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach off, so the parent only supplies layout parameters; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_class_container, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is bound right after inflation, so a layout lacking any expected id fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static FragmentClassContainerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each break skips the return and goes to the error path below. Views are looked up in a fixed
    // order, so only the first absent one is reported.
    missingId: {
      // id is set before each lookup. For example, if btn_class_history is found but class_content
      // is not, id equals R.id.class_content when the break happens.
      id = R.id.btn_class_history;
      FrameLayout btnClassHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClassHistory == null) {
        break missingId;
      }

      id = R.id.class_content;
      FrameLayout classContent = ViewBindings.findChildViewById(rootView, id);
      if (classContent == null) {
        break missingId;
      }

      id = R.id.class_header;
      LinearLayout classHeader = ViewBindings.findChildViewById(rootView, id);
      if (classHeader == null) {
        break missingId;
      }

      id = R.id.class_scroll;
      NestedScrollView classScroll = ViewBindings.findChildViewById(rootView, id);
      if (classScroll == null) {
        break missingId;
      }

      id = R.id.class_top_gradient;
      View classTopGradient = ViewBindings.findChildViewById(rootView, id);
      if (classTopGradient == null) {
        break missingId;
      }

      id = R.id.iv_tab_fitness;
      ImageView ivTabFitness = ViewBindings.findChildViewById(rootView, id);
      if (ivTabFitness == null) {
        break missingId;
      }

      id = R.id.iv_tab_meditation;
      ImageView ivTabMeditation = ViewBindings.findChildViewById(rootView, id);
      if (ivTabMeditation == null) {
        break missingId;
      }

      id = R.id.recent_section;
      LinearLayout recentSection = ViewBindings.findChildViewById(rootView, id);
      if (recentSection == null) {
        break missingId;
      }

      id = R.id.rv_class_recent;
      RecyclerView rvClassRecent = ViewBindings.findChildViewById(rootView, id);
      if (rvClassRecent == null) {
        break missingId;
      }

      id = R.id.tab_fitness;
      ConstraintLayout tabFitness = ViewBindings.findChildViewById(rootView, id);
      if (tabFitness == null) {
        break missingId;
      }

      id = R.id.tab_meditation;
      ConstraintLayout tabMeditation = ViewBindings.findChildViewById(rootView, id);
      if (tabMeditation == null) {
        break missingId;
      }

      id = R.id.tv_class_date;
      TextView tvClassDate = ViewBindings.findChildViewById(rootView, id);
      if (tvClassDate == null) {
        break missingId;
      }

      id = R.id.tv_tab_fitness;
      TextView tvTabFitness = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFitness == null) {
        break missingId;
      }

      id = R.id.tv_tab_meditation;
      TextView tvTabMeditation = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMeditation == null) {
        break missingId;
      }

      // Casting rootView to FrameLayout throws ClassCastException if the layout root is another
      // view type.
      return new FragmentClassContainerBinding((FrameLayout) rootView, btnClassHistory,
          classContent, classHeader, classScroll, classTopGradient, ivTabFitness, ivTabMeditation,
          recentSection, rvClassRecent, tabFitness, tabMeditation, tvClassDate, tvTabFitness,
          tvTabMeditation);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookup failure surfaces as a NullPointerException, thrown here at bind time rather than
    // at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
