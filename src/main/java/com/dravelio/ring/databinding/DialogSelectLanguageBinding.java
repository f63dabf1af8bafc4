/*
 * Gives typed access to the dialog_select_language layout: the title text and the list view as
 * public fields, plus two bindable variables, an adapter and a dismiss handler. Every static bind
 * and inflate overload ends in the library's bind or inflateInternal with this layout's resource
 * id, and the result is cast to this type. The concrete subclass supplies both setters and decides
 * which variables reach the views. The getters only read the protected fields that those setters
 * write.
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
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.dialog.SelectLanguageAdapter;
import com.dravelio.ring.health.record.dialog.SelectLanguageDialog;

public abstract class DialogSelectLanguageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDialogTitle;

  @Bindable
  protected SelectLanguageAdapter mAdapter;

  @Bindable
  protected SelectLanguageDialog.DismissHandler mClick;

  /**
   * The subclass passes views it has already pulled out of the layout, so both public fields are
   * set before any binding pass runs.
   */
  protected DialogSelectLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvDialogTitle = tvDialogTitle;
  }

  /**
   * Uses the app-wide default binding component. The view must be the root of a
   * dialog_select_language layout for the cast in the two-argument overload to hold.
   */
  public static DialogSelectLanguageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public SelectLanguageAdapter getAdapter() {
    // Returns whatever the subclass setter last stored, or null if no setter has run yet.
    return mAdapter;
  }

  public abstract void setAdapter(@Nullable SelectLanguageAdapter adapter);

  @Nullable
  public SelectLanguageDialog.DismissHandler getClick() {
    // Null until setClick is called. Null is a valid value, and the subclass treats a null handler
    // as "ignore clicks".
    return mClick;
  }

  public abstract void setClick(@Nullable SelectLanguageDialog.DismissHandler click);

  @Deprecated
  public static DialogSelectLanguageBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectLanguageBinding)bind(component, view, R.layout.dialog_select_language);
  }

  @Deprecated
  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSelectLanguageBinding)inflateInternal(inflater, R.layout.dialog_select_language, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return (DialogSelectLanguageBinding)inflateInternal(inflater, R.layout.dialog_select_language, null, false, component);
  }
}
