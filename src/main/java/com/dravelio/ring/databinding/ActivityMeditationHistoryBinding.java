/*
 * Binds activity_meditation_history, pairing the included app bar, wrapped in its own
 * LayoutUserAppbarBinding, with a RecyclerView. bind resolves the bar first and then the list, and
 * builds the binding only if both lookups succeed; otherwise it throws naming the first id it
 * failed to find.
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
 * View binding for activity_meditation_history. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityMeditationHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The included bar is exposed as its own binding rather than a raw view, so its children are
   * reached through it.
   */
  @NonNull
  public final LayoutUserAppbarBinding bar;

  @NonNull
  public final RecyclerView rvRecently;

  private ActivityMeditationHistoryBinding(@NonNull LinearLayout rootView, @NonNull LayoutUserAppbarBinding bar, @NonNull RecyclerView rvRecently) {
    this.rootView = rootView;
    this.bar = bar;
    this.rvRecently = rvRecently;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout params here; attaching happens below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_meditation_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bar;
      View bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }
      // The bar view is wrapped here, before rv_recently is looked up; the constructor receives
      // the wrapper, not the raw view.
      LayoutUserAppbarBinding binding_bar = LayoutUserAppbarBinding.bind(bar);

      id = R.id.rv_recently;
      RecyclerView rvRecently = ViewBindings.findChildViewById(rootView, id);
      if (rvRecently == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws even after both lookups succeed.
      return new ActivityMeditationHistoryBinding((LinearLayout) rootView, binding_bar, rvRecently);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
