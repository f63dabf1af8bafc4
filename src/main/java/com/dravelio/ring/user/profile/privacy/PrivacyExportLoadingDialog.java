/*
 * Modal loading dialog for the export: a spinner image rotates while the dialog is started, and a
 * cancel text dismisses it and then tells the registered listener. Back presses and outside
 * touches do not close it, so the cancel text is the user's way out. onStart styles the window as
 * a centered, dimmed, fixed-width card, and both dismiss and onStop stop the spinner and reset its
 * angle.
 */
package com.dravelio.ring.user.profile.privacy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import app.util.DensityUtils;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogPrivacyExportLoadingBinding;

public class PrivacyExportLoadingDialog extends BaseDialog<DialogPrivacyExportLoadingBinding> {

    private ObjectAnimator rotationAnimator;
    private CancelListener cancelListener;

    public interface CancelListener {
        void onCancel();
    }

    public PrivacyExportLoadingDialog(@NonNull Context context) {
        super(context);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @NonNull
    @Override
    protected DialogPrivacyExportLoadingBinding getViewBinding() {
        return DialogPrivacyExportLoadingBinding.inflate(getLayoutInflater());
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    protected void initBinding() {
        binding.tvPrivacyExportCancel.setOnClickListener(v -> {
            // Dismissing first stops the spinner even when no listener is set; the activity's
            // listener then records the cancellation.
            dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            window.setGravity(android.view.Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // 315dp converted to pixels, with wrapped height; dimAmount 0.24 together with
            // FLAG_DIM_BEHIND darkens the screen behind the dialog.
            params.width = DensityUtils.dpToPx(getContext(), 315.0F);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.24f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        startRotation();
    }

    @Override
    protected void onStop() {
        stopRotation();
        super.onStop();
    }

    @Override
    public void dismiss() {
        stopRotation();
        super.dismiss();
    }

    /**
     * Builds the animator on demand, because stopRotation discards it, as one linear 0 to 360
     * degree turn every 1.6 seconds repeated without end. The isStarted check keeps a repeated
     * onStart from restarting it mid-turn.
     */
    private void startRotation() {
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(binding.ivPrivacyExportLoading, "rotation", 0f, 360f);
            rotationAnimator.setDuration(1_600L);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.setInterpolator(new LinearInterpolator());
        }
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    /**
     * Cancels and drops the animator, then sets the image back to 0 degrees so the next show
     * starts upright; a second call finds the animator null and only resets the angle.
     */
    private void stopRotation() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (binding != null && binding.ivPrivacyExportLoading != null) {
            binding.ivPrivacyExportLoading.setRotation(0f);
        }
    }

}
