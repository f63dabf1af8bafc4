/*
 * Wraps the pager screen, one ViewPager2 under a LinearLayout root. inflate creates the tree and
 * passes it to bind. bind finds the pager by id and either returns the binding or throws, naming
 * that id.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dravelio.dahalo.R;

/**
 * View binding for fragment_pager. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpStatisticsContent;

  /**
   * Private, so instances come only from bind once the pager is found.
   */
  private FragmentPagerBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 vpStatisticsContent) {
    this.rootView = rootView;
    this.vpStatisticsContent = vpStatisticsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, which bind needs; attaching
    // happens afterwards only if requested.
    View root = inflater.inflate(R.layout.fragment_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPagerBinding bind(@NonNull View rootView) {
    // Set before the lookup so the throw below can name the missing view.
    int id;
    missingId: {
      id = R.id.vp_statistics_content;
      ViewPager2 vpStatisticsContent = ViewBindings.findChildViewById(rootView, id);
      if (vpStatisticsContent == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentPagerBinding((LinearLayout) rootView, vpStatisticsContent);
    }
    // Reached only when vp_statistics_content is absent; the message ends with that id's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
