/*
 * Shows the sleep heart-rate patterns screen: initBinding sets the title, makes the back arrow
 * finish the activity, hides the expanded title and paints the app bar, toolbar layout, toolbar
 * and status bar in one main background colour.
 */
package com.dravelio.ring.health.sleep;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivitySleepHeartRatePatternsBinding;

import statusbar.StatusBarHelper;

public class SleepHRPatternsActivity extends BaseVbActivity<ActivitySleepHeartRatePatternsBinding> {

    /**
     * Left empty, so the screen fetches no data of its own.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initBinding() {
        binding.barTitle.tvTitle.setText(R.string.sleep_heart_rate_patterns);
        binding.barTitle.ivTitleBack.setOnClickListener(view -> finish());
        binding.barTitle.tvExpandedTitle.setVisibility(View.GONE);
        int fullBgColor = ContextCompat.getColor(this, R.color.main_bg_ff);
        binding.barTitle.appbar.setBackgroundColor(fullBgColor);
        binding.barTitle.toolbarLayout.setBackgroundColor(fullBgColor);
        binding.barTitle.toolbar.setBackgroundColor(fullBgColor);
        StatusBarHelper.setColor(this, getResources().getColor(R.color.main_bg_ff));
    }
}
