/*
 * Holds the meditation home screen's views: a play view, a recently completed row with a pager, a
 * hint label and three included sub-layouts, each wrapped in its own binding class. bind walks the
 * ids in a fixed order and builds each nested binding as soon as its include root is found. It
 * either returns the full binding or throws with the first missing id. inflate creates the tree
 * and defers to bind, and the root must be a LinearLayout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;

/**
 * View binding for fragment_meditation. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentMeditationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods unless they cast it.
   */
  @NonNull
  public final View igPlay;

  /**
   * Nested binding for the included card; its views are reached through this object, not looked up
   * on the root.
   */
  @NonNull
  public final LayoutMeditationCardviewBinding includedCardview;

  @NonNull
  public final LinearLayout llRecentlyCompleted;

  @NonNull
  public final LayoutMeditationHeaderBinding meditationHeader;

  @NonNull
  public final LayoutMeditationImgMainBinding meditationImgMain;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final ViewPager2 vpRecently;

  private FragmentMeditationBinding(@NonNull LinearLayout rootView, @NonNull View igPlay, @NonNull LayoutMeditationCardviewBinding includedCardview, @NonNull LinearLayout llRecentlyCompleted, @NonNull LayoutMeditationHeaderBinding meditationHeader, @NonNull LayoutMeditationImgMainBinding meditationImgMain, @NonNull TextView tvHint, @NonNull ViewPager2 vpRecently) {
    this.rootView = rootView;
    this.igPlay = igPlay;
    this.includedCardview = includedCardview;
    this.llRecentlyCompleted = llRecentlyCompleted;
    this.meditationHeader = meditationHeader;
    this.meditationImgMain = meditationImgMain;
    this.tvHint = tvHint;
    this.vpRecently = vpRecently;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root takes no layout params from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, which bind needs; attaching
    // is done afterwards by hand.
    View root = inflater.inflate(R.layout.fragment_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw below reports the id that was not found.
    int id;
    missingId: {
      id = R.id.ig_play;
      View igPlay = ViewBindings.findChildViewById(rootView, id);
      if (igPlay == null) {
        break missingId;
      }

      id = R.id.included_cardview;
      // Looked up as a plain View because only the include's root is needed here; its children are
      // resolved by the nested binding.
      View includedCardview = ViewBindings.findChildViewById(rootView, id);
      if (includedCardview == null) {
        break missingId;
      }
      // Built before the next lookup, so this work is thrown away if a later required view is
      // missing.
      LayoutMeditationCardviewBinding binding_includedCardview = LayoutMeditationCardviewBinding.bind(includedCardview);

      id = R.id.ll_recently_completed;
      LinearLayout llRecentlyCompleted = ViewBindings.findChildViewById(rootView, id);
      if (llRecentlyCompleted == null) {
        break missingId;
      }

      id = R.id.meditation_header;
      View meditationHeader = ViewBindings.findChildViewById(rootView, id);
      if (meditationHeader == null) {
        break missingId;
      }
      LayoutMeditationHeaderBinding binding_meditationHeader = LayoutMeditationHeaderBinding.bind(meditationHeader);

      id = R.id.meditation_img_main;
      View meditationImgMain = ViewBindings.findChildViewById(rootView, id);
      if (meditationImgMain == null) {
        break missingId;
      }
      LayoutMeditationImgMainBinding binding_meditationImgMain = LayoutMeditationImgMainBinding.bind(meditationImgMain);

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.vp_recently;
      ViewPager2 vpRecently = ViewBindings.findChildViewById(rootView, id);
      if (vpRecently == null) {
        break missingId;
      }

      // Passes the nested bindings rather than the include roots; the root cast fails if the
      // layout root is not a LinearLayout.
      return new FragmentMeditationBinding((LinearLayout) rootView, igPlay, binding_includedCardview, llRecentlyCompleted, binding_meditationHeader, binding_meditationImgMain, tvHint, vpRecently);
    }
    // Example: if every view up to and including meditation_header is found but
    // meditation_img_main is not, id still holds R.id.meditation_img_main and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
