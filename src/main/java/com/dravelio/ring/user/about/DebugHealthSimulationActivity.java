/*
 * Offers a debug screen of rows, each passing one DebugHealthSimulator.Type to
 * DebugHealthSimulator.simulate and then showing a short success toast. Every row goes through
 * simulateHealthData, so a new simulation needs only a new enum constant, a layout row and one
 * listener.
 */
package com.dravelio.ring.user.about;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.databinding.ActivityDebugHealthSimulationBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

public class DebugHealthSimulationActivity extends BaseGrayStatusBarDbActivity<ActivityDebugHealthSimulationBinding> {

    /**
     * The toast is shown only once simulate returns; if it throws, no toast appears.
     */
    private void simulateHealthData(DebugHealthSimulator.Type type) {
        DebugHealthSimulator.simulate(type);
        Toasty.showShort(this, getString(R.string.debug_health_sim_success));
    }

    private void onStressOnceClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.STRESS_ONCE);
    }

    private void onHeartRateClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.HEART_RATE);
    }

    private void onHeartRateOnceClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.HEART_RATE_ONCE);
    }

    private void onHrvClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.HRV);
    }

    private void onHrvOnceClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.HRV_ONCE);
    }

    private void onBloodOxygenClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.BLOOD_OXYGEN);
    }

    private void onBloodOxygenOnceClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.BLOOD_OXYGEN_ONCE);
    }

    private void onStressClick(View v) {
        simulateHealthData(DebugHealthSimulator.Type.STRESS);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initBinding() {

        // The back arrow image is set here, while its click listener is set in setActionBar.
        binding.bar.tvTitle.setText(R.string.debug_health_sim_title);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);

        // The sleep rows call simulateHealthData through inline lambdas, and the other rows use
        // method references; both paths end in the same call.
        binding.rlSleep.setOnClickListener(v ->
                simulateHealthData(DebugHealthSimulator.Type.SLEEP));

        binding.rlSleepNap.setOnClickListener(v ->
                simulateHealthData(DebugHealthSimulator.Type.SLEEP_NAP));

        binding.rlSleepMultiLong.setOnClickListener(v ->
                simulateHealthData(DebugHealthSimulator.Type.SLEEP_MULTI_LONG));

        binding.rlHeartRate.setOnClickListener(this::onHeartRateClick);
        binding.rlHeartRateOnce.setOnClickListener(this::onHeartRateOnceClick);
        binding.rlHrv.setOnClickListener(this::onHrvClick);
        binding.rlHrvOnce.setOnClickListener(this::onHrvOnceClick);
        binding.rlBloodOxygen.setOnClickListener(this::onBloodOxygenClick);
        binding.rlBloodOxygenOnce.setOnClickListener(this::onBloodOxygenOnceClick);
        binding.rlStress.setOnClickListener(this::onStressClick);
        binding.rlStressOnce.setOnClickListener(this::onStressOnceClick);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_debug_health_simulation;
    }

    /**
     * Nothing is loaded or observed here; each row acts only when it is tapped.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.bar.toolbar);
        binding.bar.ivTitleBack.setOnClickListener(v -> onBackClick(v));
        // Gives the toolbar and the app bar the same background so they look like one surface.
        int color = ContextCompat.getColor(this, R.color.main_bg_f7);
        binding.bar.toolbar.setBackgroundColor(color);
        binding.bar.appbar.setBackgroundColor(color);
    }
}
