/*
 * Firmware menu screen with rows for information, upgrade, factory reset and warranty. Callers
 * build it with createIntent, which carries a FirmwareModel and a forced-upgrade flag. loadData
 * reads the model to decide whether the upgrade badge shows. onClick reads the same model again to
 * decide whether the upgrade screen may open. Reset asks for confirmation only while the ring is
 * connected; otherwise it shows a notice that the ring is powered off.
 */
package com.dravelio.ring.user.firmware;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityFirmwareBinding;
import com.dravelio.ring.user.firmware.warranty.WarrantyInformationActivity;

import app.dialogs.ThemedMaterialDialog;

import app.device.VersionUtils;
import app.prefs.BandSettings;
import app.prefs.WarrantySettings;

public class FirmwareActivity extends BaseGrayStatusBarDbActivity<ActivityFirmwareBinding> implements View.OnClickListener {
    /**
     * Intent extra keys; createIntent writes them, and loadData and onClick read them back.
     */
    private static final String EXTRA_FIRMWARE_VERSION = "firmware_version";
    private static final String EXTRA_FORCED_UPGRADE = "forced_upgrade";

    public static Intent createIntent(Context context, FirmwareModel firmwareVersion, boolean forcedUpgrade) {
        Intent intent = new Intent(context, FirmwareActivity.class);
        // The model is stored as a Parcelable extra and read back with getParcelableExtra.
        intent.putExtra(EXTRA_FIRMWARE_VERSION, firmwareVersion);
        intent.putExtra(EXTRA_FORCED_UPGRADE, forcedUpgrade);
        return intent;
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        bindItemClickListeners();
    }

    @Override
    protected void loadData() {
        if (getIntent() != null) {
            FirmwareModel firmwareVersion = getIntent().getParcelableExtra(EXTRA_FIRMWARE_VERSION);
            // The badge shows only when a model was passed, isSameModel accepts it against the
            // stored firmware type and band version, and its type is 0. Any other type, or a
            // missing model, hides the badge.
            if (firmwareVersion != null && VersionUtils.isSameModel(firmwareVersion.getVersion(), BandSettings.getFirmwareType(), BandSettings.getBandVersion())
                    && firmwareVersion.getType() == 0) {
                setBadgeVisible(true);
            } else {
                setBadgeVisible(false);
            }
        }

        RingApplication.eventViewModel.firmwareUpdateEvent.observe(this, b -> {
        });

        // The warranty lookup is started here, when the screen loads, not when the warranty row is
        // tapped.
        WarrantySettings.getWarrantyInfo();
    }

    private void setBadgeVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.ivItemBadge.setVisibility(visibility);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.firmware_title);
        binding.barTitle.tvExpandedTitle.setText(R.string.firmware_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void bindItemClickListeners() {
        binding.rlFirmwareInfo.setOnClickListener(this);
        binding.rlFirmwareUpgrade.setOnClickListener(this);
        binding.rlFirmwareReset.setOnClickListener(this);
        binding.rlWarranty.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_firmware_info:
                startActivity(new Intent(this, FirmwareInformationActivity.class));
                break;
            case R.id.rl_firmware_upgrade:
                // The extra is read again on each tap. With no model, or one that isSameModel
                // rejects, the tap does nothing. Unlike the badge check, the type is not tested
                // here. The forced flag defaults to false when absent.
                FirmwareModel firmwareVersion = getIntent().getParcelableExtra(EXTRA_FIRMWARE_VERSION);
                if (firmwareVersion != null && VersionUtils.isSameModel(firmwareVersion.getVersion(), BandSettings.getFirmwareType(), BandSettings.getBandVersion())) {
                    startActivity(FirmwareUpgradeActivity.createIntent(this, firmwareVersion, getIntent().getBooleanExtra(EXTRA_FORCED_UPGRADE, false)));
                }
                break;
            case R.id.rl_firmware_reset:
                // Connection is checked at tap time, so the dialog shown follows the current link
                // state.
                if (BleConnectionManager.getInstance().isConnected()) {
                    showResetDialog();
                } else {
                    showPoweredOffDialog();
                }
                break;
            case R.id.rl_warranty:
                startActivity(new Intent(this, WarrantyInformationActivity.class));
                break;
        }
    }

    private void showResetDialog() {
        // Not cancelable, so the user must press OK, which leads to onResetConfirmed, or Cancel.
        new ThemedMaterialDialog(this)
                .title(R.string.other_settings_factory_reset_dialog_title)
                .content(R.string.other_settings_factory_reset_dialog_content)
                .positiveText(R.string.dialog_ok)
                .negativeText(R.string.dialog_cancel)
                .cancelable(false)
                .onPositive(this::onResetConfirmed)
                .onNegative((dialog, which) -> dialog.dismiss())
                .show();
    }

    private void showPoweredOffDialog() {
        // Closes only through its OK button, since it is not cancelable.
        new ThemedMaterialDialog(this)
                .content(R.string.dialog_firmware_reset_ble_powered_off_patiently)
                .positiveText(R.string.dialog_ok)
                .onPositive((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .build()
                .show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_firmware;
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

    private void onResetConfirmed(MaterialDialog dialog, DialogAction which) {
        // The dialog is dismissed before ResetActivity starts, and this screen remains beneath it.
        dialog.dismiss();
        startActivity(new Intent(this, ResetActivity.class));
    }
}
