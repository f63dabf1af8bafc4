/*
 * Runs a personal-data export on a single daemon background thread while a loading dialog is
 * shown. Back on the UI thread, it either offers the resulting zip through a share chooser, shows
 * a no-data message, or logs and shows a failure. The chooser reports the picked target through
 * PrivacyExportChooserReceiver, which reaches the running instance through a static weak reference
 * refreshed in onStart. shareToken ties each chooser callback to the share that created it, and
 * starting an export, a failed share or destruction moves it on so older callbacks are ignored.
 * The success toast shows at once when resumed and otherwise waits for onResume.
 */
package com.dravelio.ring.user.profile.privacy;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.databinding.ActivityPrivacyExportBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import app.export.BackupResult;
import app.export.DataExporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.AppLogger;

public class PrivacyExportActivity extends BaseGrayStatusBarVbActivity<ActivityPrivacyExportBinding> {
    /**
     * One thread runs export jobs in order, and as a daemon it does not keep the process alive;
     * the startExport guard keeps at most one job in flight.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "privacy-export");
        thread.setDaemon(true);
        return thread;
    });
    private PrivacyExportLoadingDialog loadingDialog;
    private PrivacyToast toast;
    /**
     * True between onResume and onPause; decides whether a chosen share shows its toast now or
     * waits.
     */
    private boolean resumed;
    private boolean destroyed;
    private boolean exporting;
    /**
     * Set by the dialog's cancel button; the export keeps running and its file is deleted when it
     * finishes.
     */
    private boolean dialogCancelled;
    /**
     * Current share generation, starting at 0 and only ever incremented, so the -1 sentinels below
     * never equal it.
     */
    private long shareToken;
    /**
     * Last token acted on, so a repeated broadcast for the same share does not show the toast
     * twice.
     */
    private long handledToken = -1L;
    /**
     * Token of a choice that arrived while paused; onResume shows the toast only if it still
     * equals shareToken.
     */
    private long pendingToken = -1L;
    /**
     * Static so the receiver, which holds no activity reference, can reach the instance; weak so a
     * finished activity is not kept alive.
     */
    private static WeakReference<PrivacyExportActivity> activityRef;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PrivacyExportActivity.class);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.privacy_management_background);
    }

    @Override
    protected void initBinding() {
        binding.ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.shadowExport.setOnClickListener(v -> startExport());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // While the loading dialog is up, back is swallowed; otherwise the callback
                // disables itself and re-dispatches so the default back handling runs.
                if (isLoadingShowing()) {
                    return;
                }
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    private void startExport() {
        // Ignores taps while an export is running or after destruction.
        if (exporting || destroyed) {
            return;
        }
        exporting = true;
        dialogCancelled = false;
        // Invalidates any chooser callback still outstanding from an earlier share.
        shareToken = shareToken + 1;
        clearPendingShare();
        showExportLoading();

        executor.execute(this::runExport);
    }

    /**
     * Runs on the executor thread. A RuntimeException from the exporter is logged by class name
     * only and becomes a failed result with a single "export failed" entry, which is then handed
     * to the UI thread.
     */
    private void runExport() {
        BackupResult result;
        try {
            result = DataExporter.create(getApplicationContext()).exportData();
        } catch (RuntimeException e) {
            AppLogger.error("privacy export crashed: "
                    + e.getClass().getSimpleName());
            result = BackupResult.ofEntries(false,
                    Collections.singletonList("export failed"));
        }
        BackupResult exportResult = result;
        runOnUiThread(() -> onExportFinished(exportResult));
    }

    private void onExportFinished(BackupResult result) {
        exporting = false;
        boolean cancelled = dialogCancelled;
        // After destruction nothing is shown; the file is removed only if the user had cancelled.
        if (destroyed) {
            if (cancelled) {
                deleteExportFile(result != null ? result.getFile() : null);
            }
            return;
        }
        dismissLoading();
        if (cancelled) {
            deleteExportFile(result != null ? result.getFile() : null);
            return;
        }
        AppLogger.info("privacy export finished, success="
                + result.isFileBased() + ", noData=" + result.isComplete());
        // Shares when isFileBased is true, isComplete is false and a file exists; otherwise
        // isComplete true gives the no-data toast, and anything else the failure path.
        if (result.isFileBased() && !result.isComplete() && result.getFile() != null) {
            shareFile(result.getFile());
        } else if (result.isComplete()) {
            Toasty.showShort(this, R.string.privacy_export_no_data);
        } else {
            showFailure(result.getEntries());
        }
    }

    private void shareFile(File file) {
        if (file == null || !file.isFile()) {
            Toasty.showShort(this, R.string.privacy_export_failed);
            return;
        }
        try {
            // The FileProvider authority is the package name plus ".fileprovider"; the read-grant
            // flag lets the chosen app open the URI.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("application/zip");
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // New token for this share, carried in the callback intent. The request code folds the
            // 64-bit token into an int as Long.hashCode does, e.g. token 2 gives 2 ^ 0 = 2, so
            // successive shares get separate PendingIntents. FLAG_MUTABLE lets the chooser fill in
            // the chosen component.
            long token = ++shareToken;
            // The chooser reports the picked target back through this broadcast.
            PendingIntent callback = PendingIntent.getBroadcast(this,
                    (int) (token ^ (token >>> 32)),
                    new Intent(this, PrivacyExportChooserReceiver.class)
                            .putExtra("privacy_export_share_token", token),
                    PendingIntent.FLAG_UPDATE_CURRENT
                            | PendingIntent.FLAG_MUTABLE);
            Intent chooser = Intent.createChooser(sendIntent,
                    getString(R.string.privacy_export_personal_data), callback.getIntentSender());
            startActivity(chooser);
        } catch (RuntimeException e) {
            // Drops any deferred toast and moves the token on so a late callback from this attempt
            // is ignored.
            clearPendingShare();
            shareToken += 1;
            AppLogger.error("privacy export share failed: "
                    + e.getClass().getSimpleName());
            Toasty.showShort(this, R.string.privacy_export_failed);
        }
    }

    /**
     * Entry point for the receiver; drops the call when no live instance is registered or no
     * component was chosen, else posts to the UI thread where the token fields live.
     */
    static void deliverShareChoice(long token, ComponentName component) {
        PrivacyExportActivity active = activityRef == null ? null : activityRef.get();
        if (active == null || component == null) {
            return;
        }
        active.runOnUiThread(() -> active.onShareChosen(token, component));
    }

    private void onShareChosen(long token, ComponentName component) {
        // Rejects calls after destruction, stale tokens (an export start, share failure or destroy
        // has since moved shareToken on) and tokens already handled.
        if (destroyed || component == null || token != shareToken || token == handledToken) {
            return;
        }
        handledToken = token;
        // When not resumed, e.g. while the chosen app is in front, the toast is deferred to
        // onResume.
        if (resumed) {
            showSuccessToast();
        } else {
            pendingToken = token;
        }
    }

    /**
     * Cancels a deferred success toast and removes a visible one.
     */
    private void clearPendingShare() {
        pendingToken = -1L;
        if (toast != null) {
            toast.dismiss();
        }
    }

    private void showExportLoading() {
        if (destroyed) {
            return;
        }
        // Created once and reused for later exports.
        if (loadingDialog == null) {
            loadingDialog = new PrivacyExportLoadingDialog(this);
            loadingDialog.setCancelListener(this::onLoadingCancelled);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Only records the cancellation; the background export is not interrupted.
     */
    private void onLoadingCancelled() {
        dialogCancelled = true;
        dismissLoading();
    }

    private void showSuccessToast() {
        if (destroyed || !resumed) {
            return;
        }
        if (toast == null) {
            toast = new PrivacyToast(this);
        }
        toast.show(getString(R.string.privacy_export_succeeded),
                binding.shadowExport, true);
    }

    private void showFailure(List<String> entries) {
        String detail = firstNonBlank(entries);
        if (detail != null) {
            AppLogger.error("privacy export failed: " + detail);
        }
        Toasty.showShort(this, R.string.privacy_export_failed);
    }

    /**
     * Returns the first entry that is non-null and not whitespace-only, e.g. [null, "  ",
     * "timeout"] gives "timeout"; a null list or no such entry gives null, so nothing is logged.
     */
    private static String firstNonBlank(List<String> values) {
        if (values == null) {
            return null;
        }
        for (String value : values) {
            if (value != null && !value.trim().isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static void deleteExportFile(File file) {
        // A null or missing file is a no-op; only a failed delete of an existing file is logged.
        if (file != null && file.isFile() && !file.delete()) {
            AppLogger.info("discarded privacy export cleanup failed");
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Since shareToken is never negative, the -1 sentinel never matches; this fires only for a
        // choice made on the still-current share.
        if (pendingToken == shareToken) {
            pendingToken = -1L;
            showSuccessToast();
        }
    }

    @Override
    protected void onDestroy() {
        // Set first so results and share callbacks posted later return early; the token bump below
        // invalidates any outstanding chooser callback.
        destroyed = true;
        clearPendingShare();
        shareToken += 1;
        // Cleared only if it still points here, because a newer instance may already have
        // registered in its onStart.
        if (activityRef != null && activityRef.get() == this) {
            activityRef = null;
        }
        dismissLoading();
        // Interrupts a running export; a result it still posts finds destroyed set.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on each start so the most recently started instance receives chooser
        // callbacks.
        activityRef = new WeakReference<>(this);
    }

}
