/*
 * Connects a CaptchaDialog to the register screen. An entered code is stored in the model and
 * triggers the email code request, while a refresh closes this dialog and reruns validation, which
 * fetches a new image.
 */
package com.dravelio.ring.user.account.register;

import com.dravelio.ring.user.account.util.CaptchaDialog;

class RegisterCaptchaListener implements CaptchaDialog.CaptchaListener {
    private final RegisterActivity activity;
    private final CaptchaDialog dialog;

    RegisterCaptchaListener(RegisterActivity activity, CaptchaDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCodeEntered(String code) {
        // An empty entry is ignored and leaves the dialog open as it is.
        if (!code.isEmpty()) {
            activity.showLoading();
            activity.viewModel.getCaptchaCode().setValue(code);
            activity.viewModel.sendVerificationCode();
        }
    }

    @Override
    public void onRefresh() {
        dialog.dismiss();
        activity.showLoading();
        activity.viewModel.validateAndRegister();
    }
}
