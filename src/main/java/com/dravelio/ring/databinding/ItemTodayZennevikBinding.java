/*
 * Binds one inflated item_today_zennevik layout: a TodayMoreCardLayout root, four views found
 * under it, and the root again as the public field todayCardRecovery. inflate builds the tree and
 * passes it to bind. bind constructs the object only when all four ids are present; otherwise it
 * throws naming the first missing one.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.widget.TodayMoreCardLayout;

public final class ItemTodayZennevikBinding implements ViewBinding {
  @NonNull
  private final TodayMoreCardLayout rootView;

  @NonNull
  public final ImageView ivDailyMood;

  @NonNull
  public final ImageView ivTypeImg;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView textView2;

  /**
   * Same object as the private root; getRoot and this field both return it.
   */
  @NonNull
  public final TodayMoreCardLayout todayCardRecovery;

  @NonNull
  public final TextView tvDailyMood;

  private ItemTodayZennevikBinding(@NonNull TodayMoreCardLayout rootView,
      @NonNull ImageView ivDailyMood, @NonNull ImageView ivTypeImg,
      @NonNull LinearLayout linearLayout4, @NonNull TextView textView2,
      @NonNull TodayMoreCardLayout todayCardRecovery, @NonNull TextView tvDailyMood) {
    this.rootView = rootView;
    this.ivDailyMood = ivDailyMood;
    this.ivTypeImg = ivTypeImg;
    this.linearLayout4 = linearLayout4;
    this.textView2 = textView2;
    this.todayCardRecovery = todayCardRecovery;
    this.tvDailyMood = tvDailyMood;
  }

  @Override
  @NonNull
  public TodayMoreCardLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached root with no container layout params.
   */
  @NonNull
  public static ItemTodayZennevikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayZennevikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's own root as the result, so bind receives the
    // TodayMoreCardLayout rather than the parent.
    View root = inflater.inflate(R.layout.item_today_zennevik, parent, false);
    // parent must be non-null here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayZennevikBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_daily_mood;
      ImageView ivDailyMood = ViewBindings.findChildViewById(rootView, id);
      if (ivDailyMood == null) {
        break missingId;
      }

      id = R.id.iv_type_img;
      ImageView ivTypeImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeImg == null) {
        break missingId;
      }

      // Example: if iv_daily_mood and iv_type_img exist but linearLayout4 does not, id is
      // R.id.linearLayout4 at the break and the exception names it.
      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot break the block. A root of another
      // class throws ClassCastException here, before tv_daily_mood is checked.
      TodayMoreCardLayout todayCardRecovery = (TodayMoreCardLayout) rootView;

      id = R.id.tv_daily_mood;
      TextView tvDailyMood = ViewBindings.findChildViewById(rootView, id);
      if (tvDailyMood == null) {
        break missingId;
      }

      return new ItemTodayZennevikBinding((TodayMoreCardLayout) rootView, ivDailyMood, ivTypeImg,
          linearLayout4, textView2, todayCardRecovery, tvDailyMood);
    }
    // Converts the id recorded before the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
