/*
 * Asks for confirmation, then deletes the app's personal data on a background thread while a
 * loading dialog blocks input. DataExporter.clearAppData runs on a single daemon worker, and its
 * ListOutcome is handed back to the UI thread. On failure it shows a toast and keeps the delete
 * button usable. On success it disables the button and shows a status popup. The next back press
 * then resets the user info and returns to the main screen's user tab. The deleting, deleteDone
 * and destroyed flags guard against repeated starts and against results arriving after the screen
 * is destroyed.
 */
package com.dravelio.ring.user.profile.privacy;

import android.content.Context;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityPrivacyDeleteBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import app.userinfo.UserInfoHelper;

import app.export.ListOutcome;
import app.export.DataExporter;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.AppLogger;

/**
 * Confirms and runs the deletion of personal data.
 */
public class PrivacyDeleteActivity
        extends BaseGrayStatusBarVbActivity<ActivityPrivacyDeleteBinding> {

    private PrivacyConfirmDialog confirmDialog;
    private PrivacyDeleteLoadingDialog loadingDialog;
    private PrivacyToast statusPopup;
    /**
     * True from startDelete until the result reaches the UI thread. It blocks a second confirm or
     * start while deletion runs.
     */
    private boolean deleting;
    /**
     * Set only after a successful delete. It disables the button and changes what back does.
     */
    private boolean deleteDone;
    /**
     * Set first in onDestroy, so a late result is ignored rather than touching released views and
     * dialogs.
     */
    private boolean destroyed;

    /**
     * One worker thread, so deletions cannot overlap. It is a daemon thread, so it does not keep
     * the process alive.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            r -> {
                Thread t = new Thread(r, "privacy-delete");
                t.setDaemon(true);
                return t;
            });

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PrivacyDeleteActivity.class);
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.privacy_management_background);
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void initBinding() {
        binding.ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.shadowDelete.setOnClickListener(v -> showConfirmDialog());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back is swallowed while the loading dialog is showing, so the user cannot leave
                // mid-deletion.
                if (isLoadingDialogShowing()) {
                    return;
                }
                if (deleteDone) {
                    logoutAndGoHome();
                    return;
                }
                // Disables this callback before re-dispatching. Otherwise the same callback would
                // catch the press again and default back handling would never run.
                setEnabled(false);
                PrivacyDeleteActivity.this.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    private void showConfirmDialog() {
        // A confirm dialog is not offered while deletion runs or after it has succeeded.
        if (deleting || isLoadingDialogShowing() || deleteDone) {
            return;
        }
        confirmDialog = new PrivacyConfirmDialog(this);
        confirmDialog.setTitleTxt(R.string.privacy_delete_personal_data);
        confirmDialog.setContentTxt(R.string.privacy_delete_confirm_content);
        confirmDialog.setCancelTxt(R.string.dialog_cancel);
        confirmDialog.setOkTxt(R.string.dialog_confirm);
        confirmDialog.setConfirmListener(this::startDelete);
        confirmDialog.show();
    }

    private void showLoadingDialog() {
        // Drops any previous loading dialog so only one is ever tracked and shown.
        dismissLoadingDialog();
        loadingDialog = new PrivacyDeleteLoadingDialog(this);
        loadingDialog.show();
    }

    private void dismissLoadingDialog() {
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    private boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    private void startDelete() {
        // Guards against a second confirm, and against one that arrives after the activity is
        // destroyed.
        if (deleting || destroyed || deleteDone) {
            return;
        }
        deleting = true;
        showLoadingDialog();
        executor.execute(this::runDeletion);
    }

    private void runDeletion() {
        ListOutcome outcome;
        try {
            // Runs on the worker thread. A RuntimeException is turned into a failed outcome with
            // one item, so the UI thread always gets a result and deleting is reset.
            outcome = DataExporter.create(getApplicationContext()).clearAppData();
        } catch (RuntimeException error) {
            // Logs only the exception class name.
            AppLogger.error("privacy delete crashed: "
                    + error.getClass().getSimpleName());
            outcome = new ListOutcome(false, Collections.singletonList("delete failed"));
        }
        ListOutcome finalOutcome = outcome;
        runOnUiThread(() -> onDeleteResult(finalOutcome));
    }

    private void onDeleteResult(ListOutcome outcome) {
        handleDeleteResult(outcome);
    }

    private void handleDeleteResult(ListOutcome outcome) {
        // Reset even when destroyed, so the flag never stays stuck.
        deleting = false;
        if (destroyed) {
            return;
        }
        dismissLoadingDialog();
        AppLogger.info("privacy delete finished, success=" + outcome.isSuccess());
        // On failure deleteDone stays false and the button stays enabled, so the user can try
        // again.
        if (!outcome.isSuccess()) {
            showDeleteFailure(outcome.getItems());
            return;
        }
        disableDeleteButton();
        showSuccessStatus();
    }

    private void disableDeleteButton() {
        deleteDone = true;
        binding.shadowDelete.setEnabled(false);
        binding.shadowDelete.setClickable(false);
    }

    private void showDeleteFailure(List<String> items) {
        // Only the first non-blank detail is logged. The user sees a generic failure toast.
        String detail = firstNonBlank(items);
        if (detail != null) {
            AppLogger.error("privacy delete failed: " + detail);
        }
        Toasty.showShort(this, R.string.privacy_delete_failed);
    }

    private void showSuccessStatus() {
        // The popup is created once and reused. It anchors to the delete button.
        if (statusPopup == null) {
            statusPopup = new PrivacyToast(this);
        }
        statusPopup.show(
                getString(R.string.privacy_delete_status_success),
                binding.shadowDelete, false);
    }

    /**
     * Replaces the stored user info with defaults, then brings MainActivity back with the user
     * navigation item id in the extras. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity
     * and removes the activities above it before this one finishes.
     */
    private void logoutAndGoHome() {
        UserInfoHelper.getInstance().createDefaultUserInfo();
        Intent intent = MainActivity.getCallingIntent(this);
        intent.putExtra("extra_tab_item_id", R.id.navigation_user);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Returns the first entry that is not null or whitespace. For example, [null, "  ", "db
     * locked"] gives "db locked". A null list, or one with only blank entries, gives null.
     */
    private static String firstNonBlank(List<String> items) {
        if (items == null) {
            return null;
        }
        for (String item : items) {
            if (item != null && !item.trim().isEmpty()) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        // Set before the dialogs close and the executor stops, so any result already posted to the
        // UI thread returns early.
        destroyed = true;
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        dismissLoadingDialog();
        // shutdownNow interrupts the worker and drops any queued task.
        executor.shutdownNow();
        if (statusPopup != null) {
            statusPopup.dismiss();
            statusPopup = null;
        }
        super.onDestroy();
    }
}
