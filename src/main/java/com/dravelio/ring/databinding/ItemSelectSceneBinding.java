/*
 * Declares the scene-row binding's root view and bindable SceneEntity, and offers static helpers
 * that inflate the item_select_scene layout or bind an existing view through ViewDataBinding,
 * using the default component when none is given; the concrete subclass supplies setVm and the
 * view updates.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.dialog.scene.SceneEntity;

public abstract class ItemSelectSceneBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout root;

  /**
   * Holds the entity set through setVm; getVm returns it, and it may be null.
   */
  @Bindable
  protected SceneEntity mVm;

  protected ItemSelectSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root) {
    super(_bindingComponent, _root, _localFieldCount);
    // root is the layout's top RelativeLayout, passed in by the subclass from its mapped views.
    this.root = root;
  }

  public abstract void setVm(@Nullable SceneEntity vm);

  @Nullable
  public SceneEntity getVm() {
    return mVm;
  }

  @NonNull
  public static ItemSelectSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller adds the root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSelectSceneBinding>inflateInternal(inflater, R.layout.item_select_scene, null, false, component);
  }

  @NonNull
  public static ItemSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectSceneBinding>inflateInternal(inflater, R.layout.item_select_scene, root, attachToRoot, component);
  }

  public static ItemSelectSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSelectSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from item_select_scene and returns the binding typed as this
    // class.
    return (ItemSelectSceneBinding)bind(component, view, R.layout.item_select_scene);
  }
}
