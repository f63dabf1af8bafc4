/*
 * Binds the activity_strava_oauth layout by finding five required views under a ConstraintLayout
 * root and holding them in final fields. Both inflate overloads inflate the layout unattached and
 * then call bind, which builds every instance. If any id has no matching view, bind throws
 * NullPointerException naming that resource.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ActivityStravaOauthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final ImageView stravaCheck;

  @NonNull
  public final TextView tvOauthFailed;

  @NonNull
  public final TextView tvOauthFailedTips;

  @NonNull
  public final TextView tvOauthIng;

  private ActivityStravaOauthBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTitleBack, @NonNull ImageView stravaCheck,
      @NonNull TextView tvOauthFailed, @NonNull TextView tvOauthFailedTips,
      @NonNull TextView tvOauthIng) {
    this.rootView = rootView;
    this.ivTitleBack = ivTitleBack;
    this.stravaCheck = stravaCheck;
    this.tvOauthFailed = tvOauthFailed;
    this.tvOauthFailedTips = tvOauthFailedTips;
    this.tvOauthIng = tvOauthIng;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStravaOauthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStravaOauthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater so the returned view is the layout root that bind expects. When
    // attaching, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_strava_oauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStravaOauthBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up so the error message can name the missing view.
    int id;
    // Each null lookup jumps past the return to the exception.
    missingId: {
      id = R.id.iv_title_back;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.strava_check;
      ImageView stravaCheck = ViewBindings.findChildViewById(rootView, id);
      if (stravaCheck == null) {
        break missingId;
      }

      id = R.id.tv_oauth_failed;
      TextView tvOauthFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvOauthFailed == null) {
        break missingId;
      }

      id = R.id.tv_oauth_failed_tips;
      TextView tvOauthFailedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOauthFailedTips == null) {
        break missingId;
      }

      id = R.id.tv_oauth_ing;
      TextView tvOauthIng = ViewBindings.findChildViewById(rootView, id);
      if (tvOauthIng == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new ActivityStravaOauthBinding((ConstraintLayout) rootView, ivTitleBack, stravaCheck,
          tvOauthFailed, tvOauthFailedTips, tvOauthIng);
    }
    // getResourceName converts the failing numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
