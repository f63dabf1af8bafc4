/*
 * Gives typed access to three views of the activity_voice_memo_edit layout through the data
 * binding library. The inflate overloads end in inflateInternal, and the bind overloads end in
 * ViewDataBinding.bind, always with R.layout.activity_voice_memo_edit, casting the library's
 * binding to this class. Overloads without a component use DataBindingUtil.getDefaultComponent().
 * ActivityGarviBexEditBindingImpl calls the protected constructor once with the views it maps from
 * the tree.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_voice_memo_edit. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityGarviBexEditBinding extends ViewDataBinding {
  /**
   * A LinearLayout reference inside the layout, distinct from the root, which the concrete binding
   * keeps separately.
   */
  @NonNull
  public final LinearLayout layoutEditItems;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * Parameter order matches slots 1 to 3 in ActivityGarviBexEditBindingImpl; _localFieldCount is 0
   * there.
   */
  protected ActivityGarviBexEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutEditItems,
      TextView tvCancel,
      TextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEditItems = layoutEditItems;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @NonNull
  public static ActivityGarviBexEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless one was registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGarviBexEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the result is added to root; the cast expects the library to return
    // this type for the id.
    return (ActivityGarviBexEditBinding)inflateInternal(inflater, R.layout.activity_voice_memo_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGarviBexEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGarviBexEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so layout_ attributes of the root element are not resolved
    // against a container.
    return (ActivityGarviBexEditBinding)inflateInternal(inflater, R.layout.activity_voice_memo_edit, null, false, component);
  }

  public static ActivityGarviBexEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityGarviBexEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated, such as one set by setContentView, with the same
    // layout id.
    return (ActivityGarviBexEditBinding)bind(component, view, R.layout.activity_voice_memo_edit);
  }
}
