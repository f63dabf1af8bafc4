/*
 * Keeps the email and verification code type given to ToVerifyActivity in LiveData scoped to that
 * activity, so they survive configuration changes.
 */
package com.dravelio.ring.user.account.emailVerification;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ToVerifyViewModel extends ViewModel {
    private final MutableLiveData<String> email = new MutableLiveData<>();
    private final MutableLiveData<String> codeType = new MutableLiveData<>();

    public void setCodeType(String code) {
        codeType.setValue(code);
    }

    public void setEmail(String mail) {
        email.setValue(mail);
    }
}
