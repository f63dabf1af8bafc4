/*
 * Declares the view fields for the translation mode selection dialog: a close icon and two option
 * rows (realtime and simultaneous), each with a selected marker, a title and a subtitle. It also
 * offers static factories that inflate or bind the dialog_translation_mode_select layout. Each
 * factory without a component argument fills in DataBindingUtil's default component and delegates
 * to a deprecated overload. That overload calls ViewDataBinding's bind or inflateInternal and
 * casts the result to this type. Subclasses supply the concrete views through the protected
 * constructor.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;

public abstract class DialogTranslationModeSelectBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivModeClose;

  @NonNull
  public final ImageView ivRealtimeSelected;

  @NonNull
  public final ImageView ivSimultaneousSelected;

  @NonNull
  public final FrameLayout modeRealtime;

  @NonNull
  public final FrameLayout modeSimultaneous;

  @NonNull
  public final TextView tvRealtimeOptionSubtitle;

  @NonNull
  public final TextView tvRealtimeOptionTitle;

  @NonNull
  public final TextView tvSimultaneousOptionSubtitle;

  @NonNull
  public final TextView tvSimultaneousOptionTitle;

  /**
   * The parameters are in alphabetical field order. Callers must keep that order exactly, because
   * several parameters share a type and a swap would still compile.
   */
  protected DialogTranslationModeSelectBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivModeClose, ImageView ivRealtimeSelected,
      ImageView ivSimultaneousSelected, FrameLayout modeRealtime, FrameLayout modeSimultaneous,
      TextView tvRealtimeOptionSubtitle, TextView tvRealtimeOptionTitle,
      TextView tvSimultaneousOptionSubtitle, TextView tvSimultaneousOptionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivModeClose = ivModeClose;
    this.ivRealtimeSelected = ivRealtimeSelected;
    this.ivSimultaneousSelected = ivSimultaneousSelected;
    this.modeRealtime = modeRealtime;
    this.modeSimultaneous = modeSimultaneous;
    this.tvRealtimeOptionSubtitle = tvRealtimeOptionSubtitle;
    this.tvRealtimeOptionTitle = tvRealtimeOptionTitle;
    this.tvSimultaneousOptionSubtitle = tvSimultaneousOptionSubtitle;
    this.tvSimultaneousOptionTitle = tvSimultaneousOptionTitle;
  }

  public static DialogTranslationModeSelectBinding bind(@NonNull View view) {
    // Uses the default component. The view must come from dialog_translation_mode_select, whose
    // layout id the overload passes along.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTranslationModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default component. The root argument supplies layout params and, when
    // attachToRoot is true, receives the new view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTranslationModeSelectBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DialogTranslationModeSelectBinding)bind(component, view, R.layout.dialog_translation_mode_select);
  }

  @Deprecated
  @NonNull
  public static DialogTranslationModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (DialogTranslationModeSelectBinding)inflateInternal(inflater, R.layout.dialog_translation_mode_select, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTranslationModeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTranslationModeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and the caller must add it
    // to a container.
    return (DialogTranslationModeSelectBinding)inflateInternal(inflater, R.layout.dialog_translation_mode_select, null, false, component);
  }
}
