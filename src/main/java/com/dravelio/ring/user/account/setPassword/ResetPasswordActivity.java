/*
 * Screen where the user enters and confirms a new password, either to reset a forgotten one with a
 * verification code or to change it while logged in. The email, code and code type arrive as
 * intent extras from createIntent and are copied into the view model in initBinding, and loadData
 * then observes the view model's LiveData. Edits to either field turn submit on or off, the
 * visibility flags switch input types, and the done button calls resetPassword or changePassword
 * depending on the code type. Results come back as integers through resetResult or changeResult
 * and become navigation, a login-expired dialog, or an error text.
 */
package com.dravelio.ring.user.account.setPassword;

import app.text.TabLayoutStyler;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivitySetPasswordBinding;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;

import java.util.Objects;

/**
 * 设置密码
 */
public class ResetPasswordActivity extends BaseDbActivity<ActivitySetPasswordBinding> {

    /**
     * Reassigned in initViewModel to the instance ViewModelProvider keeps for this activity, so
     * form state survives configuration changes.
     */
    ResetPasswordViewModel viewModel = new ResetPasswordViewModel();

    /**
     * The extra keys must match those read in initBinding. Any codeType other than the
     * forget-password value leads the done button to changePassword.
     */
    public static Intent createIntent(Context context, String userEmail, String userVerificationCode,
                                      String codeType) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("user_email", userEmail);
        intent.putExtra("user_verification_code", userVerificationCode);
        intent.putExtra("user_verification_code_type", codeType);
        return intent;
    }

    private void updateNewPasswordVisibility(Boolean visible) {
        // Visible mode uses the visible-password variation alone, while hidden mode combines the
        // text class with the password variation so characters are masked.
        binding.etNewPassword.setInputType(
                visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Changing the input type can move the cursor, so it is put back after the last character.
        binding.etNewPassword.setSelection(
                binding.etNewPassword.getText().toString().length());
    }

    private void updateConfirmPasswordVisibility(Boolean visible) {
        // Same switching as for the new-password field, applied to the confirmation field.
        binding.etNewPasswordSecond.setInputType(
                visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        binding.etNewPasswordSecond.setSelection(
                binding.etNewPasswordSecond.getText().toString().length());
    }

    /**
     * The result is 0 on success and 401 for an expired login. The local validation failures are
     * string resource ids and are shown as they are; server codes and the -1 of a failed request go
     * through AccountErrorUtil for the RESET_PASSWORD operation.
     */
    private void handleResetResult(Integer resId) {
        // The done button showed loading, so it is hidden first for every result.
        hideLoading();
        // The Integer is unboxed here, so a posted value must not be null. On success the success
        // screen opens with the current email, and finishing this one keeps back from returning to
        // the form.
        if (resId == 0) {
            startActivity(SetSuccessActivity.createIntent(this, viewModel.getEmail().getValue()));
            finish();
        } else {
            if (resId == 401) {
                showLoginExpiredDialog();
            } else if (resId == R.string.account_manager_error_password_error ||
                    resId == R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match) {
                binding.tvError.setText(resId);
            } else {
                binding.tvError.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.RESET_PASSWORD, resId));
            }
        }
    }

    /**
     * Submit is enabled only when both fields hold non-empty text. For example, new "abc" with the
     * confirmation still null or "" gives false. onConfirmPasswordChanged applies the same test
     * from the other field, so an edit to either one recomputes the same result.
     */
    private void onNewPasswordChanged(String newPwd) {
        if (newPwd != null && !newPwd.isEmpty()
                && viewModel.getConfirmPassword().getValue() != null
                && !viewModel.getConfirmPassword().getValue().isEmpty()) {
            viewModel.submitEnabled.setValue(true);
        } else {
            viewModel.submitEnabled.setValue(false);
        }
    }

    private void onConfirmPasswordChanged(String confirmPwd) {
        if (confirmPwd != null && !confirmPwd.isEmpty()
                && viewModel.getNewPassword().getValue() != null
                && !viewModel.getNewPassword().getValue().isEmpty()) {
            viewModel.submitEnabled.setValue(true);
        } else {
            viewModel.submitEnabled.setValue(false);
        }
    }

    private void handleChangeResult(Integer resId) {
        hideLoading();
        if (resId == 0) {
            // Success on the logged-in path marks the stored login info as having a password (flag
            // 1) and saves it before closing, with no success screen.
            UserLoginInfoEntity info = AccountUtil.getLoginInfo();
            info.setPassword(1);
            AccountUtil.saveLoginInfo(info);
            finish();
        } else if (resId == 401) {
            showLoginExpiredDialog();
        } else if (resId == R.string.account_manager_error_password_error ||
                resId == R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match) {
            binding.tvError.setText(resId);
        } else {
            // Other codes are mapped for the CHANGE_PASSWORD operation, so the same code may show
            // different text than on the reset path.
            binding.tvError.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.CHANGE_PASSWORD, resId));
        }
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * Clears stored login info. CLEAR_TOP removes the activities above an existing MainActivity in
     * the task, which closes this screen without an explicit finish when MainActivity is below it.
     */
    private void navigateToMain() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Clears stored login info, then replaces this screen with the login screen.
     */
    private void navigateToLogin() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    /**
     * Shown for a 401 result. Cancel goes to the main screen and ok goes to login, and both clear
     * stored login info first. Listeners attached after show() still work because they only run on
     * a later click.
     */
    public void showLoginExpiredDialog() {
        BaseCustomConfirmDialog dialog = new BaseCustomConfirmDialog(this);
        dialog.setTitleTxt(R.string.account_manager_security_title);
        dialog.setContentTxt(R.string.account_manager_security_hint);
        dialog.setCancelTxt(R.string.account_manager_security_know);
        dialog.setOkTxt(R.string.account_manager_security_login_again);
        dialog.setOkTxtColor(getResources().getColor(R.color.main_main));
        dialog.show();
        dialog.setOnCancelClick(() -> navigateToMain());
        dialog.setOnOkClick(() -> navigateToLogin());
    }

    @Override
    protected void initBinding() {
        binding.setResetPasswordViewModel(viewModel);
        setActionBar();
        setTitle();
        // The email, code and code type come from the extras written by createIntent, and a
        // missing extra leaves null in the view model.
        viewModel.setSignature(TabLayoutStyler.getSignature(this, getPackageName()));
        viewModel.setEmail(getIntent().getStringExtra("user_email"));
        viewModel.setVerificationCode(getIntent().getStringExtra("user_verification_code"));
        viewModel.getVerificationCodeType().setValue(getIntent().getStringExtra("user_verification_code_type"));
        binding.btnDone.setOnClickListener(v -> {
            showLoading();
            // Objects.equals accepts a null code type, which falls through to changePassword.
            if (Objects.equals(viewModel.getVerificationCodeType().getValue(), AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue())) {
                viewModel.resetPassword();
            } else {
                viewModel.changePassword();
            }
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ResetPasswordViewModel.class);
    }

    @Override
    protected void loadData() {
        // Each observer is tied to this activity's lifecycle, so it receives values only while the
        // activity is started and is removed when it is destroyed.
        viewModel.getNewPasswordVisible().observe(this, visible -> updateNewPasswordVisibility(visible));
        viewModel.getConfirmPasswordVisible().observe(this, visible -> updateConfirmPasswordVisibility(visible));
        viewModel.getResetResult().observe(this, resId -> handleResetResult(resId));
        viewModel.getNewPassword().observe(this, pwd -> onNewPasswordChanged(pwd));
        viewModel.getConfirmPassword().observe(this, pwd -> onConfirmPasswordChanged(pwd));
        viewModel.getChangeResult().observe(this, resId -> handleChangeResult(resId));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClick);
    }
}
