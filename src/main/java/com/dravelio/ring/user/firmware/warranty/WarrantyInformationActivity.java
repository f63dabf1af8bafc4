/*
 * Shows the ring's warranty details: activation and expiry dates from the stored activation
 * record, plus the band's MAC address, colour and size from band settings. Every value that is
 * missing falls back to a blank placeholder string or hides its row. The collapsing title bar and
 * back button are set up in initBinding, and the data is filled in by loadData.
 */
package com.dravelio.ring.user.firmware.warranty;

import android.text.TextUtils;
import android.view.View;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityWarrantyInformationBinding;

import java.util.Date;

import app.prefs.BandSettings;
import app.prefs.WarrantySettings;

public class WarrantyInformationActivity extends BaseGrayStatusBarDbActivity<ActivityWarrantyInformationBinding> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_warranty_information;
    }

    @Override
    protected void setActionBar() {
        // AppBarLinkage is tied to the app bar's scroll offset so the collapsed and expanded title
        // views can be switched as the bar moves.
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.barTitle.appbar);
        appBarLinkage.bindOffsetListener(binding.barTitle.tvTitle, binding.barTitle.tvExpandedTitle);
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(view -> {
            onBackPressed();
        });
    }

    private void showWarrantyInfo() {
        // If no record is stored or it has no time, both dates stay as the data_blank placeholder.
        ActivationStateBean activationStateBean = WarrantySettings.getWarrantyInfo();
        String start = getString(R.string.data_blank);
        String end = getString(R.string.data_blank);
        if (activationStateBean != null) {
            Date time = activationStateBean.getTime();
            if (time != null) {
                start = DateUtils.format(time, getResources().getString(R.string.warranty_date_format));
                // Expiry is derived from the activation date
                Date endDate = DateUtils.addMonths(time, 12);
                end = DateUtils.format(endDate, getResources().getString(R.string.warranty_date_format));
            }
        }

        String deviceMacAddress = BandSettings.getMacAddress();
        // TextUtils.isEmpty covers both null and "", so an unpaired band shows the placeholder
        // instead of an empty field.
        if (TextUtils.isEmpty(deviceMacAddress)) {
            deviceMacAddress = getString(R.string.data_blank);
        }

        binding.tvActivationDate.setText(start);
        binding.tvExpiryDate.setText(end);
        binding.tvMacAddress.setText(deviceMacAddress);

        int deviceColor = BandSettings.getDeviceColor();
        // An unset colour or size hides the whole row rather than showing a placeholder; nothing
        // in this class makes the row visible again.
        if (BandSettings.isColorSet(deviceColor)) {
            String colorName = BandSettings.getColorName(this, deviceColor);
            binding.tvDeviceColor.setText(colorName);
        } else {
            binding.rlDeviceColor.setVisibility(View.GONE);
        }

        int deviceSize = BandSettings.getDeviceSize();
        if (BandSettings.isSizeSet(deviceSize)) {
            binding.tvDeviceSize.setText(String.valueOf(deviceSize));
        } else {
            binding.rlDeviceSize.setVisibility(View.GONE);
        }
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.setting_warranty_title);
        binding.barTitle.tvExpandedTitle.setText(R.string.setting_warranty_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
    }

    @Override
    protected void loadData() {
        showWarrantyInfo();
    }

    @Override
    protected void onDestroy() {
        // Only defers to the superclass.
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
