/*
 * Gives typed access to the dialog_select_scene layout: a close icon and a confirm text as public
 * fields, plus a bindable SceneAdapter variable. Every static bind and inflate overload ends in
 * the library's bind or inflateInternal with this layout's resource id and casts the result to
 * this type. The subclass supplies setAdapter and pushes the adapter into its list view.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.dialog.scene.SceneAdapter;

public abstract class DialogSelectSceneBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  @Bindable
  protected SceneAdapter mAdapter;

  /**
   * The subclass passes the two views it has already located, so both fields are set before any
   * binding pass.
   */
  protected DialogSelectSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, TextView tvConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Uses the app-wide default component. The view must be the root of a dialog_select_scene
   * layout.
   */
  public static DialogSelectSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public SceneAdapter getAdapter() {
    // Returns the value the subclass last stored, or null before any setAdapter call.
    return mAdapter;
  }

  public abstract void setAdapter(@Nullable SceneAdapter adapter);

  @Deprecated
  public static DialogSelectSceneBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogSelectSceneBinding)bind(component, view, R.layout.dialog_select_scene);
  }

  @Deprecated
  @NonNull
  public static DialogSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogSelectSceneBinding)inflateInternal(inflater, R.layout.dialog_select_scene, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSelectSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns a detached root with no parent layout params.
    return (DialogSelectSceneBinding)inflateInternal(inflater, R.layout.dialog_select_scene, null, false, component);
  }
}
