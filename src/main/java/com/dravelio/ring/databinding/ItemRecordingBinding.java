/*
 * Declares the abstract data-binding class for item_recording: three TextView fields found in the
 * layout, plus five bindable variables. Only the record variable is typed; the other four are
 * plain Object. The setters are abstract and the getters return the protected m-fields, which are
 * null until a variable is set. The static inflate and bind overloads hand the layout id to
 * ViewDataBinding, which builds the concrete binding for that layout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.common.db.entity.RecordingTranscription;

/**
 * Binding for item_recording. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemRecordingBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRecordDataTxt;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTranscribeBtn;

  /**
   * Holds the bindable variable values. The getters only read these; the values change through the
   * subclass setters.
   */
  @Bindable
  protected java.lang.Object mCanSelect;

  @Bindable
  protected java.lang.Object mIsDialog;

  @Bindable
  protected java.lang.Object mIsTranscribing;

  @Bindable
  protected RecordingTranscription mRecord;

  @Bindable
  protected java.lang.Object mTranscriptionSummary;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
   * 0.
   */
  protected ItemRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvRecordDataTxt,
      TextView tvTitle,
      TextView tvTranscribeBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRecordDataTxt = tvRecordDataTxt;
    this.tvTitle = tvTitle;
    this.tvTranscribeBtn = tvTranscribeBtn;
  }

  public abstract void setCanSelect(@Nullable java.lang.Object canSelect);

  @Nullable
  public java.lang.Object getCanSelect() {
    return mCanSelect;
  }

  public abstract void setIsDialog(@Nullable java.lang.Object isDialog);

  @Nullable
  public java.lang.Object getIsDialog() {
    return mIsDialog;
  }

  public abstract void setIsTranscribing(@Nullable java.lang.Object isTranscribing);

  @Nullable
  public java.lang.Object getIsTranscribing() {
    return mIsTranscribing;
  }

  public abstract void setRecord(@Nullable RecordingTranscription record);

  @Nullable
  public RecordingTranscription getRecord() {
    return mRecord;
  }

  public abstract void setTranscriptionSummary(@Nullable java.lang.Object transcriptionSummary);

  @Nullable
  public java.lang.Object getTranscriptionSummary() {
    return mTranscriptionSummary;
  }

  @NonNull
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default DataBindingComponent, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_recording under root and attaches only when
    // attachToRoot is true. The cast holds because that layout id yields a binding of this type.
    return (ItemRecordingBinding)inflateInternal(inflater, R.layout.item_recording, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is created detached, with no parent layout params.
    return (ItemRecordingBinding)inflateInternal(inflater, R.layout.item_recording, null, false, component);
  }

  public static ItemRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the layout id tells the library which binding class
    // to create for it.
    return (ItemRecordingBinding)bind(component, view, R.layout.item_recording);
  }
}
