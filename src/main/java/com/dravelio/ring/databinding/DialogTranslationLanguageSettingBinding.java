/*
 * Declares the typed views of the translation-language dialog, two button texts, a RecyclerView
 * and a title, as an abstract data binding. Creating and binding are delegated to the data-binding
 * library through ViewDataBinding.inflateInternal and bind, keyed by the
 * dialog_translation_language_setting layout. The overloads without a component fill it in with
 * DataBindingUtil.getDefaultComponent, and the overloads that take one are deprecated.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

public abstract class DialogTranslationLanguageSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Protected, so instances are created through the data-binding library rather than directly.
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected DialogTranslationLanguageSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnCancel, TextView btnConfirm, RecyclerView recyclerView,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogTranslationLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated component overload, so it inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTranslationLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTranslationLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends in this call or the one below, so the layout id is fixed to the
    // translation-language dialog.
    return ViewDataBinding.<DialogTranslationLanguageSettingBinding>inflateInternal(inflater, R.layout.dialog_translation_language_setting, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTranslationLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTranslationLanguageSettingBinding>inflateInternal(inflater, R.layout.dialog_translation_language_setting, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component instead of inflating a new one.
   */
  public static DialogTranslationLanguageSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTranslationLanguageSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The result of the inherited bind is cast to this type; the view must come from the same
    // layout id passed here.
    return (DialogTranslationLanguageSettingBinding)bind(component, view, R.layout.dialog_translation_language_setting);
  }
}
