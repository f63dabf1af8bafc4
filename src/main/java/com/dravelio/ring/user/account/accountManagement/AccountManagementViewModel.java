/*
 * Holds the account screen's state as LiveData: the stored login info, the menu list, and result
 * codes for logout and deregister. Each request first refreshes userInfo from AccountUtil, then
 * passes the stored token and the matching result LiveData to AccountApi.
 */
package com.dravelio.ring.user.account.accountManagement;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.user.account.model.AccountItemModel;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountManagementViewModel extends ViewModel {

    /**
     * Filled by AccountApi calls; the activity reads codes such as 0, -11 and 401 from these.
     */
    MutableLiveData<Integer> logoutResult = new MutableLiveData<>();
    MutableLiveData<Integer> deregisterResult = new MutableLiveData<>();

    MutableLiveData<List<AccountItemModel>> menuItems = new MutableLiveData<>();
    /**
     * Seeded from the stored login at construction, so buildMenuItems can read it before the
     * activity's first onResume.
     */
    MutableLiveData<UserLoginInfoEntity> userInfo = new MutableLiveData<>(AccountUtil.getLoginInfo());

    /**
     * 注销账户
     */
    public void deregister() {
        setUserInfo(AccountUtil.getLoginInfo());
        // The token is read from the stored login again rather than from userInfo.
        AccountApi.cancelAccount(AccountUtil.getLoginInfo().getToken(),2,0,deregisterResult);
    }

    /**
     * Each call builds a new list and sets it on the same LiveData. Change password comes first,
     * and only when user info is present with a non-zero password; the other two items are always
     * added.
     */
    public MutableLiveData<List<AccountItemModel>> buildMenuItems() {
        List<AccountItemModel> items = new ArrayList<>();

        if (userInfo.getValue() != null && userInfo.getValue().getPassword() != 0) {
            items.add(new AccountItemModel(AccountItemModel.FunctionType.CHANGE_PASSWORD, R.string.account_manager_change_password_title));
        }

        items.add(new AccountItemModel(AccountItemModel.FunctionType.BIND_SOCIAL_ACCOUNTS, R.string.account_manager_bind_social_account_title));
        items.add(new AccountItemModel(AccountItemModel.FunctionType.CANCEL_ACCOUNT, R.string.account_manager_deregister_account_title));
        menuItems.setValue(items);
        return menuItems;
    }

    public MutableLiveData<Integer> getDeregisterResult() {
        return deregisterResult;
    }

    public MutableLiveData<Integer> getLogoutResult() {
        return logoutResult;
    }

    public MutableLiveData<UserLoginInfoEntity> getUserInfo() {
        return userInfo;
    }

    public void logout() {
        setUserInfo(AccountUtil.getLoginInfo());
        AccountApi.logout(AccountUtil.getLoginInfo().getToken(), logoutResult);
    }

    public void setUserInfo(UserLoginInfoEntity userInfo) {
        this.userInfo.setValue(userInfo);
    }
}
