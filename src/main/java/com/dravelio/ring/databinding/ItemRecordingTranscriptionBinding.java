/*
 * Declares the binding type for the item_recording_transcription layout. It holds the root
 * LinearLayout and the RecordingTranscriptionItem view model, and offers inflate and bind
 * factories that all end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that
 * layout id. A subclass supplies setVm and the view updates.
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

public abstract class ItemRecordingTranscriptionBinding extends ViewDataBinding {

  // variables
  @Bindable protected RecordingTranscriptionItem mVm;
  @NonNull public final LinearLayout root;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the transcription
   * implementation passes 7.
   */
  protected ItemRecordingTranscriptionBinding(
      Object _bindingComponent, View _root, int _localFieldCount, LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * Implementations store the item in mVm, which getVm returns.
   */
  public abstract void setVm(@Nullable RecordingTranscriptionItem vm);

  @Nullable
  public RecordingTranscriptionItem getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated tree is added to
   * root.
   */
  @NonNull
  public static ItemRecordingTranscriptionBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordingTranscriptionBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup root,
      boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingTranscriptionBinding>inflateInternal(
        inflater, R.layout.item_recording_transcription, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingTranscriptionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecordingTranscriptionBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecordingTranscriptionBinding>inflateInternal(
        inflater, R.layout.item_recording_transcription, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ItemRecordingTranscriptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingTranscriptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemRecordingTranscriptionBinding)ViewDataBinding.bind(component, view, R.layout.item_recording_transcription);
  }
}
