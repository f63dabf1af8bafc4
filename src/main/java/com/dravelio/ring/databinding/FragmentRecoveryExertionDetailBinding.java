/*
 * Gives typed access to the views of the fragment_recovery_exertion_detail layout and holds one
 * bindable SleepDayViewModel. A caller gets an instance from one of the static inflate or bind
 * factories, then reads the public view fields directly and hands in a view model through
 * setSleepDayViewModel, which a concrete subclass implements. The factories that take no component
 * argument fill in DataBindingUtil.getDefaultComponent() and pass it on to the deprecated
 * overloads. Those overloads reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * this layout's resource id, so every path ends in the same layout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dravelio.dahalo.R;
import com.dravelio.ring.common.component.CustomLinearProgressBar;
import com.dravelio.ring.common.component.GradientCirclesProgressChart;
import com.dravelio.ring.common.component.chart.DottedLineChart;
import com.dravelio.ring.health.recovery.ScrollViewWithMaxHeight;
import com.dravelio.ring.health.sleep.SleepDayViewModel;

/**
 * Abstract, so callers never construct it with new; the inflate and bind factories return the
 * concrete subclass that the data binding library builds for this layout id, typed as this class.
 */
public abstract class FragmentRecoveryExertionDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecoveryHeader;

  @NonNull
  public final ConstraintLayout clSleepCommendationData;

  @NonNull
  public final ConstraintLayout clSleepCommendationNoData;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView imgSleepRecommend;

  @NonNull
  public final ImageView imgSleepRecommendNoData;

  @NonNull
  public final ImageView ivDeepSleep;

  @NonNull
  public final ImageView ivExertionActual;

  @NonNull
  public final ImageView ivExertionGoal;

  @NonNull
  public final ImageView ivExertionTips;

  @NonNull
  public final ImageView ivHeartAvg;

  @NonNull
  public final ImageView ivHrvAvg;

  @NonNull
  public final ImageView ivLightSleep;

  @NonNull
  public final ImageView ivRecoveryIcon;

  /**
   * Typed as LottieAnimationView, not ImageView, so callers can use the Lottie playback calls on
   * it directly.
   */
  @NonNull
  public final LottieAnimationView laAiIcon;

  @NonNull
  public final DottedLineChart lineChartExertion;

  @NonNull
  public final DottedLineChart lineChartSleep;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout llAiInfo;

  @NonNull
  public final LinearLayout llBedTime;

  @NonNull
  public final LinearLayout llExertionStateDescription;

  @NonNull
  public final LinearLayout llExertionValue;

  @NonNull
  public final LinearLayout llHeart;

  @NonNull
  public final LinearLayout llHrv;

  @NonNull
  public final LinearLayout llRecoveryComment;

  @NonNull
  public final LinearLayout llSleepQualityGomore;

  @NonNull
  public final LinearLayout llSleepStateDescription;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final CustomLinearProgressBar progressExertionValue;

  @NonNull
  public final CustomLinearProgressBar progressSleepDuration;

  @NonNull
  public final GradientCirclesProgressChart recoveryProgressChart;

  /**
   * Exposed as a plain RecyclerView; any adapter or item data has to be attached through this
   * field by the code using the binding.
   */
  @NonNull
  public final RecyclerView ryRecyclerDailyEventList;

  @NonNull
  public final ScrollViewWithMaxHeight svRecoveryDesc;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvActivityGoal;

  @NonNull
  public final TextView tvActivitySteps;

  @NonNull
  public final TextView tvActivityTitle;

  @NonNull
  public final TextView tvAiInfo;

  @NonNull
  public final TextView tvContactName;

  @NonNull
  public final TextView tvDailyEventNoData;

  @NonNull
  public final TextView tvDailyEventTitle;

  @NonNull
  public final TextView tvExertionActual;

  @NonNull
  public final TextView tvExertionGoal;

  @NonNull
  public final TextView tvExertionGoalValue;

  @NonNull
  public final TextView tvExertionNull;

  @NonNull
  public final TextView tvExertionRealValue;

  @NonNull
  public final TextView tvHeartAvg;

  @NonNull
  public final TextView tvHeartBpm;

  @NonNull
  public final TextView tvHeartGrade;

  @NonNull
  public final TextView tvHeartTitle;

  @NonNull
  public final TextView tvHrvAvg;

  @NonNull
  public final TextView tvHrvBpm;

  @NonNull
  public final TextView tvHrvGrade;

  @NonNull
  public final TextView tvHrvTitle;

  @NonNull
  public final TextView tvRecoveryDesc;

  @NonNull
  public final TextView tvRecoveryScore;

  @NonNull
  public final TextView tvRecoveryTitle;

  @NonNull
  public final TextView tvRecoveryValue;

  @NonNull
  public final TextView tvSleepCommendationTitle;

  @NonNull
  public final TextView tvSleepCommendedGoalTimeHour;

  @NonNull
  public final TextView tvSleepCommendedGoalTimeMinute;

  @NonNull
  public final TextView tvSleepCommendedTimeHour;

  @NonNull
  public final TextView tvSleepCommendedTimeMinute;

  @NonNull
  public final TextView tvSleepQualityTitle;

  @NonNull
  public final TextView tvSleepTimeHour;

  @NonNull
  public final TextView tvSleepTimeHourUnit;

  @NonNull
  public final TextView tvSleepTimeMinute;

  @NonNull
  public final TextView tvSleepTimeMinuteUnit;

  @NonNull
  public final TextView tvSleepTimeNeeded;

  @NonNull
  public final TextView tvTodaySleepCommendedGoalTimeHour;

  @NonNull
  public final TextView tvTodaySleepCommendedGoalTimeMinute;

  @NonNull
  public final TextView tvTodaySleepCommendedNum;

  @Bindable
  protected SleepDayViewModel mSleepDayViewModel;

  /**
   * The long parameter list must line up, in type and order, with what the subclass passes in.
   * Swapping two same-typed views, such as two TextViews, would compile but wire the wrong widget
   * to the wrong field. _localFieldCount goes to ViewDataBinding, which uses it to size its
   * tracking of observable fields.
   */
  protected FragmentRecoveryExertionDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRecoveryHeader,
      ConstraintLayout clSleepCommendationData, ConstraintLayout clSleepCommendationNoData,
      ConstraintLayout constraintLayout, ImageView imgSleepRecommend,
      ImageView imgSleepRecommendNoData, ImageView ivDeepSleep, ImageView ivExertionActual,
      ImageView ivExertionGoal, ImageView ivExertionTips, ImageView ivHeartAvg, ImageView ivHrvAvg,
      ImageView ivLightSleep, ImageView ivRecoveryIcon, LottieAnimationView laAiIcon,
      DottedLineChart lineChartExertion, DottedLineChart lineChartSleep, LinearLayout linearLayout2,
      LinearLayout llAiInfo, LinearLayout llBedTime, LinearLayout llExertionStateDescription,
      LinearLayout llExertionValue, LinearLayout llHeart, LinearLayout llHrv,
      LinearLayout llRecoveryComment, LinearLayout llSleepQualityGomore,
      LinearLayout llSleepStateDescription, NestedScrollView nsvContent,
      CustomLinearProgressBar progressExertionValue, CustomLinearProgressBar progressSleepDuration,
      GradientCirclesProgressChart recoveryProgressChart, RecyclerView ryRecyclerDailyEventList,
      ScrollViewWithMaxHeight svRecoveryDesc, TextView textView2, TextView tvActivityGoal,
      TextView tvActivitySteps, TextView tvActivityTitle, TextView tvAiInfo,
      TextView tvContactName, TextView tvDailyEventNoData, TextView tvDailyEventTitle,
      TextView tvExertionActual, TextView tvExertionGoal, TextView tvExertionGoalValue,
      TextView tvExertionNull, TextView tvExertionRealValue, TextView tvHeartAvg,
      TextView tvHeartBpm, TextView tvHeartGrade, TextView tvHeartTitle, TextView tvHrvAvg,
      TextView tvHrvBpm, TextView tvHrvGrade, TextView tvHrvTitle, TextView tvRecoveryDesc,
      TextView tvRecoveryScore, TextView tvRecoveryTitle, TextView tvRecoveryValue,
      TextView tvSleepCommendationTitle, TextView tvSleepCommendedGoalTimeHour,
      TextView tvSleepCommendedGoalTimeMinute, TextView tvSleepCommendedTimeHour,
      TextView tvSleepCommendedTimeMinute, TextView tvSleepQualityTitle, TextView tvSleepTimeHour,
      TextView tvSleepTimeHourUnit, TextView tvSleepTimeMinute, TextView tvSleepTimeMinuteUnit,
      TextView tvSleepTimeNeeded, TextView tvTodaySleepCommendedGoalTimeHour,
      TextView tvTodaySleepCommendedGoalTimeMinute, TextView tvTodaySleepCommendedNum) {
    // Java requires the super call first. The base class records the root view and the binding
    // component before any view field is assigned here.
    super(_bindingComponent, _root, _localFieldCount);
    // Each argument is stored as given, with no null check. The @NonNull promise on every field
    // therefore rests on the caller passing a real view for each parameter.
    this.clRecoveryHeader = clRecoveryHeader;
    this.clSleepCommendationData = clSleepCommendationData;
    this.clSleepCommendationNoData = clSleepCommendationNoData;
    this.constraintLayout = constraintLayout;
    this.imgSleepRecommend = imgSleepRecommend;
    this.imgSleepRecommendNoData = imgSleepRecommendNoData;
    this.ivDeepSleep = ivDeepSleep;
    this.ivExertionActual = ivExertionActual;
    this.ivExertionGoal = ivExertionGoal;
    this.ivExertionTips = ivExertionTips;
    this.ivHeartAvg = ivHeartAvg;
    this.ivHrvAvg = ivHrvAvg;
    this.ivLightSleep = ivLightSleep;
    this.ivRecoveryIcon = ivRecoveryIcon;
    this.laAiIcon = laAiIcon;
    this.lineChartExertion = lineChartExertion;
    this.lineChartSleep = lineChartSleep;
    this.linearLayout2 = linearLayout2;
    this.llAiInfo = llAiInfo;
    this.llBedTime = llBedTime;
    this.llExertionStateDescription = llExertionStateDescription;
    this.llExertionValue = llExertionValue;
    this.llHeart = llHeart;
    this.llHrv = llHrv;
    this.llRecoveryComment = llRecoveryComment;
    this.llSleepQualityGomore = llSleepQualityGomore;
    this.llSleepStateDescription = llSleepStateDescription;
    this.nsvContent = nsvContent;
    this.progressExertionValue = progressExertionValue;
    this.progressSleepDuration = progressSleepDuration;
    this.recoveryProgressChart = recoveryProgressChart;
    this.ryRecyclerDailyEventList = ryRecyclerDailyEventList;
    this.svRecoveryDesc = svRecoveryDesc;
    this.textView2 = textView2;
    this.tvActivityGoal = tvActivityGoal;
    this.tvActivitySteps = tvActivitySteps;
    this.tvActivityTitle = tvActivityTitle;
    this.tvAiInfo = tvAiInfo;
    this.tvContactName = tvContactName;
    this.tvDailyEventNoData = tvDailyEventNoData;
    this.tvDailyEventTitle = tvDailyEventTitle;
    this.tvExertionActual = tvExertionActual;
    this.tvExertionGoal = tvExertionGoal;
    this.tvExertionGoalValue = tvExertionGoalValue;
    this.tvExertionNull = tvExertionNull;
    this.tvExertionRealValue = tvExertionRealValue;
    this.tvHeartAvg = tvHeartAvg;
    this.tvHeartBpm = tvHeartBpm;
    this.tvHeartGrade = tvHeartGrade;
    this.tvHeartTitle = tvHeartTitle;
    this.tvHrvAvg = tvHrvAvg;
    this.tvHrvBpm = tvHrvBpm;
    this.tvHrvGrade = tvHrvGrade;
    this.tvHrvTitle = tvHrvTitle;
    this.tvRecoveryDesc = tvRecoveryDesc;
    this.tvRecoveryScore = tvRecoveryScore;
    this.tvRecoveryTitle = tvRecoveryTitle;
    this.tvRecoveryValue = tvRecoveryValue;
    this.tvSleepCommendationTitle = tvSleepCommendationTitle;
    this.tvSleepCommendedGoalTimeHour = tvSleepCommendedGoalTimeHour;
    this.tvSleepCommendedGoalTimeMinute = tvSleepCommendedGoalTimeMinute;
    this.tvSleepCommendedTimeHour = tvSleepCommendedTimeHour;
    this.tvSleepCommendedTimeMinute = tvSleepCommendedTimeMinute;
    this.tvSleepQualityTitle = tvSleepQualityTitle;
    this.tvSleepTimeHour = tvSleepTimeHour;
    this.tvSleepTimeHourUnit = tvSleepTimeHourUnit;
    this.tvSleepTimeMinute = tvSleepTimeMinute;
    this.tvSleepTimeMinuteUnit = tvSleepTimeMinuteUnit;
    this.tvSleepTimeNeeded = tvSleepTimeNeeded;
    this.tvTodaySleepCommendedGoalTimeHour = tvTodaySleepCommendedGoalTimeHour;
    this.tvTodaySleepCommendedGoalTimeMinute = tvTodaySleepCommendedGoalTimeMinute;
    this.tvTodaySleepCommendedNum = tvTodaySleepCommendedNum;
  }

  /**
   * A null argument is allowed, so a caller can detach the screen from its model. Storing the
   * value and scheduling a rebind are left to the implementing subclass.
   */
  public abstract void setSleepDayViewModel(@Nullable SleepDayViewModel sleepDayViewModel);

  @Nullable
  public SleepDayViewModel getSleepDayViewModel() {
    // Returns whatever the setter last stored, or null before any call or after a null was set.
    return mSleepDayViewModel;
  }

  @NonNull
  public static FragmentRecoveryExertionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated root is added to root. When it is false, root, if
    // given, only supplies layout params, which follows LayoutInflater's usual rules. Either way
    // the default component is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentRecoveryExertionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument form with a null parent and attachToRoot false, so the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryExertionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and builds the binding with the given
    // component. The explicit type argument makes the result this class with no cast at the call
    // site.
    return ViewDataBinding.<FragmentRecoveryExertionDetailBinding>inflateInternal(inflater, R.layout.fragment_recovery_exertion_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryExertionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates detached: the parent is null and attachToRoot is false, whatever component
    // is passed.
    return ViewDataBinding.<FragmentRecoveryExertionDetailBinding>inflateInternal(inflater, R.layout.fragment_recovery_exertion_detail, null, false, component);
  }

  /**
   * For a view tree that was already inflated from this layout, for example a fragment's existing
   * view. No new views are created, and the default component is used.
   */
  public static FragmentRecoveryExertionDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecoveryExertionDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so a cast is needed. The layout id tells the
    // library which binding to build for the given view.
    return (FragmentRecoveryExertionDetailBinding)bind(component, view, R.layout.fragment_recovery_exertion_detail);
  }
}
