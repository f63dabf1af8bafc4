/*
 * Shows a captcha image with an input field in a centered dialog and reports back through
 * CaptchaListener. The caller sets the listener and passes base64 image data to showCaptcha,
 * calling it again after onRefresh to replace the image. OK dismisses the dialog and hands over
 * the typed text, while tapping the refresh label or the image requests a new captcha.
 */
package com.dravelio.ring.user.account.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;

import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogCaptchaInputBinding;

/**
 * 图形验证码弹窗
 */
public class CaptchaDialog extends BaseDialog<DialogCaptchaInputBinding> {
    private CaptchaListener listener;

    public CaptchaDialog(Context context) {
        super(context);
    }

    @Override
    protected DialogCaptchaInputBinding getViewBinding() {
        return DialogCaptchaInputBinding.inflate(getLayoutInflater());
    }

    /**
     * 显示图形验证码
     */
    public void showCaptcha(String base64) {
        // Empty data, or data that does not decode to a bitmap, leaves the current image in place.
        if (!TextUtils.isEmpty(base64)) {
            Bitmap bitmap = AccountUtil.decodeAvatarBitmap(base64);
            if (bitmap != null) {
                binding.ivCaptcha.setImageBitmap(bitmap);
            }
        }
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initBinding() {
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.tvOk.setOnClickListener(v -> {
            // With no listener set, OK and cancel still dismiss the dialog, and refresh taps do
            // nothing.
            dismiss();
            if (listener != null) {
                listener.onCodeEntered(binding.etInput.getText().toString());
            }
        });
        binding.tvCaptchaRefresh.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        // 重新获取验证码
        binding.ivCaptcha.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
        // OK starts disabled and is enabled only while the input holds non-blank text.
        AccountUtil.bindSubmitButton(binding.tvOk, false, binding.etInput);
        setShowPosition(Gravity.CENTER);
        binding.etInput.requestFocus();
        // Keeps the keyboard open so the focused input can be typed into right away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    public interface CaptchaListener {
        void onRefresh();

        void onCodeEntered(String code);
    }
}
