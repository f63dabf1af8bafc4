/*
 * Screen that asks the user to turn on background location. The turn-on button starts
 * BackgroundLocationPermissionHelper, which calls back here with granted, denied, rationale or
 * never-ask-again. A grant closes the screen, a denial shows a toast and goes to the main screen,
 * and never-ask-again offers a dialog that leads to the app settings. A flag marks a trip to the
 * settings so that onStart can check the grant again on return. Back and "no thanks" both open
 * MainActivity and close this screen.
 */
package com.dravelio.ring.health.workout.gps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import app.util.AppSettingsNavigator;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityRequestLocationBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import statusbar.StatusBarHelper;

import app.dialogs.ThemedMaterialDialog;

import logging.AppLogger;

import permission.PermissionCallback;
import permission.PermissionUtils;

public class RequestLocationActivity extends BaseVbActivity<ActivityRequestLocationBinding> {

    // set when the user is sent to the app settings, checked again in onStart
    private boolean awaitingSettingsReturn = false;

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, RequestLocationActivity.class);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initBinding() {
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
        binding.tvNoThanks.setOnClickListener(v -> onBackPressed());
        binding.btnTurnOn.setOnClickListener(v -> BackgroundLocationPermissionHelper.requestPermissions(this));
    }

    @Override
    public void onBackPressed() {
        // Back replaces this screen with the main screen instead of just closing it.
        startActivity(MainActivity.getCallingIntent(this));
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.log("onRequestPermissionsResult");
        // Every result is forwarded; the helper acts only on its own request code, 14.
        BackgroundLocationPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (awaitingSettingsReturn) {
            awaitingSettingsReturn = false;
            // The flag is cleared first, so later starts do not check again. The grant is honoured
            // only on API level Q or higher; otherwise the screen stays open.
            if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                onBackgroundLocationGranted();
            }
        }
    }

    private void onSettingsDialogAllowed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        // Set before leaving for the settings so that the next onStart checks the grant again.
        awaitingSettingsReturn = true;
        AppSettingsNavigator.openAppSettings(this);
    }

    private void onSettingsDialogDenied(MaterialDialog dialog, DialogAction which) {
        onBackPressed();
    }


    void onBackgroundLocationGranted() {
        AppLogger.log("requestBackgroundLocation");
        // Unlike onBackPressed, this closes the screen without starting MainActivity.
        finish();
    }

    void onBackgroundLocationDenied() {
        AppLogger.log("showDeniedForBackgroundLocation");
        Toasty.showLong(this, getString(R.string.permission_location_denied));
        onBackPressed();
    }

    void onBackgroundLocationNeverAskAgain() {
        AppLogger.log("showNeverAskForBackgroundLocation");
        showPermissionDialog(R.string.permission_location_denied);
    }


    void onBackgroundLocationRationale(PermissionCallback callback) {
        AppLogger.log("showRationaleForBackgroundLocation");
        // No explanation is shown; the system request is made right away.
        callback.proceed();
    }


    private void showPermissionDialog(@StringRes int msg) {
        // The dialog cannot be cancelled, so the user has to pick allow, which opens the settings,
        // or deny, which returns to the main screen.
        new ThemedMaterialDialog(this)
                .content(msg)
                .positiveText(R.string.allow)
                .negativeText(R.string.deny)
                .onPositive(this::onSettingsDialogAllowed)
                .onNegative(this::onSettingsDialogDenied)
                .cancelable(false)
                .show();
    }
}
