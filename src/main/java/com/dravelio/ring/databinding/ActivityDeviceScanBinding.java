/*
 * Binds the device scan layout. bind finds the included app bar and the scanned-devices
 * RecyclerView under the LinearLayout root. It wraps the app bar view in its own
 * LayoutAppbarBinding so its inner views are reached through bar.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for activity_device_scan. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutAppbarBinding bar;

  @NonNull
  public final RecyclerView rcvScanDevices;

  private ActivityDeviceScanBinding(@NonNull LinearLayout rootView, @NonNull LayoutAppbarBinding bar, @NonNull RecyclerView rcvScanDevices) {
    this.rootView = rootView;
    this.bar = bar;
    this.rcvScanDevices = rcvScanDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout parameters until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar;
      // The include is fetched as a plain View and null-checked before it is handed to
      // LayoutAppbarBinding.bind, which resolves the app bar's own views.
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The nested bind runs before rcv_scan_devices is looked up, so anything it raises is seen
      // before a missing list would be reported.
      LayoutAppbarBinding binding_bar = LayoutAppbarBinding.bind(bar);

      id = R.id.rcv_scan_devices;
      RecyclerView rcvScanDevices = ViewBindings.findChildViewById(rootView, id);
      if (rcvScanDevices == null) {
        break missingId;
      }

      // Reached only when both parts are found; the cast requires a LinearLayout root.
      return new ActivityDeviceScanBinding((LinearLayout) rootView, binding_bar, rcvScanDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
