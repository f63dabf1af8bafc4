/*
 * Gives typed access to the dialog_select_list layout: a list view and three text views, for
 * deleting records, cancelling and selecting all, as public fields, plus one bindable
 * RecordAdapter variable. Every static bind and inflate overload ends in the library's bind or
 * inflateInternal with this layout's resource id and casts the result to this type. The subclass
 * supplies setAdapter, and getAdapter reads the field it writes.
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
import com.dravelio.ring.health.record.adapter.RecordAdapter;

public abstract class DialogSelectListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDeleteRecord;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvSelectAll;

  @Bindable
  protected RecordAdapter mAdapter;

  /**
   * The subclass passes views already located in the layout, in this fixed order, so all four
   * public fields are set before any binding pass.
   */
  protected DialogSelectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView tvDeleteRecord, TextView tvDialogCancel,
      TextView tvSelectAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.tvDeleteRecord = tvDeleteRecord;
    this.tvDialogCancel = tvDialogCancel;
    this.tvSelectAll = tvSelectAll;
  }

  /**
   * Uses the app-wide default component. The view must be the root of a dialog_select_list layout.
   */
  public static DialogSelectListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, root must be the intended parent. Otherwise the view comes back
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public RecordAdapter getAdapter() {
    // Null until setAdapter is called.
    return mAdapter;
  }

  public abstract void setAdapter(@Nullable RecordAdapter adapter);

  @Deprecated
  public static DialogSelectListBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectListBinding)bind(component, view, R.layout.dialog_select_list);
  }

  @Deprecated
  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSelectListBinding)inflateInternal(inflater, R.layout.dialog_select_list, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached root with no parent layout params.
    return (DialogSelectListBinding)inflateInternal(inflater, R.layout.dialog_select_list, null, false, component);
  }
}
