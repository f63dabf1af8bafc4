/*
 * Screen where the user picks which function the device's custom display shows (heart rate, steps
 * or calories) from a popup dropdown under a button. loadData shows the saved choice and wires the
 * listeners, and a selection persists the index through CustomDisplay and applies it.
 * dropdownShown tracks the popup so the button's pressed look can be undone on click, scroll or
 * dismissal. A cover view blocks the page while the connection state reports disconnected.
 */
package com.dravelio.ring.user.display;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.ActivityDisplayCustomFunctionBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import logging.AppLogger;

import app.prefs.CustomDisplay;

public class DisplayCustomFunctionActivity extends
  BaseGrayStatusBarDbActivity<ActivityDisplayCustomFunctionBinding> {

  /**
   * Recreated on each showDropdown call and still refers to the last popup after it closes, so
   * callers also check isShowing().
   */
  private PopupWindow popupWindow;

  /**
   * True while the popup opened by showDropdown counts as open; every close path clears it and
   * restores the unpressed button background.
   */
  private boolean dropdownShown = false;

  public static Intent getCallingIntent(Context context) {
    return new Intent(context, DisplayCustomFunctionActivity.class);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_display_custom_function;
  }

  private void setTitle() {
    binding.bar.tvTitle.setText(R.string.display_settings_custom_function);
    binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
    int color = ContextCompat.getColor(this, R.color.main_bg_f7);
    binding.bar.toolbar.setBackgroundColor(color);
    binding.bar.appbar.setBackgroundColor(color);
  }

  @Override
  protected void setActionBar() {
    setSupportActionBar(binding.bar.toolbar);
    binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
  }

  @Override
  protected void initBinding() {
    setTitle();
    initView();
  }

  private void initView() {

  }

  @Override
  protected void loadData() {
    // The saved index is checked against display_settings_custom; an index outside it leaves the
    // button text from the layout unchanged.
    int currentIndex = CustomDisplay.getCustomDisplay();
    String[] values = getApplication().getResources().getStringArray(R.array.display_settings_custom);

    if (currentIndex >= 0 && currentIndex < values.length) {
      binding.btnDisplayCustomFunction.setText(values[currentIndex]);
    }

    bindListeners();
  }

  @Override
  protected void initViewModel() {
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onPause() {
    super.onPause();
  }


  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  private void bindListeners() {

    binding.btnDisplayCustomFunction.setOnClickListener(v -> onSpinnerClick(v));

    // View.setOnScrollChangeListener exists only from API 23, so on older devices scrolling leaves
    // the dropdown open.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      binding.nsvContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          if (dropdownShown && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            dropdownShown = false;
            binding.btnDisplayCustomFunction.setBackground(getResources().getDrawable(R.drawable.shape_display_custom_spinner));
          }
        }
      });
    }

    // Observed with this activity as lifecycle owner, so updates stop when the screen is
    // destroyed.
    RingApplication.eventViewModel.connectStateData.observe(this, (Observer<Integer>) this::onConnectStateChanged);
  }

  private void showDropdown() {
    View layout = getLayoutInflater().inflate(R.layout.dialog_display_custom_selector, null);
    // A fresh window is built each time, with its width tied to the button's measured width so it
    // lines up directly below the button.
    popupWindow = new PopupWindow(this);
    popupWindow.setContentView(layout);
    popupWindow.setWidth(binding.btnDisplayCustomFunction.getWidth());
    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    popupWindow.showAsDropDown(binding.btnDisplayCustomFunction);

    layout.findViewById(R.id.tv_heart_rate_item).setOnClickListener(v -> onHeartRateSelected(v));
    layout.findViewById(R.id.tv_step_item).setOnClickListener(v -> onStepsSelected(v));
    layout.findViewById(R.id.tv_calories_item).setOnClickListener(v -> onCaloriesSelected(v));

    // Fires on every dismiss() call, including those from the item handlers, which is how the
    // button background is restored after a selection.
    popupWindow.setOnDismissListener(() -> onDropdownDismissed());

    dropdownShown = true;
  }

  private void onSpinnerClick(View v) {
    // Works as a toggle: a second click closes the open popup and switches the arrow back to the
    // unfold icon, otherwise the popup opens and the fold icon is shown.
    if (dropdownShown && popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      dropdownShown = false;
      binding.btnDisplayCustomFunction.setBackground(getResources().getDrawable(R.drawable.shape_display_custom_spinner));
      binding.btnDisplayCustomFunction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_unfold, 0);
    } else {
      showDropdown();
      binding.btnDisplayCustomFunction.setBackground(getResources().getDrawable(R.drawable.shape_display_custom_spinner_p));
      binding.btnDisplayCustomFunction.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_fold, 0);
    }
  }

  private void onDropdownDismissed() {
    if (dropdownShown) {
      dropdownShown = false;
      binding.btnDisplayCustomFunction.setBackground(getResources().getDrawable(R.drawable.shape_display_custom_spinner));
    }

  }

  private void onHeartRateSelected(View v) {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    binding.btnDisplayCustomFunction.setText(getResources().getString(R.string.heart_rate_title));
    // Index 0 is stored and applied. loadData reads stored indices back through
    // display_settings_custom, so the three indices used here and that array's order go together.
    CustomDisplay.setCustomDisplay(0);
    CustomDisplay.applyDisplayFeature(0);
  }

  private void onStepsSelected(View v) {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    binding.btnDisplayCustomFunction.setText(getResources().getString(R.string.activity_steps));
    CustomDisplay.setCustomDisplay(1);
    CustomDisplay.applyDisplayFeature(1);
  }

  private void onCaloriesSelected(View v) {
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
    }
    binding.btnDisplayCustomFunction.setText(getResources().getString(R.string.goal_setting_calories_title));
    CustomDisplay.setCustomDisplay(2);
    CustomDisplay.applyDisplayFeature(2);
  }

  private void onConnectStateChanged(Integer connectState) {
    AppLogger.debug("connectStateChangeEvent connectState: " + connectState);
    // State 0 raises the cover over the whole page and shows a hint toast; 2 leaves the cover as
    // it is; any other state hides it.
    if (connectState == 0) {

      // Forces the cover to full height before showing it, so it blocks every control below.
      ViewGroup.LayoutParams params = binding.viewCover.getLayoutParams();
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      binding.viewCover.setLayoutParams(params);

      binding.viewCover.setVisibility(View.VISIBLE);
      Toasty.showShort(this, R.string.display_settings_hint);
    } else if (connectState != 2) {
      binding.viewCover.setVisibility(View.GONE);
    }

  }
}
