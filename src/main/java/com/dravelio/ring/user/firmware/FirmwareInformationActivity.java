/*
 * Shows the bound device's stored details from BandSettings and asks the ring for its firmware
 * hash. initBinding passes observeCodeHash as the callback of queryFirmwareHash. The callback
 * moves the value onto the main thread and hands it to a CodeHashObserver, which updates the label
 * and the stored hash. loadData fills the label from the stored hash, which any result of the
 * query later overwrites.
 */
package com.dravelio.ring.user.firmware;

import android.text.TextUtils;
import android.view.View;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.common.ble.manager.BleCommandManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityFirmwareInformationBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import analytics.Analytics;
import app.prefs.BandSettings;

public class FirmwareInformationActivity extends BaseGrayStatusBarDbActivity<ActivityFirmwareInformationBinding> {
    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        BleCommandManager.getInstance().queryFirmwareHash(this::observeCodeHash);
    }

    private void observeCodeHash(String value) {
        // The thread that runs the BLE callback is not set here, so delivery is moved to the main
        // thread before any view is touched.
        Observable.just(value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CodeHashObserver(this));
    }

    @Override
    protected void loadData() {
        showDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this screen as an analytics user property each time it comes to the foreground.
        Analytics.getInstance().setUserProperty("FirmwareInformationActivity", "固件信息页");
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.firmware_information_title);
        binding.barTitle.tvExpandedTitle.setText(R.string.firmware_information_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_firmware_information;
    }

    @Override
    protected void setActionBar() {
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.barTitle.appbar);
        appBarLinkage.bindOffsetListener(binding.barTitle.tvTitle, binding.barTitle.tvExpandedTitle);
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void showDeviceInfo() {
        // Each empty stored value is shown as the data_blank text instead.
        String deviceName = TextUtils.isEmpty(BandSettings.getBoundDeviceName()) ? getString(R.string.data_blank) : BandSettings.getBoundDeviceName();
        String firmwareVersion = TextUtils.isEmpty(BandSettings.getBandVersion()) ? getString(R.string.data_blank) : BandSettings.getBandVersion();
        String macAddress = TextUtils.isEmpty(BandSettings.getMacAddress()) ? getString(R.string.data_blank) : BandSettings.getMacAddress();
        binding.tvDeviceName.setText(deviceName);
        binding.tvFirmwareVersion.setText(firmwareVersion);
        binding.tvMacAddress.setText(macAddress);
        int colorIndex = BandSettings.getDeviceColor();
        // When no color is set, the whole color row is hidden. A set color whose name is empty
        // shows the blank text.
        if (BandSettings.isColorSet(colorIndex)) {
            String unit = BandSettings.getColorName(this, colorIndex);
            unit = TextUtils.isEmpty(unit) ? getString(R.string.data_blank) : BandSettings.getColorName(this, colorIndex);
            binding.tvDeviceColor.setText(unit);
        } else {
            binding.rlDeviceColor.setVisibility(View.GONE);
        }

        int deviceSize = BandSettings.getDeviceSize();
        // The size is shown as a plain number, and its row is hidden when isSizeSet rejects the
        // value.
        if (BandSettings.isSizeSet(deviceSize)) {
            binding.tvDeviceSize.setText(String.valueOf(deviceSize));
        } else {
            binding.rlDeviceSize.setVisibility(View.GONE);
        }

        binding.tvCodeHash.setText(BandSettings.getBandHash());
    }
}
