/*
 * Holds typed references to the views of activity_record_learn_more: an included user app bar, an
 * error TextView and a WebView. Each static inflate or bind overload hands
 * R.layout.activity_record_learn_more to ViewDataBinding's inflateInternal or bind, then casts the
 * result to this type. Forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). A subclass fills the three final fields once through the
 * protected constructor.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_record_learn_more. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityRecordLearnMoreBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final TextView tvManualError;

  @NonNull
  public final WebView webManual;

  /**
   * Stores the views a subclass resolved from the layout; the argument order must follow the field
   * order shown here.
   */
  protected ActivityRecordLearnMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding bar,
      TextView tvManualError,
      WebView webManual) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bar = bar;
    this.tvManualError = tvManualError;
    this.webManual = webManual;
  }

  @NonNull
  public static ActivityRecordLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the layout is added to root; the default component is supplied here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast narrows the base ViewDataBinding from inflateInternal to this layout's type.
    return (ActivityRecordLearnMoreBinding)inflateInternal(inflater, R.layout.activity_record_learn_more, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordLearnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordLearnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving placement of getRoot() to the caller.
    return (ActivityRecordLearnMoreBinding)inflateInternal(inflater, R.layout.activity_record_learn_more, null, false, component);
  }

  public static ActivityRecordLearnMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordLearnMoreBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view from this layout rather than inflating a new one.
    return (ActivityRecordLearnMoreBinding)bind(component, view, R.layout.activity_record_learn_more);
  }
}
