/*
 * Wraps the inflated activity_meditation_local_class_play layout in one object whose public fields
 * hold its 41 child views, so callers reach them without calling findViewById. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up every required id under
 * that root in a fixed order, and only then calls the private constructor. The constructor only
 * stores references, and the fields are final, so views swapped into the tree after binding are
 * not reflected. getRoot returns the top-level LinearLayout.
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
import com.dravelio.ring.health.meditation.widget.BreathDurationRulerView;

/**
 * View binding for activity_meditation_local_class_play. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityMeditationLocalClassPlayBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind gets it by casting the view it was given, so the layout's
   * root must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the app's own BreathDurationRulerView, so the view under duration_ruler must be that
   * class or a subclass of it.
   */
  @NonNull
  public final BreathDurationRulerView durationRuler;

  @NonNull
  public final ImageView ivBlur;

  /**
   * Declared as a plain View despite its prefix, so any view class is accepted under
   * iv_breath_bubble, and callers get only View methods without a cast.
   */
  @NonNull
  public final View ivBreathBubble;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivConfigMain;

  @NonNull
  public final ImageView ivCountDownBubble;

  @NonNull
  public final ImageView ivIntroMain;

  @NonNull
  public final ImageView ivPlayingBirds;

  @NonNull
  public final ImageView ivPlayingFire;

  @NonNull
  public final ImageView ivPlayingOcean;

  @NonNull
  public final ImageView ivPlayingRain;

  @NonNull
  public final ImageView ivPlayingRiver;

  @NonNull
  public final LinearLayout llBreathingTechnique;

  @NonNull
  public final LinearLayout llConfigHeader;

  @NonNull
  public final LinearLayout llCountDown;

  @NonNull
  public final LinearLayout llCountinueEnd;

  @NonNull
  public final LinearLayout llDurationSelection;

  @NonNull
  public final LinearLayout llIntro;

  @NonNull
  public final LinearLayout llPlaying;

  @NonNull
  public final LinearLayout llSoundSelection;

  /**
   * This field and the four other scene fields are plain Views, so the layout may use any view
   * class for them.
   */
  @NonNull
  public final View sceneBirds;

  @NonNull
  public final View sceneFire;

  @NonNull
  public final View sceneOcean;

  @NonNull
  public final View sceneRain;

  @NonNull
  public final View sceneRiver;

  @NonNull
  public final TextView tvBreathStatus;

  @NonNull
  public final TextView tvConfigTitle;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountDownHint;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationNext;

  @NonNull
  public final TextView tvDurationReturn;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvIntroNext;

  @NonNull
  public final TextView tvIntroSubtitle;

  @NonNull
  public final TextView tvIntroTitle;

  @NonNull
  public final TextView tvPause;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvSoundNext;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument is ever null. Arguments
   * are positional and many share a type (sixteen TextViews, eight LinearLayouts), so reordering
   * parameters here or in the call in bind still compiles but silently attaches views to the wrong
   * fields.
   */
  private ActivityMeditationLocalClassPlayBinding(@NonNull LinearLayout rootView, @NonNull BreathDurationRulerView durationRuler, @NonNull ImageView ivBlur, @NonNull View ivBreathBubble, @NonNull ImageView ivClose, @NonNull ImageView ivConfigMain, @NonNull ImageView ivCountDownBubble, @NonNull ImageView ivIntroMain, @NonNull ImageView ivPlayingBirds, @NonNull ImageView ivPlayingFire, @NonNull ImageView ivPlayingOcean, @NonNull ImageView ivPlayingRain, @NonNull ImageView ivPlayingRiver, @NonNull LinearLayout llBreathingTechnique, @NonNull LinearLayout llConfigHeader, @NonNull LinearLayout llCountDown, @NonNull LinearLayout llCountinueEnd, @NonNull LinearLayout llDurationSelection, @NonNull LinearLayout llIntro, @NonNull LinearLayout llPlaying, @NonNull LinearLayout llSoundSelection, @NonNull View sceneBirds, @NonNull View sceneFire, @NonNull View sceneOcean, @NonNull View sceneRain, @NonNull View sceneRiver, @NonNull TextView tvBreathStatus, @NonNull TextView tvConfigTitle, @NonNull TextView tvContinue, @NonNull TextView tvCountDown, @NonNull TextView tvCountDownHint, @NonNull TextView tvDuration, @NonNull TextView tvDurationNext, @NonNull TextView tvDurationReturn, @NonNull TextView tvEnd, @NonNull TextView tvIntroNext, @NonNull TextView tvIntroSubtitle, @NonNull TextView tvIntroTitle, @NonNull TextView tvPause, @NonNull TextView tvRemainingTime, @NonNull TextView tvSoundNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.durationRuler = durationRuler;
    this.ivBlur = ivBlur;
    this.ivBreathBubble = ivBreathBubble;
    this.ivClose = ivClose;
    this.ivConfigMain = ivConfigMain;
    this.ivCountDownBubble = ivCountDownBubble;
    this.ivIntroMain = ivIntroMain;
    this.ivPlayingBirds = ivPlayingBirds;
    this.ivPlayingFire = ivPlayingFire;
    this.ivPlayingOcean = ivPlayingOcean;
    this.ivPlayingRain = ivPlayingRain;
    this.ivPlayingRiver = ivPlayingRiver;
    this.llBreathingTechnique = llBreathingTechnique;
    this.llConfigHeader = llConfigHeader;
    this.llCountDown = llCountDown;
    this.llCountinueEnd = llCountinueEnd;
    this.llDurationSelection = llDurationSelection;
    this.llIntro = llIntro;
    this.llPlaying = llPlaying;
    this.llSoundSelection = llSoundSelection;
    this.sceneBirds = sceneBirds;
    this.sceneFire = sceneFire;
    this.sceneOcean = sceneOcean;
    this.sceneRain = sceneRain;
    this.sceneRiver = sceneRiver;
    this.tvBreathStatus = tvBreathStatus;
    this.tvConfigTitle = tvConfigTitle;
    this.tvContinue = tvContinue;
    this.tvCountDown = tvCountDown;
    this.tvCountDownHint = tvCountDownHint;
    this.tvDuration = tvDuration;
    this.tvDurationNext = tvDurationNext;
    this.tvDurationReturn = tvDurationReturn;
    this.tvEnd = tvEnd;
    this.tvIntroNext = tvIntroNext;
    this.tvIntroSubtitle = tvIntroSubtitle;
    this.tvIntroTitle = tvIntroTitle;
    this.tvPause = tvPause;
    this.tvRemainingTime = tvRemainingTime;
    this.tvSoundNext = tvSoundNext;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the layout's top-level view as bind received it; every field refers to a descendant of
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMeditationLocalClassPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given but attachToParent is false, the parent only supplies layout parameters
   * for the root, and the caller adds the view itself.
   */
  @NonNull
  public static ActivityMeditationLocalClassPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater returns the layout's own root
    // rather than the parent; that root is what bind must search and cast.
    View root = inflater.inflate(R.layout.activity_meditation_local_class_play, parent, false);
    // Attaching is done by hand here instead. attachToParent true with a null parent fails with
    // NullPointerException on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, after the tree has already been added to
    // parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any already inflated tree. It searches the children of rootView for each id in field
   * order and stops at the first one that is absent.
   */
  @NonNull
  public static ActivityMeditationLocalClassPlayBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When the labelled block is left early, it still names the
    // missing view, which the error message below reports.
    int id;
    // Each failed lookup breaks out of this block and skips the constructor call. The block ends
    // in a return, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.duration_ruler;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null if rootView is not a ViewGroup. Its result is generic, so the assignment casts it: a
      // view under this id of another class throws ClassCastException instead of being reported as
      // missing.
      BreathDurationRulerView durationRuler = ViewBindings.findChildViewById(rootView, id);
      if (durationRuler == null) {
        break missingId;
      }

      id = R.id.iv_blur;
      ImageView ivBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivBlur == null) {
        break missingId;
      }

      id = R.id.iv_breath_bubble;
      // Assigned to View, so this lookup can fail only by the view being absent, never by its
      // class.
      View ivBreathBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivBreathBubble == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_config_main;
      ImageView ivConfigMain = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigMain == null) {
        break missingId;
      }

      id = R.id.iv_count_down_bubble;
      ImageView ivCountDownBubble = ViewBindings.findChildViewById(rootView, id);
      if (ivCountDownBubble == null) {
        break missingId;
      }

      id = R.id.iv_intro_main;
      ImageView ivIntroMain = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroMain == null) {
        break missingId;
      }

      // For example, if the layout lacked iv_playing_birds, id would stay at
      // R.id.iv_playing_birds, none of the lookups below would run, and the exception would name
      // that id.
      id = R.id.iv_playing_birds;
      ImageView ivPlayingBirds = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingBirds == null) {
        break missingId;
      }

      id = R.id.iv_playing_fire;
      ImageView ivPlayingFire = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingFire == null) {
        break missingId;
      }

      id = R.id.iv_playing_ocean;
      ImageView ivPlayingOcean = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingOcean == null) {
        break missingId;
      }

      id = R.id.iv_playing_rain;
      ImageView ivPlayingRain = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingRain == null) {
        break missingId;
      }

      id = R.id.iv_playing_river;
      ImageView ivPlayingRiver = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayingRiver == null) {
        break missingId;
      }

      id = R.id.ll_breathing_technique;
      LinearLayout llBreathingTechnique = ViewBindings.findChildViewById(rootView, id);
      if (llBreathingTechnique == null) {
        break missingId;
      }

      id = R.id.ll_config_header;
      LinearLayout llConfigHeader = ViewBindings.findChildViewById(rootView, id);
      if (llConfigHeader == null) {
        break missingId;
      }

      id = R.id.ll_count_down;
      LinearLayout llCountDown = ViewBindings.findChildViewById(rootView, id);
      if (llCountDown == null) {
        break missingId;
      }

      id = R.id.ll_countinue_end;
      LinearLayout llCountinueEnd = ViewBindings.findChildViewById(rootView, id);
      if (llCountinueEnd == null) {
        break missingId;
      }

      id = R.id.ll_duration_selection;
      LinearLayout llDurationSelection = ViewBindings.findChildViewById(rootView, id);
      if (llDurationSelection == null) {
        break missingId;
      }

      id = R.id.ll_intro;
      LinearLayout llIntro = ViewBindings.findChildViewById(rootView, id);
      if (llIntro == null) {
        break missingId;
      }

      id = R.id.ll_playing;
      LinearLayout llPlaying = ViewBindings.findChildViewById(rootView, id);
      if (llPlaying == null) {
        break missingId;
      }

      id = R.id.ll_sound_selection;
      LinearLayout llSoundSelection = ViewBindings.findChildViewById(rootView, id);
      if (llSoundSelection == null) {
        break missingId;
      }

      // Like ivBreathBubble, the five scene lookups accept any view class.
      id = R.id.scene_birds;
      View sceneBirds = ViewBindings.findChildViewById(rootView, id);
      if (sceneBirds == null) {
        break missingId;
      }

      id = R.id.scene_fire;
      View sceneFire = ViewBindings.findChildViewById(rootView, id);
      if (sceneFire == null) {
        break missingId;
      }

      id = R.id.scene_ocean;
      View sceneOcean = ViewBindings.findChildViewById(rootView, id);
      if (sceneOcean == null) {
        break missingId;
      }

      id = R.id.scene_rain;
      View sceneRain = ViewBindings.findChildViewById(rootView, id);
      if (sceneRain == null) {
        break missingId;
      }

      id = R.id.scene_river;
      View sceneRiver = ViewBindings.findChildViewById(rootView, id);
      if (sceneRiver == null) {
        break missingId;
      }

      // The TextView lookups also accept subclasses of TextView, such as Button, which extends it.
      id = R.id.tv_breath_status;
      TextView tvBreathStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBreathStatus == null) {
        break missingId;
      }

      id = R.id.tv_config_title;
      TextView tvConfigTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigTitle == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_count_down_hint;
      TextView tvCountDownHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownHint == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_next;
      TextView tvDurationNext = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationNext == null) {
        break missingId;
      }

      id = R.id.tv_duration_return;
      TextView tvDurationReturn = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationReturn == null) {
        break missingId;
      }

      id = R.id.tv_end;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_intro_next;
      TextView tvIntroNext = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroNext == null) {
        break missingId;
      }

      id = R.id.tv_intro_subtitle;
      TextView tvIntroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_intro_title;
      TextView tvIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroTitle == null) {
        break missingId;
      }

      id = R.id.tv_pause;
      TextView tvPause = ViewBindings.findChildViewById(rootView, id);
      if (tvPause == null) {
        break missingId;
      }

      id = R.id.tv_remaining_time;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tv_sound_next;
      TextView tvSoundNext = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all 41 lookups have succeeded. The cast of rootView is checked only
      // here, so a root of another class fails after every child has been found.
      return new ActivityMeditationLocalClassPlayBinding((LinearLayout) rootView, durationRuler, ivBlur, ivBreathBubble, ivClose, ivConfigMain, ivCountDownBubble, ivIntroMain, ivPlayingBirds, ivPlayingFire, ivPlayingOcean, ivPlayingRain, ivPlayingRiver, llBreathingTechnique, llConfigHeader, llCountDown, llCountinueEnd, llDurationSelection, llIntro, llPlaying, llSoundSelection, sceneBirds, sceneFire, sceneOcean, sceneRain, sceneRiver, tvBreathStatus, tvConfigTitle, tvContinue, tvCountDown, tvCountDownHint, tvDuration, tvDurationNext, tvDurationReturn, tvEnd, tvIntroNext, tvIntroSubtitle, tvIntroTitle, tvPause, tvRemainingTime, tvSoundNext, tvTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing id. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException, so callers that want to catch a
    // layout mismatch must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
