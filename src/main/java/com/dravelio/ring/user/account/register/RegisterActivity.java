/*
 * Drives the registration screen by binding the form to a RegisterViewModel and turning each value
 * its LiveData emits into a UI change. Pressing register shows loading and asks the model to
 * validate the form. If validation passes, the model fetches a captcha image, this screen shows it
 * in a dialog, and the entered code triggers an email code request. A result of 0 opens the email
 * verification screen with the entered details, and any other value is shown as an error. The
 * register button is enabled only while all five form fields are non-empty.
 */
package com.dravelio.ring.user.account.register;

import app.text.TabLayoutStyler;
import app.ui.ToastHelper;
import app.util.NetworkUtil;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.databinding.ActivityRegisterBinding;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;
import com.dravelio.ring.user.account.emailVerification.ToVerifyActivity;
import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.account.util.CaptchaDialog;

/**
 * 用户注册界面
 */
public class RegisterActivity extends BaseDbActivity<ActivityRegisterBinding> {

    /**
     * Package-private so RegisterCaptchaListener can reach it; initBinding and loadData both
     * dereference it.
     */
    RegisterViewModel viewModel;
    // True when the ViewModel already holds a success result from before a recreation.
    private boolean skipStaleResult;

    @Override
    protected void initBinding() {
        binding.setRegisterViewModel(viewModel);
        setActionBar();
        setTitle();

        viewModel.setAppName(TabLayoutStyler.getAppName(this, getPackageName()));

        binding.btnRegister.setOnClickListener(v -> {
            // Loading is shown first; showAbroadError, showCaptchaDialog and onSendCodeResult are
            // where it is hidden again.
            showLoading();
            viewModel.validateAndRegister();
        });

        binding.tvRegisterBeforeLoginHint.setText(getString(R.string.account_manager_register_button_login_title, TabLayoutStyler.getAppName(this, getPackageName())));
        binding.tvRegisterLogIn.setOnClickListener(v -> onBackPressed());

        //防止有任何输入在中间加上空格
        InputFilter spaceFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk if it holds any space, so pasting "a b" inserts
                // nothing at all; returning null keeps the input unchanged.
                if (source.toString().contains(" ")) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters already on these fields, so only the space filter
        // applies to email and password.
        binding.etRegisterAbroadEmail.setFilters(new InputFilter[]{spaceFilter});
        binding.etRegisterAbroadPassword.setFilters(new InputFilter[]{spaceFilter});
    }

    @Override
    protected void initViewModel() {
        // Scoped to this activity, so the same model and its LiveData values survive a rotation;
        // it must be assigned before initBinding or loadData use it.
        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
    }

    @Override
    protected void loadData() {
        viewModel.getPasswordVisible().observe(RegisterActivity.this, this::updatePasswordVisibility);

        viewModel.getErrorMessage().observe(RegisterActivity.this, this::showAbroadError);

        viewModel.getNetworkError().observe(RegisterActivity.this, this::showNetworkError);

        // validateAndRegister sets loading to true, and setValue notifies this observer at once.
        // resetRegisterState therefore refreshes registerEnabled from the network state before the
        // model reaches its own registerEnabled checks.
        viewModel.getLoading().observe(RegisterActivity.this, this::onRegisterRequested);

        // Read before observing, because a new observer immediately receives the current value. If
        // that value is already 0 after a recreation, the first delivery is swallowed instead of
        // opening the verification screen a second time.
        skipStaleResult = Integer.valueOf(0).equals(viewModel.getSendCodeResult().getValue());
        viewModel.getSendCodeResult().observe(RegisterActivity.this, this::onSendCodeResult);

        viewModel.getCaptchaImage().observe(this, this::showCaptchaDialog);

        viewModel.getNickname().observe(this, this::updateButtonWithoutNickname);

        viewModel.getAccount().observe(this, this::updateButtonWithoutAccount);
        viewModel.getPassword().observe(this, this::updateButtonWithoutPassword);
        viewModel.getFirstName().observe(this, this::updateButtonWithoutFirstName);
        viewModel.getLastName().observe(this, this::updateButtonWithoutLastName);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    private void updatePasswordVisibility(Boolean visible) {
        binding.etRegisterAbroadPassword.setInputType(visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Changing the input type can move the cursor, so it is put back at the end of the current
        // text.
        binding.etRegisterAbroadPassword.setSelection(binding.etRegisterAbroadPassword.getText().toString().length());
    }

    //0表示返回, -1表示隐藏错误, 其余为错误文案资源id
    private void showAbroadError(Integer stringId) {
        // Only a real error message hides the loading indicator; 0 and -1 return before
        // hideLoading is reached.
        if (stringId == 0) {
            onBackPressed();
            return;
        }

        // validateAndRegister emits -1 first on every attempt, so an old error disappears before
        // the new checks run.
        if (stringId == -1) {
            binding.tvRegisterAbroadError.setVisibility(View.GONE);
            return;
        }

        hideLoading();
        binding.tvRegisterAbroadError.setVisibility(View.VISIBLE);
        binding.tvRegisterAbroadError.setText(getString(stringId));
    }

    private void showNetworkError(Boolean isNetworkError) {
        // Reset to false after showing, so the toast is not repeated when the value is delivered
        // again, for example after a rotation.
        if (isNetworkError) {
            ToastHelper.showImageToast(this, getString(R.string.net_disconnected), R.drawable.ic_toast_error);
            //状态复位
            viewModel.setNetworkError(false);
        }
    }

    private void onRegisterRequested(Boolean isLoading) {
        if (isLoading) {
            resetRegisterState();
        }
    }

    /**
     * Called whenever loading turns true. For example, with no network, registerEnabled becomes
     * false and networkError true, so a toast appears and the model stops before requesting a
     * captcha. Setting loading back to false notifies onRegisterRequested again, which then does
     * nothing.
     */
    void resetRegisterState() {
        viewModel.setRegisterEnabled(NetworkUtil.isNetworkAvailable(RegisterActivity.this));
        viewModel.setNetworkError(!NetworkUtil.isNetworkAvailable(RegisterActivity.this));
        viewModel.setLoading(false);
    }

    private void onSendCodeResult(Integer stringId) {
        hideLoading();
        // hideLoading runs first so the indicator clears even when a stale result is skipped.
        if (skipStaleResult) {
            skipStaleResult = false;
            return;
        }

        // 0 means the code was sent; account and password are trimmed, but the nickname is passed
        // as typed.
        if (stringId == 0) {
            final UserRegisterEntity registerEntity = new UserRegisterEntity();
            registerEntity.setAccount(viewModel.getAccount().getValue().trim());
            registerEntity.setApp_name(TabLayoutStyler.getAppName(RegisterActivity.this, getPackageName()));
            registerEntity.setPassword(viewModel.getPassword().getValue().trim());
            registerEntity.setLang(ServerLanguageUtil.getServerLanguage());
            registerEntity.setNickname(viewModel.getNickname().getValue());

            // Only account, app name, password, language and nickname are filled; the other entity
            // fields reach the verification screen as null.
            Intent intent = ToVerifyActivity.createIntent(
                    RegisterActivity.this,
                    registerEntity,
                    AccountUtil.VerificationCodeType.REGISTER.getValue()
            );
            intent.putExtra("user_login_enter_type", getIntent().getStringExtra("user_login_enter_type"));
            startActivity(intent);
        } else {
            binding.tvRegisterAbroadError.setVisibility(View.VISIBLE);
            // Any non-zero result is treated as an error code and mapped to a message for the
            // send-code operation.
            binding.tvRegisterAbroadError.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.SEND_CODE, stringId));
        }
    }

    private void showCaptchaDialog(String base64) {
        hideLoading();
        // An empty string only hides the loading indicator and shows no dialog.
        if (!base64.isEmpty()) {
            CaptchaDialog captchaDialog = new CaptchaDialog(this);
            captchaDialog.showCaptcha(base64);
            // A new dialog is built for each image and marked as not cancellable.
            captchaDialog.setListener(new RegisterCaptchaListener(this, captchaDialog));
            captchaDialog.setCancelable(false);
            captchaDialog.show();
        }
    }

    /**
     * Enables the button only when the new nickname and the current account, first name, last name
     * and password are all non-null and non-empty. For example, a filled nickname with an empty
     * last name keeps the button disabled. A value of only spaces counts as filled.
     */
    private void updateButtonWithoutNickname(String nickname) {
                boolean isNotNull = nickname != null && !nickname.isEmpty() &&
                        viewModel.getAccount().getValue() != null && !viewModel.getAccount().getValue().isEmpty() &&
                        viewModel.getFirstName().getValue() != null && !viewModel.getFirstName().getValue().isEmpty() &&
                        viewModel.getLastName().getValue() != null && !viewModel.getLastName().getValue().isEmpty() &&
                        viewModel.getPassword().getValue() != null && !viewModel.getPassword().getValue().isEmpty();
        if (isNotNull) {
            binding.btnRegister.setEnabled(true);
        } else {
            binding.btnRegister.setEnabled(false);
        }
    }

    /**
     * Same five-field rule as the nickname check, with the new account value in place of the
     * stored one.
     */
    private void updateButtonWithoutAccount(String userAccount) {
        boolean isNotNull = userAccount != null && !userAccount.isEmpty() &&
                viewModel.getNickname().getValue() != null && !viewModel.getNickname().getValue().isEmpty() &&
                viewModel.getFirstName().getValue() != null && !viewModel.getFirstName().getValue().isEmpty() &&
                viewModel.getLastName().getValue() != null && !viewModel.getLastName().getValue().isEmpty() &&
                viewModel.getPassword().getValue() != null && !viewModel.getPassword().getValue().isEmpty();
        if (isNotNull) {
            binding.btnRegister.setEnabled(true);
        } else {
            binding.btnRegister.setEnabled(false);
        }
    }

    private void updateButtonWithoutPassword(String password) {
        boolean isNotNull =password != null && !password.isEmpty() &&
                viewModel.getNickname().getValue() != null && !viewModel.getNickname().getValue().isEmpty() &&
                viewModel.getFirstName().getValue() != null && !viewModel.getFirstName().getValue().isEmpty() &&
                viewModel.getLastName().getValue() != null && !viewModel.getLastName().getValue().isEmpty() &&
                viewModel.getAccount().getValue() != null && !viewModel.getAccount().getValue().isEmpty();
        if (isNotNull) {
            binding.btnRegister.setEnabled(true);

        } else {
            binding.btnRegister.setEnabled(false);

        }
    }

    private void updateButtonWithoutFirstName(String firstName) {
        boolean isNotNull = firstName != null && !firstName.isEmpty() &&
                viewModel.getNickname().getValue() != null && !viewModel.getNickname().getValue().isEmpty() &&
                viewModel.getAccount().getValue() != null && !viewModel.getAccount().getValue().isEmpty() &&
                viewModel.getLastName().getValue() != null && !viewModel.getLastName().getValue().isEmpty() &&
                viewModel.getPassword().getValue() != null && !viewModel.getPassword().getValue().isEmpty();
        if (isNotNull) {
            binding.btnRegister.setEnabled(true);
        } else {
            binding.btnRegister.setEnabled(false);
        }
    }

    private void updateButtonWithoutLastName(String lastName) {
        boolean isNotNull = lastName != null && !lastName.isEmpty() &&
                viewModel.getNickname().getValue() != null && !viewModel.getNickname().getValue().isEmpty() &&
                viewModel.getFirstName().getValue() != null && !viewModel.getFirstName().getValue().isEmpty() &&
                viewModel.getAccount().getValue() != null && !viewModel.getAccount().getValue().isEmpty() &&
                viewModel.getPassword().getValue() != null && !viewModel.getPassword().getValue().isEmpty();
        if (isNotNull) {
            binding.btnRegister.setEnabled(true);
        } else {
            binding.btnRegister.setEnabled(false);
        }
    }
}
