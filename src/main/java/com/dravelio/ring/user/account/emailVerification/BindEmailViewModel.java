/*
 * Holds the email form state and passes it to AccountApi in two steps that must run in order.
 * requestCode passes the password and captchaImage LiveData to getCaptcha. verifyAndRegister later
 * sends the email, code type, typed captcha and the password value through sendEmailCode, whose
 * outcome goes to resultCode. The activity supplies the email, app name, code type and network
 * state through the setters.
 */
package com.dravelio.ring.user.account.emailVerification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.ring.user.account.util.AccountApi;

import logging.AppLogger;

public class BindEmailViewModel extends ViewModel {
    private final MutableLiveData<String> email = new MutableLiveData<>();
    private final MutableLiveData<String> appName = new MutableLiveData<>();
    private final MutableLiveData<String> codeType = new MutableLiveData<>();
    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    private final MutableLiveData<String> password = new MutableLiveData<>();
    private final MutableLiveData<String> captchaImage = new MutableLiveData<>();
    private final MutableLiveData<String> captchaInput = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkConnected = new MutableLiveData<>();
    /**
     * The only field with a starting value, false, so the activity's no-network observer receives
     * a plain false when it first subscribes.
     */
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);

    public void requestCode() {
        // Only an explicit false returns -5. A null value, meaning connectivity was never set,
        // goes on to the field checks.
        if (Boolean.FALSE.equals(networkConnected.getValue())) {
            resultCode.setValue(-5);
            return;
        }
        // These guards only log and return. resultCode gets no new value, so whatever the activity
        // observes on it does not change.
        if (email.getValue() == null || email.getValue().isEmpty()) {
            AppLogger.log("getEmail: " + email.getValue());
            return;
        }
        if (codeType.getValue() == null || codeType.getValue().isEmpty()) {
            AppLogger.log("getCaptcha: " + codeType.getValue());
            return;
        }
        if (appName.getValue() == null || appName.getValue().isEmpty()) {
            AppLogger.log("getAppName: " + appName.getValue());
            return;
        }
        // Receives password and captchaImage themselves rather than their values; captchaImage is
        // the LiveData the activity observes to show the captcha dialog.
        AccountApi.getCaptcha(password, captchaImage);
    }

    /**
     * Repeats requestCode's field checks but returns silently. The typed captcha and the password
     * value are passed on without any check.
     */
    public void verifyAndRegister() {
        if (email.getValue() == null || email.getValue().isEmpty()) return;
        if (codeType.getValue() == null || codeType.getValue().isEmpty()) return;
        if (appName.getValue() == null || appName.getValue().isEmpty()) return;
        AccountApi.sendEmailCode(email.getValue(), codeType.getValue(), captchaInput.getValue(), password.getValue(), resultCode);
    }

    public MutableLiveData<String> getCaptchaImage() {
        return captchaImage;
    }

    public MutableLiveData<String> getCaptchaInput() {
        return captchaInput;
    }

    public MutableLiveData<String> getEmail() {
        return email;
    }

    public MutableLiveData<Integer> getResultCode() {
        return resultCode;
    }

    public MutableLiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public void setAppName(String name) {
        AppLogger.log("setAppName: " + name);
        appName.setValue(name);
    }

    public void setCodeType(String code) {
        AppLogger.log("setCodeType: " + code);
        codeType.setValue(code);
    }

    public void setEmail(String mail) {
        AppLogger.log("setEmail: " + mail);
        email.setValue(mail);
    }

    public void setNetworkConnected(Boolean connected) {
        networkConnected.setValue(connected);
    }

    public void setNetworkError(Boolean error) {
        networkError.setValue(error);
    }
}
