/*
 * Runs a firmware recovery screen that resets the BLE session, waits for the band to reconnect in
 * BOOTLOADER device mode, and then runs a Goodix OTA. The firmware comes either from a file
 * supplied by GoodixOtaHelper or from a server check that tries NORMAL first and then BETA. Shared
 * boolean flags coordinate the asynchronous callbacks: finished stops almost every handler once
 * endRepair has run, otaStarted prevents a second start, and sessionResetting hides abort and
 * error callbacks caused by the activity's own abortOta calls. RxJava timers delivered on the main
 * thread bound each wait: a 4 s reconnect probe, an 8 s version query, a 60 s bootloader wait and
 * a 600 s overall limit. On success it restores the broadcast name, clears the pending OTA and
 * returns to MainActivity; on failure it shows a retry button.
 */
package com.dravelio.ring.user.firmware;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.caltenex.ble.conn.bean.CRPFirmwareVersionInfo;
import com.caltenex.ble.conn.callback.CRPFirmwareVersionCallback;
import com.caltenex.ble.conn.callback.CRPNewFirmwareVersionCallback;
import com.caltenex.ble.conn.listener.CRPOtaListener;
import com.caltenex.ble.conn.type.CRPDeviceMode;
import com.caltenex.ble.conn.type.CRPFirmwareCheckType;
import com.caltenex.ble.conn.type.CRPOtaMcu;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BleConnectionState;
import com.dravelio.ring.common.ble.DeviceModelStore;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.databinding.ActivityGoodixBootloaderRepairBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.AppLogger;

import app.prefs.BandSettings;

public class GoodixBootloaderRepairActivity extends BaseGrayStatusBarVbActivity<ActivityGoodixBootloaderRepairBinding> {

    /**
     * True from beginBootloaderOta until a link loss, a session reset or endRepair; checked so
     * that OTA is never started twice.
     */
    private boolean otaStarted;
    /**
     * Set only by endRepair and cleared only by retryRepair; while true, almost every handler and
     * callback returns early.
     */
    private boolean finished;
    /**
     * Read only in onConnectionStateChanged, where connected state 2 triggers a readiness check
     * only while this is true.
     */
    private boolean waitingForBootloader;
    /**
     * Stops overlapping device version queries and is cleared by whichever of the reply or the
     * timeout handles the query first.
     */
    private boolean queryingVersion;
    /**
     * Set before each abortOta the activity issues itself, so the resulting onAborted/onError are
     * ignored. It stays true until startOtaFromFile, startGoodixOta or endRepair clears it, which
     * includes the whole server version check.
     */
    private boolean sessionResetting;
    /**
     * Counts mid-transfer link losses: losses at 0, 1 and 2 restart the transfer, and a loss at 3
     * ends the repair. That allows three restarts, and the fourth loss fails.
     */
    private int restartCount;
    /**
     * Records which server check is outstanding, so onLatestVersion can tell whether to fall back
     * to BETA or give up.
     */
    private CRPFirmwareCheckType firmwareCheckType = CRPFirmwareCheckType.NORMAL;

    /**
     * Each timer handle is kept so it can be disposed before being replaced, when the repair ends
     * or when the activity is destroyed.
     */
    private Disposable bootloaderWaitTimeout;
    private Disposable versionQueryTimeout;
    private Disposable overallTimeout;
    private Disposable hardResetTimeout;
    /**
     * Created lazily on the first onStart, paused in onStop and released only in onDestroy.
     */
    private ExoPlayer repairAnimPlayer;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, GoodixBootloaderRepairActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    protected boolean useDarkStatusBarIcons() {
        return false;
    }

    @Override
    protected void initBinding() {
        // The callback is enabled and does nothing, so back is swallowed for the whole activity
        // lifetime, including after failure; the user leaves only through success or the system.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Block back while recovery is in progress.
            }
        });
        binding.tvTitle.setText(R.string.firmware_repair_title);
        binding.tvRepairState.setText(R.string.firmware_repair_in_progress);
        binding.tvRepairHint.setText(R.string.firmware_repair_in_progress_hint);
        // The retry button is visible only in the failed state set by showRestoreError.
        binding.btnRepairRetry.setOnClickListener(v -> retryRepair());

        // The OTA-in-progress flag is set here and again in startRepair, and it is cleared in both
        // endRepair and onDestroy.
        BleConnectionState.getInstance().setOtaInProgress(true);

        // Lifecycle-bound observation; every emitted state is routed to onConnectionStateChanged,
        // which filters by finished and by state value.
        RingApplication.eventViewModel.connectionState.observe(this, state -> {
            onConnectionStateChanged(state);
        });
    }

    @Override
    protected void loadData() {
        startRepair();
    }

    @Override
    protected void onDestroy() {
        // All four timers are disposed so none fires into a destroyed activity, and the OTA flag
        // is cleared even if the repair never finished.
        cancelOverallTimeout();
        cancelBootloaderWait();
        cancelVersionTimeout();
        cancelHardResetTimeout();
        releasePlayer();
        BleConnectionState.getInstance().setOtaInProgress(false);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with pausePlayer in onStop; after the first call, play simply resumes the already
        // prepared player.
        playRepairAnimation();
    }

    @Override
    protected void onStop() {
        pausePlayer();
        super.onStop();
    }

    private void playRepairAnimation() {
        if (binding == null || binding.pvRepairAnim == null) {
            return;
        }
        if (repairAnimPlayer == null) {
            repairAnimPlayer = new ExoPlayer.Builder(this).build();
            repairAnimPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
            repairAnimPlayer.setVolume(0f);
            binding.pvRepairAnim.setPlayer(repairAnimPlayer);
            Uri uri = Uri.parse(
                    ContentResolver.SCHEME_ANDROID_RESOURCE
                            + "://" + getPackageName() + "/" + R.raw.firmware_repair
            );
            repairAnimPlayer.setMediaItem(MediaItem.fromUri(uri));
            repairAnimPlayer.prepare();
        }
        repairAnimPlayer.play();
    }

    private void pausePlayer() {
        if (repairAnimPlayer != null) {
            repairAnimPlayer.pause();
        }
    }

    /**
     * The view is detached before the player is released so it no longer refers to a released
     * player, and the field is nulled so a later onStart would build a new one.
     */
    private void releasePlayer() {
        if (binding != null && binding.pvRepairAnim != null) {
            binding.pvRepairAnim.setPlayer(null);
        }
        if (repairAnimPlayer != null) {
            repairAnimPlayer.release();
            repairAnimPlayer = null;
        }
    }

    /**
     * Acts only in the failed state (finished and not started). It aborts any OTA and resets every
     * flag, the restart count and the check type, then cancels the timers. finished must be false
     * before startRepair, which otherwise returns at once.
     */
    private void retryRepair() {
        if (!finished || otaStarted) {
            return;
        }
        AppLogger.info("GoodixRepair retry from failed state");
        BleConnectionManager.getInstance().abortOta();
        finished = false;
        otaStarted = false;
        waitingForBootloader = false;
        queryingVersion = false;
        sessionResetting = false;
        restartCount = 0;
        firmwareCheckType = CRPFirmwareCheckType.NORMAL;
        cancelOverallTimeout();
        cancelBootloaderWait();
        cancelVersionTimeout();
        cancelHardResetTimeout();
        startRepair();
    }

    /**
     * Entry point from loadData and retryRepair; it marks recovery pending and then hands off to
     * the session reset, which drives the rest of the flow through timers and connection events.
     */
    private void startRepair() {
        if (otaStarted || finished) {
            return;
        }
        GoodixOtaHelper.markRecoveryPending();
        BleConnectionState.getInstance().setOtaInProgress(true);
        showRepairInProgress();
        hardResetBleSession();
    }

    private void showRepairInProgress() {
        if (binding == null || isFinishing() || isDestroyed()) {
            return;
        }
        binding.tvRepairState.setText(R.string.firmware_repair_in_progress);
        binding.tvRepairHint.setText(R.string.firmware_repair_in_progress_hint);
        binding.tvRepairHint.setVisibility(View.VISIBLE);
        binding.btnRepairRetry.setVisibility(View.GONE);
    }

    private void showRestoreError() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        binding.tvRepairState.setText(R.string.restore_error);
        binding.tvRepairHint.setVisibility(View.GONE);
        binding.btnRepairRetry.setVisibility(View.VISIBLE);
        Toasty.showShort(this, R.string.restore_error);
    }

    /**
     * sessionResetting is set before abortOta so the abort callbacks are ignored. It then starts
     * the 60 s bootloader wait and a 4 s probe. If a connection exists it only enables band
     * connecting, otherwise it calls disconnectBand.
     */
    private void hardResetBleSession() {
        AppLogger.info("GoodixRepair hard reset BLE session before OTA");
        sessionResetting = true;
        BleConnectionManager.getInstance().abortOta();
        otaStarted = false;
        queryingVersion = false;
        startBootloaderWait("hard reset");
        cancelHardResetTimeout();
        hardResetTimeout = Observable.timer(4, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onHardResetProbe(t));
        if (BleConnectionState.getInstance().isConnected()
                || BleConnectionManager.getInstance().getConnection() != null) {
            BandServiceManager.setBandConnectEnabled(true);
        } else {
            BandServiceManager.disconnectBand();
        }
    }

    /**
     * A stored version goes straight to the NORMAL server check; with none it asks the device,
     * whose reply is stored and then checked.
     */
    private void checkLocalFirmwareVersion() {
        String localVersion = getLocalFirmwareVersion();
        if (!TextUtils.isEmpty(localVersion)) {
            checkFirmwareVersion(localVersion, CRPFirmwareCheckType.NORMAL);
        } else {
            AppLogger.info("GoodixRepair local firmware version empty; query device");
            queryDeviceFirmwareVersion();
        }
    }

    /**
     * Prefers the version saved in BandSettings, then the device model's version, and returns null
     * when both are empty.
     */
    private String getLocalFirmwareVersion() {
        String bandVersion = BandSettings.getBandVersion();
        if (!TextUtils.isEmpty(bandVersion)) {
            return bandVersion;
        }
        BaseBandModel bandModel = DeviceModelStore.getInstance().getBandModel();
        if (bandModel != null && !TextUtils.isEmpty(bandModel.getFirmwareVersion())) {
            return bandModel.getFirmwareVersion();
        }
        return null;
    }

    /**
     * Rechecks readiness and, if the band is not yet in BOOTLOADER mode, restarts the full 60 s
     * wait instead of failing. Once ready it marks the OTA started, starts the 600 s overall
     * timeout and aborts any earlier OTA with sessionResetting set. A firmware file from
     * GoodixOtaHelper is preferred over the server check.
     */
    private void beginBootloaderOta() {
        if (otaStarted || finished) {
            return;
        }
        if (!isBootloaderReady()) {
            AppLogger.info("GoodixRepair beginBootloaderOta deferred; not BOOTLOADER yet");
            startBootloaderWait("begin deferred");
            return;
        }
        otaStarted = true;
        finished = false;
        binding.tvRepairState.setText(R.string.firmware_repair_in_progress);
        startOverallTimeout();
        sessionResetting = true;
        BleConnectionManager.getInstance().abortOta();
        File firmwareFile = GoodixOtaHelper.getFirmwareFile();
        if (firmwareFile != null) {
            startOtaFromFile(firmwareFile);
            return;
        }
        checkLocalFirmwareVersion();
    }

    /**
     * The reply and the 8 s timeout share one AtomicBoolean; whichever wins compareAndSet acts,
     * and the other returns. The reply is posted to the UI thread because it touches views and
     * activity state.
     */
    private void queryDeviceFirmwareVersion() {
        if (queryingVersion || finished) {
            return;
        }
        queryingVersion = true;
        binding.tvRepairState.setText(R.string.firmware_downloading);
        AtomicBoolean queried = new AtomicBoolean(false);
        cancelVersionTimeout();
        versionQueryTimeout = Observable.timer(8, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onVersionQueryTimeout(queried, t));
        BleConnectionManager.getInstance().queryFirmwareVersion(new CRPFirmwareVersionCallback() {
            @Override
            public void onVersion(String version) {
                runOnUiThread(() -> handleQueriedVersion(queried, version));
            }
        });
    }

    /**
     * An empty version fails the repair. Otherwise the version is saved to BandSettings and the
     * model, so a later BETA fallback in getLocalFirmwareVersion finds it.
     */
    private void handleQueriedVersion(AtomicBoolean queried, String version) {
        if (!queried.compareAndSet(false, true)) {
            return;
        }
        cancelVersionTimeout();
        queryingVersion = false;
        if (TextUtils.isEmpty(version)) {
            AppLogger.error("GoodixRepair query firmware version empty");
            endRepair(false);
            return;
        }
        AppLogger.info("GoodixRepair queried firmware version: " + version);
        BandSettings.setBandVersion(version);
        BaseBandModel bandModel = DeviceModelStore.getInstance().getBandModel();
        if (bandModel != null) {
            bandModel.setFirmwareVersion(version);
        }
        checkFirmwareVersion(version, CRPFirmwareCheckType.NORMAL);
    }

    /**
     * Also fails for an empty version; when already finished, endRepair returns at once. The type
     * is recorded before the request so the callback can read it.
     */
    private void checkFirmwareVersion(String version, CRPFirmwareCheckType type) {
        if (finished || TextUtils.isEmpty(version)) {
            endRepair(false);
            return;
        }
        firmwareCheckType = type;
        binding.tvRepairState.setText(R.string.firmware_downloading);
        AppLogger.info("GoodixRepair checkFirmwareVersion version=" + version + " type=" + type);
        BleConnectionManager.getInstance().checkFirmwareVersion(
                new GoodixNewVersionCallback(),
                version,
                type
        );
    }

    /**
     * Needs both the shared connected flag and a live connection whose device mode is BOOTLOADER.
     */
    private boolean isBootloaderReady() {
        if (!BleConnectionState.getInstance().isConnected()) {
            return false;
        }
        return BleConnectionManager.getInstance().getConnection() != null
                && BleConnectionManager.getInstance().getConnection().getDeviceMode() == CRPDeviceMode.BOOTLOADER;
    }

    /**
     * Lost-link states are passed on whatever the waiting flag says, but onLinkLostDuringOta acts
     * only while an OTA is running. State 2 is acted on only while waiting for the bootloader.
     */
    private void onConnectionStateChanged(Integer state) {
        if (finished || state == null) {
            return;
        }
        // States 0 and 3 are treated as a lost link.
        if (state == 0 || state == 3) {
            onLinkLostDuringOta();
            return;
        }
        if (waitingForBootloader && state == 2) {
            startOtaIfBootloaderReady();
        }
    }

    /**
     * Each call resets the full 60 s window; the reason string is carried only into the timeout
     * log line.
     */
    private void startBootloaderWait(String reason) {
        waitingForBootloader = true;
        cancelBootloaderWait();
        bootloaderWaitTimeout = Observable.timer(60, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onBootloaderWaitTimeout(reason, t));
    }

    /**
     * Readiness is checked, not assumed, because state 2 can arrive while the band is not in
     * BOOTLOADER mode; the wait continues until a later event or the timeout.
     */
    private void startOtaIfBootloaderReady() {
        if (otaStarted || finished) {
            return;
        }
        if (isBootloaderReady()) {
            waitingForBootloader = false;
            cancelBootloaderWait();
            cancelHardResetTimeout();
            beginBootloaderOta();
        }
    }

    private void cancelBootloaderWait() {
        if (bootloaderWaitTimeout != null) {
            bootloaderWaitTimeout.dispose();
            bootloaderWaitTimeout = null;
        }
    }

    private void cancelVersionTimeout() {
        if (versionQueryTimeout != null) {
            versionQueryTimeout.dispose();
            versionQueryTimeout = null;
        }
    }

    /**
     * Started only when an OTA actually begins, so time spent waiting for the bootloader is
     * covered by the 60 s wait instead.
     */
    private void startOverallTimeout() {
        cancelOverallTimeout();
        overallTimeout = Observable.timer(600, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(t -> onOverallTimeout(t));
    }

    private void cancelOverallTimeout() {
        if (overallTimeout != null) {
            overallTimeout.dispose();
            overallTimeout = null;
        }
    }

    private void cancelHardResetTimeout() {
        if (hardResetTimeout != null) {
            hardResetTimeout.dispose();
            hardResetTimeout = null;
        }
    }

    /**
     * endRepair runs synchronously and sets finished, so any onAborted triggered by this abort
     * later finds finished and does nothing more.
     */
    private void onOverallTimeout(Long tick) {
        if (finished) {
            return;
        }
        BleConnectionManager.getInstance().abortOta();
        endRepair(false);
    }

    /**
     * Fires only if the device reply has not already claimed the query flag.
     */
    private void onVersionQueryTimeout(AtomicBoolean queried, Long t) {
        if (!queried.compareAndSet(false, true)) {
            return;
        }
        queryingVersion = false;
        AppLogger.error("GoodixRepair query firmware version timeout");
        endRepair(false);
    }

    /**
     * Clears the waiting flag in every case, but fails only if no OTA has started and the repair
     * is still open.
     */
    private void onBootloaderWaitTimeout(String reason, Long t) {
        waitingForBootloader = false;
        if (otaStarted || finished) {
            return;
        }
        AppLogger.error("GoodixRepair wait BOOTLOADER timeout (" + reason + ")");
        endRepair(false);
    }

    /**
     * Four seconds after the reset, it starts at once if the band is already in BOOTLOADER mode.
     * When neither connected nor GATT-connected it calls disconnectBand, which the log names force
     * connect. In other cases it does nothing and leaves the 60 s wait to decide.
     */
    private void onHardResetProbe(Long t) {
        if (otaStarted || finished) {
            return;
        }
        if (isBootloaderReady()) {
            AppLogger.info("GoodixRepair hard reset probe: BOOTLOADER ready");
            startOtaIfBootloaderReady();
            return;
        }
        if (!BleConnectionState.getInstance().isConnected()
                && !BleConnectionState.getInstance().isGattConnected()) {
            AppLogger.info("GoodixRepair hard reset probe: force connect");
            BandServiceManager.disconnectBand();
        }
    }

    /**
     * Clears sessionResetting just before starting, so any abort or error from this transfer now
     * fails the repair.
     */
    private void startGoodixOta() {
        sessionResetting = false;
        BleConnectionManager.getInstance().startOta(CRPOtaMcu.PLATFORM_GOODIX, new GoodixOtaListener());
    }

    /**
     * Same reset of sessionResetting as startGoodixOta, but the transfer uses the given bootloader
     * file instead of the server image.
     */
    private void startOtaFromFile(File file) {
        sessionResetting = false;
        BleConnectionManager.getInstance().startGoodixBootloaderOta(file, new GoodixOtaListener());
    }

    /**
     * Restarting aborts with sessionResetting set, drops otaStarted so the next ready state can
     * begin again, and returns to the bootloader wait. The 600 s overall timer is left running and
     * is restarted only when beginBootloaderOta runs again.
     */
    private void onLinkLostDuringOta() {
        if (finished || !otaStarted) {
            return;
        }
        if (restartCount >= 3) {
            AppLogger.error("GoodixRepair transfer restart exceeded max=3");
            sessionResetting = true;
            BleConnectionManager.getInstance().abortOta();
            otaStarted = false;
            endRepair(false);
            return;
        }
        restartCount++;
        AppLogger.info("GoodixRepair link lost during OTA; abort and wait reconnect restart="
                + restartCount);
        sessionResetting = true;
        BleConnectionManager.getInstance().abortOta();
        otaStarted = false;
        queryingVersion = false;
        startBootloaderWait("mid-transfer reconnect");
    }

    /**
     * Idempotent through finished. It cancels every timer, clears the flags and the shared
     * OTA/upgrade state, then either restores and leaves (restore is true only from onCompleted)
     * or shows the retry state.
     */
    private void endRepair(boolean restore) {
        if (finished) {
            return;
        }
        finished = true;
        otaStarted = false;
        waitingForBootloader = false;
        queryingVersion = false;
        sessionResetting = false;
        cancelOverallTimeout();
        cancelBootloaderWait();
        cancelVersionTimeout();
        cancelHardResetTimeout();
        BleConnectionState.getInstance().setOtaInProgress(false);
        BleConnectionState.getInstance().setStartUpgrade(false);
        if (restore) {
            GoodixOtaHelper.restoreBroadcastName();
            GoodixOtaHelper.clearPendingOta();
            returnToMain();
            return;
        }
        showRestoreError();
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task instead of stacking a
     * new one, and finish removes this screen.
     */
    private void returnToMain() {
        Intent intent = MainActivity.getCallingIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Result of the server version check; both callbacks are posted to the UI thread and ignored
     * once the repair has finished.
     */
    private final class GoodixNewVersionCallback implements CRPNewFirmwareVersionCallback {
        @Override
        public void onNewVersion(CRPFirmwareVersionInfo info) {
            AppLogger.info("GoodixRepair firmware info ready type="
                    + firmwareCheckType + " info=" + info);
            runOnUiThread(() -> {
                if (finished) {
                    return;
                }
                binding.tvRepairState.setText(R.string.firmware_repair_in_progress);
                startGoodixOta();
            });
        }

        @Override
        public void onLatestVersion() {
            runOnUiThread(() -> {
                if (finished) {
                    return;
                }
                if (firmwareCheckType == CRPFirmwareCheckType.NORMAL) {
                    AppLogger.info("GoodixRepair NORMAL has no new version; fallback to BETA");
                    String localVersion = getLocalFirmwareVersion();
                    if (TextUtils.isEmpty(localVersion)) {
                        AppLogger.error("GoodixRepair BETA fallback skipped: empty version");
                        endRepair(false);
                        return;
                    }
                    checkFirmwareVersion(localVersion, CRPFirmwareCheckType.BETA);
                    return;
                }
                AppLogger.error("GoodixRepair BETA also has no firmware info from server");
                endRepair(false);
            });
        }
    }

    /**
     * Progress and download events only update the status text, and only abort, error and
     * completion change the repair state.
     */
    private final class GoodixOtaListener implements CRPOtaListener {

        @Override
        public void onDownloadStarting() {
            AppLogger.info("GoodixRepair download starting");
            // View updates are posted to the UI thread because the activity does not control which
            // thread delivers listener events.
            runOnUiThread(() -> binding.tvRepairState.setText(R.string.firmware_downloading));
        }

        @Override
        public void onDownloadComplete() {
            AppLogger.info("GoodixRepair download complete");
        }

        @Override
        public void onProgressStarting() {
            AppLogger.info("GoodixRepair progress starting");
            runOnUiThread(() -> binding.tvRepairState.setText(R.string.firmware_repair_in_progress));
        }

        @Override
        public void onProgressChanged(int progress, float percentage) {
            // Do not show OTA progress percentage to user.
        }

        @Override
        public void onBootloadStarting() {
            AppLogger.info("GoodixRepair bootload starting");
        }

        @Override
        public void onBootloadComplete() {
            AppLogger.info("GoodixRepair bootload complete");
        }

        /**
         * Aborts during a reset or restart are expected side effects of the activity's own
         * abortOta; any other abort fails the repair.
         */
        @Override
        public void onAborted() {
            runOnUiThread(() -> {
                if (sessionResetting) {
                    AppLogger.info("GoodixRepair ignore onAborted during session reset/restart");
                    return;
                }
                endRepair(false);
            });
        }

        /**
         * Handled like onAborted: errors during a reset or restart are only logged, and any other
         * error fails the repair.
         */
        @Override
        public void onError(int code, String message) {
            runOnUiThread(() -> {
                if (sessionResetting) {
                    AppLogger.info("GoodixRepair ignore onError during session reset/restart code="
                            + code + ", message=" + message);
                    return;
                }
                AppLogger.error("GoodixRepair error code=" + code + ", message=" + message);
                endRepair(false);
            });
        }

        /**
         * The only path that calls endRepair with restore set, so only a completed transfer
         * restores the name and clears the pending OTA.
         */
        @Override
        public void onCompleted() {
            runOnUiThread(() -> endRepair(true));
        }
    }
}
