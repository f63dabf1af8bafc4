/*
 * Shows a bottom-sheet dialog of sleep stage tips with heart rate, blood oxygen and temperature
 * tabs, each tab paired with its own content container. The constructor only records a normalized
 * starting tab. initBinding then hides the tabs whose features the settings report as unsupported,
 * moves a hidden starting tab back to heart rate, wires the clicks, and applies the selection
 * through selectTab.
 */
package com.dravelio.ring.health.sleep;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.prefs.BloodOxygenSettings;
import app.prefs.TempSettings;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTipsSleepStageBinding;

public class SleepStageTipsDialog extends BaseDialog<DialogTipsSleepStageBinding> {

    public static final int TAB_HR = 0;
    public static final int TAB_BO = 1;
    public static final int TAB_TEMP = 2;

    /**
     * An alias of TAB_HR, so callers passing it open the heart rate tab.
     */
    @Deprecated
    public static final int TAB_HRV = TAB_HR;

    /**
     * Holds the requested tab until initBinding applies it, then tracks the last tab clicked.
     */
    private int selectedTab = TAB_HR;
    /**
     * Both flags start true and are overwritten from the settings in initBinding.
     */
    private boolean bloodOxygenSupported = true;
    private boolean temperatureSupported = true;

    public SleepStageTipsDialog(Context context, int defaultTab) {
        super(context);
        selectedTab = normalizeDefaultTab(defaultTab);
    }

    // Unknown tab values fall back to the heart rate tab.
    private static int normalizeDefaultTab(int tab) {
        if (tab == TAB_BO || tab == TAB_TEMP) {
            return tab;
        }
        return TAB_HR;
    }

    /**
     * All three tabs and containers are updated on every call, so the previous selection never
     * stays highlighted or visible.
     */
    private void selectTab(int tab) {
        selectedTab = tab;
        styleTab(binding.tabHr, tab == TAB_HR, R.drawable.shape_sleep_stage_tab_hr);
        styleTab(binding.tabBo, tab == TAB_BO, R.drawable.shape_sleep_stage_tab_bo);
        styleTab(binding.tabTemp, tab == TAB_TEMP, R.drawable.shape_sleep_stage_tab_temp);
        binding.containerHr.setVisibility(tab == TAB_HR ? View.VISIBLE : View.GONE);
        binding.containerBo.setVisibility(tab == TAB_BO ? View.VISIBLE : View.GONE);
        binding.containerTemp.setVisibility(tab == TAB_TEMP ? View.VISIBLE : View.GONE);
    }

    /**
     * Selected tabs use their own colored shape, while unselected tabs share one shape and a muted
     * text color.
     */
    private void styleTab(TextView textView, boolean selected, int selectedRes) {
        if (selected) {
            textView.setBackgroundResource(selectedRes);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.main_bg_ff));
        } else {
            textView.setBackgroundResource(R.drawable.shape_sleep_stage_tab_unselected);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.assist_assist_1_22));
        }
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        setShow95Percent();

        binding.viewClose.setOnClickListener(v -> dismiss());

        bloodOxygenSupported = BloodOxygenSettings.isBloodOxygenSupported();
        temperatureSupported = TempSettings.isTempSupported();
        binding.tabBo.setVisibility(bloodOxygenSupported ? View.VISIBLE : View.GONE);
        binding.tabTemp.setVisibility(temperatureSupported ? View.VISIBLE : View.GONE);
        // Example: opened with TAB_TEMP on a device without temperature support, the temp tab is
        // hidden and the selection becomes TAB_HR.
        if (selectedTab == TAB_BO && !bloodOxygenSupported) {
            selectedTab = TAB_HR;
        }
        if (selectedTab == TAB_TEMP && !temperatureSupported) {
            selectedTab = TAB_HR;
        }

        binding.tabHr.setOnClickListener(v -> selectTab(TAB_HR));
        binding.tabBo.setOnClickListener(v -> selectTab(TAB_BO));
        binding.tabTemp.setOnClickListener(v -> selectTab(TAB_TEMP));

        // Runs last so the corrections above have already been made.
        selectTab(selectedTab);
    }

    @Override
    protected DialogTipsSleepStageBinding getViewBinding() {
        return DialogTipsSleepStageBinding.inflate(getLayoutInflater());
    }

    public static void show(Activity context, int defaultTab) {
        new SleepStageTipsDialog(context, defaultTab).show();
    }
}
