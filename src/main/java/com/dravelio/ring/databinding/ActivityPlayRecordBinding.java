/*
 * Declares the data binding for the play record screen: final fields give typed access to its
 * views, and three bindable properties hold the transcription adapter, the segmented summary
 * adapter and the view model. The property setters are abstract, so a concrete subclass applies
 * new values to the views, while the getters here only return the stored fields. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with the activity_play_record layout, and bind
 * delegates to ViewDataBinding. Overloads without a component argument pass DataBindingUtil's
 * default component.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.adapter.RecordingSegmentSummaryAdapter;
import com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter;
import com.dravelio.ring.health.record.viewmodel.PlayRecordViewModel;
import com.dravelio.ring.health.record.widget.DropChooseLayout;

public abstract class ActivityPlayRecordBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final Button btRetrySummary;

  @NonNull
  public final Button btRetryTranscription;

  @NonNull
  public final TextView btnViewMindMap;

  @NonNull
  public final ImageView iv15sBack;

  @NonNull
  public final ImageView iv15sForward;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Custom playback speed chooser from the record widget package, held like the platform views.
   */
  @NonNull
  public final DropChooseLayout layoutPlaybackSpeed;

  @NonNull
  public final RecyclerView recordSegmentedSummaryList;

  @NonNull
  public final RecyclerView recordTranscriptionList;

  @NonNull
  public final SeekBar sbAudioProgress;

  @NonNull
  public final ScrollView svContent;

  @NonNull
  public final TextView tvPlayCurrent;

  @NonNull
  public final TextView tvPlayTotal;

  @NonNull
  public final TextView tvRange;

  @NonNull
  public final TextView tvRecordData;

  @NonNull
  public final TextView tvSegmented;

  @NonNull
  public final Button tvStartSummary;

  @NonNull
  public final TextView tvStartTranscription;

  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTranscription;

  /**
   * Stored by the subclass's setter; getAdapter returns it as is, so it can be null.
   */
  @Bindable
  protected RecordingTranscriptionAdapter mAdapter;

  @Bindable
  protected RecordingSegmentSummaryAdapter mSegmentedAdapter;

  /**
   * Same pattern as the adapters: the subclass writes it and getVm only reads it back.
   */
  @Bindable
  protected PlayRecordViewModel mVm;

  /**
   * The binding component, root view and local field count go straight to ViewDataBinding; the
   * remaining parameters are only stored in the matching final fields.
   */
  protected ActivityPlayRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle, Button btRetrySummary, Button btRetryTranscription,
      TextView btnViewMindMap, ImageView iv15sBack, ImageView iv15sForward, ImageView ivPlay,
      DropChooseLayout layoutPlaybackSpeed, RecyclerView recordSegmentedSummaryList,
      RecyclerView recordTranscriptionList, SeekBar sbAudioProgress, ScrollView svContent,
      TextView tvPlayCurrent, TextView tvPlayTotal, TextView tvRange, TextView tvRecordData,
      TextView tvSegmented, Button tvStartSummary, TextView tvStartTranscription,
      TextView tvSummary, TextView tvTranscription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btRetrySummary = btRetrySummary;
    this.btRetryTranscription = btRetryTranscription;
    this.btnViewMindMap = btnViewMindMap;
    this.iv15sBack = iv15sBack;
    this.iv15sForward = iv15sForward;
    this.ivPlay = ivPlay;
    this.layoutPlaybackSpeed = layoutPlaybackSpeed;
    this.recordSegmentedSummaryList = recordSegmentedSummaryList;
    this.recordTranscriptionList = recordTranscriptionList;
    this.sbAudioProgress = sbAudioProgress;
    this.svContent = svContent;
    this.tvPlayCurrent = tvPlayCurrent;
    this.tvPlayTotal = tvPlayTotal;
    this.tvRange = tvRange;
    this.tvRecordData = tvRecordData;
    this.tvSegmented = tvSegmented;
    this.tvStartSummary = tvStartSummary;
    this.tvStartTranscription = tvStartTranscription;
    this.tvSummary = tvSummary;
    this.tvTranscription = tvTranscription;
  }

  /**
   * Abstract because the concrete binding decides how a new adapter reaches the bound views.
   */
  public abstract void setAdapter(@Nullable RecordingTranscriptionAdapter adapter);

  @Nullable
  public RecordingTranscriptionAdapter getAdapter() {
    return mAdapter;
  }

  public abstract void setSegmentedAdapter(@Nullable RecordingSegmentSummaryAdapter segmentedAdapter);

  @Nullable
  public RecordingSegmentSummaryAdapter getSegmentedAdapter() {
    return mSegmentedAdapter;
  }

  public abstract void setVm(@Nullable PlayRecordViewModel vm);

  @Nullable
  public PlayRecordViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and only fills in the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the same layout ID, so the returned binding always wraps
    // activity_play_record.
    return ViewDataBinding.<ActivityPlayRecordBinding>inflateInternal(inflater, R.layout.activity_play_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPlayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false for attaching, so the inflated root gets no layout params
    // from a parent.
    return ViewDataBinding.<ActivityPlayRecordBinding>inflateInternal(inflater, R.layout.activity_play_record, null, false, component);
  }

  public static ActivityPlayRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets ViewDataBinding choose the binding for this layout, and the cast relies
    // on view being the root of activity_play_record.
    return (ActivityPlayRecordBinding)bind(component, view, R.layout.activity_play_record);
  }
}
