/*
 * Shows a static screen built from view binding. The only wiring is the back button, which
 * forwards to the back-press dispatcher, and loadData does nothing.
 */
package com.dravelio.ring.health.heartrate.ui.info;

import android.content.Context;
import android.content.Intent;

import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityLearnAboutHeartRateBinding;

public class LearnAboutHeartRateActivity extends BaseVbActivity<ActivityLearnAboutHeartRateBinding> {

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, LearnAboutHeartRateActivity.class);
    }

    @Override
    protected void initBinding() {
        binding.btnBack.setOnClickListener(view -> getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void loadData() {
    }
}
