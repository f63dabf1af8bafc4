/*
 * Collects an email address and requests a verification code for it, then hands off to
 * VerifyCodeActivity. The flow is: the send button calls requestCode, which fetches a captcha
 * image into captchaImage. onCaptchaRequired shows that image in a dialog, and the typed captcha
 * goes to verifyAndRegister. That result arrives on resultCode and is handled by onSendCodeResult.
 * The intent extra "user_verification_code_type" picks the header texts and the next screen, and
 * "user_register_info" can prefill the email.
 */
package com.dravelio.ring.user.account.emailVerification;

import app.text.TabLayoutStyler;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.util.NetworkUtil;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityEmailVerificationBindEmailBinding;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.account.util.CaptchaDialog;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;

import java.util.Objects;

import app.ui.ToastHelper;
import logging.AppLogger;

public class BindEmailActivity extends BaseDbActivity<ActivityEmailVerificationBindEmailBinding> {
    /**
     * Has no initial value, so initBinding and loadData rely on initViewModel having assigned it
     * first.
     */
    BindEmailViewModel viewModel;
    // True when the ViewModel already holds a success result from before a recreation.
    private boolean skipStaleResult;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_email_verification_bind_email;
    }

    @Override
    protected void initBinding() {
        binding.setBindEmailViewModel(viewModel);
        setActionBar();
        setTitle();

        // Both flags come from the same connectivity check. A true networkError triggers the toast
        // observer, which resets it to false.
        viewModel.setNetworkConnected(NetworkUtil.isNetworkConnected(this));
        viewModel.setNetworkError(!NetworkUtil.isNetworkConnected(this));
        viewModel.setAppName(TabLayoutStyler.getAppName(this, getPackageName()));
        // requestCode and verifyAndRegister both return without doing anything while the code type
        // is null or empty.
        viewModel.setCodeType(getIntent().getStringExtra("user_verification_code_type"));

        binding.btnSendCode.setOnClickListener(v -> {
            // Connectivity is checked again on each tap, because requestCode answers a false value
            // with -5 on resultCode. onSendCodeResult then turns that into an error text.
            viewModel.setNetworkConnected(NetworkUtil.isNetworkConnected(this));
            // The spinner is hidden again by onCaptchaRequired or onSendCodeResult.
            showLoading();
            viewModel.requestCode();
        });

        UserRegisterEntity userRegisterEntity = getIntent().getParcelableExtra("user_register_info");
        // Prefills the email only when the register entity carries a non-empty account. Setting it
        // also triggers onEmailChanged, which enables the button for a valid address.
        if (userRegisterEntity != null && userRegisterEntity.getAccount() != null && !userRegisterEntity.getAccount().isEmpty()) {
            viewModel.setEmail(userRegisterEntity.getAccount());
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BindEmailViewModel.class);
    }

    @Override
    protected void loadData() {
        // Checked before observing, because LiveData passes its last value to a new observer.
        // After a recreation, a kept result of 0 would otherwise run onCodeSent and navigate a
        // second time.
        skipStaleResult = Integer.valueOf(0).equals(viewModel.getResultCode().getValue());
        viewModel.getResultCode().observe(this, this::onSendCodeResult);
        viewModel.getEmail().observe(this, this::onEmailChanged);
        viewModel.getCaptchaImage().observe(this, this::onCaptchaRequired);
        viewModel.getNetworkError().observe(this, this::onNoNetwork);
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClicked);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
        // The forget-password flow reuses this screen with its own header, hint and button texts.
        if (Objects.equals(getIntent().getStringExtra("user_verification_code_type"), AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue())) {
            binding.tvBindEmailTitle.setText(R.string.account_manager_reset_password_send_code_header_title);
            binding.tvBindEmailHint.setText(R.string.account_manager_reset_password_send_code_header_subtitle);
            binding.btnSendCode.setText(R.string.account_manager_reset_password_send_code_button_title);
        }
    }

    /**
     * AccountUtil.isValidEmail alone decides whether a code can be requested.
     */
    private void onEmailChanged(String email) {
        boolean enabled = AccountUtil.isValidEmail(email);
        binding.btnSendCode.setEnabled(enabled);
    }

    private void onCodeSent() {
        if (Objects.equals(getIntent().getStringExtra("user_verification_code_type"), AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue())) {
            // The forget-password branch takes the address from the edit text and finishes, so
            // going back skips this screen.
            startActivity(VerifyCodeActivity.createEmailIntent(this, binding.etBindEmail.getText().toString(), getIntent().getStringExtra("user_verification_code_type")));
            finish();
        } else if (Objects.equals(getIntent().getStringExtra("user_verification_code_type"), AccountUtil.VerificationCodeType.AUTHORIZATION.getValue())
                || Objects.equals(getIntent().getStringExtra("user_verification_code_type"), AccountUtil.VerificationCodeType.REGISTER.getValue())) {
            // The authorization and register flows copy the ViewModel's email into the register
            // entity passed on. They do not finish, so going back returns here.
            UserRegisterEntity userRegisterEntity = getIntent().getParcelableExtra("user_register_info");
            userRegisterEntity.setAccount(viewModel.getEmail().getValue());
            AppLogger.log("BindEmailActivity USER_VERIFICATION_CODE_TYPE: " + getIntent().getStringExtra("user_verification_code_type") + "  thirdLoginResult userRegisterEntity = " + userRegisterEntity.toString());
            startActivity(VerifyCodeActivity.createRegisterIntent(this, userRegisterEntity, getIntent().getStringExtra("user_verification_code_type")));
        } else {
            // Any other code type opens VerifyCodeActivity with no extras.
            startActivity(new Intent(this, VerifyCodeActivity.class));
        }
    }

    private void onCaptchaRequired(String captchaBase64) {
        hideLoading();
        // An empty string shows no dialog. The dialog cannot be cancelled, so the user has to
        // enter the captcha or refresh it.
        if (!captchaBase64.isEmpty()) {
            CaptchaDialog dialog = new CaptchaDialog(this);
            dialog.showCaptcha(captchaBase64);
            dialog.setListener(new CaptchaCallback(dialog));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    // Handles the captcha dialog callbacks
    private class CaptchaCallback implements CaptchaDialog.CaptchaListener {
        /**
         * The dialog this callback belongs to, kept so onRefresh can dismiss it before a new
         * captcha arrives.
         */
        CaptchaDialog dialog;

        CaptchaCallback(CaptchaDialog captchaDialog) {
            dialog=captchaDialog;
        }

        @Override
        public void onCodeEntered(String input) {
            // Empty input is ignored and the dialog stays open. Otherwise the captcha text is
            // stored in the ViewModel before verifyAndRegister reads it.
            if (!input.isEmpty()) {
                showLoading();
                viewModel.getCaptchaInput().setValue(input);
                submitVerification();
            }
        }

        @Override
        public void onRefresh() {
            // A new requestCode fetches a new image, and the captchaImage observer shows it in a
            // new dialog.
            dialog.dismiss();
            showLoading();
            viewModel.requestCode();
        }
    }

    private void onSendCodeResult(Integer resultCode) {
        hideLoading();
        // Swallows only the first delivery after a recreation. The spinner is still hidden above.
        if (skipStaleResult) {
            skipStaleResult = false;
            return;
        }
        // 0 means the code was sent, and 401 offers a fresh login. Anything else, including -5,
        // becomes a send-code error text through AccountErrorUtil.
        if (resultCode == 0) {
            onCodeSent();
        } else if (resultCode == 401) {
            showLoginExpiredDialog();
        } else {
            binding.tvBindingEmailErrorHint.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.SEND_CODE, resultCode));
        }
    }

    private void onNoNetwork(Boolean isNoNetwork) {
        if (isNoNetwork) {
            ToastHelper.showImageToast(this, getString(R.string.net_disconnected), R.drawable.ic_toast_error);
            // Resetting the flag stops the toast from showing again when LiveData redelivers true
            // to a later observer.
            viewModel.setNetworkError(false);
        }
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Same two exits as on the change-password screen: cancel clears the login and goes to
     * MainActivity without finishing, OK clears it and opens LoginActivity and finishes.
     */
    public void showLoginExpiredDialog() {
        BaseCustomConfirmDialog dialog = new BaseCustomConfirmDialog(this);
        dialog.setTitleTxt(R.string.account_manager_security_title);
        dialog.setContentTxt(R.string.account_manager_security_hint);
        dialog.setCancelTxt(R.string.account_manager_security_know);
        dialog.setOkTxt(R.string.account_manager_security_login_again);
        dialog.setOkTxtColor(getResources().getColor(R.color.main_main));
        dialog.show();
        dialog.setOnCancelClick(this::logoutAndGoMain);
        dialog.setOnOkClick(this::logoutAndGoLogin);
    }

    private void logoutAndGoLogin() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void logoutAndGoMain() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(BindEmailActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void submitVerification() {
        viewModel.verifyAndRegister();
    }

    /**
     * Used when a register entity must reach onCodeSent's authorization and register branches,
     * which read it back from the intent.
     */
    public static Intent createIntentWithUser(Context context, UserRegisterEntity userRegisterEntity, String code) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtra("user_register_info", userRegisterEntity);
        intent.putExtra("user_verification_code_type", code);
        return intent;
    }

    /**
     * Carries only the code type, so the email field starts empty and onCodeSent cannot use the
     * register branches.
     */
    public static Intent createIntent(Context context, String code) {
        Intent intent = new Intent(context, BindEmailActivity.class);
        intent.putExtra("user_verification_code_type", code);
        return intent;
    }
}
