/*
 * View binding for item_today_add_smart_device: a ConstraintLayout root with two TextViews, the
 * first being btnAddBand and the second a tips text. The inflate overloads create the view and
 * pass it to bind, which finds both children by id and throws a NullPointerException that names
 * the first one it cannot find.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class ItemTodayAddSmartDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAddBand;

  @NonNull
  public final TextView tvAddBandTips;

  private ItemTodayAddSmartDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAddBand, @NonNull TextView tvAddBandTips) {
    this.rootView = rootView;
    this.btnAddBand = btnAddBand;
    this.tvAddBandTips = tvAddBandTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayAddSmartDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayAddSmartDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only on request, so parent always
    // contributes layout parameters. A null parent combined with a true attachToParent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_today_add_smart_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayAddSmartDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block with id still set reports the specific view that is
    // absent.
    missingId: {
      id = R.id.btn_add_band;
      TextView btnAddBand = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBand == null) {
        break missingId;
      }

      id = R.id.tv_add_band_tips;
      TextView tvAddBandTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBandTips == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemTodayAddSmartDeviceBinding((ConstraintLayout) rootView, btnAddBand,
          tvAddBandTips);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
