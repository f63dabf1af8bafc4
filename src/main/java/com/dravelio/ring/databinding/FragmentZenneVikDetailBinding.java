/*
 * Declares typed references to the views of a tag detail screen and inflates or binds that layout
 * through the data binding runtime. The views are a confirm button, five tag flow layouts, a diary
 * text field, and a mood image, text and slider. Every factory method resolves to the layout
 * resource fragment_daily_tag_detail. The runtime supplies the concrete subclass whose constructor
 * fills these fields.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.litao.slider.NiftySlider;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.zennevik.ZenneVikFlowLayout;

/**
 * Abstract, so instances come only from the runtime's subclass, which locates the views.
 */
public abstract class FragmentZenneVikDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button zenneVikAddDone;

  /**
   * One of five flow layouts of the same custom type, one for each tag category named in the
   * field.
   */
  @NonNull
  public final ZenneVikFlowLayout dailyTagsTypeEat;

  @NonNull
  public final ZenneVikFlowLayout dailyTagsTypeEntertainment;

  @NonNull
  public final ZenneVikFlowLayout dailyTagsTypeExercise;

  @NonNull
  public final ZenneVikFlowLayout dailyTagsTypeFeelings;

  @NonNull
  public final ZenneVikFlowLayout dailyTagsTypeSymptoms;

  @NonNull
  public final EditText etDailyUserDairy;

  @NonNull
  public final ImageView ivDailyMood;

  @NonNull
  public final LinearLayout llMoodGrade;

  @NonNull
  public final NiftySlider moodSlider;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final TextView tvDailyMood;

  @NonNull
  public final TextView tvZenneVikInfo;

  @NonNull
  public final TextView tvMoodTitle;

  /**
   * Arguments are stored by position, so swapping two views of the same type, such as the five
   * flow layouts, would compile without error.
   */
  protected FragmentZenneVikDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button zenneVikAddDone, ZenneVikFlowLayout dailyTagsTypeEat,
      ZenneVikFlowLayout dailyTagsTypeEntertainment, ZenneVikFlowLayout dailyTagsTypeExercise,
      ZenneVikFlowLayout dailyTagsTypeFeelings, ZenneVikFlowLayout dailyTagsTypeSymptoms,
      EditText etDailyUserDairy, ImageView ivDailyMood, LinearLayout llMoodGrade,
      NiftySlider moodSlider, NestedScrollView nsvContent, TextView tvDailyMood,
      TextView tvZenneVikInfo, TextView tvMoodTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.zenneVikAddDone = zenneVikAddDone;
    this.dailyTagsTypeEat = dailyTagsTypeEat;
    this.dailyTagsTypeEntertainment = dailyTagsTypeEntertainment;
    this.dailyTagsTypeExercise = dailyTagsTypeExercise;
    this.dailyTagsTypeFeelings = dailyTagsTypeFeelings;
    this.dailyTagsTypeSymptoms = dailyTagsTypeSymptoms;
    this.etDailyUserDairy = etDailyUserDairy;
    this.ivDailyMood = ivDailyMood;
    this.llMoodGrade = llMoodGrade;
    this.moodSlider = moodSlider;
    this.nsvContent = nsvContent;
    this.tvDailyMood = tvDailyMood;
    this.tvZenneVikInfo = tvZenneVikInfo;
    this.tvMoodTitle = tvMoodTitle;
  }

  /**
   * Uses no parent, so the inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static FragmentZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout parameters, and attachToRoot decides whether the tree is also added
   * to it.
   */
  @NonNull
  public static FragmentZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource name differs from the class name; this id alone decides which tree is
    // inflated.
    return ViewDataBinding.<FragmentZenneVikDetailBinding>inflateInternal(inflater, R.layout.fragment_daily_tag_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentZenneVikDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentZenneVikDetailBinding>inflateInternal(inflater, R.layout.fragment_daily_tag_detail, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from fragment_daily_tag_detail.
   */
  public static FragmentZenneVikDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentZenneVikDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the runtime chooses the binding class from the layout id passed here.
    return (FragmentZenneVikDetailBinding)bind(component, view, R.layout.fragment_daily_tag_detail);
  }
}
