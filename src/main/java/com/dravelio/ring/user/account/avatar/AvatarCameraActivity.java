/*
 * Runs an in-app camera screen for taking an avatar photo. Once CAMERA is granted it binds a
 * CameraX preview and still capture to the activity lifecycle, saves a shot, sends it through
 * UCrop for a square crop, and stores the cropped URI as "user_avatar". Setup runs onResume →
 * startCamera → openCamera → onCameraProviderReady → bindPreview. A shot runs takePhoto →
 * onImageSaved → handleCapturedUri → (saveAndCropImage on API 29+) → startCrop → onActivityResult.
 * Permission requests go through CameraPermissions, which calls back into the public
 * onCameraPermission* methods.
 */
package com.dravelio.ring.user.account.avatar;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import app.health.timing.ConfigPreferences;
import app.health.timing.ExifUtils;
import app.util.AppSettingsNavigator;
import app.util.BitmapUtils;
import app.util.EdgeToEdgeUtils;
import statusbar.StatusBarHelper;

import com.google.common.util.concurrent.ListenableFuture;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.databinding.ActivityAvatarCameraBinding;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.meditation.utils.MeditationImageUtils;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;
import com.dravelio.ring.user.strava.dialog.Toasty;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;

import logging.AppLogger;

import permission.PermissionCallback;
import permission.PermissionUtils;

import io.reactivex.functions.Consumer;

public class AvatarCameraActivity extends BaseVbActivity<ActivityAvatarCameraBinding> {

    /**
     * Picks the lens in bindPreview. Starts on the back camera and flips only through
     * onSwitchCameraClick.
     */
    private boolean isFrontCamera = false;
    /**
     * Null until the first bindPreview runs. Each rebind replaces it with a new instance bound to
     * the chosen lens.
     */
    private ImageCapture imageCapture;
    /**
     * True from the start of a capture until its save callback, its error callback or onStop.
     * While set, new captures and camera switches are ignored.
     */
    private boolean takingPhoto = false;
    /**
     * Set as soon as the provider listener is registered, before binding finishes. It is cleared
     * in onStop so the next onResume binds again.
     */
    private boolean cameraStarted = false;
    /**
     * Gate for requestCameraPermission. A request is sent only while this is true, and the flag is
     * then cleared until startCamera or a permission result sets it back, so repeated calls cannot
     * stack system prompts.
     */
    protected boolean cameraPermissionPending = true;

    @Override
    protected void initBinding() {
        // On Android 15 and later the root view pads itself for the system bars. On older versions
        // the status bar is just made transparent.
        if (EdgeToEdgeUtils.isAndroid15OrLater()) {
            binding.getRoot().setFitsSystemWindows(true);
        } else {
            StatusBarHelper.setColor(this, Color.TRANSPARENT);
        }
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return EdgeToEdgeUtils.isAndroid15OrLater();
    }

    @Override
    protected void loadData() {
        // Only asks for permission here. The camera itself opens from onResume, and again from
        // onCameraPermissionGranted once the user grants it.
        requestCameraPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Click listeners are set again on every resume. startCamera returns early if permission
        // is missing or the camera is already bound.
        setTitle();
        bindClickListeners();
        startCamera();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing cameraStarted lets the next onResume bind the camera again. Clearing
        // takingPhoto releases a capture cut off by leaving the screen. The BLE shutter enabled in
        // openCamera is turned off here.
        takingPhoto = false;
        cameraStarted = false;
        BleConnectionManager.getInstance().enableShutter(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-arms cameraPermissionPending so a later requestCameraPermission can ask again.
        // CameraPermissions ignores any request code other than 0.
        cameraPermissionPending = true;
        CameraPermissions.onPermissionsResult(this, requestCode, grantResults);
        AppLogger.log("onRequestPermissionsResult permissions:" + Arrays.toString(permissions));
    }

    /**
     * Reached from CameraPermissions when all requested permissions are granted, whether just now
     * or already held.
     */
    public void onCameraPermissionGranted() {
        AppLogger.log("startCamera");
        startCamera();
    }

    /**
     * Shows no rationale UI. It goes straight to the callback, which re-issues the same permission
     * request.
     */
    public void requestPermissionWithRationale(@NonNull PermissionCallback callback) {
        callback.proceed();
    }

    public void onCameraPermissionNeverAsk() {
        AppLogger.log("showNeverAskForCamera");
        // The request also covers storage, so a failed result can arrive while CAMERA itself is
        // held. In that case no dialog is shown.
        if (hasCameraPermission()) return;
        showPermissionDialog();
    }

    public void onCameraPermissionDenied() {
        AppLogger.log("showDeniedForCamera");
        showPermissionDialog();
    }

    /* ---------------- 统一弹窗 ---------------- */
    protected void showPermissionDialog() {
        // The dialog can't be dismissed by touching outside. Cancel closes this screen; confirm
        // opens the app's system settings, and on return onResume calls startCamera, which
        // rechecks the permission.
        CustomConfirmDialog dialog = new CustomConfirmDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitleTxt(R.string.gesture_control_camera_open_title);
        dialog.setContentTxt(R.string.gesture_control_camera_open_content);
        dialog.setCancelTxt(R.string.dialog_cancel);
        dialog.setOkTxt(R.string.dialog_confirm);
        dialog.show();

        dialog.setOnCancelClick(this::onCancelClick);
        dialog.setOnOkClick(this::openAppSettings);
    }

    private void onCancelClick() {
        finish();
    }

    private void openAppSettings() {
        AppSettingsNavigator.openAppSettings(this);
    }

    private boolean hasCameraPermission() {
        return PermissionUtils.hasSelfPermissions(this, Manifest.permission.CAMERA);

    }

    private void startCamera() {
        // Every call re-arms the permission request gate, even when it returns early below.
        cameraPermissionPending = true;

        AppLogger.log("intCamera");
        if (!hasCameraPermission()) {
            AppLogger.log("startCamera has not Camera Permission");
            return;
        }

        // Prevents a second bind on resume while the camera is still bound from before. onStop
        // clears the flag.
        if (cameraStarted) {
            AppLogger.log("The camera is started");
            return;
        }

        openCamera();
    }

    private void openCamera() {
        try {
            AppLogger.log("openCamera");
            BleConnectionManager.getInstance().enableShutter(true);

            ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                    ProcessCameraProvider.getInstance(this);

            // CameraX hands over the provider asynchronously. This listener runs bindPreview on
            // the main thread once the future completes.
            cameraProviderFuture.addListener(() -> {
                onCameraProviderReady(cameraProviderFuture);
            }, ContextCompat.getMainExecutor(this));

            // Marked started before binding completes, which is why takePhoto also checks
            // imageCapture for null.
            cameraStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting up the provider closes the screen.
            finish();
        }
    }

    private void onCameraProviderReady(ListenableFuture<ProcessCameraProvider> future) {
        try {
            // get() does not block here because the listener only runs after the future has
            // completed. Errors are logged and leave the preview unbound.
            bindPreview(future.get());
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void bindClickListeners() {
        binding.ivShutter.setOnClickListener(this::onShutterClick);
        binding.ivSwitchCamera.setOnClickListener(this::onSwitchCameraClick);
    }

    private void onShutterClick(View v) {
        if (!hasCameraPermission()) {
            AppLogger.log("takePhoto has not Camera Permission");
            showPermissionDialog();
            return;
        }
        takePhoto();
    }

    private void onSwitchCameraClick(View v) {
        if (!hasCameraPermission()) {
            AppLogger.log("switchRotation has not Camera Permission");
            showPermissionDialog();
            return;
        }
        // A switch mid-capture would run bindPreview's unbindAll, detaching the ImageCapture that
        // the running capture uses.
        if (takingPhoto) return;
        toggleCamera();
        // openCamera rebinds with the flipped lens and turns the BLE shutter on again.
        openCamera();
    }

    private void requestCameraPermission() {
        // Returns silently when already granted. In that case the camera is opened by startCamera
        // from onResume.
        if (hasCameraPermission()) {
            AppLogger.log("requestCameraPermission has Camera Permission");
            return;
        }
        AppLogger.log("requestCameraPermission: " + cameraPermissionPending);
        if (cameraPermissionPending) {
            cameraPermissionPending = false;
            CameraPermissions.requestCameraPermissions(this);
        }
    }

    private void bindPreview(ProcessCameraProvider provider) {
        AppLogger.log("bindPreview");
        Preview preview = new Preview.Builder().build();

        imageCapture = new ImageCapture.Builder()
                .setFlashMode(ImageCapture.FLASH_MODE_AUTO)
                .build();

        CameraSelector selector = new CameraSelector.Builder()
                .requireLensFacing(isFrontCamera ?
                        CameraSelector.LENS_FACING_FRONT :
                        CameraSelector.LENS_FACING_BACK)
                .build();

        // Clears use cases from any earlier bind, such as the other lens before a switch, so only
        // this preview and capture stay attached.
        provider.unbindAll();

        provider.bindToLifecycle(
                this,
                selector,
                preview,
                imageCapture
        );

        preview.setSurfaceProvider(binding.cameraView.getSurfaceProvider());
    }

    private void toggleCamera() {
        if (isFrontCamera) {
            isFrontCamera = false;
        } else {
            isFrontCamera = true;
        }
    }

    private void takePhoto() {
        // Blocks double taps, and taps before the first bind has made imageCapture. takingPhoto is
        // cleared in onImageSaved, onError and onStop.
        if (takingPhoto || !cameraStarted || imageCapture == null) return;

        AppLogger.log("takePhoto");
        takingPhoto = true;
        playCaptureAnimation();

        ImageCapture.OutputFileOptions options;

        // On API 29 (Q) and later the photo goes into the shared MediaStore under Pictures. Older
        // versions write to a file path from MeditationImageUtils.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
            contentValues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, MeditationImageUtils.createImageFileName());
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.TITLE, MeditationImageUtils.createImageFileName());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);

            options = new ImageCapture.OutputFileOptions.Builder(
                    getContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues
            ).build();
        } else {
            File imageFile = new File(MeditationImageUtils.getCameraFilePath());
            options = new ImageCapture.OutputFileOptions.Builder(imageFile).build();
        }

        // Callbacks run on the main executor, so they can touch the flags and views directly.
        imageCapture.takePicture(
                options,
                ContextCompat.getMainExecutor(this),
                new ImageCapture.OnImageSavedCallback() {
                    @Override
                    public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                        // Without a saved URI there is nothing to crop, and the callback returns
                        // here.
                        if (results == null || results.getSavedUri() == null) {
                            return;
                        }

                        AppLogger.log("onImageSaved:" + results.getSavedUri());
                        int orientation = getExifRotation(results);
                        AppLogger.log("onImageSaved orientation: " + orientation);
                        try {
                            handleCapturedImage(results.getSavedUri(), orientation);
                        } catch (IOException e) {
                            // Rethrows unchecked because the callback method declares no checked
                            // exceptions.
                            throw new RuntimeException(e);
                        }
                        takingPhoto = false;
                        // Asks the media scanner to index the saved photo so galleries list it.
                        scanMediaFile(results.getSavedUri());
                    }

                    @Override
                    public void onError(@NonNull ImageCaptureException exception) {
                        AppLogger.log("onError exception:" + exception);
                        takingPhoto = false;
                        Toasty.showShort(AvatarCameraActivity.this, "无法处理拍摄照片");
                    }
                }
        );
    }

    private void handleCapturedImage(Uri uri, int orientation) throws IOException {
        handleCapturedUri(uri);
    }

    private void handleCapturedUri(Uri uri) {
        if (uri != null) {
            // On API 29+ the saved image is decoded, rotated by its EXIF angle and copied into app
            // storage before cropping (see saveAndCropImage). Older versions pass the saved URI
            // straight to the cropper.
            if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                saveAndCropImage(this, uri);
            } else {
                startCrop(this, uri);
            }
        } else {
            Toasty.showShort(this, "无法处理拍摄照片");
        }
    }

    private void playCaptureAnimation() {
        ObjectAnimator fadeOut =
                ObjectAnimator.ofFloat(binding.cameraView, "alpha", 1f, 0f);
        ObjectAnimator fadeIn =
                ObjectAnimator.ofFloat(binding.cameraView, "alpha", 0f, 1f);

        AnimatorSet set = new AnimatorSet();
        // Both animators drive the preview's alpha at the same time over 200 ms, as a visual cue
        // that a shot was taken.
        set.setDuration(200);
        set.playTogether(fadeOut, fadeIn);
        set.start();
    }

    private int getExifRotation(
            ImageCapture.OutputFileResults results
    ) {
        // Falls back to 0 degrees when the saved image can't be opened or its EXIF can't be read.
        try {
            ExifInterface exif =
                    new ExifInterface(
                            getContentResolver().openInputStream(results.getSavedUri())
                    );

            int orientation =
                    exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL
                    );

            return ExifUtils.exifToDegrees(orientation);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns null when the URI is null or reading throws IOException. Otherwise it returns the
     * decoded bitmap rotated by the degrees from its EXIF orientation tag. A second stream is
     * opened for decoding because ExifInterface has already read from the first.
     */
    private Bitmap decodeRotatedBitmap(Context context, Uri imageUri) {
        Bitmap selectBitmap = null;
        if (imageUri != null) {
            try {
                // 1. 读取旋转角度
                ExifInterface exif = new ExifInterface(context.getContentResolver().openInputStream(imageUri));
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                int rotationInDegrees = ExifUtils.exifToDegrees(orientation);

                // 2. 读取并旋转 Bitmap
                selectBitmap = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(imageUri));
                selectBitmap = BitmapUtils.rotateBitmap(selectBitmap, rotationInDegrees);
                return selectBitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return selectBitmap;
    }


    private void saveAndCropImage(Context context, Uri imageUri) {
        // Decoding and saving run on the IO scheduler, and the crop starts on the main thread. If
        // decoding yields null, the stream completes without a value, so neither a crop screen nor
        // a toast appears. An exception thrown while decoding or saving ends in the crop-failed
        // toast instead.
        Observable.create(new ObservableOnSubscribe<Uri>() {
                    @Override
                    public void subscribe(ObservableEmitter<Uri> e) {
                        Bitmap selectBitmap = decodeRotatedBitmap(context, imageUri);
                        if (selectBitmap != null) {
                            // The copy always goes to the same file name in app-specific external
                            // Pictures, so every capture reuses that path.
                            File destFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "watch_face_bg" + ".jpg");
                            BitmapUtils.saveBitmap(selectBitmap, destFile);
                            e.onNext(Uri.fromFile(destFile));
                        }
                        e.onComplete();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Uri>() {
                    @Override
                    public void accept(Uri imageUri) {
                        startCrop(context, imageUri);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        showCropFailedToast();
                    }
                });
    }

    /**
     * The crop is locked to a 1:1 frame with a circular dim overlay and hidden bottom controls.
     * Output is capped at 120 × 120 px, JPEG quality 100, in a fixed cache file. The Intent keeps
     * UCrop's extras but is retargeted to ProfileUCropActivity, and its result returns under
     * UCrop.REQUEST_CROP.
     */
    private void startCrop(Context context, Uri srcUri) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(100);
        options.setHideBottomControls(true);
        options.setFreeStyleCropEnabled(false);
        options.setToolbarColor(ContextCompat.getColor(context, R.color.main_bg_ff));
        options.setStatusBarColor(ContextCompat.getColor(context, R.color.main_bg_ff));
        options.setToolbarWidgetColor(Color.WHITE);
        options.setCircleDimmedLayer(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        File destFile = new File(AppContextHolder.getContext().getCacheDir(), "CropTempImage" + ".jpg");
        Intent uCropIntent = UCrop.of(srcUri, Uri.fromFile(destFile))
                .withAspectRatio(120, 120)
                .withMaxResultSize(120, 120)
                .withOptions(options)
                .getIntent(this);
        uCropIntent.setClass(this, ProfileUCropActivity.class);
        startActivityForResult(uCropIntent, UCrop.REQUEST_CROP);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled. A cancelled or failed crop leaves the camera screen
        // open.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                // The cropped file's URI is stored as a string under "user_avatar". The result
                // Intent itself carries no data.
                ConfigPreferences.getInstance().putString("user_avatar", resultUri.toString());
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        }
    }

    /**
     * Sends the legacy scan broadcast with the saved URI. On API 29+ that is a MediaStore content
     * URI; on older versions it is the file URI CameraX reports.
     */
    public void scanMediaFile(@NonNull Uri photoUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(photoUri);
        getApplicationContext().sendBroadcast(mediaScanIntent);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(com.dravelio.dahalo.R.string.info_setting_avatar_take_title);
        binding.barTitle.ivTitleBack.setImageResource(com.dravelio.dahalo.R.drawable.ic_back);
    }

    public void showCropFailedToast() {
        Toast.makeText(this, "无法获取裁剪后的图像，请重新选择", Toast.LENGTH_SHORT).show();
    }

}
