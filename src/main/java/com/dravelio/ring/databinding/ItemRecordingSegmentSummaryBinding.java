/*
 * Declares the abstract data-binding class for item_recording_segment_summary. It holds the
 * layout's LinearLayout whose id is root, plus one bindable RecordingTranscriptionItem variable.
 * setVm is left to a subclass, and getVm returns mVm, which is null until assigned. The static
 * inflate and bind overloads all pass this layout id to ViewDataBinding and cast the result.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionItem;

/**
 * Binding for item_recording_segment_summary. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemRecordingSegmentSummaryBinding extends ViewDataBinding {
  /**
   * Holds the view whose id is root. The layout's top view is reached through the inherited
   * getRoot(), a separate accessor.
   */
  @NonNull
  public final LinearLayout root;

  @Bindable
  protected RecordingTranscriptionItem mVm;

  protected ItemRecordingSegmentSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  public abstract void setVm(@Nullable RecordingTranscriptionItem vm);

  @Nullable
  public RecordingTranscriptionItem getVm() {
    return mVm;
  }

  @NonNull
  public static ItemRecordingSegmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingSegmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaches it only when attachToRoot is true,
    // and returns its binding.
    return (ItemRecordingSegmentSummaryBinding)inflateInternal(inflater, R.layout.item_recording_segment_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingSegmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingSegmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is created detached.
    return (ItemRecordingSegmentSummaryBinding)inflateInternal(inflater, R.layout.item_recording_segment_summary, null, false, component);
  }

  public static ItemRecordingSegmentSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingSegmentSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from item_recording_segment_summary instead of inflating a
    // new one.
    return (ItemRecordingSegmentSummaryBinding)bind(component, view, R.layout.item_recording_segment_summary);
  }
}
