/*
 * Declares the typed view handles and the single bindable view model for the fragment_record_main
 * layout, plus the static entry points that inflate that layout or attach to a view already
 * inflated from it. Every inflate and bind variant ends in the data binding library, which builds
 * the concrete subclass and passes each located view into the constructor. Callers then read the
 * public view fields and supply a RecordListViewModel through setVm. The view fields are final and
 * set once, so each binding stays tied to one view tree.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.viewmodel.RecordListViewModel;
import com.dravelio.ring.health.record.widget.MediaDownloadView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Abstract so that the code reacting to the view model lives in the subclass; setVm is the only
 * abstract member.
 */
public abstract class FragmentRecordMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clRecord;

  @NonNull
  public final ImageView ivConnectionStatusIcon;

  @NonNull
  public final ImageView ivMemoManage;

  @NonNull
  public final ImageView ivOverlayRecording;

  @NonNull
  public final ImageView ivRecordSetting;

  @NonNull
  public final ImageView ivRecordingIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivUserDeviceBattery;

  @NonNull
  public final LinearLayout layoutMemoHome;

  @NonNull
  public final LinearLayout layoutMemoSummaries;

  @NonNull
  public final LinearLayout llConnectionStatus;

  @NonNull
  public final LinearLayout llDeviceStatus;

  @NonNull
  public final LinearLayout llStopRecord;

  @NonNull
  public final LinearLayout llUnbind;

  @NonNull
  public final MediaDownloadView mediaImportView;

  @NonNull
  public final FrameLayout rlUserBandBattery;

  @NonNull
  public final SwipeRecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout srl;

  @NonNull
  public final TextView tvBindDevice;

  @NonNull
  public final TextView tvConnectionStatusText;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLearnMore;

  /**
   * An ImageView, not a TextView; the subclass switches its drawable between the pause and
   * continue icons as the paused state changes.
   */
  @NonNull
  public final ImageView tvPauseRecord;

  @NonNull
  public final TextView tvRecordDuration;

  @NonNull
  public final ImageView tvStopRecord;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserDeviceBattery;

  @Bindable
  protected RecordListViewModel mVm;

  /**
   * Receives views the library has already located. _localFieldCount sets how many observable
   * fields the subclass can watch; the shown subclass passes 5, one per LiveData. All arguments
   * are positional, so this order must match the subclass's super call exactly or views land in
   * the wrong fields.
   */
  protected FragmentRecordMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clRecord, ImageView ivConnectionStatusIcon, ImageView ivMemoManage,
      ImageView ivOverlayRecording, ImageView ivRecordSetting, ImageView ivRecordingIcon,
      ImageView ivSelect, ImageView ivUserDeviceBattery, LinearLayout layoutMemoHome,
      LinearLayout layoutMemoSummaries, LinearLayout llConnectionStatus, LinearLayout llDeviceStatus,
      LinearLayout llStopRecord, LinearLayout llUnbind, MediaDownloadView mediaImportView,
      FrameLayout rlUserBandBattery, SwipeRecyclerView rv, SwipeRefreshLayout srl,
      TextView tvBindDevice, TextView tvConnectionStatusText, TextView tvDeviceName,
      TextView tvLearnMore, ImageView tvPauseRecord, TextView tvRecordDuration,
      ImageView tvStopRecord, TextView tvTitle, TextView tvUserDeviceBattery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRecord = clRecord;
    this.ivConnectionStatusIcon = ivConnectionStatusIcon;
    this.ivMemoManage = ivMemoManage;
    this.ivOverlayRecording = ivOverlayRecording;
    this.ivRecordSetting = ivRecordSetting;
    this.ivRecordingIcon = ivRecordingIcon;
    this.ivSelect = ivSelect;
    this.ivUserDeviceBattery = ivUserDeviceBattery;
    this.layoutMemoHome = layoutMemoHome;
    this.layoutMemoSummaries = layoutMemoSummaries;
    this.llConnectionStatus = llConnectionStatus;
    this.llDeviceStatus = llDeviceStatus;
    this.llStopRecord = llStopRecord;
    this.llUnbind = llUnbind;
    this.mediaImportView = mediaImportView;
    this.rlUserBandBattery = rlUserBandBattery;
    this.rv = rv;
    this.srl = srl;
    this.tvBindDevice = tvBindDevice;
    this.tvConnectionStatusText = tvConnectionStatusText;
    this.tvDeviceName = tvDeviceName;
    this.tvLearnMore = tvLearnMore;
    this.tvPauseRecord = tvPauseRecord;
    this.tvRecordDuration = tvRecordDuration;
    this.tvStopRecord = tvStopRecord;
    this.tvTitle = tvTitle;
    this.tvUserDeviceBattery = tvUserDeviceBattery;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind. Null is accepted, and
   * every bound value then falls back to its false or null default.
   */
  public abstract void setVm(@Nullable RecordListViewModel vm);

  /**
   * Returns whatever setVm last stored, which may be null.
   */
  @Nullable
  public RecordListViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot true the new tree is added to
   * root; with false, root only supplies layout parameters.
   */
  @NonNull
  public static FragmentRecordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to the library, which inflates it and builds the matching subclass;
   * component is passed to any binding adapters that need one.
   */
  @NonNull
  @Deprecated
  public static FragmentRecordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordMainBinding>inflateInternal(inflater, R.layout.fragment_record_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and the caller must add it to a
   * container.
   */
  @NonNull
  public static FragmentRecordMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRecordMainBinding>inflateInternal(inflater, R.layout.fragment_record_main, null, false, component);
  }

  /**
   * For a view that is the root of a tree already inflated from fragment_record_main.
   */
  public static FragmentRecordMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the library returning the binding it builds for this layout id.
   */
  @Deprecated
  public static FragmentRecordMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRecordMainBinding)bind(component, view, R.layout.fragment_record_main);
  }
}
