/*
 * Declares the data-binding class for view_media_import. It holds eight views (two ImageViews, a
 * ProgressBar and five TextViews) and two bindable variables: a MediaDownloadStates value and a
 * MediaImportClickHandler. The setters are abstract, so a concrete subclass carries the binding
 * logic, while this class stores the fields the getters return. Each inflate or bind overload
 * without a component fills in DataBindingUtil's default component and delegates to a deprecated
 * overload, which passes the view_media_import layout ID to ViewDataBinding and casts the result.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.widget.MediaDownloadView;

public abstract class ViewMediaImportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImporting;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvImporting;

  @NonNull
  public final TextView tvImportingKeep;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSuccess;

  @Bindable
  protected MediaDownloadView.MediaDownloadStates mVm;

  @Bindable
  protected MediaDownloadView.MediaImportClickHandler mClick;

  protected ViewMediaImportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImporting, ImageView ivSuccess, ProgressBar progress, TextView tvFail,
      TextView tvImporting, TextView tvImportingKeep, TextView tvProgress, TextView tvSuccess) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImporting = ivImporting;
    this.ivSuccess = ivSuccess;
    this.progress = progress;
    this.tvFail = tvFail;
    this.tvImporting = tvImporting;
    this.tvImportingKeep = tvImportingKeep;
    this.tvProgress = tvProgress;
    this.tvSuccess = tvSuccess;
  }

  /**
   * getVm returns mVm, so it reflects this setter only if the implementing subclass assigns that
   * field.
   */
  public abstract void setVm(@Nullable MediaDownloadView.MediaDownloadStates vm);

  @Nullable
  public MediaDownloadView.MediaDownloadStates getVm() {
    return mVm;
  }

  /**
   * As with setVm, getClick sees the handler only once a subclass stores it in mClick.
   */
  public abstract void setClick(
      @Nullable MediaDownloadView.MediaImportClickHandler click);

  @Nullable
  public MediaDownloadView.MediaImportClickHandler getClick() {
    return mClick;
  }

  @NonNull
  public static ViewMediaImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewMediaImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewMediaImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a ViewDataBinding for this layout ID; the cast assumes that binding
    // is of this type.
    return (ViewMediaImportBinding)inflateInternal(inflater, com.dravelio.dahalo.R.layout.view_media_import, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ViewMediaImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ViewMediaImportBinding)inflateInternal(inflater, com.dravelio.dahalo.R.layout.view_media_import, null, false, component);
  }

  public static ViewMediaImportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewMediaImportBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the component first, then the view and the layout
    // ID, and casts its result to this type.
    return (ViewMediaImportBinding)bind(component, view, com.dravelio.dahalo.R.layout.view_media_import);
  }
}
