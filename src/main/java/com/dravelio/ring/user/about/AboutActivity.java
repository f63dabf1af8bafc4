/*
 * Runs the About screen, which shows the app version, privacy and license pages, a beta firmware
 * check, and a hidden tap counter that opens the debug settings. initBinding wires every click
 * listener and sets which rows are visible, and loadData then subscribes to the firmware info
 * LiveData shared through RingApplication. A beta check is two steps: checkBetaFirmware sets
 * betaCheckPending and asks BleManager for a BETA check, and the answer arrives later through that
 * LiveData. onFirmwareInfoChanged acts only while the flag is set, clears it, then opens
 * FirmwareUpgradeActivity.
 */
package com.dravelio.ring.user.about;

import app.text.TabLayoutStyler;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import analytics.Analytics;

import app.prefs.BandSettings;
import app.util.LocaleUtils;
import app.util.RapidClickGuard;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.config.BandConfigInitiator;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityAboutUsBinding;
import com.dravelio.ring.user.firmware.FirmwareModel;
import com.dravelio.ring.user.firmware.FirmwareModelMapper;
import com.dravelio.ring.user.firmware.FirmwareUpgradeActivity;

public class AboutActivity extends BaseGrayStatusBarDbActivity<ActivityAboutUsBinding> {

    /**
     * Guards the firmware observer: LiveData hands a new observer its last stored value once the
     * screen is active, so without this flag an old result would open the upgrade screen as soon
     * as the page loads.
     */
    private boolean betaCheckPending = false;
    private int tapStreak = 0;
    private long lastTapValue = 0;
    /**
     * The tap counter and its window start are static, so every instance shares them and they
     * survive recreating the activity; a streak begun before leaving and reopening the screen
     * keeps counting.
     */
    private static int clickCount = 0;
    private static long lastClickTime = 0;
    /**
     * Used only by the beta row, so quick repeated taps there do not start several firmware
     * checks.
     */
    private final RapidClickGuard clickGuard = new RapidClickGuard();

    /**
     * Joins the version name and the band config version, e.g. "1.2.0" and 7 give "v1.2.0-7"; a
     * null or empty name leaves the label as the layout set it.
     */
    private void showAppVersion() {
        String versionName = TabLayoutStyler.getVersionName(this);
        int bandConfigVersion = BandConfigInitiator.getBandConfigVersion();
        if (!TextUtils.isEmpty(versionName)) {
            String text = "v" + versionName + "-" + bandConfigVersion;
            binding.tvAppVerison.setText(text);
        }
    }

    /**
     * The privacy and license rows are always shown or hidden together.
     */
    private void updatePolicyVisibility() {
        if (LocaleUtils.isChineseMainland()) {
            binding.rlPrivacyPolicy.setVisibility(View.VISIBLE);
            binding.rlSoftwareLicense.setVisibility(View.VISIBLE);
        } else {
            binding.rlSoftwareLicense.setVisibility(View.GONE);
            binding.rlPrivacyPolicy.setVisibility(View.GONE);
        }
    }

    private void openWebPage(String title, String url) {
        Intent intent = WebActivity.newIntent(this, title, url);
        startActivity(intent);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.about_title);
        binding.barTitle.tvExpandedTitle.setText(R.string.about_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void onAppIconClick(View v) {
        onVersionTapped();
    }

    private void onFirmwareInfoChanged(CRPFirmwareVersionInfo firmwareVersionInfo) {
        if (betaCheckPending) {
            betaCheckPending = false;
            FirmwareModel firmwareModel = null;
            // A model is built only for non-null info whose getType() returns 1; in every other
            // case null is passed on, and the upgrade screen still opens.
            if (firmwareVersionInfo != null && firmwareVersionInfo.getType() == 1) {
                firmwareModel = FirmwareModelMapper.toFirmwareModel(firmwareVersionInfo);
            }
            openFirmwareUpgrade(firmwareModel);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    // Five taps within three seconds of the first tap open the debug settings.
    public void onVersionTapped() {
        long currentTime = System.currentTimeMillis();
        // The window is measured from the first tap of a streak, not the last: taps at 0, 1000,
        // 2000, 2500 and 2900 ms reach 5 and open the debug screen, while a tap at 3500 ms after a
        // first tap at 0 starts over at 1.
        if (clickCount == 0 || currentTime - lastClickTime > 3000) {
            clickCount = 1;
            lastClickTime = currentTime;
        } else {
            clickCount++;
        }

        if (clickCount >= 5) {
            Intent intent = SettingDebugActivity.getCallingIntent(this);
            startActivity(intent);
            // Resetting means a sixth tap begins a new streak instead of opening the debug screen
            // again.
            clickCount = 0;
        }
    }

    public void onBetaUpdateClick() {
        if (clickGuard.isRapidClick()) return;
        checkBetaFirmware();
    }

    public void openPrivacyPolicy() {
        String title = getString(R.string.about_privacy_policy);
        StringBuilder builder = new StringBuilder();
        // Builds a URL for a page bundled in the app's assets, choosing the Chinese or English
        // file.
        builder.append("file:///android_asset/");
        if (LocaleUtils.isChineseMainland()) {
            builder.append("law_privacy_zh.html");
        } else {
            builder.append("law_privacy_en.html");
        }
        openWebPage(title, builder.toString());
    }

    public void openSoftwareLicense() {
        String title = getString(R.string.software_license);
        openWebPage(title, "file:///android_asset/soft_license.html");
    }

    public void openFirmwareUpgrade(FirmwareModel firmwareModel) {
        Intent intent = FirmwareUpgradeActivity.createIntent(this, firmwareModel, false);
        startActivity(intent);
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        binding.rlSoftwareLicense.setOnClickListener(v -> openSoftwareLicense());
        binding.rlPrivacyPolicy.setOnClickListener(v -> openPrivacyPolicy());
        binding.rlBetaFirmwareUpdate.setOnClickListener(v -> onBetaUpdateClick());
        binding.ivAppIcon.setOnClickListener(v -> onAppIconClick(v));

        showAppVersion();
        updatePolicyVisibility();
        // Beta updates need a bound band, because checkBetaFirmware sends the stored band version.
        if (BandSettings.isBandBound()) {
            binding.rlBetaFirmwareUpdate.setVisibility(View.VISIBLE);
        } else {
            binding.rlBetaFirmwareUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // Tied to this activity's lifecycle, so results are delivered only while the screen is
        // active.
        RingApplication.eventViewModel.firmwareVersionInfo.observe(this, firmwareVersionInfo -> onFirmwareInfoChanged(firmwareVersionInfo));
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.getInstance().setUserProperty(
                "AboutActivity", "关于我们页");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void setActionBar() {
        // Links the collapsed and expanded titles to the app bar's scroll offset before the
        // toolbar is installed.
        new AppBarLinkage(binding.barTitle.appbar)
                .bindOffsetListener(
                        binding.barTitle.tvTitle,
                        binding.barTitle.tvExpandedTitle);
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(v -> onBackClick(v));
    }

    public void checkBetaFirmware() {
        // The flag is set before the request, so a reply that comes back quickly is not ignored.
        betaCheckPending = true;
        String bandVersion = BandSettings.getBandVersion();
        BleManager.getInstance().checkFirmwareVersionWithListener(bandVersion, CRPFirmwareCheckType.BETA, true);
    }
}
