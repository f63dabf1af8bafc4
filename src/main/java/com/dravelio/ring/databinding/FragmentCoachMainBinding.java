/*
 * Holds the coach main screen's root LinearLayout and its three required children: a RecyclerView,
 * the sl_refresh view and a TextView. inflate always inflates detached, attaches to the parent
 * only on request, and then calls bind. bind looks up each child by id and throws if any is
 * absent, so a returned binding never has a null field.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * View binding for fragment_coach_main. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentCoachMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  /**
   * Typed as plain View; any method beyond View needs a cast by the caller.
   */
  @NonNull
  public final View slRefresh;

  @NonNull
  public final TextView tvNetError;

  private FragmentCoachMainBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull View slRefresh, @NonNull TextView tvNetError) {
    this.rootView = rootView;
    this.rv = rv;
    this.slRefresh = slRefresh;
    this.tvNetError = tvNetError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoachMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCoachMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coach_main, parent, false);
    if (attachToParent) {
      // parent must be non-null here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoachMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order rv, sl_refresh, tv_net_error; the first one missing ends the block
    // with id still holding its value.
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sl_refresh;
      View slRefresh = ViewBindings.findChildViewById(rootView, id);
      if (slRefresh == null) {
        break missingId;
      }

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      return new FragmentCoachMainBinding((LinearLayout) rootView, rv, slRefresh, tvNetError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, such as one ending in id/tv_net_error,
    // reports which view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
