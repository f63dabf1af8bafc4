/*
 * Reminder screen with a charging GIF; OK stores false under first_connect_ring, then opens the
 * device scan.
 */
package com.dravelio.ring.user.device;

import app.health.timing.ConfigPreferences;

import com.bumptech.glide.Glide;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityDeviceConnectReminderBinding;

public class DeviceConnectReminderActivity extends BaseVbActivity<ActivityDeviceConnectReminderBinding> {

    @Override
    protected void loadData() {
    }

    @Override
    protected void initBinding() {
        binding.btnOk.setOnClickListener(v -> {
            ConfigPreferences.getInstance().putBoolean("first_connect_ring", false);
            startActivity(DeviceScanActivity.getCallingIntent(this));
            // Finishing after the scan screen starts removes this screen from the back stack, so
            // Back from the scan screen does not return here.
            finish();
        });
        Glide.with(this).asGif().load(R.drawable.charging).into(binding.ivCharging);
    }
}
