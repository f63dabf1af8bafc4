/*
 * Binds the activity_function_guide layout with the view binding library. inflate always inflates
 * without attaching, adds the root to the parent only when attachToParent is true, and then calls
 * bind on that root. bind searches for twelve required views under the root, one after another. It
 * builds the binding only if every lookup succeeds; the first lookup that fails ends the search
 * and throws a NullPointerException naming that id. The resulting object holds only final
 * references and does nothing else with the views. Callers read the fields and getRoot to show or
 * change the screen.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_function_guide. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityFunctionGuideBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the passed view to LinearLayout, so that must be the
   * type of the layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as Button, so the lookup result is assigned as a Button, and the layout must provide a
   * Button or subclass under this id.
   */
  @NonNull
  public final Button btnFunctionGuideSkip;

  /**
   * Typed TextView, not Button, so callers get only the TextView and View API for this view.
   */
  @NonNull
  public final TextView btnFunctionGuideStart;

  @NonNull
  public final ImageView guideBg;

  @NonNull
  public final TextView txtFunctionGuideContent;

  /**
   * The subtitle and the six tab fields are typed as plain View. No type-specific cast happens for
   * them, so callers must cast before using methods beyond View.
   */
  @NonNull
  public final View txtFunctionGuideSubtitle;

  @NonNull
  public final View txtFunctionGuideTab1;

  @NonNull
  public final View txtFunctionGuideTab2;

  @NonNull
  public final View txtFunctionGuideTab3;

  @NonNull
  public final View txtFunctionGuideTab4;

  @NonNull
  public final View txtFunctionGuideTab5;

  @NonNull
  public final View txtFunctionGuideTab6;

  @NonNull
  public final TextView txtFunctionGuideTitle;

  /**
   * Takes the root and all twelve views in the same order in which bind looks them up; only bind
   * calls this private constructor.
   */
  private ActivityFunctionGuideBinding(@NonNull LinearLayout rootView, @NonNull Button btnFunctionGuideSkip, @NonNull TextView btnFunctionGuideStart, @NonNull ImageView guideBg, @NonNull TextView txtFunctionGuideContent, @NonNull View txtFunctionGuideSubtitle, @NonNull View txtFunctionGuideTab1, @NonNull View txtFunctionGuideTab2, @NonNull View txtFunctionGuideTab3, @NonNull View txtFunctionGuideTab4, @NonNull View txtFunctionGuideTab5, @NonNull View txtFunctionGuideTab6, @NonNull TextView txtFunctionGuideTitle) {
    this.rootView = rootView;
    this.btnFunctionGuideSkip = btnFunctionGuideSkip;
    this.btnFunctionGuideStart = btnFunctionGuideStart;
    this.guideBg = guideBg;
    this.txtFunctionGuideContent = txtFunctionGuideContent;
    this.txtFunctionGuideSubtitle = txtFunctionGuideSubtitle;
    this.txtFunctionGuideTab1 = txtFunctionGuideTab1;
    this.txtFunctionGuideTab2 = txtFunctionGuideTab2;
    this.txtFunctionGuideTab3 = txtFunctionGuideTab3;
    this.txtFunctionGuideTab4 = txtFunctionGuideTab4;
    this.txtFunctionGuideTab5 = txtFunctionGuideTab5;
    this.txtFunctionGuideTab6 = txtFunctionGuideTab6;
    this.txtFunctionGuideTitle = txtFunctionGuideTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container or
    // set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFunctionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's root rather than parent; the
    // manual addView below gives the same attachment.
    View root = inflater.inflate(R.layout.activity_function_guide, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so parent may be null otherwise.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFunctionGuideBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching, so a break leaves id pointing at the
    // failed view. If tab3 and tab5 are both absent, the message names txt_function_guide_tab3,
    // because it is checked first and ends the block.
    missingId: {
      id = R.id.btn_function_guide_skip;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches.
      Button btnFunctionGuideSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnFunctionGuideSkip == null) {
        break missingId;
      }

      id = R.id.btn_function_guide_start;
      TextView btnFunctionGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (btnFunctionGuideStart == null) {
        break missingId;
      }

      id = R.id.guide_bg;
      ImageView guideBg = ViewBindings.findChildViewById(rootView, id);
      if (guideBg == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_content;
      TextView txtFunctionGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideContent == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_subtitle;
      View txtFunctionGuideSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideSubtitle == null) {
        break missingId;
      }

      // The six tab ids are checked in numeric order 1 to 6, which decides which name the error
      // message shows when more than one is missing.
      id = R.id.txt_function_guide_tab1;
      View txtFunctionGuideTab1 = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTab1 == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_tab2;
      View txtFunctionGuideTab2 = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTab2 == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_tab3;
      View txtFunctionGuideTab3 = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTab3 == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_tab4;
      View txtFunctionGuideTab4 = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTab4 == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_tab5;
      View txtFunctionGuideTab5 = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTab5 == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_tab6;
      View txtFunctionGuideTab6 = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTab6 == null) {
        break missingId;
      }

      id = R.id.txt_function_guide_title;
      TextView txtFunctionGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtFunctionGuideTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the LinearLayout cast throws
      // ClassCastException for any other root type.
      return new ActivityFunctionGuideBinding((LinearLayout) rootView, btnFunctionGuideSkip, btnFunctionGuideStart, guideBg, txtFunctionGuideContent, txtFunctionGuideSubtitle, txtFunctionGuideTab1, txtFunctionGuideTab2, txtFunctionGuideTab3, txtFunctionGuideTab4, txtFunctionGuideTab5, txtFunctionGuideTab6, txtFunctionGuideTitle);
    }
    // Turns the numeric id into its full resource name, so the exception message names the missing
    // view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
