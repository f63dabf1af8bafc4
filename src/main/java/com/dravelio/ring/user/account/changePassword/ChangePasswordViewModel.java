/*
 * Holds the change-password form state and submits it. The fields are public MutableLiveData so
 * the layout binding can reach them. The activity also observes them through the getters.
 */
package com.dravelio.ring.user.account.changePassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

import java.util.Objects;

public class ChangePasswordViewModel extends ViewModel {
    public final MutableLiveData<String> oldPassword = new MutableLiveData<>();
    public final MutableLiveData<String> newPassword = new MutableLiveData<>();
    public final MutableLiveData<String> confirmPassword = new MutableLiveData<>();
    public final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> saveEnabled = new MutableLiveData<>();

    /**
     * A mismatch between new and confirm, for example "abc" against "abd", posts the mismatch
     * string resource id as the result and makes no network call. Objects.equals also treats two
     * nulls as a match, so empty inputs continue to the API.
     */
    public void submitChangePassword() {
        String newPass = newPassword.getValue();
        String confirm = confirmPassword.getValue();
        String oldPass = oldPassword.getValue();
        if (!Objects.equals(newPass, confirm)) {
            resultCode.setValue(R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match);
            return;
        }
        String token = AccountUtil.getLoginInfo().getToken();
        // AccountApi receives resultCode itself, the same LiveData the activity observes, together
        // with the stored login token.
        AccountApi.changePassword(token, oldPass, newPass, resultCode);
    }

    public MutableLiveData<Integer> getResultCode() {
        return resultCode;
    }

    public MutableLiveData<String> getNewPassword() {
        return newPassword;
    }

    public MutableLiveData<String> getConfirmPassword() {
        return confirmPassword;
    }


    public MutableLiveData<String> getOldPassword() {
        return oldPassword;
    }

    public MutableLiveData<Boolean> getSaveEnabled() {
        return saveEnabled;
    }
    public void setSaveEnabled(boolean enabled) {
        saveEnabled.setValue(enabled);
    }


}
