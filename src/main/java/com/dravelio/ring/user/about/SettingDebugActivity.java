/*
 * Runs a debug screen that exports two kinds of logs and hands the result to the system share
 * sheet. App logs are the last seven days of files from the private appLog directory plus logcat
 * output. They are zipped on an I/O thread into a hidden temporary file, then renamed into the
 * external files directory and shared. Flash logs come from the connected device over BLE: a state
 * query, then an export whose listener callbacks are posted to the UI thread. One exportState
 * value gates both flows, so only one can run at a time. beginExport claims it and disables both
 * entries, resetExportUi sets it back to IDLE, and 10-second Handler timeouts cover state queries
 * that get no reply.
 */
package com.dravelio.ring.user.about;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.bean.CRPFlashLogGenerateResult;
import com.caltenex.ble.conn.bean.CRPFlashLogStateInfo;
import com.caltenex.ble.conn.listener.CRPFlashLogExportListener;
import com.caltenex.ble.conn.listener.CRPFlashLogListener;
import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleDeviceManager;
import com.dravelio.ring.databinding.ActivitySettingDebugBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.lingala.zip4j.exception.ZipException;

import logging.AppLogger;

public class SettingDebugActivity extends BaseGrayStatusBarDbActivity<ActivitySettingDebugBinding> {

    /**
     * Both timeouts are posted here on the main looper, and onDestroy clears every pending
     * callback on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as fields so that the same Runnable instance can later be passed to removeCallbacks.
     */
    private final Runnable autoQueryTimeout = this::onAutoQueryTimeout;
    private final Runnable queryTimeout = this::onQueryTimeout;

    /**
     * The connection the Flash Log listener was last registered on. It is reused for the export
     * and for abort and unregister in onDestroy.
     */
    private CRPBleConnection connection;
    private Disposable exportDisposable;
    /**
     * Any value other than IDLE blocks a new export and the back action.
     */
    private ExportState exportState = ExportState.IDLE;
    /**
     * True from the load-time state query until its first reply or its timeout, whichever comes
     * first.
     */
    private boolean autoQueryPending;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, SettingDebugActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_setting_debug;
    }

    @Override
    protected void initBinding() {
        binding.bar.tvTitle.setText(R.string.setting_debug_title);
        binding.bar.ivTitleBack.setImageResource(R.drawable.ic_back);
        binding.rlExportAppLog.setOnClickListener(v -> exportAppLog());
        binding.rlExportFlashLog.setOnClickListener(this::onFlashLogExportClick);
        setFlashLogViewsVisible(false);
    }

    @Override
    protected void loadData() {
        queryFlashLogOnLoad();
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.bar.toolbar);
        binding.bar.ivTitleBack.setOnClickListener(this::onBackClick);
        int bgColor = ContextCompat.getColor(this, R.color.main_bg_f7);
        binding.bar.toolbar.setBackgroundColor(bgColor);
        binding.bar.appbar.setBackgroundColor(bgColor);
    }

    private void exportAppLog() {
        if (!beginExport(ExportState.EXPORTING_APP_LOG)) {
            return;
        }
        File logDir = new File(getFilesDir(), "appLog");
        File exportDir = getExternalFilesDir(null);
        // getExternalFilesDir can return null when shared storage is unavailable. beginExport has
        // already disabled the entries, so the UI must be reset here.
        if (exportDir == null) {
            resetExportUi();
            Toasty.showShort(this, R.string.setting_debug_app_log_export_failed);
            return;
        }
        // Zipping and file I/O run on the io scheduler, and results come back on the main thread.
        Single.fromCallable(() -> buildAppLogZip(logDir, exportDir))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that onDestroy can dispose the subscription and drop a result
                        // that arrives after the screen is gone.
                        exportDisposable = d;
                    }

                    @Override
                    public void onSuccess(File zipFile) {
                        // The state stays busy while the zip is checked and the chooser launches,
                        // then goes back to IDLE.
                        exportState = ExportState.PREPARING_SHARE;
                        if (!isNonEmptyFile(zipFile)) {
                            resetExportUi();
                            Toasty.showShort(SettingDebugActivity.this, R.string.setting_debug_app_log_export_failed);
                            return;
                        }
                        shareFile(zipFile, "application/zip",
                                getString(R.string.setting_debug_share_app_log));
                        resetExportUi();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error("日志压缩失败: " + e.getMessage());
                        resetExportUi();
                        // Only the "no files" exception gets its own message. Any other failure,
                        // such as zip or rename errors, shows the generic one.
                        int message = e instanceof NoAppLogFilesException
                                ? R.string.setting_debug_app_log_empty
                                : R.string.setting_debug_app_log_export_failed;
                        Toasty.showShort(SettingDebugActivity.this, message);
                    }
                });
    }

    private void onFlashLogExportClick(View v) {
        queryFlashLog();
    }

    private void queryFlashLog() {
        // Both the manager's connected flag and a non-null connection object are needed before an
        // export is claimed.
        if (!BleConnectionManager.getInstance().isConnected()) {
            Toasty.showShort(this, R.string.setting_debug_device_disconnected);
            return;
        }

        CRPBleConnection bleConnection = BleDeviceManager.getInstance().getConnection();
        if (bleConnection == null) {
            Toasty.showShort(this, R.string.setting_debug_device_disconnected);
            return;
        }

        if (!beginExport(ExportState.QUERYING_FLASH_LOG)) {
            return;
        }

        connection = bleConnection;
        setFlashLogStatus(getString(R.string.setting_debug_flash_log_querying));
        registerFlashLogListener(bleConnection);
        // If no state reply comes within 10 seconds, onQueryTimeout fails the export with the
        // timeout message.
        mainHandler.postDelayed(queryTimeout, 10_000L);
        // The listener is registered before the query is sent, so the reply cannot arrive unheard.
        bleConnection.queryFlashLogState();
    }

    // The Flash Log entry stays hidden unless the device answers this initial state query in time.
    private void queryFlashLogOnLoad() {
        setFlashLogViewsVisible(false);
        if (!BleConnectionManager.getInstance().isConnected()) {
            return;
        }

        CRPBleConnection bleConnection = BleDeviceManager.getInstance().getConnection();
        if (bleConnection == null) {
            return;
        }

        connection = bleConnection;
        registerFlashLogListener(bleConnection);
        // This query does not call beginExport. It shows no loading and leaves exportState as
        // IDLE, so handleFlashLogState ignores its reply except for revealing the entry.
        autoQueryPending = true;
        mainHandler.postDelayed(autoQueryTimeout, 10_000L);
        bleConnection.queryFlashLogState();
    }

    private File buildAppLogZip(File logDir, File exportDir) throws NoAppLogFilesException, ZipException {
        // A window of 7 days, which means today plus the six days before.
        List<File> recentFiles = RecentLogFiles.listRecentFiles(
                logDir,
                System.currentTimeMillis(),
                7
        );
        recentFiles.addAll(SystemLogcatCollector.collect(getApplicationContext(), logDir));
        // An empty list raises the checked exception that onError turns into the "empty" message.
        if (recentFiles.isEmpty()) {
            throw new NoAppLogFilesException();
        }

        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());
        String zipFileName = "DaHalo_appLog_" + timestamp + ".zip";
        File destinationFile = new File(exportDir, zipFileName);
        // The leading dot and the .tmp suffix keep a half-written zip apart from the published
        // name until the rename below.
        File temporaryFile = new File(exportDir, "." + zipFileName + ".tmp");

        // Write to a hidden temporary file first, then rename so only a complete zip is published.
        try {
            LogZipper.createEncryptedZip(temporaryFile, recentFiles);
            if (!temporaryFile.renameTo(destinationFile)) {
                throw new IllegalStateException("Unable to publish App Log zip");
            }
            return destinationFile;
        } catch (Exception e) {
            // On any failure the partial file is removed; if that deletion fails it is only
            // logged. The original exception is then rethrown to onError.
            if (temporaryFile.exists() && !temporaryFile.delete()) {
                AppLogger.warn("临时日志压缩包清理失败: " + temporaryFile.getName());
            }
            throw e;
        }
    }

    private void registerFlashLogListener(CRPBleConnection bleConnection) {
        // setFlashLogListener replaces the listener on this connection, and both the load-time and
        // the user query go through it. The callbacks are posted to the UI thread before they
        // touch fields or views.
        bleConnection.setFlashLogListener(new CRPFlashLogListener() {
            @Override
            public void onFlashLogState(CRPFlashLogStateInfo flashLogStateInfo) {
                postToUiThread(() -> handleState(flashLogStateInfo));
            }

            private void handleState(CRPFlashLogStateInfo flashLogStateInfo) {
                // Only the first reply after load reveals the entry and cancels the auto timeout.
                // Each reply then still reaches handleFlashLogState.
                if (autoQueryPending) {
                    autoQueryPending = false;
                    mainHandler.removeCallbacks(autoQueryTimeout);
                    setFlashLogViewsVisible(true);
                }
                handleFlashLogState(flashLogStateInfo);
            }

            @Override
            public void onFlashLogClearResult(int state) {
            }

            @Override
            public void onFlashLogGenerateResult(CRPFlashLogGenerateResult result) {
            }
        });
    }

    private void onAutoQueryTimeout() {
        // A reply that arrives after this timeout finds autoQueryPending false, so it no longer
        // reveals the entry.
        if (autoQueryPending) {
            autoQueryPending = false;
            setFlashLogViewsVisible(false);
        }
    }

    private void handleFlashLogState(CRPFlashLogStateInfo info) {
        // Any state reply cancels the user-query timeout, even a reply that is then ignored below.
        mainHandler.removeCallbacks(queryTimeout);
        // Replies that arrive while no user query is running, such as the load-time one, stop
        // here.
        if (exportState != ExportState.QUERYING_FLASH_LOG) {
            return;
        }
        if (info == null) {
            failExport(R.string.setting_debug_flash_log_export_failed);
            return;
        }
        if (info.isBusy()) {
            failExport(R.string.setting_debug_flash_log_busy);
            return;
        }
        // A total length of zero or less means there is nothing on the device to export.
        if (info.getTotalLength() <= 0) {
            failExport(R.string.setting_debug_flash_log_empty);
            return;
        }

        // The state leaves QUERYING_FLASH_LOG, so a late onQueryTimeout does nothing. onDestroy
        // still aborts in EXPORTING_FLASH_LOG.
        exportState = ExportState.EXPORTING_FLASH_LOG;
        setFlashLogStatus(getString(R.string.setting_debug_flash_log_preparing));
        CRPBleConnection bleConnection = connection;
        // The link is checked again because it can drop between the query and its reply.
        if (bleConnection == null || !BleConnectionManager.getInstance().isConnected()) {
            failExport(R.string.setting_debug_device_disconnected);
            return;
        }
        // Every callback is posted through postToUiThread, so callbacks that arrive while the
        // activity is finishing or destroyed are dropped.
        bleConnection.exportFlashLog(new CRPFlashLogExportListener() {
            @Override
            public void onExportStarting(long length) {
                postToUiThread(() -> startExport());
            }

            @Override
            public void onExportProgress(long current, long length, int progress) {
                postToUiThread(() -> updateProgress(progress));
            }

            @Override
            public void onExportCompleted(String filePath, long length) {
                postToUiThread(() -> completeExport(filePath));
            }

            @Override
            public void onExportCancelled(long current, long length) {
                postToUiThread(() -> cancelExport());
            }

            @Override
            public void onError(int errorCode, long totalLength, long sentLength, long receivedLength) {
                AppLogger.error("Flash Log export failed: errorCode=" + errorCode
                        + ", total=" + totalLength
                        + ", sent=" + sentLength
                        + ", received=" + receivedLength);
                postToUiThread(() -> failWithErrorCode(errorCode));
            }

            private void startExport() {
                setFlashLogStatus(getString(R.string.setting_debug_flash_log_progress, 0));
            }

            private void updateProgress(int progress) {
                setFlashLogStatus(getString(R.string.setting_debug_flash_log_progress, progress));
            }

            private void completeExport(String filePath) {
                shareFlashLogFile(filePath);
            }

            private void cancelExport() {
                failExport(R.string.setting_debug_flash_log_cancelled);
            }

            private void failWithErrorCode(int errorCode) {
                failExport(getFlashLogErrorRes(errorCode));
            }
        });
    }

    // Maps the device's Flash Log export error codes to user messages.
    private int getFlashLogErrorRes(int errorCode) {
        if (errorCode == 7) {
            return R.string.setting_debug_device_disconnected;
        }
        // Codes 1 and 2 both map to the busy message.
        if (errorCode == 1 || errorCode == 2) {
            return R.string.setting_debug_flash_log_busy;
        }
        if (errorCode == 5) {
            return R.string.setting_debug_flash_log_incomplete;
        }
        if (errorCode == 6) {
            return R.string.setting_debug_flash_log_timeout;
        }
        // Any code not listed above gets the generic export-failed message.
        return R.string.setting_debug_flash_log_export_failed;
    }

    private void onQueryTimeout() {
        // If a reply already moved the state on, the timeout has no effect.
        if (exportState == ExportState.QUERYING_FLASH_LOG) {
            failExport(R.string.setting_debug_flash_log_timeout);
        }
    }

    private void shareFlashLogFile(String filePath) {
        exportState = ExportState.PREPARING_SHARE;
        File file = filePath == null ? null : new File(filePath);
        // A null path, a missing file or a zero-length file all count as a failed export.
        if (!isNonEmptyFile(file)) {
            failExport(R.string.setting_debug_flash_log_export_failed);
            return;
        }
        setFlashLogStatus(getString(R.string.setting_debug_flash_log_completed));
        // The UI is reset before the chooser opens, so the screen can be used on return, and the
        // status line keeps the "completed" text.
        resetExportUi();
        shareFile(file, "application/octet-stream", getString(R.string.setting_debug_share_flash_log));
    }

    private void shareFile(File file, String mimeType, String chooserTitle) {
        try {
            // FileProvider throws if this authority or the file's location is not covered by the
            // app's declared provider. The catch below turns that into the share-failed toast.
            Uri uri = FileProvider.getUriForFile(this,
                    getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Putting the URI in ClipData as well as EXTRA_STREAM lets the read-grant flag reach
            // the app the user picks from the chooser.
            intent.setClipData(ClipData.newRawUri(file.getName(), uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, chooserTitle));
        } catch (Exception e) {
            AppLogger.error("日志分享失败: " + e.getMessage());
            Toasty.showShort(this, R.string.setting_debug_share_failed);
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button routes here too, so both ways out are blocked while an export is
        // running.
        if (isExportInProgress()) {
            Toasty.showShort(this, R.string.setting_debug_export_in_progress);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Removes both pending timeouts before teardown.
        mainHandler.removeCallbacksAndMessages(null);
        if (connection != null) {
            // A device-side export is aborted only while a query or export is in progress. The
            // listener is then detached so later BLE callbacks do not reach this activity.
            if (exportState == ExportState.QUERYING_FLASH_LOG
                    || exportState == ExportState.EXPORTING_FLASH_LOG) {
                connection.abortFlashLogExport();
            }
            connection.setFlashLogListener(null);
        }
        if (exportDisposable != null && !exportDisposable.isDisposed()) {
            exportDisposable.dispose();
        }
        super.onDestroy();
    }

    private boolean isExportInProgress() {
        return exportState != ExportState.IDLE;
    }

    private boolean beginExport(ExportState state) {
        if (isExportInProgress()) {
            Toasty.showShort(this, R.string.setting_debug_export_in_progress);
            return false;
        }
        exportState = state;
        showLoading();
        binding.rlExportAppLog.setEnabled(false);
        binding.rlExportFlashLog.setEnabled(false);
        return true;
    }

    private void failExport(int messageRes) {
        // Failures that arrive while the activity is finishing or destroyed are ignored instead of
        // touching the UI.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Every Flash Log failure shows its message twice, once in the status line and once as a
        // toast.
        setFlashLogStatus(getString(messageRes));
        resetExportUi();
        Toasty.showShort(this, messageRes);
    }

    private void resetExportUi() {
        // The user-query timeout is cleared so a stale one cannot fail a later export. The
        // auto-query timeout is left alone.
        mainHandler.removeCallbacks(queryTimeout);
        exportState = ExportState.IDLE;
        hideLoading();
        if (binding != null) {
            binding.rlExportAppLog.setEnabled(true);
            binding.rlExportFlashLog.setEnabled(true);
        }
    }

    private void setFlashLogViewsVisible(boolean visible) {
        if (binding == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        binding.rlExportFlashLog.setVisibility(visibility);
        binding.tvFlashLogStatus.setVisibility(visibility);
        // The idle text is written only when no export runs, so it does not overwrite progress or
        // a result.
        if (visible && exportState == ExportState.IDLE) {
            setFlashLogStatus(getString(R.string.setting_debug_flash_log_idle));
        }
    }

    private void setFlashLogStatus(String status) {
        if (binding != null) {
            binding.tvFlashLogStatus.setText(status);
        }
    }

    private void postToUiThread(Runnable runnable) {
        // runOnUiThread runs at once when already on the UI thread and posts otherwise. In both
        // cases the work is skipped if the activity is finishing or destroyed.
        runOnUiThread(() -> runIfAlive(runnable));
    }

    private void runIfAlive(Runnable runnable) {
        if (!isFinishing() && !isDestroyed()) {
            runnable.run();
        }
    }

    private boolean isNonEmptyFile(File file) {
        return file != null && file.isFile() && file.length() > 0;
    }

    /**
     * PREPARING_SHARE marks the step between a finished export and the share chooser, and it still
     * counts as in progress.
     */
    private enum ExportState {
        IDLE,
        EXPORTING_APP_LOG,
        QUERYING_FLASH_LOG,
        EXPORTING_FLASH_LOG,
        PREPARING_SHARE
    }

    /**
     * A checked exception that marks only the case where no log files were found to zip.
     */
    private static final class NoAppLogFilesException extends Exception {
        private NoAppLogFilesException() {
            super("No App Log files found");
        }
    }
}
