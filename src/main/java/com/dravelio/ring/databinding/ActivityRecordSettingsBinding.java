/*
 * Abstract binding for the record settings screen that exposes an included app bar binding, two
 * SwitchButton toggles, row containers with their title texts and image views, and a duration
 * text. It also carries one RecordSettingsViewModel variable. The concrete subclass stores that
 * variable through setViewModel, and callers read it back with getViewModel. Instances come from
 * the inflate and bind factories, and every factory passes the activity_record_settings layout id
 * to the data binding framework.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.viewmodel.RecordSettingsViewModel;

public abstract class ActivityRecordSettingsBinding extends ViewDataBinding {
  /**
   * The included app bar layout is exposed as its own binding, so its inner views are reached
   * through this field rather than directly.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final SwitchButton ivRecordAutoSwitch;

  @NonNull
  public final SwitchButton ivRecordAutoTranscriptionSwitch;

  @NonNull
  public final ImageView ivRecordDurationContinue;

  @NonNull
  public final ImageView ivSummaryModeContinue;

  @NonNull
  public final ImageView ivTranscriptContinue;

  @NonNull
  public final TextView recordDurationTitle;

  @NonNull
  public final TextView recordTranscriptTitle;

  @NonNull
  public final RelativeLayout rlRecordAutoSwitch;

  @NonNull
  public final RelativeLayout rlRecordAutoTranscriptionSwitch;

  @NonNull
  public final RelativeLayout rlRecordDuration;

  @NonNull
  public final RelativeLayout rlRecordTranscript;

  @NonNull
  public final RelativeLayout rlSummaryMode;

  @NonNull
  public final TextView summaryModeTitle;

  @NonNull
  public final TextView tvRecordDuration;

  /**
   * Holds the layout variable; it is null until setViewModel runs, and getViewModel returns
   * whatever was last set.
   */
  @Bindable
  protected RecordSettingsViewModel mViewModel;

  /**
   * Each view lands in the field at the same argument position, so the subclass alone decides
   * which resolved view goes where.
   */
  protected ActivityRecordSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding bar, SwitchButton ivRecordAutoSwitch,
      SwitchButton ivRecordAutoTranscriptionSwitch, ImageView ivRecordDurationContinue,
      ImageView ivSummaryModeContinue, ImageView ivTranscriptContinue, TextView recordDurationTitle,
      TextView recordTranscriptTitle, RelativeLayout rlRecordAutoSwitch,
      RelativeLayout rlRecordAutoTranscriptionSwitch, RelativeLayout rlRecordDuration,
      RelativeLayout rlRecordTranscript, RelativeLayout rlSummaryMode, TextView summaryModeTitle,
      TextView tvRecordDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.ivRecordAutoSwitch = ivRecordAutoSwitch;
    this.ivRecordAutoTranscriptionSwitch = ivRecordAutoTranscriptionSwitch;
    this.ivRecordDurationContinue = ivRecordDurationContinue;
    this.ivSummaryModeContinue = ivSummaryModeContinue;
    this.ivTranscriptContinue = ivTranscriptContinue;
    this.recordDurationTitle = recordDurationTitle;
    this.recordTranscriptTitle = recordTranscriptTitle;
    this.rlRecordAutoSwitch = rlRecordAutoSwitch;
    this.rlRecordAutoTranscriptionSwitch = rlRecordAutoTranscriptionSwitch;
    this.rlRecordDuration = rlRecordDuration;
    this.rlRecordTranscript = rlRecordTranscript;
    this.rlSummaryMode = rlSummaryMode;
    this.summaryModeTitle = summaryModeTitle;
    this.tvRecordDuration = tvRecordDuration;
  }

  @Nullable
  public RecordSettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the concrete binding; setVariable with the viewModel id routes here as well.
   */
  public abstract void setViewModel(@Nullable RecordSettingsViewModel viewModel);

  @NonNull
  public static ActivityRecordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; the view is attached to root only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordSettingsBinding>inflateInternal(inflater, R.layout.activity_record_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, leaving placement of the root view to the
    // caller.
    return ViewDataBinding.<ActivityRecordSettingsBinding>inflateInternal(inflater, R.layout.activity_record_settings, null, false, component);
  }

  public static ActivityRecordSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_record_settings, so the framework
    // returns this binding type.
    return (ActivityRecordSettingsBinding)bind(component, view, R.layout.activity_record_settings);
  }
}
