/*
 * Holds the reset account's email, which SetSuccessActivity observes and displays.
 */
package com.dravelio.ring.user.account.setPassword;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class SetSuccessViewModel extends ViewModel {

    public final MutableLiveData<String> email = new MutableLiveData<>();

    public MutableLiveData<String> getEmail() {
        return email;
    }
}
