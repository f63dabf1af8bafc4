/*
 * Gives typed access to the social-account binding screen's views: inflate loads the layout and
 * passes its root to bind, which looks up the app bar, account list, register title and hint
 * background by id and returns them with the ConstraintLayout root. If any of them is absent, bind
 * throws instead of returning a partly filled object.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;

/**
 * A view binding class for the layout {@code activity_bind_social_accounts.xml}.
 */
public final class ActivityBindSocialAccountsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the included app bar layout rather than a single view, so its children are reached
   * through this nested binding.
   */
  @NonNull
  public final LayoutUserAppbarBinding barTitle;

  @NonNull
  public final RecyclerView rcvSocialAccounts;

  @NonNull
  public final TextView tvRegisterTitle;

  @NonNull
  public final RelativeLayout viewRegisterHintBg;

  private ActivityBindSocialAccountsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutUserAppbarBinding barTitle, @NonNull RecyclerView rcvSocialAccounts,
      @NonNull TextView tvRegisterTitle, @NonNull RelativeLayout viewRegisterHintBg) {
    this.rootView = rootView;
    this.barTitle = barTitle;
    this.rcvSocialAccounts = rcvSocialAccounts;
    this.tvRegisterTitle = tvRegisterTitle;
    this.viewRegisterHintBg = viewRegisterHintBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindSocialAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindSocialAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so bind receives the layout's own root; attaching is done by
    // hand, so parent must be non-null whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_bind_social_accounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindSocialAccountsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so leaving the block with break means id names
    // the first view not found, checked in the order below.
    missingId: {
      id = R.id.bar_title;
      View barTitle = ViewBindings.findChildViewById(rootView, id);
      if (barTitle == null) {
        break missingId;
      }
      LayoutUserAppbarBinding binding_barTitle = LayoutUserAppbarBinding.bind(barTitle);

      id = R.id.rcv_social_accounts;
      RecyclerView rcvSocialAccounts = ViewBindings.findChildViewById(rootView, id);
      if (rcvSocialAccounts == null) {
        break missingId;
      }

      id = R.id.tv_register_title;
      TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterTitle == null) {
        break missingId;
      }

      id = R.id.view_register_hint_bg;
      RelativeLayout viewRegisterHintBg = ViewBindings.findChildViewById(rootView, id);
      if (viewRegisterHintBg == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException even when every child was found.
      return new ActivityBindSocialAccountsBinding((ConstraintLayout) rootView, binding_barTitle,
          rcvSocialAccounts, tvRegisterTitle, viewRegisterHintBg);
    }
    // getResourceName gives the full package:id/name form, so a missing rcv_social_accounts is
    // reported with that name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
