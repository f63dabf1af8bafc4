/*
 * Shows a centered loading dialog that cannot be cancelled, with an image spinning while personal
 * data is deleted. The spinner starts in onStart each time the dialog is shown. It stops, and its
 * rotation resets, on both onStop and dismiss, so a later show starts from an upright image with a
 * fresh animator.
 */
package com.dravelio.ring.user.profile.privacy;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogPrivacyDeleteLoadingBinding;

import app.util.DensityUtils;

/** Non-dismissible loading dialog showing a spinner while data deletion runs. */
public class PrivacyDeleteLoadingDialog
        extends BaseDialog<DialogPrivacyDeleteLoadingBinding> {

    private ObjectAnimator rotationAnimator;

    public PrivacyDeleteLoadingDialog(Context context) {
        super(context);
        // Blocks the back key as well as outside touches, so only the owner's dismiss can close
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected DialogPrivacyDeleteLoadingBinding getViewBinding() {
        return DialogPrivacyDeleteLoadingBinding.inflate(getLayoutInflater());
    }

    /**
     * Nothing to bind. The layout has no interactive elements.
     */
    @Override
    protected void initBinding() {
        // No interactive elements.
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dpToPx(getContext(), 315);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = 0.24f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setAttributes(params);
        }
        // Called on every start, not only the first, so a dialog shown again after stopping spins
        // again.
        startSpinner();
    }

    @Override
    protected void onStop() {
        stopSpinner();
        super.onStop();
    }

    @Override
    public void dismiss() {
        // Stops the animator before the window goes away, so it does not keep animating a detached
        // view.
        stopSpinner();
        super.dismiss();
    }

    private void startSpinner() {
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(
                    binding.ivPrivacyDeleteLoading, "rotation", 0f, 360f);
            // One full 360-degree turn every 2000 ms with a linear interpolator, which is a steady
            // 180 degrees per second, repeated without end.
            rotationAnimator.setDuration(2_000L);
            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rotationAnimator.setRepeatMode(ValueAnimator.RESTART);
            rotationAnimator.setInterpolator(new LinearInterpolator());
        }
        // Avoids restarting, and so jumping back to 0 degrees, when onStart runs while it is
        // already animating.
        if (!rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    private void stopSpinner() {
        // Cancels and drops the animator. It is safe to call twice, since onStop and dismiss can
        // both run.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }
        if (binding != null && binding.ivPrivacyDeleteLoading != null) {
            // Puts the image back upright, since cancel leaves it at whatever angle it had
            // reached.
            binding.ivPrivacyDeleteLoading.setRotation(0f);
        }
    }
}
