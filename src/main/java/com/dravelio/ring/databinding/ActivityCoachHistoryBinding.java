/*
 * Binds the history screen. inflate creates the view tree from activity_coach_history and passes
 * it to bind, which resolves seven views by id: a back icon, the history list, the records tab
 * bar, an empty-state text and three totals text views. It stores them with the LinearLayout root.
 * Nothing is cached between calls, and each bind does a fresh lookup against the view it is given.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for activity_coach_history. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class ActivityCoachHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final TabLayout tbRecords;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTotalSpentKcal;

  @NonNull
  public final TextView tvTotalSpentTime;

  @NonNull
  public final TextView tvTotalTimes;

  private ActivityCoachHistoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull RecyclerView rvHistory, @NonNull TabLayout tbRecords, @NonNull TextView tvEmpty, @NonNull TextView tvTotalSpentKcal, @NonNull TextView tvTotalSpentTime, @NonNull TextView tvTotalTimes) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rvHistory = rvHistory;
    this.tbRecords = tbRecords;
    this.tvEmpty = tvEmpty;
    this.tvTotalSpentKcal = tvTotalSpentKcal;
    this.tvTotalSpentTime = tvTotalSpentTime;
    this.tvTotalTimes = tvTotalTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCoachHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoachHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching happens on the next lines, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_coach_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoachHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. For example, if tv_empty is absent,
    // id still equals R.id.tv_empty at the break and the exception reports that name, even if
    // later views are absent too.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tb_records;
      TabLayout tbRecords = ViewBindings.findChildViewById(rootView, id);
      if (tbRecords == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_total_spent_kcal;
      TextView tvTotalSpentKcal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpentKcal == null) {
        break missingId;
      }

      id = R.id.tv_total_spent_time;
      TextView tvTotalSpentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalSpentTime == null) {
        break missingId;
      }

      id = R.id.tv_total_times;
      TextView tvTotalTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTimes == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so bind only works on a view whose root type matches
      // this layout.
      return new ActivityCoachHistoryBinding((LinearLayout) rootView, ivBack, rvHistory, tbRecords, tvEmpty, tvTotalSpentKcal, tvTotalSpentTime, tvTotalTimes);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
