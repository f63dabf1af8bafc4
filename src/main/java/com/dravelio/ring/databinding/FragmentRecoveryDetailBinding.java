/*
 * Declares the fragment_recovery_detail binding: final references to the layout's views, five of
 * them nested bindings for included layouts, plus a bindable SleepDayViewModel slot whose setter
 * subclasses supply. The static inflate and bind overloads pass this layout id to
 * ViewDataBinding's inflateInternal or bind and cast the result to this type. The overloads
 * without a component argument fill it with DataBindingUtil's default component.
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
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.sleep.SleepDayViewModel;

/**
 * Binding for fragment_recovery_detail. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class FragmentRecoveryDetailBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flAverageStress;

  @NonNull
  public final LayoutRecoveryTodayReportCardBinding includeRecoveryReportCard;

  @NonNull
  public final ImageView ivRestHeartTips;

  @NonNull
  public final LinearLayout llAverageHrvStress;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ItemRecoveryActivityBinding recoveryActivity;

  @NonNull
  public final ItemRecoverySleepBinding recoverySleep;

  @NonNull
  public final ItemRecoverySleepRatioBinding recoverySleepRatio;

  @NonNull
  public final ItemStressRatioBinding stressRatio;

  @NonNull
  public final TextView tvActivityGoal;

  @NonNull
  public final TextView tvActivitySteps;

  @NonNull
  public final TextView tvHeartAvg;

  @NonNull
  public final TextView tvHeartBpm;

  @NonNull
  public final TextView tvHeartGrade;

  @NonNull
  public final TextView tvHrvAvg;

  @NonNull
  public final TextView tvHrvBpm;

  @NonNull
  public final TextView tvHrvGrade;

  @NonNull
  public final TextView tvSleepQualityGrade;

  @NonNull
  public final TextView tvSleepQualityScore;

  @NonNull
  public final TextView tvStressValue;

  @Bindable
  protected SleepDayViewModel mSleepDayViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track. The view arguments
   * are stored as given, with no null checks here.
   */
  protected FragmentRecoveryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flAverageStress,
      LayoutRecoveryTodayReportCardBinding includeRecoveryReportCard,
      ImageView ivRestHeartTips,
      LinearLayout llAverageHrvStress,
      NestedScrollView nsvContent,
      ItemRecoveryActivityBinding recoveryActivity,
      ItemRecoverySleepBinding recoverySleep,
      ItemRecoverySleepRatioBinding recoverySleepRatio,
      ItemStressRatioBinding stressRatio,
      TextView tvActivityGoal,
      TextView tvActivitySteps,
      TextView tvHeartAvg,
      TextView tvHeartBpm,
      TextView tvHeartGrade,
      TextView tvHrvAvg,
      TextView tvHrvBpm,
      TextView tvHrvGrade,
      TextView tvSleepQualityGrade,
      TextView tvSleepQualityScore,
      TextView tvStressValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flAverageStress = flAverageStress;
    this.includeRecoveryReportCard = includeRecoveryReportCard;
    this.ivRestHeartTips = ivRestHeartTips;
    this.llAverageHrvStress = llAverageHrvStress;
    this.nsvContent = nsvContent;
    this.recoveryActivity = recoveryActivity;
    this.recoverySleep = recoverySleep;
    this.recoverySleepRatio = recoverySleepRatio;
    this.stressRatio = stressRatio;
    this.tvActivityGoal = tvActivityGoal;
    this.tvActivitySteps = tvActivitySteps;
    this.tvHeartAvg = tvHeartAvg;
    this.tvHeartBpm = tvHeartBpm;
    this.tvHeartGrade = tvHeartGrade;
    this.tvHrvAvg = tvHrvAvg;
    this.tvHrvBpm = tvHrvBpm;
    this.tvHrvGrade = tvHrvGrade;
    this.tvSleepQualityGrade = tvSleepQualityGrade;
    this.tvSleepQualityScore = tvSleepQualityScore;
    this.tvStressValue = tvStressValue;
  }

  /**
   * Abstract so the implementation can also mark the model dirty and schedule a rebind, not just
   * store it.
   */
  public abstract void setSleepDayViewModel(@Nullable SleepDayViewModel sleepDayViewModel);

  @Nullable
  public SleepDayViewModel getSleepDayViewModel() {
    // Returns the last stored model, or null until one is set.
    return mSleepDayViewModel;
  }

  @NonNull
  public static FragmentRecoveryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it when attachToRoot is true, and
    // returns the binding made for it. The cast assumes this layout id yields this class.
    return (FragmentRecoveryDetailBinding)inflateInternal(inflater, R.layout.fragment_recovery_detail, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecoveryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must place the returned root view.
    return (FragmentRecoveryDetailBinding)inflateInternal(inflater, R.layout.fragment_recovery_detail, null, false, component);
  }

  public static FragmentRecoveryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecoveryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the generic bind knows which binding class to build over the given
    // view.
    return (FragmentRecoveryDetailBinding)bind(component, view, R.layout.fragment_recovery_detail);
  }
}
