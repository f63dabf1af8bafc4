/*
 * Holds the online meditation list screen's two views, a RecyclerView and a network error label,
 * under a LinearLayout root. inflate builds the tree and calls bind. bind finds rv, then
 * tv_net_error, and either builds the binding or throws, naming the first view that is absent.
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
 * View binding for fragment_meditation_online. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentMeditationOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNetError;

  /**
   * Private, so every instance comes from bind with both views already checked.
   */
  private FragmentMeditationOnlineBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull TextView tvNetError) {
    this.rootView = rootView;
    this.rv = rv;
    this.tvNetError = tvNetError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeditationOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root; if requested, the view is added
    // to the parent afterwards.
    View root = inflater.inflate(R.layout.fragment_meditation_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationOnlineBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_net_error;
      TextView tvNetError = ViewBindings.findChildViewById(rootView, id);
      if (tvNetError == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is cast to LinearLayout here.
      return new FragmentMeditationOnlineBinding((LinearLayout) rootView, rv, tvNetError);
    }
    // Example: if rv is found but tv_net_error is not, id is R.id.tv_net_error and the exception
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
