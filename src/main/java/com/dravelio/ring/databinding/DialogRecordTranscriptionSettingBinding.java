/*
 * Declares an abstract data binding for dialog_record_transcription_setting, holding a
 * LinearLayout, a confirm TextView and two bindable variables: a click handler and a view model.
 * The variables are set through abstract setters that a concrete subclass implements, while the
 * getters return the protected fields. Overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent, then call ViewDataBinding's inflateInternal or bind.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.dialog.RecordingTranscriptionSettingDialog;
import com.dravelio.ring.health.record.dialog.language.RecordLanguageSelectViewModel;

public abstract class DialogRecordTranscriptionSettingBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llRecordLanguage;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected RecordingTranscriptionSettingDialog.ClickHandler mClick;

  @Bindable
  protected RecordLanguageSelectViewModel mVm;

  protected DialogRecordTranscriptionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llRecordLanguage, TextView tvConfirm) {
    // _localFieldCount is handed to ViewDataBinding unchanged; this class stores only the two view
    // references.
    super(_bindingComponent, _root, _localFieldCount);
    this.llRecordLanguage = llRecordLanguage;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Abstract, so each concrete subclass supplies the body. getClick reads mClick directly, so what
   * it returns depends on that implementation storing into the field.
   */
  public abstract void setClick(@Nullable RecordingTranscriptionSettingDialog.ClickHandler click);

  @Nullable
  public RecordingTranscriptionSettingDialog.ClickHandler getClick() {
    return mClick;
  }

  public abstract void setVm(@Nullable RecordLanguageSelectViewModel vm);

  @Nullable
  public RecordLanguageSelectViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static DialogRecordTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecordTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The deprecated overloads take an explicit binding component, and the non-deprecated ones
    // call them with the default component. The null parent and false attach flag match the
    // single-argument inflate.
    return ViewDataBinding.<DialogRecordTranscriptionSettingBinding>inflateInternal(inflater, R.layout.dialog_record_transcription_setting, null, false, component);
  }

  @NonNull
  public static DialogRecordTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogRecordTranscriptionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, attaching is left to inflateInternal, which receives
    // attachToRoot as given.
    return ViewDataBinding.<DialogRecordTranscriptionSettingBinding>inflateInternal(inflater, R.layout.dialog_record_transcription_setting, root, attachToRoot, component);
  }

  public static DialogRecordTranscriptionSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRecordTranscriptionSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind returns a general binding, so the result is cast to this type.
    return (DialogRecordTranscriptionSettingBinding)bind(component, view, R.layout.dialog_record_transcription_setting);
  }
}
