/*
 * Binds the device scan list item layout to typed references for its six child views. Both inflate
 * overloads turn the layout resource into a view tree and pass its root to bind. bind looks up
 * each child by id in a fixed order and either builds the binding or throws, naming the first id
 * it could not find. An instance only holds the views it was given, and callers reach the top view
 * through getRoot.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemDeviceScanBinding implements ViewBinding {
    /**
     * This is the top of the inflated tree. bind casts it to RelativeLayout, so the layout's top
     * element must be that type or binding throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivCharging;

    @NonNull
    public final ImageView ivDevice;

    @NonNull
    public final TextView tvDeviceName;

    @NonNull
    public final TextView tvMacAddress;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every view exists. That is what lets each field be non-null.
     */
    private ItemDeviceScanBinding(
        @NonNull RelativeLayout rootView,
        @NonNull Barrier barrier,
        @NonNull ImageView ivArrow,
        @NonNull ImageView ivCharging,
        @NonNull ImageView ivDevice,
        @NonNull TextView tvDeviceName,
        @NonNull TextView tvMacAddress) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.ivArrow = ivArrow;
        this.ivCharging = ivCharging;
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
        this.tvMacAddress = tvMacAddress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is built without layout params from a container and is attached
        // to nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDeviceScanBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent, when given, is used only to build the root's layout params. Attaching is
        // done separately below so that inflate returns the new root rather than the parent, and
        // bind gets the right view.
        View root = inflater.inflate(R.layout.item_device_scan, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDeviceScanBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before looking it up, so a break leaves the missing id in id.
        // For example, if barrier and iv_arrow are found but iv_charging is not, the block exits
        // with id equal to R.id.iv_charging and the last three lookups never run.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_charging;
            ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
            if (ivCharging == null) {
                break missingId;
            }

            id = R.id.iv_device;
            ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
            if (ivDevice == null) {
                break missingId;
            }

            id = R.id.tv_device_name;
            TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceName == null) {
                break missingId;
            }

            id = R.id.tv_mac_address;
            TextView tvMacAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvMacAddress == null) {
                break missingId;
            }

            return new ItemDeviceScanBinding((RelativeLayout) rootView, barrier, ivArrow,
                ivCharging, ivDevice, tvDeviceName, tvMacAddress);
        }
        // getResourceName turns the numeric id into its full resource name, here one ending in
        // id/iv_charging, so the exception message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
