/*
 * Binds the tapped variant of the recovery card: a progress chart, four text views and a result
 * container, plus the report card include bound through its own binding. bind resolves the include
 * first and then the remaining children in field order. It builds the binding only when every view
 * is found. Otherwise it throws a NullPointerException naming the first missing id. The root also
 * serves as todayCardRecovery.
 */
package com.dravelio.ring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravelio.dahalo.R;
import com.dravelio.lib.chartwidgets.progresschart.CirclesProgressChart;

public final class ItemTodayRecoveryClickBinding implements ViewBinding {
  /**
   * The layout root; bind stores this same object in todayCardRecovery.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same binding type that ItemTodayRecoveryBinding exposes, so code that fills the
   * report card can take either variant's field.
   */
  @NonNull
  public final LayoutRecoveryTodayReportCardBinding includeRecoveryTodayReportCard;

  @NonNull
  public final LinearLayout llRecoveryTodayClickResult;

  @NonNull
  public final CirclesProgressChart recoveryTodayClickProgressChart;

  @NonNull
  public final LinearLayout todayCardRecovery;

  @NonNull
  public final TextView tvRecoveryTodayClickDesc;

  @NonNull
  public final TextView tvRecoveryTodayClickScore;

  @NonNull
  public final TextView tvRecoveryTodayClickTitle;

  @NonNull
  public final TextView tvRecoveryTodayClickValue;

  private ItemTodayRecoveryClickBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutRecoveryTodayReportCardBinding includeRecoveryTodayReportCard,
      @NonNull LinearLayout llRecoveryTodayClickResult,
      @NonNull CirclesProgressChart recoveryTodayClickProgressChart,
      @NonNull LinearLayout todayCardRecovery, @NonNull TextView tvRecoveryTodayClickDesc,
      @NonNull TextView tvRecoveryTodayClickScore, @NonNull TextView tvRecoveryTodayClickTitle,
      @NonNull TextView tvRecoveryTodayClickValue) {
    this.rootView = rootView;
    this.includeRecoveryTodayReportCard = includeRecoveryTodayReportCard;
    this.llRecoveryTodayClickResult = llRecoveryTodayClickResult;
    this.recoveryTodayClickProgressChart = recoveryTodayClickProgressChart;
    this.todayCardRecovery = todayCardRecovery;
    this.tvRecoveryTodayClickDesc = tvRecoveryTodayClickDesc;
    this.tvRecoveryTodayClickScore = tvRecoveryTodayClickScore;
    this.tvRecoveryTodayClickTitle = tvRecoveryTodayClickTitle;
    this.tvRecoveryTodayClickValue = tvRecoveryTodayClickValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTodayRecoveryClickBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters stay unresolved, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTodayRecoveryClickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_recovery_click, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTodayRecoveryClickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.include_recovery_today_report_card;
      View includeRecoveryTodayReportCard = ViewBindings.findChildViewById(rootView, id);
      if (includeRecoveryTodayReportCard == null) {
        break missingId;
      }
      // A failure inside the include throws from this nested bind, naming the include's missing
      // child. In that case none of the lookups below run.
      LayoutRecoveryTodayReportCardBinding binding_includeRecoveryTodayReportCard = LayoutRecoveryTodayReportCardBinding.bind(includeRecoveryTodayReportCard);

      id = R.id.ll_recovery_today_click_result;
      LinearLayout llRecoveryTodayClickResult = ViewBindings.findChildViewById(rootView, id);
      if (llRecoveryTodayClickResult == null) {
        break missingId;
      }

      id = R.id.recovery_today_click_progress_chart;
      // findChildViewById casts generically, so a view of another class under this id throws
      // ClassCastException at this assignment rather than returning null.
      CirclesProgressChart recoveryTodayClickProgressChart = ViewBindings.findChildViewById(rootView, id);
      if (recoveryTodayClickProgressChart == null) {
        break missingId;
      }

      // This view is not looked up; the root is the card. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout todayCardRecovery = (LinearLayout) rootView;

      id = R.id.tv_recovery_today_click_desc;
      TextView tvRecoveryTodayClickDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryTodayClickDesc == null) {
        break missingId;
      }

      id = R.id.tv_recovery_today_click_score;
      TextView tvRecoveryTodayClickScore = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryTodayClickScore == null) {
        break missingId;
      }

      id = R.id.tv_recovery_today_click_title;
      TextView tvRecoveryTodayClickTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryTodayClickTitle == null) {
        break missingId;
      }

      id = R.id.tv_recovery_today_click_value;
      TextView tvRecoveryTodayClickValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRecoveryTodayClickValue == null) {
        break missingId;
      }

      return new ItemTodayRecoveryClickBinding((LinearLayout) rootView,
          binding_includeRecoveryTodayReportCard, llRecoveryTodayClickResult,
          recoveryTodayClickProgressChart, todayCardRecovery, tvRecoveryTodayClickDesc,
          tvRecoveryTodayClickScore, tvRecoveryTodayClickTitle, tvRecoveryTodayClickValue);
    }
    // id keeps the value from the failed step. For example, if ll_recovery_today_click_result is
    // missing after the include binds, the message names it and the chart and text views are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
