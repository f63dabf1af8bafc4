/*
 * Runs the factory reset screen. It asks the BLE connection manager to reset the ring, then waits
 * for a reconnect event while a one-second timer watches for a timeout. The resetFinished flag
 * ties these parts together: the connection-state observer sets it on reconnect, the timer stops
 * once it is set, and until then back navigation is blocked with a wait dialog. Turning Bluetooth
 * off, timing out or succeeding each ends in a non-cancelable dialog whose button finishes the
 * activity.
 */
package com.dravelio.ring.user.firmware;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.databinding.ActivityResetBinding;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import analytics.Analytics;

import app.dialogs.ThemedMaterialDialog;

public class ResetActivity extends BaseGrayStatusBarVbActivity<ActivityResetBinding> {

    private Disposable timerSubscription;
    private static final int RESET_TIMEOUT_SECONDS = 30;
    /**
     * Stays false until a reconnect event arrives, and it gates back navigation and stops the
     * timer.
     */
    private boolean resetFinished = false;

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        RingApplication.eventViewModel.connectionState.observeEvent(this, this::onResetStateChanged);
        RingApplication.eventViewModel.bluetoothEnabled.observe(this, this::onBluetoothStateChanged);
    }

    @Override
    protected void loadData() {
        boolean resetDevice = BleConnectionManager.getInstance().resetDevice();
        // The status text changes only when the reset request was accepted, but the timer starts
        // either way.
        if (resetDevice) {
            binding.tvResetState.setText(R.string.firmware_reset_center_title);
        }
        // interval(1, 1, SECONDS) emits 0 after one second and counts up each second after that.
        // Ticks are delivered on the main thread so that dialogs can be shown from them.
        timerSubscription = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onTimerTick(RESET_TIMEOUT_SECONDS, aLong));
    }

    @Override
    public void onBackPressed() {
        // Leaving before the ring reconnects is refused with a wait dialog.
        if (!resetFinished) {
            showWaitDialog();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops ticks from reaching a destroyed activity, and the field is still null if
        // loadData never ran.
        if (timerSubscription != null) {
            timerSubscription.dispose();
        }
        super.onDestroy();
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.other_settings_factory_reset);
        binding.barTitle.tvExpandedTitle.setText(R.string.other_settings_factory_reset);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void onBluetoothStateChanged(Boolean enabled) {
        if (!enabled) {
            showPowerOffDialog();
        }
    }

    private void onTimerTick(int timeoutSeconds, Long aLong) {
        // After success the next tick only stops the timer, so no timeout dialog follows a
        // successful reset.
        if (resetFinished) {
            timerSubscription.dispose();
            return;
        }
        // With a 30-second timeout, the tick carrying 30 arrives about 31 seconds after start. It
        // shows the timeout dialog once and disposes the timer.
        if (aLong >= timeoutSeconds) {
            showTimeoutDialog();
            timerSubscription.dispose();
        }
    }

    private void showPowerOffDialog() {
        new ThemedMaterialDialog(this)
                .content(R.string.dialog_firmware_reset_ble_powered_off_patiently)
                .positiveText(R.string.dialog_ok)
                .onPositive(this::onPowerOffConfirm)
                .cancelable(false)
                .build()
                .show();
    }

    private void onPowerOffConfirm(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        finish();
    }

    private void showTimeoutDialog() {
        new ThemedMaterialDialog(this)
                .content(R.string.dialog_firmware_reset_time_out_patiently)
                .positiveText(R.string.dialog_ok)
                .onPositive(this::finishOnTimeoutConfirm)
                .cancelable(false)
                .build()
                .show();
    }

    private void finishOnTimeoutConfirm(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        finish();
    }

    private void showResetSucceededDialog() {
        new ThemedMaterialDialog(this)
                .content(R.string.firmware_reset_succed_title)
                .positiveText(R.string.dialog_ok)
                .onPositive(this::onResetSucceededConfirm)
                .cancelable(false)
                .build()
                .show();
    }

    private void onResetSucceededConfirm(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        finish();
    }

    /**
     * The button only closes the dialog, and the activity stays open while the reset continues.
     */
    private void showWaitDialog() {
        new ThemedMaterialDialog(this)
                .content(R.string.dialog_firmware_reset_wait_patiently)
                .positiveText(R.string.dialog_ok)
                .onPositive((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .build()
                .show();
    }

    public void onResetStateChanged(int stateCode) {
        // 2: the ring, which restarts to reset, is connected again
        if (stateCode == 2) {
            showResetSucceededDialog();
            // Setting the flag lets the next back press leave and makes the next timer tick
            // dispose the timer.
            resetFinished = true;

            binding.tvResetState.setText(R.string.firmware_reset_succed_title);
            binding.ivReset.setImageResource(R.drawable.ic_user_firmware_reset_succeeded);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Analytics.getInstance().setUserProperty("ResetActivity", "恢复出厂设置页");
    }

    @Override
    protected void setActionBar() {
        AppBarLinkage appBarLinkage = new AppBarLinkage(binding.barTitle.appbar);
        appBarLinkage.bindOffsetListener(binding.barTitle.tvTitle, binding.barTitle.tvExpandedTitle);

        setSupportActionBar(binding.barTitle.toolbar);
        // The toolbar back icon goes through onBackPressed, so the same wait guard applies.
        binding.barTitle.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }
}
