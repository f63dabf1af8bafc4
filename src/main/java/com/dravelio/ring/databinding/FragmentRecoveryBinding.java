/*
 * Holds typed references to the seven views of the fragment_recovery layout and provides the
 * static ways to inflate that layout or attach to a view already inflated from it. No bindable
 * variable is declared here, so callers use it to reach views. The library builds the concrete
 * subclass and passes the located views into the constructor.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;

public abstract class FragmentRecoveryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRecovery;

  @NonNull
  public final ImageView ivCalender;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvTitleDate;

  /**
   * A ViewPager2 shows pages only after the caller gives it an adapter.
   */
  @NonNull
  public final ViewPager2 vpStatisticsContent;

  /**
   * Each field is assigned once from a view the library has already found. The arguments are
   * positional, so their order must match the subclass's super call.
   */
  protected FragmentRecoveryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRecovery, ImageView ivCalender, ImageView ivTips, RelativeLayout rlTop,
      TextView tvLeftTitle, TextView tvTitleDate, ViewPager2 vpStatisticsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecovery = clRecovery;
    this.ivCalender = ivCalender;
    this.ivTips = ivTips;
    this.rlTop = rlTop;
    this.tvLeftTitle = tvLeftTitle;
    this.tvTitleDate = tvTitleDate;
    this.vpStatisticsContent = vpStatisticsContent;
  }

  /**
   * Uses the default binding component. attachToRoot true adds the new tree to root; false uses
   * root only for layout parameters.
   */
  @NonNull
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecoveryBinding>inflateInternal(inflater, R.layout.fragment_recovery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is detached and the caller must add it to a
   * container.
   */
  @NonNull
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecoveryBinding>inflateInternal(inflater, R.layout.fragment_recovery, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from fragment_recovery.
   */
  public static FragmentRecoveryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the binding it builds for this layout id.
   */
  @Deprecated
  public static FragmentRecoveryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecoveryBinding)bind(component, view, R.layout.fragment_recovery);
  }
}
