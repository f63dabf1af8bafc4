package com.dravelio.ring.user.sos;

import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.databinding.ActivitySosBinding;

import app.prefs.SosSettings;

/**
 * The ring's SOS switch, reached from other settings when the ring reports SOS support. A change
 * is stored and sent to the ring, whose answer SosStateCallback stores again.
 */
public class SOSActivity extends BaseVbActivity<ActivitySosBinding> {

    @Override
    protected void initBinding() {
        binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
        binding.bar.tvTitle.setText(binding.tvSosTitle.getText());
        binding.sbtnSos.setChecked(SosSettings.isSosEnabled());
        binding.sbtnSos.setOnCheckedChangeListener((button, checked) -> {
            SosSettings.setSosEnabled(checked);
            BleManager.getInstance().enableSos(checked);
        });
    }

    @Override
    protected void loadData() {
        BleManager.getInstance().querySosState();
    }
}
