/*
 * Holds the register form's state as LiveData for two-way binding and runs the client-side checks
 * before calling AccountApi. validateAndRegister checks the fields in a fixed order and posts the
 * first failure to errorMessage. If every check passes, it asks for a captcha image, which arrives
 * in captchaImage. Once a captcha code is set, sendVerificationCode requests an email code, and
 * the result arrives in sendCodeResult. registerEnabled is set from outside and gates both network
 * calls.
 */
package com.dravelio.ring.user.account.register;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

public class RegisterViewModel extends ViewModel {

    /**
     * Set to true at the start of every validation; the activity answers by rechecking the network
     * and setting it back to false.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);

    //图形验证的输入
    private final MutableLiveData<String> captchaCode = new MutableLiveData<>();

    public final MutableLiveData<String> nickname = new MutableLiveData<>();
    public final MutableLiveData<String> account = new MutableLiveData<>();

    public final MutableLiveData<String> firstName = new MutableLiveData<>();
    public final MutableLiveData<String> lastName = new MutableLiveData<>();
    public final MutableLiveData<Boolean> passwordVisible = new MutableLiveData<>(false);
    public final MutableLiveData<String> password = new MutableLiveData<>();
    public final MutableLiveData pendingRequest = new MutableLiveData<>();
    private final MutableLiveData<Integer> errorMessage = new MutableLiveData<>();
    /**
     * Starts as true and is set by the activity from the current network state; while it is false,
     * no captcha or email code is requested.
     */
    private final MutableLiveData<Boolean> registerEnabled = new MutableLiveData<>(true);
    private final MutableLiveData tempState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    /**
     * Filled by AccountApi; the activity treats 0 as a sent code and any other value as an error
     * code.
     */
    private final MutableLiveData<Integer> sendCodeResult = new MutableLiveData<>();
    //图形验证码图片
    private final MutableLiveData<String> captchaImage = new MutableLiveData<>();
    //应用名
    private final MutableLiveData<String> appName = new MutableLiveData<>();
    private final MutableLiveData<String> language = new MutableLiveData<>();

    public MutableLiveData<String> getCaptchaImage() {
        return captchaImage;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<String> getCaptchaCode() {
        return captchaCode;
    }

    public MutableLiveData<String> getAccount() {
        return account;
    }

    public MutableLiveData<String> getFirstName() {
        return firstName;
    }

    public MutableLiveData<String> getLastName() {
        return lastName;
    }

    public MutableLiveData<String> getNickname() {
        return nickname;
    }

    public MutableLiveData<Boolean> getPasswordVisible() {
        return passwordVisible;
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    public MutableLiveData getPendingRequest() {
        return pendingRequest;
    }

    public MutableLiveData<Integer> getErrorMessage() {
        return errorMessage;
    }

    public MutableLiveData<Integer> getSendCodeResult() {
        return sendCodeResult;
    }

    public MutableLiveData<Boolean> getNetworkError() {
        return networkError;
    }

    //请求图形验证码
    public void requestCaptcha() {
        if (Boolean.FALSE.equals(registerEnabled.getValue())) {
            return;
        }
        // getCaptcha receives the language LiveData itself, while sendEmailCode later gets only
        // its current value.
        AccountApi.getCaptcha(language, captchaImage);
    }

    //验证
    public void validateAndRegister() {
        loading.setValue(true);
        // -1 clears any error shown from an earlier attempt before the checks start.
        errorMessage.setValue(-1);
        // Checks run in order and stop at the first failure. For example, a filled nickname with
        // an empty first name reports the first-name message even if the account is empty too.
        // Values are not trimmed, so spaces alone count as filled.
        if (nickname.getValue() == null || nickname.getValue().isEmpty()) {
            errorMessage.setValue(R.string.account_manager_error_name_cant_be_empty);
            return;
        }
        if (firstName.getValue() == null || firstName.getValue().isEmpty()) {
            errorMessage.setValue(R.string.account_manager_register_input_firstname_placeholder);
            return;
        }
        if (lastName.getValue() == null || lastName.getValue().isEmpty()) {
            errorMessage.setValue(R.string.account_manager_register_input_lastname_placeholder);
            return;
        }
        if (account.getValue() == null || account.getValue().isEmpty()) {
            errorMessage.setValue(R.string.account_manager_error_mailbox_cant_empty);
            return;
        }
        //邮箱格式
        if (!AccountUtil.isValidEmail(account.getValue())) {
            errorMessage.setValue(R.string.account_manager_error_email_is_error);
            return;
        }
        if (password.getValue() == null || password.getValue().isEmpty()) {
            errorMessage.setValue(R.string.account_manager_error_password_cant_empty);
            return;
        }
        //密码格式
        if (!AccountUtil.isValidPassword(password.getValue())) {
            errorMessage.setValue(R.string.account_manager_error_password_error);
            return;
        }
        //前端完成验证后发送图片验证请求
        if (Boolean.FALSE.equals(registerEnabled.getValue())) {
            return;
        }
        requestCaptcha();
    }

    //在所有前置都通过之后发送验证码
    public void sendVerificationCode() {
        // TextUtils.isEmpty covers both a null and an empty captcha code; in either case nothing
        // is sent and no result is posted to sendCodeResult.
        if (Boolean.FALSE.equals(registerEnabled.getValue()) || TextUtils.isEmpty(captchaCode.getValue())) {
            return;
        }
        AccountApi.sendEmailCode(
                account.getValue(),
                AccountUtil.VerificationCodeType.REGISTER.getValue(),
                captchaCode.getValue(),
                language.getValue(),
                sendCodeResult
        );
    }

    public void setAppName(String newAppName) {
        appName.setValue(newAppName);
    }

    public void setLoading(Boolean newLoading) {
        loading.setValue(newLoading);
    }

    public void setRegisterEnabled(Boolean newRegisterEnabled) {
        registerEnabled.setValue(newRegisterEnabled);
    }

    public void setNetworkError(Boolean newNetworkError) {
        networkError.setValue(newNetworkError);
    }
}
