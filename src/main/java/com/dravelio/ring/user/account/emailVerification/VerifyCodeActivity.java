/*
 * Shows the screen where the user types an emailed verification code and acts on the result
 * according to the code type: forgotten password, registration, third-party registration,
 * authorization binding or plain verification. The entry intent carries either a registration
 * entity or a bare email, plus the code type. initBinding copies these into VerifyCodeViewModel,
 * and loadData observes that view model's LiveData fields. A full code goes to the view model's
 * verifyCode. Each request returns an integer through its own LiveData: 0 navigates, 401 raises
 * the security dialog, and any other value shows an error hint. Resending goes through an
 * image-captcha dialog before the email code is sent and a 60-second countdown starts.
 */
package com.dravelio.ring.user.account.emailVerification;

import app.text.TabLayoutStyler;
import app.util.NetworkUtil;
import app.ui.ToastHelper;
import logging.AppLogger;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityEmailVerificationVerifyCodeBinding;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.setPassword.ResetPasswordActivity;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.account.util.CaptchaDialog;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;
import com.wynsbin.vciv.VerificationCodeInputView;

import java.util.Objects;

public class VerifyCodeActivity extends BaseDbActivity<ActivityEmailVerificationVerifyCodeBinding> {
    /**
     * Obtained in initViewModel through ViewModelProvider, so it is scoped to this activity and
     * kept across configuration changes; all screen state is read and written through it.
     */
    VerifyCodeViewModel viewModel;

    /**
     * The entity travels under "user_register_info" as a Parcelable, and initBinding takes the
     * displayed email from its account field; the register and bind calls in the view model read
     * this entity.
     */
    public static Intent createRegisterIntent(Context context, UserRegisterEntity registerEntity, String codeType) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("user_register_info", registerEntity);
        intent.putExtra("user_verification_code_type", codeType);
        return intent;
    }

    /**
     * With no "user_register_info" extra, initBinding falls back to "user_email" and the view
     * model's registerEntity stays empty, so registerUser, bindThirdParty and registerThirdParty
     * send no request.
     */
    public static Intent createEmailIntent(Context context, String email, String codeType) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra("user_email", email);
        intent.putExtra("user_verification_code_type", codeType);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_email_verification_verify_code;
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClicked);
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        // sendVerifyCode and sendCaptchaVerify make their requests only when this app name is
        // non-empty.
        viewModel.getAppName().setValue(TabLayoutStyler.getAppName(this, getPackageName()));
        UserRegisterEntity userRegisterEntity = getIntent().getParcelableExtra("user_register_info");
        // A register entity takes priority over the "user_email" extra; its account becomes the
        // email that is shown and sent.
        if (userRegisterEntity != null) {
            viewModel.setRegisterEntity(userRegisterEntity);
            viewModel.getEmail().setValue(userRegisterEntity.getAccount());
        } else {
            viewModel.getEmail().setValue(getIntent().getStringExtra("user_email"));
        }
        // This value decides where verifyCode routes and whether the resend countdown starts; the
        // codeType observer calls equals on it directly.
        viewModel.getCodeType().setValue(getIntent().getStringExtra("user_verification_code_type"));
        // Loading is hidden by the sendCodeResult, resendResult or verifyResult observer. The
        // network-down path (-5) goes to verifyResult.
        binding.tvEmailVerificationCodeResend.setOnClickListener(v -> {
            // 清空错误提示和验证码输入框，显示加载动画并重新请求
            binding.tvVerifyErrorHint.setText("");
            binding.inputCode.clearCode();
            showLoading();
            viewModel.sendVerifyCode();
        });

        // Registered after the view model holds the email and code type, which verifyCode and the
        // requests it makes read.
        bindCodeInputListener();
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(VerifyCodeViewModel.class);
    }

    @Override
    protected void loadData() {
        // 验证验证码：0=成功（跳转重置密码/主页），401=会话过期，其他=显示错误提示
        viewModel.getVerifyResult().observe(this, verifyResult -> {
            // Loading is hidden for every outcome, including -5; that value is not 0 or 401, so it
            // falls through to the error-hint branch.
            hideLoading();
            if (verifyResult == 0) {
                // Example: code type FORGET_PASSWORD opens ResetPasswordActivity with the email
                // and the code just entered and finishes this screen; any other type opens
                // MainActivity.
                navigateAfterVerify();
            } else if (verifyResult == 401) {
                showSecurityAlert();
            } else {
                AppLogger.logError("getVerifyCodeResult verifyResult:" + verifyResult);
                binding.tvVerifyErrorHint.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.VERIFY_CODE, verifyResult));
            }
        });

        // 重发验证码：0=成功（启动60秒倒计时），401=会话过期，其他=显示错误提示
        viewModel.getResendResult().observe(this, resendResult -> {
            hideLoading();
            if (resendResult == 0) {
                // A successful send restarts the 60-second lock on the resend link; the error-hint
                // view is handed to the countdown as well.
                AccountUtil.startSendCodeCountDown(binding.tvEmailVerificationCodeResend, binding.tvVerifyErrorHint, 60);
            } else if (resendResult == 401) {
                showSecurityAlert();
            } else {
                binding.tvVerifyErrorHint.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.SEND_CODE, resendResult));
            }
        });

        // 连接状态标志为 true 时重新检查网络状态
        viewModel.getConnectionState().observe(this, connectionState -> {
            // Only true triggers a check; applyConnectionState sets the flag back to false, so
            // setting it true again requests another check.
            if (connectionState) {
                applyConnectionState();
            }
        });

        // 网络断开时弹出 Toast 提示并重置断网标志
        viewModel.getDisconnected().observe(this, disconnected -> {
            if (disconnected) {
                ToastHelper.showImageToast(this, getString(R.string.net_disconnected), R.drawable.ic_toast_error);
                // Resetting the flag means a new activity instance observing after recreation gets
                // false and shows no duplicate toast.
                viewModel.setDisconnected(false);
            }
        });

        // 注册结果：0=成功（跳转登录页-首次登录场景/跳转主页），401=会话过期，其他=显示错误提示
        viewModel.getRegisterResult().observe(this, registerResult -> {
            if (registerResult == 0) {
                // Neither factory method in this class puts "user_login_enter_type"; when it is
                // absent, the equals check is false and MainActivity opens.
                String loginEnterType = getIntent().getStringExtra("user_login_enter_type");
                if (AccountUtil.LoginEnterType.FIRST_LOGIN.getValue().equals(loginEnterType)) {
                    // CLEAR_TOP with NEW_TASK removes the activities above the target when it is
                    // already in the task, dropping the account screens.
                    startActivity(LoginActivity.createIntent(this, AccountUtil.LoginEnterType.FIRST_LOGIN.getValue()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (registerResult == 401) {
                showSecurityAlert();
            } else {
                AppLogger.logError("getRegisterCodeResult registerResult:" + registerResult);
                binding.tvVerifyErrorHint.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.REGISTER, registerResult));
            }
        });

        // 显示邮箱提示，将邮箱地址插入到副标题中
        viewModel.getEmail().observe(this, email -> {
            showEmailHint(email);
        });

        // 启动重发验证码倒计时（仅对主动发送验证码的场景：忘记密码/授权/注册）
        viewModel.getCodeType().observe(this, codeType -> {
            startResendCountdown(codeType);
        });

        // 第三方绑定结果：0=绑定成功（更新登录信息并跳转主页），401=会话过期，其他=显示错误提示
        viewModel.getBindResult().observe(this, bindResult -> {
            if (bindResult == 0) {
                UserLoginInfoEntity userLoginInfoEntity = AccountUtil.getLoginInfo();
                // Replaces the stored bound platforms with a one-element array holding "google"
                // and saves the login info before leaving.
                userLoginInfoEntity.setBound_platforms(new String[]{"google"});
                AccountUtil.saveLoginInfo(userLoginInfoEntity);
                goToMain();
            } else if (bindResult == 401) {
                showSecurityAlert();
            } else {
                // Bind failures look up their message with the REGISTER operation type, as the two
                // register observers do.
                binding.tvVerifyErrorHint.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.REGISTER, bindResult));
            }
        });

        // 第三方注册结果：0=成功（跳转登录页-首次登录场景/跳转主页），401=会话过期，其他=显示错误提示
        viewModel.getLoginResult().observe(this, loginResult -> {
            // Third-party registration reports through loginResult and navigates the same way as
            // the registerResult observer.
            if (loginResult == 0) {
                String loginEnterType = getIntent().getStringExtra("user_login_enter_type");
                if (AccountUtil.LoginEnterType.FIRST_LOGIN.getValue().equals(loginEnterType)) {
                    startActivity(LoginActivity.createIntent(this, AccountUtil.LoginEnterType.FIRST_LOGIN.getValue()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            } else if (loginResult == 401) {
                showSecurityAlert();
            } else {
                binding.tvVerifyErrorHint.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.REGISTER, loginResult));
            }
        });

        // 收到图形验证码后弹出验证码输入框
        viewModel.getSendCodeResult().observe(this, code -> {
            // 隐藏加载动画，并以收到的验证码初始化验证码弹窗
            hideLoading();
            // An empty payload skips the dialog, so the only visible effect is that loading is
            // hidden.
            if (!code.isEmpty()) {
                CaptchaDialog captchaDialog = new CaptchaDialog(this);
                captchaDialog.showCaptcha(code);
                captchaDialog.setListener(new CaptchaDialog.CaptchaListener() {
                    @Override
                    public void onCodeEntered(String code) {
                        // 用户确认输入后，保存输入内容并发起发送验证码请求
                        if (!code.isEmpty()) {
                            showLoading();
                            // The user's answer is stored as captchaToken; sendCaptchaVerify sends
                            // it together with captchaCode, the other LiveData handed to
                            // getCaptcha, and reports through resendResult.
                            viewModel.getCaptchaToken().setValue(code);
                            viewModel.sendCaptchaVerify();
                        }
                    }

                    @Override
                    public void onRefresh() {
                        // 用户点击刷新，关闭当前弹窗并重新请求
                        captchaDialog.dismiss();
                        showLoading();
                        viewModel.sendVerifyCode();
                    }
                });
                // Back presses and outside touches do not close the dialog; it closes only through
                // its own actions.
                captchaDialog.setCancelable(false);
                captchaDialog.show();
            }
        });
    }

    /**
     * 更新网络状态；未连接时标记断网以弹出提示
     */
    void applyConnectionState() {
        // networkReady feeds the Boolean.FALSE checks in the view model; until this runs it is
        // null, and those checks let requests through.
        viewModel.setNetworkReady(NetworkUtil.isConnected(this));
        viewModel.setDisconnected(!NetworkUtil.isConnected(this));
        viewModel.setConnectionState(false);
    }

    public void bindCodeInputListener() {
        binding.inputCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String code) {
                // Each completed entry goes to verifyCode, which chooses between registration,
                // binding and plain verification by code type.
                viewModel.verifyCode(code);
            }
        });
    }

    /**
     * Shared by every 401 result. The click handlers are attached after show: cancel clears login
     * info and opens MainActivity, while OK clears it, opens LoginActivity and finishes this
     * screen.
     */
    public void showSecurityAlert() {
        BaseCustomConfirmDialog alertDialog = new BaseCustomConfirmDialog(this);
        alertDialog.setTitleTxt(R.string.account_manager_security_title);
        alertDialog.setContentTxt(R.string.account_manager_security_hint);
        alertDialog.setCancelTxt(R.string.account_manager_security_know);
        alertDialog.setOkTxt(R.string.account_manager_security_login_again);
        alertDialog.setOkTxtColor(getResources().getColor(R.color.main_main));
        alertDialog.show();
        alertDialog.setOnCancelClick(this::clearSessionToMain);
        alertDialog.setOnOkClick(this::clearSessionToLogin);
    }

    /**
     * onBackClicked：返回按钮点击，调用onBackPressed
     */
    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Unlike clearSessionToLogin, this does not call finish; CLEAR_TOP removes this screen only
     * when MainActivity is already below it in the task.
     */
    private void clearSessionToMain() {
        AccountUtil.clearLoginInfo();
        Intent intent = new Intent(VerifyCodeActivity.this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void clearSessionToLogin() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * 验证成功后，根据验证码类型跳转：忘记密码-重置密码页，其他-主页
     */
    private void navigateAfterVerify() {
        // Objects.equals tolerates a null code type here and then takes the goToMain branch.
        if (Objects.equals(viewModel.getCodeType().getValue(), AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue())) {
            startActivity(ResetPasswordActivity.createIntent(this, viewModel.getEmail().getValue(), viewModel.getCode().getValue(), viewModel.getCodeType().getValue()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            finish();
        } else {
            goToMain();
        }
    }

    private void goToMain() {
        // No flags and no finish, so this screen stays beneath MainActivity in the back stack.
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * 设置标题栏：清空标题并显示返回按钮图标
     */
    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    /**
     * 显示邮箱提示，将邮箱地址插入到副标题中
     */
    private void showEmailHint(String email) {
        binding.tvEmailVerificationCodeHint.setText(getString(R.string.account_manager_email_verify_code_header_subtitle, email));
    }

    /**
     * 启动重发验证码倒计时（仅对主动发送验证码的场景：忘记密码/授权/注册）
     */
    private void startResendCountdown(String codeType) {
        // Other types, such as plain verification, leave the resend link unlocked; equals is
        // called on codeType, so it must be non-null.
        if (codeType.equals(AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue())
                || codeType.equals(AccountUtil.VerificationCodeType.AUTHORIZATION.getValue())
                || codeType.equals(AccountUtil.VerificationCodeType.REGISTER.getValue())) {
            AccountUtil.startSendCodeCountDown(binding.tvEmailVerificationCodeResend, binding.tvVerifyErrorHint, 60);
        }
    }
}
