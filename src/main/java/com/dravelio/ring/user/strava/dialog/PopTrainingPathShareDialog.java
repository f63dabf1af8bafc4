/*
 * The same share sheet without a workout entity: save, share and Strava run
 * GpsTrainingPathShareDialog's static helpers against this layout's card view.
 */
package com.dravelio.ring.user.strava.dialog;

import android.content.Context;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogTrainingPathShareBinding;

/**
 * Share sheet of a finished indoor or popular workout; the same actions as
 * {@link GpsTrainingPathShareDialog}.
 */
public class PopTrainingPathShareDialog extends BaseDialog<DialogTrainingPathShareBinding> {

    /**
     * Extends the GPS listener so an instance can be passed straight to those helpers.
     */
    public interface OnDoneClickListener extends GpsTrainingPathShareDialog.OnDoneClickListener {
    }

    private OnDoneClickListener listener;
    /**
     * Run instead of saving when the storage permission is missing on older Android; null skips
     * that check.
     */
    private Runnable permissionCallback;

    public PopTrainingPathShareDialog(Context context) {
        super(context);
    }

    public void setOnDoneClickListener(OnDoneClickListener listener) {
        this.listener = listener;
    }

    public void setPermissionCallback(Runnable permissionCallback) {
        this.permissionCallback = permissionCallback;
    }

    @Override
    protected DialogTrainingPathShareBinding getViewBinding() {
        return DialogTrainingPathShareBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.ivShareBack.setOnClickListener(v -> dismiss());
        binding.llSave.setOnClickListener(v -> GpsTrainingPathShareDialog.onSave(binding.clPathShare, listener, permissionCallback));
        binding.llShare.setOnClickListener(v -> GpsTrainingPathShareDialog.onShare(binding.clPathShare, listener));
        // Strava reports to the listener and then closes; unlike the GPS sheet, the row's
        // visibility is never changed here.
        binding.llStrava.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStravaClick();
            }
            dismiss();
        });
    }
}
