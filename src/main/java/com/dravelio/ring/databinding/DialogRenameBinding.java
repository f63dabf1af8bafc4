/*
 * Abstract data binding for dialog_rename that declares no view fields of its own and only offers
 * factory methods. The inflate overloads inflate the layout through inflateInternal, and the bind
 * overloads attach to an existing view. The overloads without a component use DataBindingUtil's
 * default component. Each method casts the result to this type.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for dialog_rename. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class DialogRenameBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observable fields the binding tracks. The implementation
   * passes 0.
   */
  protected DialogRenameBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The overload without a component supplies DataBindingUtil's default component and delegates
    // to the deprecated overload that does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_rename under root, honouring attachToRoot, and
    // returns the binding created for that layout. The cast narrows it to this class.
    return (DialogRenameBinding)inflateInternal(inflater, R.layout.dialog_rename, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogRenameBinding)inflateInternal(inflater, R.layout.dialog_rename, null, false, component);
  }

  public static DialogRenameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRenameBinding bind(@NonNull View view, @Nullable Object component) {
    // bind is given the layout id so the binding created for the view is the one for
    // dialog_rename. The result is then cast to this type.
    return (DialogRenameBinding)bind(component, view, R.layout.dialog_rename);
  }
}
