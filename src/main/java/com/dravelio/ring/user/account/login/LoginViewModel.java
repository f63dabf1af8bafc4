/*
 * Holds the login screen's state as LiveData and runs both login flows: login validates the email
 * and password fields in a fixed order before calling AccountApi, and thirdLogin forwards a token.
 * Results and failures go into errorCode and loginResult, which LoginActivity observes; the
 * activity in turn sets networkConnected, loading and the dialog flag.
 */
package com.dravelio.ring.user.account.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

import logging.AppLogger;

public class LoginViewModel extends ViewModel {
    private boolean isLoggingIn = false;
    /**
     * Starts false and is public so the layout binding and the activity can read it directly; both
     * login paths check it before contacting the server.
     */
    public final MutableLiveData<Boolean> policyAgreed = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> errorCode = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showPrivacyDialog = new MutableLiveData<>();
    /**
     * No initial value; because the checks use Boolean.FALSE.equals, a null value counts as
     * connected.
     */
    private final MutableLiveData<Boolean> networkConnected = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);
    private final MutableLiveData<String> appName = new MutableLiveData<>();
    private final MutableLiveData pendingResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> loginResult = new MutableLiveData<>();
    private final MutableLiveData<String> idToken = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public final MutableLiveData<String> email = new MutableLiveData<>();
    public final MutableLiveData<String> password = new MutableLiveData<>();

    public MutableLiveData<String> getEmail() {
        return email;
    }

    public MutableLiveData<String> getPassword() {
        return password;
    }

    public LiveData<Integer> getErrorCode() {
        return errorCode;
    }

    public LiveData<Boolean> getShowPrivacyDialog() {
        return showPrivacyDialog;
    }

    public MutableLiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public MutableLiveData<String> getIdToken() {
        return idToken;
    }

    public LiveData<Integer> getLoginResult() {
        return loginResult;
    }

    // 点击登录按钮 校验邮箱和密码后发起登录
    public void login() {
        // Posting -1 first hides any earlier error before the new checks run.
        errorCode.setValue(-1);
        // 邮件为空
        if (email.getValue() == null || email.getValue().isEmpty()) {
            errorCode.setValue(R.string.account_manager_error_mailbox_cant_empty);
            return;
        }
        // 邮件地址是有效邮件地址.
        if (!AccountUtil.isValidEmail(email.getValue())) {
            errorCode.setValue(R.string.account_manager_error_email_is_error);
            return;
        }
        if (password.getValue() == null || password.getValue().isEmpty()) {
            errorCode.setValue(R.string.account_manager_error_password_cant_empty);
            return;
        }
        if (!AccountUtil.isValidPassword(password.getValue())) {
            errorCode.setValue(R.string.account_manager_error_password_error);
            return;
        }
        if (Boolean.FALSE.equals(policyAgreed.getValue())) {
            showPrivacyDialog.setValue(true);
            return;
        }
        // Setting loading true triggers the activity's loading observer, which refreshes
        // networkConnected; LiveData dispatches setValue synchronously on the main thread, so the
        // next check sees the fresh value while the activity observes.
        loading.setValue(true);
        if (Boolean.FALSE.equals(networkConnected.getValue())) {
            errorCode.setValue(R.string.net_disconnected);
            return;
        }
        // errorCode is handed to AccountApi, the same LiveData the activity observes, where 0
        // means success.
        AccountApi.loginByEmail(email.getValue(), password.getValue(), errorCode);
    }

    public void setAppName(String appName) {
        this.appName.setValue(appName);
    }

    public void setLoading(Boolean code) {
        loading.setValue(code);
    }

    public void setNetworkConnected(Boolean networkConnected) {
        this.networkConnected.setValue(networkConnected);
    }

    public void setShowPrivacyDialog(Boolean code) {
        showPrivacyDialog.setValue(code);
    }

    public void setNetworkError(Boolean networkError) {
        this.networkError.setValue(networkError);
    }

    /**
     * Returns without posting anything when the last known state is disconnected; otherwise the
     * token and platform go to AccountApi together with loginResult, and the token itself is
     * masked in the log.
     */
    public void thirdLogin(String idToken, String platform) {
        if (Boolean.FALSE.equals(networkConnected.getValue())) {
            return;
        }
        AppLogger.info("AccountRequestUtil.thirdLogin idToken: " + (idToken == null ? "null" : "***"));
        AccountApi.thirdLogin(idToken, platform, loginResult);
    }
}
