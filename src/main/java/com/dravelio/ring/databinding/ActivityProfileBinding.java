/*
 * Holds typed references to the views of activity_profile, among them a nested LayoutAppbarBinding
 * for the app bar, a RecyclerView and a done button. Static inflate and bind overloads all end in
 * ViewDataBinding's inflateInternal or bind with R.layout.activity_profile, and cast the result to
 * this type. Forms without a component argument substitute DataBindingUtil.getDefaultComponent().
 * The six fields are final and are set once through the protected constructor by a subclass that
 * resolved them from the layout.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dravelio.dahalo.R;

/**
 * Binding for activity_profile. Each field is a view with an id in that layout; the constructor fills it once.
 */
public abstract class ActivityProfileBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAppbarBinding barTitle;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final RecyclerView rcvProfile;

  @NonNull
  public final RelativeLayout rlProfileAvatar;

  @NonNull
  public final ImageView tvProfileInfo;

  @NonNull
  public final TextView tvRecommendStepLength;

  /**
   * Subclasses must pass the views in this parameter order, since each argument lands in the field
   * of the same position.
   */
  protected ActivityProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAppbarBinding barTitle,
      Button btnDone,
      RecyclerView rcvProfile,
      RelativeLayout rlProfileAvatar,
      ImageView tvProfileInfo,
      TextView tvRecommendStepLength) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barTitle = barTitle;
    this.btnDone = btnDone;
    this.rcvProfile = rcvProfile;
    this.rlProfileAvatar = rlProfileAvatar;
    this.tvProfileInfo = tvProfileInfo;
    this.tvRecommendStepLength = tvRecommendStepLength;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated layout is added to root; the default binding component
    // is filled in here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the ViewDataBinding that inflateInternal returns to this layout's type.
    return (ActivityProfileBinding)inflateInternal(inflater, R.layout.activity_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attach, so the caller places getRoot() into a hierarchy.
    return (ActivityProfileBinding)inflateInternal(inflater, R.layout.activity_profile, null, false, component);
  }

  public static ActivityProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated activity_profile view instead of inflating a new one.
    return (ActivityProfileBinding)bind(component, view, R.layout.activity_profile);
  }
}
