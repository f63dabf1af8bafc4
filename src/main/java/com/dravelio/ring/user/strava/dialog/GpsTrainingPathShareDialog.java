/*
 * Bottom sheet after a GPS workout: save and share render the route card view into a PNG file and
 * report to the listener, while the Strava action only tells the listener and closes. The static
 * save, share and render helpers are package-visible, so PopTrainingPathShareDialog runs the same
 * code on its own card. Save may stop early and run the permission callback instead, leaving the
 * caller to ask for the permission and try again.
 */
package com.dravelio.ring.user.strava.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.databinding.DialogTrainingPathGpsShareBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Share sheet of a finished GPS workout: saves the route card as a picture, shares it, or uploads
 * the workout to Strava.
 */
public class GpsTrainingPathShareDialog extends BaseDialog<DialogTrainingPathGpsShareBinding> {

    /**
     * Callbacks of the three actions: save and share are reported while the sheet stays open, and
     * Strava just before it closes.
     */
    public interface OnDoneClickListener {
        /** path is null when the picture could not be saved. */
        void onSaveClick(String path);

        void onShareClick();

        void onStravaClick();
    }

    private final WorkOutRecordsEntity entity;
    private OnDoneClickListener listener;
    private Runnable permissionCallback;

    public GpsTrainingPathShareDialog(Context context, WorkOutRecordsEntity entity) {
        super(context);
        this.entity = entity;
    }

    public void setOnDoneClickListener(OnDoneClickListener listener) {
        this.listener = listener;
    }

    public void setPermissionCallback(Runnable permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    protected DialogTrainingPathGpsShareBinding getViewBinding() {
        return DialogTrainingPathGpsShareBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.ivShareBack.setOnClickListener(v -> dismiss());
        binding.llSave.setOnClickListener(v -> onSave(binding.clPathShare, listener, permissionCallback));
        binding.llShare.setOnClickListener(v -> onShare(binding.clPathShare, listener));
        binding.llStrava.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStravaClick();
            }
            dismiss();
        });
        // Without a workout entity the Strava row is hidden.
        binding.clStravaShare.setVisibility(entity == null ? View.GONE : View.VISIBLE);
    }

    static void onSave(View card, OnDoneClickListener listener, Runnable permissionCallback) {
        Context context = card.getContext();
        // Before Android 10 the pictures folder needs the storage permission.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && permissionCallback != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only reached when a callback is set; with none, the save is attempted without the
            // permission.
            permissionCallback.run();
            return;
        }
        // The listener hears about every save that gets this far, with a null path when rendering
        // or writing failed.
        File file = saveImage(card);
        if (listener != null) {
            listener.onSaveClick(file == null ? null : file.getPath());
        }
    }

    static void onShare(View card, OnDoneClickListener listener) {
        File file = saveImage(card);
        if (file != null) {
            Context context = card.getContext();
            // The authority must match a FileProvider declared in the manifest or getUriForFile
            // throws; the read grant lets the receiving app open the content URI.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The listener is told even when no file was made and nothing was shared.
        if (listener != null) {
            listener.onShareClick();
        }
    }

    /**
     * Draws the card into a PNG in the app's pictures folder; null when it has no size or the
     * write fails.
     */
    static File saveImage(View card) {
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions.
        if (card.getWidth() <= 0 || card.getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 takes 4 bytes a pixel, e.g. a 1080 x 1600 card needs about 6.9 MB.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        File dir = card.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The name carries the current millisecond, so saves get separate files unless two land in
        // the same millisecond.
        File file = new File(dir, "training_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled on every path once compress has used it, which frees its
            // pixels straight away.
            bitmap.recycle();
        }
    }
}
