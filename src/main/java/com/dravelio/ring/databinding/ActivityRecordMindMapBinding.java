/*
 * Abstract binding for the mind map screen layout that exposes its back, download, fit and zoom
 * buttons, zoom controls row, zoom percent text, mind map view and two further texts as final
 * public fields. A subclass resolves the views and hands them to the constructor. Callers obtain
 * an instance through the inflate or bind factories, and every factory passes the
 * activity_record_mind_map layout id to the data binding framework.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.mindmap.MindMapView;

public abstract class ActivityRecordMindMapBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnDownload;

  @NonNull
  public final ImageButton btnFit;

  @NonNull
  public final ImageButton btnZoomIn;

  @NonNull
  public final ImageButton btnZoomOut;

  @NonNull
  public final LinearLayout layoutZoomControls;

  @NonNull
  public final MindMapView mindMapView;

  @NonNull
  public final TextView tvAiDisclaimer;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvZoomPercent;

  /**
   * Stores the views exactly as the subclass passes them; the order of the arguments, not their
   * order in the layout, decides which field gets which view.
   */
  protected ActivityRecordMindMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnBack, ImageButton btnDownload, ImageButton btnFit, ImageButton btnZoomIn,
      ImageButton btnZoomOut, LinearLayout layoutZoomControls, MindMapView mindMapView,
      TextView tvAiDisclaimer, TextView tvEmpty, TextView tvZoomPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    this.btnDownload = btnDownload;
    this.btnFit = btnFit;
    this.btnZoomIn = btnZoomIn;
    this.btnZoomOut = btnZoomOut;
    this.layoutZoomControls = layoutZoomControls;
    this.mindMapView = mindMapView;
    this.tvAiDisclaimer = tvAiDisclaimer;
    this.tvEmpty = tvEmpty;
    this.tvZoomPercent = tvZoomPercent;
  }

  @NonNull
  public static ActivityRecordMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the four-argument form then inflates into root and
    // attaches only if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRecordMindMapBinding>inflateInternal(inflater, R.layout.activity_record_mind_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRecordMindMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRecordMindMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityRecordMindMapBinding>inflateInternal(inflater, R.layout.activity_record_mind_map, null, false, component);
  }

  public static ActivityRecordMindMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRecordMindMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the framework builds a binding for this layout, so the view must come from
    // activity_record_mind_map.
    return (ActivityRecordMindMapBinding)bind(component, view, R.layout.activity_record_mind_map);
  }
}
