/*
 * Wraps the live recording screen's inflated view tree in one object that holds a typed, non-null
 * reference to each required child, so callers reach views through fields instead of repeated
 * lookups. Both inflate overloads build the tree from the activity_live_recording layout and hand
 * its root to bind. bind finds each child by resource id, throws at the first one that is absent,
 * and otherwise passes them all to the private constructor. The root must be a ConstraintLayout
 * because bind casts it. All fields are final, and getRoot returns the same root on every call.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.widget.RecordingWaveContainerView;
import com.dravelio.ring.health.record.widget.WaveDecorationView;

/**
 * Implements ViewBinding, so getRoot is the only member the interface requires; callers read every
 * other view straight from the public final fields.
 */
public final class ActivityLiveRecordingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Two bottom bars are bound, each with its own pause and finish buttons (btnPause/btnFinish and
   * btnStatePause/btnStateFinish); bind requires both bars and all four buttons to be present.
   */
  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout bottomStateBar;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnFinish;

  @NonNull
  public final ImageButton btnPause;

  @NonNull
  public final ImageButton btnStateFinish;

  @NonNull
  public final ImageButton btnStatePause;

  /**
   * The three translate controls are typed as LinearLayout rather than a button class, so any
   * click handling attaches to the whole row.
   */
  @NonNull
  public final LinearLayout btnTranslateLanguage;

  @NonNull
  public final LinearLayout btnTranslateSettings;

  @NonNull
  public final LinearLayout btnTranslateTab;

  /**
   * Both tab content containers are always present in the binding; bind does not pick one, so
   * showing one tab over the other is left to code that uses these fields.
   */
  @NonNull
  public final ConstraintLayout containerTabContentDefault;

  @NonNull
  public final ConstraintLayout containerTabContentTranslation;

  @NonNull
  public final FrameLayout flTranslationCenter;

  @NonNull
  public final ConstraintLayout groupDuration;

  @NonNull
  public final LinearLayout groupRecord;

  @NonNull
  public final ConstraintLayout groupTrans;

  @NonNull
  public final ImageView ivSoundWave1;

  @NonNull
  public final ImageView ivSoundWave2;

  @NonNull
  public final ImageView ivTabIcon;

  /**
   * A RecyclerView despite the scroll prefix, so its rows come from an adapter set on it rather
   * than from child views in the layout.
   */
  @NonNull
  public final RecyclerView scrollLiveSimultaneous;

  @NonNull
  public final NestedScrollView scrollLiveTranscription;

  /**
   * Despite its name this is a LinearLayout, not a scrolling view; the scrollable panes are the
   * two ScrollView fields that follow.
   */
  @NonNull
  public final LinearLayout scrollLiveTranslation;

  @NonNull
  public final ScrollView scrollLiveTranslationSource;

  @NonNull
  public final ScrollView scrollLiveTranslationTarget;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout titleBar;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvDurationTrans;

  @NonNull
  public final TextView tvLiveTranscription;

  @NonNull
  public final TextView tvLiveTranslationText;

  @NonNull
  public final TextView tvLiveTranslationTranscription;

  @NonNull
  public final TextView tvTabTranslationTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranslationLanguageChip;

  @NonNull
  public final TextView tvTranslationModeChip;

  @NonNull
  public final TextView tvTranslationTargetLanguageChip;

  /**
   * Typed only as View, so anything beyond base View methods needs a cast.
   */
  @NonNull
  public final View vTranslationWhiteBackdrop;

  @NonNull
  public final RecordingWaveContainerView waveContainer;

  @NonNull
  public final WaveDecorationView waveDecoration;

  private ActivityLiveRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout bottomStateBar,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnFinish, @NonNull ImageButton btnPause,
      @NonNull ImageButton btnStateFinish, @NonNull ImageButton btnStatePause,
      @NonNull LinearLayout btnTranslateLanguage, @NonNull LinearLayout btnTranslateSettings,
      @NonNull LinearLayout btnTranslateTab, @NonNull ConstraintLayout containerTabContentDefault,
      @NonNull ConstraintLayout containerTabContentTranslation,
      @NonNull FrameLayout flTranslationCenter, @NonNull ConstraintLayout groupDuration,
      @NonNull LinearLayout groupRecord, @NonNull ConstraintLayout groupTrans,
      @NonNull ImageView ivSoundWave1, @NonNull ImageView ivSoundWave2, @NonNull ImageView ivTabIcon,
      @NonNull RecyclerView scrollLiveSimultaneous,
      @NonNull NestedScrollView scrollLiveTranscription,
      @NonNull LinearLayout scrollLiveTranslation,
      @NonNull ScrollView scrollLiveTranslationSource,
      @NonNull ScrollView scrollLiveTranslationTarget, @NonNull TabLayout tabLayout,
      @NonNull FrameLayout titleBar, @NonNull TextView tvDuration,
      @NonNull TextView tvDurationTrans, @NonNull TextView tvLiveTranscription,
      @NonNull TextView tvLiveTranslationText, @NonNull TextView tvLiveTranslationTranscription,
      @NonNull TextView tvTabTranslationTitle, @NonNull TextView tvTitle,
      @NonNull TextView tvTranslationLanguageChip, @NonNull TextView tvTranslationModeChip,
      @NonNull TextView tvTranslationTargetLanguageChip,
      @NonNull View vTranslationWhiteBackdrop, @NonNull RecordingWaveContainerView waveContainer,
      @NonNull WaveDecorationView waveDecoration) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.bottomStateBar = bottomStateBar;
    this.btnBack = btnBack;
    this.btnFinish = btnFinish;
    this.btnPause = btnPause;
    this.btnStateFinish = btnStateFinish;
    this.btnStatePause = btnStatePause;
    this.btnTranslateLanguage = btnTranslateLanguage;
    this.btnTranslateSettings = btnTranslateSettings;
    this.btnTranslateTab = btnTranslateTab;
    this.containerTabContentDefault = containerTabContentDefault;
    this.containerTabContentTranslation = containerTabContentTranslation;
    this.flTranslationCenter = flTranslationCenter;
    this.groupDuration = groupDuration;
    this.groupRecord = groupRecord;
    this.groupTrans = groupTrans;
    this.ivSoundWave1 = ivSoundWave1;
    this.ivSoundWave2 = ivSoundWave2;
    this.ivTabIcon = ivTabIcon;
    this.scrollLiveSimultaneous = scrollLiveSimultaneous;
    this.scrollLiveTranscription = scrollLiveTranscription;
    this.scrollLiveTranslation = scrollLiveTranslation;
    this.scrollLiveTranslationSource = scrollLiveTranslationSource;
    this.scrollLiveTranslationTarget = scrollLiveTranslationTarget;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvDuration = tvDuration;
    this.tvDurationTrans = tvDurationTrans;
    this.tvLiveTranscription = tvLiveTranscription;
    this.tvLiveTranslationText = tvLiveTranslationText;
    this.tvLiveTranslationTranscription = tvLiveTranslationTranscription;
    this.tvTabTranslationTitle = tvTabTranslationTitle;
    this.tvTitle = tvTitle;
    this.tvTranslationLanguageChip = tvTranslationLanguageChip;
    this.tvTranslationModeChip = tvTranslationModeChip;
    this.tvTranslationTargetLanguageChip = tvTranslationTargetLanguageChip;
    this.vTranslationWhiteBackdrop = vTranslationWhiteBackdrop;
    this.waveContainer = waveContainer;
    this.waveDecoration = waveDecoration;
  }

  /**
   * Returns the ConstraintLayout root, the view to pass to setContentView or to return from a
   * fragment's view creation.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against
   * and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityLiveRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: with true, LayoutInflater would return the
    // parent instead of the layout root, and bind needs the root itself. Passing parent still lets
    // the root receive layout params generated by that parent.
    View root = inflater.inflate(R.layout.activity_live_recording, parent, false);
    if (attachToParent) {
      // Attaches only after inflation, so the root keeps the layout params the parent generated
      // during the inflate call above.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRecordingBinding bind(@NonNull View rootView) {
    // Every child is required; the first one not found leaves the block with its id set.
    int id;
    // The labeled block gives every failed lookup one exit point. id is declared outside it, so
    // the value set just before the failing lookup can still be read after the break.
    missingId: {
      // Lookups run in field order, and the first null wins: if both btn_back and tab_layout are
      // missing, the exception names btn_back and tab_layout is never searched.
      id = R.id.bottom_bar;
      // findChildViewById is generic, so the cast to each field's type happens at the assignment;
      // a layout view of a different class fails here with ClassCastException rather than with the
      // missing-view exception.
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_state_bar;
      LinearLayout bottomStateBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomStateBar == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_finish;
      ImageButton btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      id = R.id.btn_pause;
      ImageButton btnPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPause == null) {
        break missingId;
      }

      id = R.id.btn_state_finish;
      ImageButton btnStateFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnStateFinish == null) {
        break missingId;
      }

      id = R.id.btn_state_pause;
      ImageButton btnStatePause = ViewBindings.findChildViewById(rootView, id);
      if (btnStatePause == null) {
        break missingId;
      }

      id = R.id.btn_translate_language;
      LinearLayout btnTranslateLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslateLanguage == null) {
        break missingId;
      }

      id = R.id.btn_translate_settings;
      LinearLayout btnTranslateSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslateSettings == null) {
        break missingId;
      }

      id = R.id.btn_translate_tab;
      LinearLayout btnTranslateTab = ViewBindings.findChildViewById(rootView, id);
      if (btnTranslateTab == null) {
        break missingId;
      }

      id = R.id.container_tab_content_default;
      ConstraintLayout containerTabContentDefault = ViewBindings.findChildViewById(rootView, id);
      if (containerTabContentDefault == null) {
        break missingId;
      }

      id = R.id.container_tab_content_translation;
      ConstraintLayout containerTabContentTranslation = ViewBindings.findChildViewById(rootView, id);
      if (containerTabContentTranslation == null) {
        break missingId;
      }

      id = R.id.fl_translation_center;
      FrameLayout flTranslationCenter = ViewBindings.findChildViewById(rootView, id);
      if (flTranslationCenter == null) {
        break missingId;
      }

      id = R.id.group_duration;
      ConstraintLayout groupDuration = ViewBindings.findChildViewById(rootView, id);
      if (groupDuration == null) {
        break missingId;
      }

      id = R.id.group_record;
      LinearLayout groupRecord = ViewBindings.findChildViewById(rootView, id);
      if (groupRecord == null) {
        break missingId;
      }

      id = R.id.group_trans;
      ConstraintLayout groupTrans = ViewBindings.findChildViewById(rootView, id);
      if (groupTrans == null) {
        break missingId;
      }

      id = R.id.iv_sound_wave_1;
      ImageView ivSoundWave1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundWave1 == null) {
        break missingId;
      }

      id = R.id.iv_sound_wave_2;
      ImageView ivSoundWave2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundWave2 == null) {
        break missingId;
      }

      id = R.id.iv_tab_icon;
      ImageView ivTabIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTabIcon == null) {
        break missingId;
      }

      id = R.id.scroll_live_simultaneous;
      RecyclerView scrollLiveSimultaneous = ViewBindings.findChildViewById(rootView, id);
      if (scrollLiveSimultaneous == null) {
        break missingId;
      }

      id = R.id.scroll_live_transcription;
      NestedScrollView scrollLiveTranscription = ViewBindings.findChildViewById(rootView, id);
      if (scrollLiveTranscription == null) {
        break missingId;
      }

      id = R.id.scroll_live_translation;
      LinearLayout scrollLiveTranslation = ViewBindings.findChildViewById(rootView, id);
      if (scrollLiveTranslation == null) {
        break missingId;
      }

      id = R.id.scroll_live_translation_source;
      ScrollView scrollLiveTranslationSource = ViewBindings.findChildViewById(rootView, id);
      if (scrollLiveTranslationSource == null) {
        break missingId;
      }

      id = R.id.scroll_live_translation_target;
      ScrollView scrollLiveTranslationTarget = ViewBindings.findChildViewById(rootView, id);
      if (scrollLiveTranslationTarget == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      FrameLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_duration_trans;
      TextView tvDurationTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvDurationTrans == null) {
        break missingId;
      }

      id = R.id.tv_live_transcription;
      TextView tvLiveTranscription = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTranscription == null) {
        break missingId;
      }

      id = R.id.tv_live_translation_text;
      TextView tvLiveTranslationText = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTranslationText == null) {
        break missingId;
      }

      id = R.id.tv_live_translation_transcription;
      TextView tvLiveTranslationTranscription = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTranslationTranscription == null) {
        break missingId;
      }

      id = R.id.tv_tab_translation_title;
      TextView tvTabTranslationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTranslationTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_translation_language_chip;
      TextView tvTranslationLanguageChip = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslationLanguageChip == null) {
        break missingId;
      }

      id = R.id.tv_translation_mode_chip;
      TextView tvTranslationModeChip = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslationModeChip == null) {
        break missingId;
      }

      id = R.id.tv_translation_target_language_chip;
      TextView tvTranslationTargetLanguageChip = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslationTargetLanguageChip == null) {
        break missingId;
      }

      id = R.id.v_translation_white_backdrop;
      View vTranslationWhiteBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (vTranslationWhiteBackdrop == null) {
        break missingId;
      }

      id = R.id.wave_container;
      RecordingWaveContainerView waveContainer = ViewBindings.findChildViewById(rootView, id);
      if (waveContainer == null) {
        break missingId;
      }

      id = R.id.wave_decoration;
      WaveDecorationView waveDecoration = ViewBindings.findChildViewById(rootView, id);
      if (waveDecoration == null) {
        break missingId;
      }

      // Reached only when all 39 lookups succeeded. The arguments must follow the constructor's
      // parameter order; many share a type such as TextView, so a swap would still compile and
      // bind the wrong view to a field.
      return new ActivityLiveRecordingBinding((ConstraintLayout) rootView, bottomBar,
          bottomStateBar, btnBack, btnFinish, btnPause, btnStateFinish, btnStatePause,
          btnTranslateLanguage, btnTranslateSettings, btnTranslateTab, containerTabContentDefault,
          containerTabContentTranslation, flTranslationCenter, groupDuration, groupRecord,
          groupTrans, ivSoundWave1, ivSoundWave2, ivTabIcon, scrollLiveSimultaneous,
          scrollLiveTranscription, scrollLiveTranslation, scrollLiveTranslationSource,
          scrollLiveTranslationTarget, tabLayout, titleBar, tvDuration, tvDurationTrans,
          tvLiveTranscription, tvLiveTranslationText, tvLiveTranslationTranscription,
          tvTabTranslationTitle, tvTitle, tvTranslationLanguageChip, tvTranslationModeChip,
          tvTranslationTargetLanguageChip, vTranslationWhiteBackdrop, waveContainer, waveDecoration);
    }
    // Turns the numeric id into its full resource name (package:type/entry) so the message
    // identifies the view; getResourceName throws Resources.NotFoundException instead if these
    // resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller that wants to handle a layout mismatch has to
    // catch that type; the message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
