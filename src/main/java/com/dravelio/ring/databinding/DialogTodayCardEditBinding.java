/*
 * Wraps the card-edit dialog layout, a FrameLayout containing a single RecyclerView, as a view
 * binding. inflate builds the view tree and passes it to bind. bind requires the RecyclerView and
 * throws a NullPointerException naming its id when the view is absent.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

public final class DialogTodayCardEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rcvCardEditList;

  private DialogTodayCardEditBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rcvCardEditList) {
    this.rootView = rootView;
    this.rcvCardEditList = rcvCardEditList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTodayCardEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTodayCardEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the actual attach happens in the next step, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_today_card_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTodayCardEditBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // With only one lookup, the id reported on failure is always this one.
      id = R.id.rcv_card_edit_list;
      RecyclerView rcvCardEditList = ViewBindings.findChildViewById(rootView, id);
      if (rcvCardEditList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws before any binding is returned.
      return new DialogTodayCardEditBinding((FrameLayout) rootView, rcvCardEditList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
