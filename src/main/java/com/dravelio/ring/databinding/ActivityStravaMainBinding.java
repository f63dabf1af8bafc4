/*
 * Binds the activity_strava_main layout by looking up eight required descendant views by id under
 * a ConstraintLayout root and holding them in final fields. Both inflate overloads inflate the
 * layout and then go through bind, so every instance is created by bind. If any id has no matching
 * view, bind throws NullPointerException with that resource's name. A layout that loses or renames
 * one of these ids therefore fails when it is bound instead of later.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.ShadowLayout;

public final class ActivityStravaMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnUnbind;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final ShadowLayout shadowConnect;

  @NonNull
  public final ShadowLayout shadowUnbind;

  @NonNull
  public final TextView tvStravaConnected;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivityStravaMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConnect,
      @NonNull Button btnUnbind, @NonNull ImageView ivTitleBack,
      @NonNull ShadowLayout shadowConnect, @NonNull ShadowLayout shadowUnbind,
      @NonNull TextView tvStravaConnected, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnUnbind = btnUnbind;
    this.ivTitleBack = ivTitleBack;
    this.shadowConnect = shadowConnect;
    this.shadowUnbind = shadowUnbind;
    this.tvStravaConnected = tvStravaConnected;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout's own root, not the parent.
    // Attaching is done by hand afterwards. attachToParent set to true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_strava_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaMainBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labeled block to the exception below. Getting to the
    // end of the block means every view was found.
    missingId: {
      id = R.id.btn_connect;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // id.
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_unbind;
      Button btnUnbind = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbind == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.shadow_connect;
      ShadowLayout shadowConnect = ViewBindings.findChildViewById(rootView, id);
      if (shadowConnect == null) {
        break missingId;
      }

      id = R.id.shadow_unbind;
      ShadowLayout shadowUnbind = ViewBindings.findChildViewById(rootView, id);
      if (shadowUnbind == null) {
        break missingId;
      }

      id = R.id.tv_strava_connected;
      TextView tvStravaConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvStravaConnected == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ActivityStravaMainBinding((ConstraintLayout) rootView, btnConnect, btnUnbind,
          ivTitleBack, shadowConnect, shadowUnbind, tvStravaConnected, tvSubtitle, tvTitle);
    }
    // Turns the numeric id left in id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
