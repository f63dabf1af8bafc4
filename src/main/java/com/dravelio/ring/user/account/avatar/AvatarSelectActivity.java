/*
 * Lets the user choose an avatar source. A gallery image is cropped here through UCrop, while the
 * camera option hands over to AvatarCameraActivity, which crops and stores on its own. All results
 * return through onActivityResult, which routes by request code. A successful crop stores the
 * cropped URI under "user_avatar" in ConfigPreferences and finishes with RESULT_OK. On API 29 and
 * later a picked image is first decoded, rotated by its EXIF angle and copied to app storage off
 * the main thread before cropping.
 */
package com.dravelio.ring.user.account.avatar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;

import app.health.timing.ConfigPreferences;
import app.health.timing.ExifUtils;
import app.util.BitmapUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.databinding.ActivityAvatarSelectBinding;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.strava.dialog.Toasty;
import com.yalantis.ucrop.UCrop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;

import io.reactivex.functions.Consumer;

/**
 * Avatar source chooser: gallery pick uses request code 101, the camera screen 102, and the crop
 * UCrop.REQUEST_CROP.
 */
public class AvatarSelectActivity extends BaseDbActivity<ActivityAvatarSelectBinding> {
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_avatar_select;
    }

    @Override
    protected void initBinding() {
        // Action bar, title and click listeners are all wired once here. initViewModel and
        // loadData have nothing to do.
        setActionBar();
        setTitle();
        bindClickListeners();
    }


    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);

    }

    @Override
    protected void initViewModel() {

    }

    @Override
    protected void loadData() {

    }

    private void bindClickListeners() {
        binding.rlAvatarCamera.setOnClickListener(this::openCameraScreen);
        binding.rlAvatarPhoto.setOnClickListener(this::onPhotoPickClick);
    }

    private void onPhotoPickClick(View v) {
        pickImage();
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picked image's URI comes back in the result Intent's data.
        startActivityForResult(intent, 101);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText(R.string.info_setting_avatar_take_title);
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClick);
    }

    private void openCameraScreen(View v) {
        Intent intent = new Intent(this, AvatarCameraActivity.class);
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are neither OK nor UCrop.RESULT_ERROR, such as a cancelled pick or crop,
        // are ignored and the screen stays open.
        if (resultCode == RESULT_OK) {

            if (requestCode == 101) {
                Uri imageUri = data.getData();
                if (imageUri != null) {
                    // Same split as the camera screen: API 29+ copies and rotates first, while
                    // older versions crop the picked URI directly.
                    if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
                        loadAndCrop(this, imageUri);
                    } else {
                        startCrop(this, imageUri);
                    }
                }else{
                    Toasty.showShort(this, "无法处理选中图片");
                }
            }else if (requestCode == UCrop.REQUEST_CROP) {
                hideLoading();
                final Uri resultUri = UCrop.getOutput(data);
                if (resultUri != null) {
                    ConfigPreferences.getInstance().putString("user_avatar", resultUri.toString());
                    Intent it = new Intent();
                    setResult(RESULT_OK, it);
                    finish();

                }
            } else if (requestCode == 102) {
                // A RESULT_OK from the camera screen means it has already cropped and stored the
                // avatar, so this screen just closes.
                finish();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Only non-OK results carrying UCrop.RESULT_ERROR reach here. UCrop.getError pulls the
            // Throwable from the Intent, and the toast shows only if one is present.
            handleCropError(data);
        }
    }
    public void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showCropFailedToast();
        }
    }
    /**
     * Returns null when the URI is null or reading fails. Otherwise it returns the decoded image
     * rotated by its EXIF angle, read through a second stream because the EXIF reader has consumed
     * the first.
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

    /**
     * Same pipeline as the camera screen's saveAndCropImage. Work runs on the IO scheduler and the
     * crop starts on the main thread. Nothing happens when decoding returns null; the toast shows
     * on any thrown error.
     */
    private void loadAndCrop(Context context, Uri imageUri) {
        Observable.create(new ObservableOnSubscribe<Uri>() {
                    @Override
                    public void subscribe(ObservableEmitter<Uri> e) {
                        Bitmap selectBitmap = decodeRotatedBitmap(context, imageUri);
                        if (selectBitmap != null) {
                            // Same fixed path as the camera screen, so both flows write their
                            // rotated copy to one file.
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

    public void showCropFailedToast() {
        Toast.makeText(this, "无法获取裁剪后的图像，请重新选择", Toast.LENGTH_SHORT).show();
    }

    /**
     * Same crop settings as the camera screen: square, at most 120 × 120 px, JPEG quality 100,
     * shown in ProfileUCropActivity. Output goes to a fixed cache file that every crop reuses.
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
}
