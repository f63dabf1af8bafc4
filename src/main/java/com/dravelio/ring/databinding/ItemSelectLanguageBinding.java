/*
 * Declares the data-binding base type for item_select_language, holding one LinearLayout view and
 * one LanguageEntity variable named vm. The static inflate and bind overloads funnel into the
 * library's inflateInternal or bind with this layout id, and the runtime returns the matching
 * concrete binding. Callers set the entity through setVm, which a concrete subclass implements and
 * which stores it in mVm.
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
import com.dravelio.ring.health.record.dialog.language.LanguageEntity;

/**
 * Binding for item_select_language. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ItemSelectLanguageBinding extends ViewDataBinding {
  /**
   * Filled once by the constructor from the view the concrete binding mapped.
   */
  @NonNull
  public final LinearLayout root;

  @Bindable
  protected LanguageEntity mVm;

  protected ItemSelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
  }

  /**
   * Left to the concrete binding, which stores vm in mVm and schedules a rebind.
   */
  public abstract void setVm(@Nullable LanguageEntity vm);

  @Nullable
  public LanguageEntity getVm() {
    return mVm;
  }

  @NonNull
  public static ItemSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default DataBindingComponent, which may be null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding class the runtime maps to this
    // layout id, so the cast holds only for item_select_language.
    return (ItemSelectLanguageBinding)inflateInternal(inflater, R.layout.item_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the root gets no parent layout params.
    return (ItemSelectLanguageBinding)inflateInternal(inflater, R.layout.item_select_language, null, false, component);
  }

  public static ItemSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_select_language, or the runtime cannot produce
    // this binding type.
    return (ItemSelectLanguageBinding)bind(component, view, R.layout.item_select_language);
  }
}
