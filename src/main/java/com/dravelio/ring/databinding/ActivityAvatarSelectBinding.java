/*
 * Declares the typed view fields of the activity_avatar_select layout for the data binding
 * library; ActivityAvatarSelectBindingImpl supplies the concrete instance. The overloads without a
 * component fetch DataBindingUtil.getDefaultComponent and forward to the deprecated overloads that
 * take one. Those pass R.layout.activity_avatar_select to ViewDataBinding.inflateInternal or to
 * ViewDataBinding's bind, which find the views and build the binding. Unlike the view binding
 * classes, no lookup by ID happens here; the views arrive already found through the constructor.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public abstract class ActivityAvatarSelectBinding extends ViewDataBinding {
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final ConstraintLayout rlAvatarCamera;

  @NonNull
  public final ConstraintLayout rlAvatarPhoto;

  @NonNull
  public final TextView tvCameraItem;

  @NonNull
  public final TextView tvPhotoItem;

  /**
   * Called by the subclass with views it has already located; the subclass passes 0 for
   * _localFieldCount, in line with its onFieldChange, which never reacts to a field.
   */
  protected ActivityAvatarSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutUserAppbarBinding barTitle, ImageView ivCamera, ImageView ivPhoto,
      NestedScrollView nsvContent, ConstraintLayout rlAvatarCamera, ConstraintLayout rlAvatarPhoto,
      TextView tvCameraItem, TextView tvPhotoItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.ivCamera = ivCamera;
    this.ivPhoto = ivPhoto;
    this.nsvContent = nsvContent;
    this.rlAvatarCamera = rlAvatarCamera;
    this.rlAvatarPhoto = rlAvatarPhoto;
    this.tvCameraItem = tvCameraItem;
    this.tvPhotoItem = tvPhotoItem;
  }

  @NonNull
  public static ActivityAvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component so callers need not pass one; the deprecated four-argument
    // overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAvatarSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for it; the generic argument
    // fixes the return type to this class.
    return ViewDataBinding.<ActivityAvatarSelectBinding>inflateInternal(inflater, R.layout.activity_avatar_select, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAvatarSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and no attaching, so the caller places the root view itself.
    return ViewDataBinding.<ActivityAvatarSelectBinding>inflateInternal(inflater, R.layout.activity_avatar_select, null, false, component);
  }

  public static ActivityAvatarSelectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAvatarSelectBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's bind builds the binding for this layout from an existing view; the cast
    // narrows its result to this type.
    return (ActivityAvatarSelectBinding)bind(component, view, R.layout.activity_avatar_select);
  }
}
