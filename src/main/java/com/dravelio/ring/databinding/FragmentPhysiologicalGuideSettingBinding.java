/*
 * Binds fragment_physiological_guide_setting, which has three LinearLayout rows and three
 * day-count TextViews under a LinearLayout root. inflate builds the view tree and passes it to
 * bind. bind looks up each child by id in a fixed order and builds the binding only when all six
 * are found. The first id whose lookup fails is reported by resource name in the thrown exception.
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

/**
 * View binding for fragment_physiological_guide_setting. Every field is required, so bind either returns a fully populated
 * binding or throws.
 */
public final class FragmentPhysiologicalGuideSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPhysiologicalCycle;

  @NonNull
  public final LinearLayout llPhysiologicalLast;

  @NonNull
  public final LinearLayout llPhysiologicalMenstrual;

  @NonNull
  public final TextView tvPhysiologicalCycleDays;

  @NonNull
  public final TextView tvPhysiologicalLastDays;

  @NonNull
  public final TextView tvPhysiologicalMenstrualDays;

  /**
   * Private, so bind is the only caller, and every view it passes in has already passed a null
   * check.
   */
  private FragmentPhysiologicalGuideSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llPhysiologicalCycle, @NonNull LinearLayout llPhysiologicalLast, @NonNull LinearLayout llPhysiologicalMenstrual, @NonNull TextView tvPhysiologicalCycleDays, @NonNull TextView tvPhysiologicalLastDays, @NonNull TextView tvPhysiologicalMenstrualDays) {
    this.rootView = rootView;
    this.llPhysiologicalCycle = llPhysiologicalCycle;
    this.llPhysiologicalLast = llPhysiologicalLast;
    this.llPhysiologicalMenstrual = llPhysiologicalMenstrual;
    this.tvPhysiologicalCycleDays = tvPhysiologicalCycleDays;
    this.tvPhysiologicalLastDays = tvPhysiologicalLastDays;
    this.tvPhysiologicalMenstrualDays = tvPhysiologicalMenstrualDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhysiologicalGuideSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhysiologicalGuideSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; attaching happens on the next line
    // when asked, and throws there if the parent is null.
    View root = inflater.inflate(R.layout.fragment_physiological_guide_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhysiologicalGuideSettingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each break leaves this block and skips the return. For example, if ll_physiological_last is
    // absent, the lookups stop with id set to it, and the three TextViews are never searched.
    missingId: {
      id = R.id.ll_physiological_cycle;
      // findChildViewById searches below the root, not the root itself. The assignment casts the
      // generic result, so a view of another class under this id throws ClassCastException instead
      // of taking the break.
      LinearLayout llPhysiologicalCycle = ViewBindings.findChildViewById(rootView, id);
      if (llPhysiologicalCycle == null) {
        break missingId;
      }

      id = R.id.ll_physiological_last;
      LinearLayout llPhysiologicalLast = ViewBindings.findChildViewById(rootView, id);
      if (llPhysiologicalLast == null) {
        break missingId;
      }

      id = R.id.ll_physiological_menstrual;
      LinearLayout llPhysiologicalMenstrual = ViewBindings.findChildViewById(rootView, id);
      if (llPhysiologicalMenstrual == null) {
        break missingId;
      }

      id = R.id.tv_physiological_cycle_days;
      TextView tvPhysiologicalCycleDays = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysiologicalCycleDays == null) {
        break missingId;
      }

      id = R.id.tv_physiological_last_days;
      TextView tvPhysiologicalLastDays = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysiologicalLastDays == null) {
        break missingId;
      }

      id = R.id.tv_physiological_menstrual_days;
      TextView tvPhysiologicalMenstrualDays = ViewBindings.findChildViewById(rootView, id);
      if (tvPhysiologicalMenstrualDays == null) {
        break missingId;
      }

      return new FragmentPhysiologicalGuideSettingBinding((LinearLayout) rootView, llPhysiologicalCycle, llPhysiologicalLast, llPhysiologicalMenstrual, tvPhysiologicalCycleDays, tvPhysiologicalLastDays, tvPhysiologicalMenstrualDays);
    }
    // getResourceName turns the int id into its package:type/entry form, for example one ending in
    // id/ll_physiological_last, so the message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
