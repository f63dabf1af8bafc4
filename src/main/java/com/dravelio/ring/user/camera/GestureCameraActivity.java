/*
 * A CameraX capture screen that reacts to on-screen controls and to app-wide ring events. onResume
 * sets the title and listeners and calls initCamera, which opens the camera only when camera
 * permission is held and it is not already started. openCamera binds preview and ImageCapture on
 * the main executor once the provider is ready. loadData subscribes to camera-state and take-photo
 * events and starts the permission request through CameraPermissions, whose answers return through
 * the public permission callbacks. takePhoto guards captures with photoInProgress and
 * cameraStarted, optionally after a countdown, and the saved URI feeds the thumbnail and the
 * viewer.
 */
package com.dravelio.ring.user.camera;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;

import app.util.AppSettingsNavigator;
import app.util.ImageIntents;

import com.google.common.util.concurrent.ListenableFuture;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BleManager;
import com.dravelio.ring.databinding.ActivityGestureCameraBinding;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import logging.AppLogger;

import permission.PermissionCallback;
import permission.PermissionUtils;

import app.health.timing.ConfigPreferences;
import app.health.timing.ExifUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import app.util.BitmapUtils;

public class GestureCameraActivity extends BaseVbActivity<ActivityGestureCameraBinding> {
    /**
     * Parallel to flashModeIcons and indexed by flashModeIndex, so both arrays must keep the same
     * length and order.
     */
    private static final int[] flashModeValues = {
        ImageCapture.FLASH_MODE_AUTO,
        ImageCapture.FLASH_MODE_OFF,
        ImageCapture.FLASH_MODE_ON,
    };

    private static final int[] flashModeIcons = {
        R.drawable.ic_gesture_flash_auto,
        R.drawable.ic_gesture_flash_off,
        R.drawable.ic_gesture_flash_on,
    };

    /**
     * Set to false while a system permission request is outstanding, so loadData cannot issue a
     * second one. It is reset in initCamera and when a result arrives.
     */
    protected boolean permissionRequestAllowed = true;

    private ImageCapture imageCapture;

    /**
     * Set once openCamera has scheduled binding and cleared in onStop, so the next onResume opens
     * the camera again.
     */
    private boolean cameraStarted = false;
    private boolean useFrontCamera = false;
    /**
     * True from the start of a countdown or capture until the save finishes, fails or cannot
     * start. It blocks new captures and lens switches.
     */
    private boolean photoInProgress = false;
    private boolean firstEnter;

    /**
     * Starts at 0, so the first camera opens in auto flash mode.
     */
    private int flashModeIndex = 0;

    private Disposable countDownDisposable;
    private Uri latestPhotoUri;
    private CustomConfirmDialog confirmDialog;

    /**
     * Builds a new ImageCapture with the current flash mode on every call. unbindAll drops the
     * previous use cases first, so switching lenses replaces the old binding rather than adding to
     * it.
     */
    private void bindCameraUseCases(ProcessCameraProvider camera) {
        AppLogger.log("bindPreview");
        Preview preview = new Preview.Builder().build();
        this.imageCapture =
                new ImageCapture.Builder().setFlashMode(flashModeValues[flashModeIndex]).build();
        int cameraSelector =
                useFrontCamera
                        ? CameraSelector.LENS_FACING_FRONT
                        : CameraSelector.LENS_FACING_BACK;
        CameraSelector cameraSelectorBuilder =
                new CameraSelector.Builder().requireLensFacing(cameraSelector).build();
        camera.unbindAll();
        camera.bindToLifecycle(this, cameraSelectorBuilder, preview, this.imageCapture);
        preview.setSurfaceProvider(binding.cameraView.getSurfaceProvider());
    }

    /**
     * Reads the EXIF orientation tag from the saved image; a missing tag counts as normal.
     * ExifUtils converts it to the value passed to the thumbnail rotation. If the stream cannot be
     * read, it returns 0.
     */
    private int getPhotoOrientation(ImageCapture.OutputFileResults outputFileResults) {
        try {
            return ExifUtils.exifToDegrees(
                    new ExifInterface(
                                    getContentResolver()
                                            .openInputStream(outputFileResults.getSavedUri()))
                            .getAttributeInt(
                                    ExifInterface.TAG_ORIENTATION,
                                    ExifInterface.ORIENTATION_NORMAL));
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private boolean hasCameraPermission() {
        return PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);
    }

    /**
     * Runs on every resume and after a grant. It re-enables permission requests, then opens the
     * camera only if permission is held and the camera is not already started.
     */
    private void initCamera() {
        permissionRequestAllowed = true;
        AppLogger.log("intCamera");
        if (!hasCameraPermission()) {
            AppLogger.log("startCamera has not Camera Permission");
            return;
        }
        if (cameraStarted) {
            AppLogger.log("The camera is started");
            return;
        }
        openCamera();
    }

    /**
     * Only states 0 and 2 are handled; any other value is ignored. State 0 shows the shared
     * dialog. State 2 hides that dialog and enables the ring shutter, but only while camera
     * permission is held.
     */
    private void onCameraStateChanged(Integer state) {
        switch (state) {
            case 0:
                showPermissionDialog();
                break;
            case 2:
                if (!hasCameraPermission()) {
                    AppLogger.log("enableShutter has not Camera Permission");
                    return;
                }
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                BleManager.getInstance().enableShutter(true);
                break;
        }
    }

    /**
     * Only a true event starts a capture, and that capture uses the countdown path; false is
     * ignored.
     */
    private void onTakePhotoRequested(Boolean isCountDown) {
        if (isCountDown) {
            takePhoto(true);
        }
    }

    /**
     * The listener runs after the future completes, so get() returns without waiting. On failure
     * the error is only printed, nothing is bound, and cameraStarted stays true.
     */
    private void onCameraProviderReady(ListenableFuture<ProcessCameraProvider> provider) {
        try {
            bindCameraUseCases(provider.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void onHistoryClicked(View view) {
        openLatestPhoto();
    }

    private void onShutterClicked(View view) {
        if (!hasCameraPermission()) {
            AppLogger.log("takePhoto has not Camera Permission");
            showPermissionRationale();
            return;
        }
        takePhoto(false);
    }

    /**
     * Ignored while a capture is running. Otherwise it flips the lens and calls openCamera, which
     * rebinds through unbindAll.
     */
    private void onSwitchCameraClicked(View view) {
        if (!hasCameraPermission()) {
            AppLogger.log("switchRotation has not Camera Permission");
            showPermissionRationale();
            return;
        }
        if (photoInProgress) {
            return;
        }
        toggleCameraFacing();
        openCamera();
    }

    private void onFlashClicked(View view) {
        if (!hasCameraPermission()) {
            AppLogger.log("onFlashClicked has not Camera Permission");
            showPermissionRationale();
            return;
        }
        switchFlashMode();
    }

    private void onGestureTipsClicked(View view) {
        openDescription();
    }

    private void exitActivity() {
        finish();
    }

    private void openAppSettings() {
        AppSettingsNavigator.openSettings(this);
    }

    /**
     * Runs when the countdown completes: it hides the number and takes the picture.
     */
    private void hideCountDown() {
        binding.tvCameraCountDown.setVisibility(View.GONE);
        capturePhoto();
    }

    private void onCountDownTick(final Long seconds) {
        updateCountDown(binding.tvCameraCountDown, seconds.intValue());
    }

    /**
     * A missing ring connection shows the dialog but does not stop the camera from opening. The
     * shutter is enabled either way. Any exception thrown while setting up finishes the activity.
     */
    private void openCamera() {
        try {
            AppLogger.log("openCamera");
            if (!BleConnectionManager.getInstance().isConnected()) {
                showPermissionDialog();
            }
            BleManager.getInstance().enableShutter(true);
            final ListenableFuture<ProcessCameraProvider> provider =
                    ProcessCameraProvider.getInstance(this);
            provider.addListener(
                    () -> onCameraProviderReady(provider), ContextCompat.getMainExecutor(this));
            cameraStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    private void bindClickListeners() {
        binding.ivHistoryPreview.setOnClickListener(view -> onHistoryClicked(view));
        binding.ivShutter.setOnClickListener(view -> onShutterClicked(view));
        binding.ivSwitchCamera.setOnClickListener(view -> onSwitchCameraClicked(view));
        binding.barTitle.ivRecord.setOnClickListener(view -> onFlashClicked(view));
        binding.icGestureTips.setOnClickListener(view -> onGestureTipsClicked(view));
    }

    /**
     * Returns early when permission is already held. Otherwise only one system request is allowed
     * until onRequestPermissionsResult re-enables it.
     */
    private void requestCameraPermission() {
        if (hasCameraPermission()) {
            AppLogger.log("requestCameraPermission has Camera Permission");
            return;
        }
        AppLogger.log("requestCameraPermission: " + permissionRequestAllowed);
        if (permissionRequestAllowed) {
            permissionRequestAllowed = false;
            CameraPermissions.requestPermissions(this);
        }
    }

    /**
     * Fades in and scales from half to one and a half times size around the view centre over 1000
     * ms, matching the one-second countdown tick. AnimationSet(false) lets each animation keep its
     * own interpolator.
     */
    private void animateCountDownText(final TextView tvCountDown) {
        tvCountDown.setVisibility(View.VISIBLE);
        AnimationSet countDownAnimationSet = new AnimationSet(false);
        // Alpha
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(1000);
        countDownAnimationSet.addAnimation(fadeIn);
        // scale
        ScaleAnimation scaleAnimation =
                new ScaleAnimation(
                        0.5f,
                        1.5f,
                        0.5f,
                        1.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
        scaleAnimation.setDuration(1000);
        countDownAnimationSet.addAnimation(scaleAnimation);
        tvCountDown.startAnimation(countDownAnimationSet);
    }

    /**
     * Both alpha animators run together on the preview for 200 ms, giving a short blink as the
     * shot is taken.
     */
    private void animateFlashPreview() {
        final ObjectAnimator fadeOut =
                ObjectAnimator.ofFloat(binding.cameraView, "alpha", 1f, 0.0f);
        final ObjectAnimator fadeIn = ObjectAnimator.ofFloat(binding.cameraView, "alpha", 0f, 1.0f);

        final AnimatorSet flashAnimatorSet = new AnimatorSet();
        flashAnimatorSet.setDuration(200);
        flashAnimatorSet.playTogether(fadeOut, fadeIn);
        flashAnimatorSet.start();
    }

    private void loadThumbnailBitmap(Uri savedUri, int orientation) {
        // Decoding and rotation run on Schedulers.io(), and the bitmap is shown on the main thread.
        Observable.just(savedUri)
                .map(
                        new Function<Uri, Bitmap>() {
                            @Override
                            public Bitmap apply(Uri uri) throws IOException {
                                return BitmapUtils.rotateBitmap(
                                        ExifUtils.loadBitmap(uri, getApplicationContext()),
                                        orientation);
                            }
                        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                showHistoryPreview(bitmap);
                            }
                        });
    }

    /**
     * Turns the tick number into the remaining seconds. With countDownSeconds 3, ticks 0, 1, 2 and
     * 3 show "3", "2", "1" and an empty text. A tick beyond countDownSeconds would give a negative
     * count and finish the activity instead.
     */
    private void updateCountDown(final TextView tvCountDown, int second) {
        int currentCountdown = countDownSeconds - second;
        if (currentCountdown < 0) {
            finish();
            return;
        }
        String currentCountdownString = String.valueOf(currentCountdown);
        tvCountDown.setText((currentCountdown == 0) ? "" : currentCountdownString);
        animateCountDownText(tvCountDown);
    }

    private void showHistoryPreview(Bitmap bitmap) {
        binding.ivHistoryPreview.setVisibility(View.VISIBLE);
        binding.ivHistoryPreview.setImageBitmap(bitmap);
    }

    /**
     * intervalRange emits 0 to 3, the first at once and then one each second, so the shot follows
     * about three seconds later through hideCountDown. The disposable is kept so onDestroy can
     * cancel the ticks.
     */
    private void startCountDown() {
        binding.tvCameraCountDown.setVisibility(View.VISIBLE);
        countDownDisposable =
                Observable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onCountDownTick,
                                throwable -> AppLogger.log("onError exception:" + throwable),
                                () -> hideCountDown());
    }

    private void openDescription() {
        startActivity(GestureCameraDescriptionActivity.getCallingIntent(this));
    }

    private void toggleCameraFacing() {
        if (useFrontCamera) {
            useFrontCamera = false;
        } else {
            useFrontCamera = true;
        }
    }

    private void takePhoto(boolean isCountDown) {
        // Blocks overlapping countdowns or captures, and any capture before openCamera has run.
        // photoInProgress is cleared when a photo is saved with a URI, when a capture fails or
        // cannot start, and in onStop.
        if (photoInProgress || !cameraStarted) {
            return;
        }
        AppLogger.log("takePhoto");
        photoInProgress = true;
        // On the countdown path, photoInProgress stays true until capturePhoto's save callback
        // clears it.
        if (isCountDown) {
            startCountDown();
        } else {
            capturePhoto();
        }
    }

    /**
     * The flash icon is set from flashModeIndex, so it matches the current mode after each resume.
     */
    private void setTitle() {
        binding.barTitle.appbar.setBackgroundColor(
                getResources().getColor(R.color.main_bg_f7));
        binding.barTitle.toolbar.setBackgroundColor(
                getResources().getColor(R.color.main_bg_f7));
        binding.barTitle.tvTitle.setText(R.string.gesture_control_camera_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
        binding.barTitle.ivRecord.setImageResource(flashModeIcons[flashModeIndex]);
    }

    /**
     * imageCapture is null until the provider has bound, so a capture requested earlier just
     * clears the flag. On Android Q and later the photo is inserted into MediaStore under the
     * Pictures relative path; on older versions it is written to a file path.
     */
    private void capturePhoto() {
        if (this.imageCapture == null) {
            photoInProgress = false;
            return;
        }
        animateFlashPreview();
        ImageCapture.OutputFileOptions outputFileOptions;
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("description", "");
            contentValues.put(MediaStore.Images.Media.DESCRIPTION, "");
            contentValues.put(
                    MediaStore.MediaColumns.DISPLAY_NAME,
                    com.dravelio.ring.health.meditation.utils.MeditationImageUtils
                            .createImageFileName());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(
                    MediaStore.MediaColumns.TITLE,
                    com.dravelio.ring.health.meditation.utils.MeditationImageUtils
                            .createImageFileName());
            contentValues.put(
                    MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            outputFileOptions =
                    new ImageCapture.OutputFileOptions.Builder(
                                    this.getContentResolver(),
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    contentValues)
                            .build();
        } else {
            outputFileOptions =
                    new ImageCapture.OutputFileOptions.Builder(
                                    new File(
                                            com.dravelio.ring.health.meditation.utils
                                                    .MeditationImageUtils.getCameraFilePath()))
                            .build();
        }

        // Callbacks run on the main executor, so flag changes and UI updates stay on the main
        // thread.
        this.imageCapture.takePicture(
                outputFileOptions,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onCaptureProcessProgressed(int progress) {
                        ImageCapture.OnImageSavedCallback.super.onCaptureProcessProgressed(
                                progress);
                    }

                    @Override
                    public void onCaptureStarted() {
                        ImageCapture.OnImageSavedCallback.super.onCaptureStarted();
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException error) {
                        AppLogger.log("onError exception:" + error);
                        photoInProgress = false;
                    }

                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        // Among saves, only one that has a URI updates the history thumbnail and
                        // clears photoInProgress.
                        if (results == null || results.getSavedUri() == null) {
                            return;
                        }
                        Uri savedUri = results.getSavedUri();
                        AppLogger.log("onImageSaved:" + savedUri);
                        latestPhotoUri = savedUri;
                        int orientation = getPhotoOrientation(results);
                        AppLogger.log("onImageSaved orientation: " + orientation);
                        loadThumbnailBitmap(savedUri, orientation);
                        photoInProgress = false;
                        scanMediaFile(savedUri);
                    }

                    @Override
                    public void onPostviewBitmapAvailable(@NonNull Bitmap bitmap) {
                        ImageCapture.OnImageSavedCallback.super.onPostviewBitmapAvailable(bitmap);
                    }
                });
    }

    /**
     * Non-file URIs, such as MediaStore content URIs, are returned unchanged. A file URI is
     * wrapped through the app's FileProvider, using the package name plus ".fileprovider" as the
     * authority, so a viewer app can open it. An empty path or a path outside the provider's
     * configured roots gives null.
     */
    private Uri toViewableUri(@Nullable Uri savedUri) {
        if (savedUri == null) return null;
        if (!"file".equalsIgnoreCase(savedUri.getScheme())) return savedUri;

        String filePath = savedUri.getPath();
        if (TextUtils.isEmpty(filePath)) return null;
        try {
            return FileProvider.getUriForFile(
                    this, getPackageName() + ".fileprovider", new File(filePath));
        } catch (IllegalArgumentException e) {
            AppLogger.logError("toViewableUri failed", e);
            return null;
        }
    }

    /**
     * Before any save, latestPhotoUri is null, so the viewer intent is built from null. If a
     * specific photo cannot be opened, one retry uses the null intent; when the first attempt
     * already used null, it is not repeated.
     */
    public void openLatestPhoto() {
        final Uri viewUri = toViewableUri(latestPhotoUri);
        final Intent viewIntent = ImageIntents.createViewImageIntent(viewUri);
        try {
            startActivity(viewIntent);
        } catch (ActivityNotFoundException e) {
            AppLogger.logError("open latest photo failed", e);
            if (viewUri != null) {
                try {
                    startActivity(ImageIntents.createViewImageIntent(null));
                } catch (ActivityNotFoundException fallbackError) {
                    AppLogger.logError("open MediaStore images failed", fallbackError);
                }
            }
        }
    }

    public void switchFlashMode() {
        // Cycles 0 to 1 to 2 and back to 0, which is auto, off, on, then auto again. It updates
        // the toolbar icon and the live ImageCapture together.
        flashModeIndex = ++flashModeIndex % flashModeIcons.length;
        binding.barTitle.ivRecord.setImageResource(flashModeIcons[flashModeIndex]);
        imageCapture.setFlashMode(flashModeValues[flashModeIndex]);
    }

    /**
     * Broadcasts the saved URI for a media scan after each successful save.
     */
    public void scanMediaFile(Uri imageFileUri) {
        Intent mediaScanIntent =
                new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(imageFileUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Created once and reused, so state 2 in onCameraStateChanged can dismiss the same instance.
     * It is shown only if not already visible, so repeated state-0 events do not stack dialogs.
     */
    protected void showPermissionDialog() {
        if (confirmDialog == null) {
            confirmDialog = new CustomConfirmDialog(this);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setTitleTxt(R.string.gesture_control_camera_bt_error_title);
            confirmDialog.hideCancelTv();
            confirmDialog.setOkTxt(R.string.dialog_ok);
        }
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @Override
    protected void initBinding() {
        // The flag defaults to true and is cleared by GestureCameraDescriptionActivity.loadData,
        // so the guide opens automatically until that screen has loaded once.
        firstEnter = ConfigPreferences.getInstance().getBoolean("gesture_camera_first_enter", true);
        if (firstEnter) {
            openDescription();
        }
    }

    public void onPermissionDenied() {
        AppLogger.log("showDeniedForCamera");
        showPermissionRationale();
    }

    /**
     * Builds a new dialog on each call, and the local variable shadows the field, so dismissing in
     * state 2 does not close this one. Cancel finishes the activity and OK opens the app settings.
     */
    protected void showPermissionRationale() {
        CustomConfirmDialog confirmDialog = new CustomConfirmDialog(this);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setTitleTxt(R.string.gesture_control_camera_open_title);
        confirmDialog.setContentTxt(R.string.gesture_control_camera_open_content);
        confirmDialog.setCancelTxt(R.string.dialog_cancel);
        confirmDialog.setOkTxt(R.string.dialog_confirm);
        confirmDialog.show();
        confirmDialog.setOnCancelClick(() -> exitActivity());
        confirmDialog.setOnOkClick(() -> openAppSettings());
    }

    /**
     * Checks the permission again and shows the settings prompt only if it is still missing.
     */
    public void onPermissionNeverAskAgain() {
        AppLogger.log("showNeverAskForCamera");
        if (hasCameraPermission()) {
            return;
        }
        showPermissionRationale();
    }

    /**
     * Both event observers are tied to this activity's lifecycle. The permission request starts
     * only after they are registered.
     */
    @Override
    protected void loadData() {
        RingApplication.eventViewModel
                .cameraStateEvent
                .observeEvent(this, o -> onCameraStateChanged(o));
        RingApplication.eventViewModel
                .takePhotoEvent
                .observeEvent(
                        this,
                        o -> onTakePhotoRequested((Boolean) o));
        requestCameraPermission();
    }

    /**
     * Runs the callback synchronously on the caller's thread.
     */
    public void runPermissionCallback(PermissionCallback callback) {
        callback.proceed();
    }

    public void onCameraPermissionGranted() {
        AppLogger.log("startCamera");
        initCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending countdown ticks so they do not update views or start a capture after the
        // activity is destroyed.
        if (this.countDownDisposable != null && !this.countDownDisposable.isDisposed()) {
            this.countDownDisposable.dispose();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests are re-enabled before the result is handled, so a denial path can ask again.
        permissionRequestAllowed = true;
        CameraPermissions.handlePermissionResult(this, requestCode, grantResults);
        AppLogger.log("onRequestPermissionsResult permissions:" + permissions.toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle();
        // Listeners are set again on every resume. initCamera reopens the camera because onStop
        // cleared cameraStarted.
        bindClickListeners();
        initCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing both flags lets the next resume reopen the camera and accept captures, even if
        // a capture was cut short. The ring shutter stays disabled until the camera is opened or
        // state 2 arrives.
        photoInProgress = false;
        cameraStarted = false;
        BleManager.getInstance().enableShutter(false);
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.ivTitleBack.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Length of the countdown in seconds. updateCountDown subtracts each tick from it, and
     * startCountDown emits ticks 0 to 3 to match the value 3.
     */
    int countDownSeconds = 3;
}
