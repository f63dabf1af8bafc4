/*
 * Holds the verification screen's state as LiveData and makes the account requests, each reporting
 * into its own LiveData that the activity observes. The activity sets the email, code type, app
 * name and optional registration entity first. verifyCode then stores the entered code and routes
 * by code type to email registration, third-party registration, third-party binding or plain email
 * verification. Resending takes two steps: sendVerifyCode asks for a captcha, and
 * sendCaptchaVerify sends the email code with the user's captcha answer. Most request methods do
 * nothing while networkReady is false.
 */
package com.dravelio.ring.user.account.emailVerification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.health.timing.ConfigPreferences;
import logging.AppLogger;

import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

public class VerifyCodeViewModel extends ViewModel {
    /**
     * Public and also returned by getEmail; both give the same instance.
     */
    public final MutableLiveData<String> email = new MutableLiveData<>();
    private final MutableLiveData<String> codeType = new MutableLiveData<>();
    private final MutableLiveData<String> code = new MutableLiveData<>();
    private final MutableLiveData<Integer> verifyResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> registerResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> loginResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> bindResult = new MutableLiveData<>();
    /**
     * Has no initial value, so it stays null until the activity's connection check runs, and
     * Boolean.FALSE.equals treats null as ready.
     */
    private final MutableLiveData<Boolean> networkReady = new MutableLiveData<>();
    /**
     * Starts at false, so the activity's observers do nothing on first delivery.
     */
    private final MutableLiveData<Boolean> connectionState = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> disconnected = new MutableLiveData<>(false);
    private final MutableLiveData<String> appName = new MutableLiveData<>();
    private final MutableLiveData<UserRegisterEntity> registerEntity = new MutableLiveData<>();
    private final MutableLiveData loadState = new MutableLiveData<>();
    private final MutableLiveData captchaState = new MutableLiveData<>();
    /**
     * Passed to getCaptcha alongside sendCodeResult, then sent with the user's answer in
     * sendCaptchaVerify.
     */
    private final MutableLiveData<String> captchaCode = new MutableLiveData<>();
    /**
     * Its string is the captcha payload the activity passes to CaptchaDialog.showCaptcha; an empty
     * value shows no dialog.
     */
    private final MutableLiveData<String> sendCodeResult = new MutableLiveData<>();
    private final MutableLiveData<String> captchaToken = new MutableLiveData<>();
    private final MutableLiveData<Integer> resendResult = new MutableLiveData<>();

    public MutableLiveData<String> getAppName() {
        return appName;
    }

    /**
     * Example: with networkReady false, verifyResult becomes -5 and the verify observer shows an
     * error hint. Otherwise the email, code type and app name must all be non-empty, or only an
     * error is logged and no request is made.
     */
    public void sendVerifyCode() {
        if (Boolean.FALSE.equals(networkReady.getValue())) {
            verifyResult.setValue(-5);
        } else if (email.getValue() != null && !email.getValue().isEmpty()){
            if (codeType.getValue() != null && !codeType.getValue().isEmpty()) {
                if (appName.getValue() != null && !appName.getValue().isEmpty()) {
                    AccountApi.getCaptcha(captchaCode, sendCodeResult);
                } else {
                    AppLogger.logError("getAppName: " + appName.getValue());
                }
            } else {
                AppLogger.logError("getCaptcha: " + codeType.getValue());
            }
        } else {
            AppLogger.logError("getEmail: " + email.getValue());
        }
    }

    public MutableLiveData<String> getSendCodeResult() {
        return sendCodeResult;
    }

    public MutableLiveData<String> getCaptchaToken() {
        return captchaToken;
    }

    public MutableLiveData<Boolean> getConnectionState() {
        return connectionState;
    }

    public MutableLiveData<String> getCode() {
        return code;
    }

    public MutableLiveData<String> getCodeType() {
        return codeType;
    }

    public MutableLiveData<String> getEmail() {
        return email;
    }

    public MutableLiveData<Integer> getRegisterResult() {
        return registerResult;
    }

    public MutableLiveData<Integer> getResendResult() {
        return resendResult;
    }

    public MutableLiveData<Boolean> getDisconnected() {
        return disconnected;
    }

    public MutableLiveData<Integer> getBindResult() {
        return bindResult;
    }

    public MutableLiveData<Integer> getLoginResult() {
        return loginResult;
    }


    public MutableLiveData<Integer> getVerifyResult() {
        return verifyResult;
    }

    /**
     * The code is stored before routing because every request reads it from this LiveData.
     * REGISTER with a saved "user_login_id_token" goes to registerThirdParty and without one to
     * registerUser; AUTHORIZATION goes to bindThirdParty; any other type, including null, goes to
     * verifyEmailCode.
     */
    public void verifyCode(String verificationCode) {
        code.setValue(verificationCode);
        if (AccountUtil.VerificationCodeType.REGISTER.getValue().equals(codeType.getValue())) {
            String idToken = ConfigPreferences.getInstance().getString("user_login_id_token", null);
            if (idToken != null) {
                registerThirdParty();
            } else {
                registerUser();
            }
        } else if (AccountUtil.VerificationCodeType.AUTHORIZATION.getValue().equals(codeType.getValue())) {
            bindThirdParty();
        } else {
            verifyEmailCode();
        }
    }

    public void registerUser() {
        if (Boolean.FALSE.equals(networkReady.getValue())) {
            return;
        }
        // The held entity is null when the screen was opened with only an email; in that case no
        // request is made and registerResult never changes.
        if (registerEntity != null && registerEntity.getValue() != null) {
            AccountApi.registerByEmail(
                    registerEntity.getValue().getAccount(),
                    registerEntity.getValue().getPassword(),
                    code.getValue(),
                    registerEntity.getValue().getNickname(),
                    registerResult);
        }
    }

    /**
     * Unlike sendVerifyCode, this checks no network flag and logs nothing when a field is empty;
     * the outcome arrives in resendResult.
     */
    public void sendCaptchaVerify() {
        if (email.getValue() != null && !email.getValue().isEmpty()){
            if (codeType.getValue() != null && !codeType.getValue().isEmpty()) {
                if (appName.getValue() != null && !appName.getValue().isEmpty()) {
                    AccountApi.sendEmailCode(email.getValue(), codeType.getValue(), captchaToken.getValue(),captchaCode.getValue(), resendResult);
                }
            }
        }
    }

    public void setConnectionState(Boolean connectionState) {
        this.connectionState.setValue(connectionState);
    }

    public void setNetworkReady(Boolean networkReady) {
        this.networkReady.setValue(networkReady);
    }

    public void setDisconnected(Boolean disconnected) {
        this.disconnected.setValue(disconnected);
    }

    public void setRegisterEntity(UserRegisterEntity registerEntity) {
        this.registerEntity.setValue(registerEntity);
    }

    public void bindThirdParty() {
        if (Boolean.FALSE.equals(networkReady.getValue())) {
            return;
        }
        if (registerEntity != null && registerEntity.getValue() != null) {
            AppLogger.logError("thirdBind  UserRegisterEntity: " + registerEntity.getValue().toString());
            // Sends the stored login token, the id token saved in preferences, the entity's
            // platform and the entered code; the outcome goes to bindResult.
            AccountApi.thirdBind(
                    AccountUtil.getLoginInfo().getToken(),
                    ConfigPreferences.getInstance().getString("user_login_id_token", null),
                    registerEntity.getValue().getPlatform(),
                    code.getValue(),
                    bindResult);
        }
    }

    public void registerThirdParty() {
        if (Boolean.FALSE.equals(networkReady.getValue())) {
            return;
        }
        if (registerEntity != null && registerEntity.getValue() != null) {
            AppLogger.logError("thirdRegister  UserRegisterEntity: " + registerEntity.getValue().toString());
            // Uses the id token carried in the entity rather than the preferences value that
            // verifyCode checked; the outcome goes to loginResult.
            AccountApi.thirdRegister(
                    registerEntity.getValue().getId_token(),
                    registerEntity.getValue().getPlatform(),
                    registerEntity.getValue().getAccount(),
                    code.getValue(),
                    loginResult);
        }
    }

    public void verifyEmailCode() {
        // 网络不可用或邮箱为空时不发起校验
        if (Boolean.FALSE.equals(networkReady.getValue())) {
            return;
        }
        if (email.getValue() == null || email.getValue().isEmpty()) {
            return;
        }
        // The code type is passed on unchanged with the email and entered code; the outcome lands
        // in verifyResult.
        AccountApi.verifyEmailCode(email.getValue(), codeType.getValue(), code.getValue(), verifyResult);
    }


}
