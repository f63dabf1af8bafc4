/*
 * Holds the password form state and its results as LiveData for ResetPasswordActivity, which binds
 * it to the layout and observes most fields. resetPassword and changePassword run the same local
 * checks. They then call AccountApi with either the email and verification code or the stored
 * login token. A failed check posts a string resource id to the matching result LiveData, and the
 * API call receives that same LiveData, so its outcome reaches the same observer.
 */
package com.dravelio.ring.user.account.setPassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

import java.util.Objects;

public class ResetPasswordViewModel extends ViewModel {

    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> verificationCode = new MutableLiveData<>();
    public MutableLiveData<String> newPassword = new MutableLiveData<>();
    public MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    /**
     * Both visibility flags start false, so both passwords begin masked.
     */
    public MutableLiveData<Boolean> newPasswordVisible = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> confirmPasswordVisible = new MutableLiveData<>(false);
    public MutableLiveData<Integer> resetResult = new MutableLiveData<>();
    /**
     * Starts false and is recomputed by the activity whenever either password field changes.
     */
    public MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>(false);
    public MutableLiveData<String> signature = new MutableLiveData<>();
    public MutableLiveData<Integer> changeResult = new MutableLiveData<>();
    /**
     * Unlike the other fields it is private, so the activity reads and sets it only through its
     * getter.
     */
    private final MutableLiveData<String> verificationCodeType = new MutableLiveData<>();

    public MutableLiveData<Boolean> getConfirmPasswordVisible() {
        return confirmPasswordVisible;
    }

    public MutableLiveData<Boolean> getNewPasswordVisible() {
        return newPasswordVisible;
    }

    public MutableLiveData<String> getVerificationCodeType() {
        return verificationCodeType;
    }

    public MutableLiveData<String> getEmail() {
        return email;
    }

    public MutableLiveData<String> getNewPassword() {
        return newPassword;
    }

    public MutableLiveData<String> getConfirmPassword() {
        return confirmPassword;
    }

    public MutableLiveData<Integer> getResetResult() {
        return resetResult;
    }

    public MutableLiveData<Integer> getChangeResult() {
        return changeResult;
    }

    /**
     * Validity is checked before matching, so an invalid new password with a different
     * confirmation reports only the validity error. Each local error is posted with setValue,
     * which needs the main thread; the button click that calls this runs there.
     */
    public void resetPassword() {
        if (!AccountUtil.isValidPassword(newPassword.getValue())) {
            resetResult.setValue(R.string.account_manager_error_password_error);
            return;
        }
        if (!Objects.equals(newPassword.getValue(), confirmPassword.getValue())) {
            resetResult.setValue(R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match);
            return;
        }
        // Both the new and the confirmation values are passed, and at this point they are known to
        // be equal.
        AccountApi.resetPassword(
                email.getValue(),
                verificationCode.getValue(),
                newPassword.getValue(),
                confirmPassword.getValue(),
                resetResult);
    }

    public void setSignature(String signatureStr) {
        signature.setValue(signatureStr);
    }

    public void setVerificationCode(String verificationCodeNum) {
        verificationCode.setValue(verificationCodeNum);
    }

    public void setEmail(String userEmail) {
        email.setValue(userEmail);
    }

    public void changePassword() {
        if (!AccountUtil.isValidPassword(newPassword.getValue())) {
            changeResult.setValue(R.string.account_manager_error_password_error);
            return;
        }
        if (!Objects.equals(newPassword.getValue(), confirmPassword.getValue())) {
            changeResult.setValue(R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match);
            return;
        }
        // Unlike resetPassword, this path authenticates with the token from stored login info
        // rather than the email and code.
        AccountApi.setPassword(AccountUtil.getLoginInfo().getToken(), newPassword.getValue(), changeResult);
    }

}
