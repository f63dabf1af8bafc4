/*
 * Holds the social account list and the unbind outcome for the bind screen as LiveData that
 * BindSocialAccountsActivity observes. loadSocialAccounts derives a one-entry list from the saved
 * login info and the stored Google nickname. unbindAccount hands the unbind result LiveData to
 * AccountApi.thirdUnbind. removeBoundPlatform is the helper the activity uses to update the saved
 * bound_platforms after a successful unbind.
 */
package com.dravelio.ring.user.account.bindSocialAccount;

import app.text.JsonUtils;
import app.util.NetworkUtil;
import app.media.PreferenceStore;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.dahalo.R;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.model.VerifyCodeInfo;
import com.dravelio.ring.user.account.util.AccountApi;
import com.dravelio.ring.user.account.util.AccountUtil;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public class BindSocialAccountsViewModel extends ViewModel {

    private final MutableLiveData<List<VerifyCodeInfo>> accountsList = new MutableLiveData<>();
    private final MutableLiveData<Integer> bindResult = new MutableLiveData<>();
    private final MutableLiveData<Integer> unbindResult = new MutableLiveData<>();
    /**
     * Starts as false so a new observer gets no error toast on subscription; the activity resets
     * it to false after showing one.
     */
    private final MutableLiveData<Boolean> networkError = new MutableLiveData<>(false);

    private boolean isBinding = false;

    // ========================================== LiveData ==========================================

    public MutableLiveData<Boolean> getNetworkError() {
        return networkError;
    }

    public MutableLiveData<List<VerifyCodeInfo>> getAccounts() {
        return accountsList;
    }

    public MutableLiveData<Integer> getUnbindResult() {
        return unbindResult;
    }

    public MutableLiveData<Integer> getBindResult() {
        return bindResult;
    }

    // ========================================== Business Logic ==========================================

    public void loadSocialAccounts() {
        UserLoginInfoEntity userLoginInfoEntity = AccountUtil.getLoginInfo();
        String[] strings = userLoginInfoEntity.getBound_platforms();
        AppLogger.info("queryBoundSocialAccounts bound_platforms:" + JsonUtils.toJson(strings));
        // The single entry reuses VerifyCodeInfo fields: retryInterval carries the logo drawable,
        // errorCode the name string resource, token the platform key and success the bound state,
        // which SocialAccountsAdapter reads back.
        VerifyCodeInfo socialAccountBean = new VerifyCodeInfo();
        socialAccountBean.setRetryInterval(R.drawable.ic_login_google);
        socialAccountBean.setErrorCode(R.string.account_manager_social_accounts_list_google_title);
        socialAccountBean.setToken("google");

        if (strings != null) {
            for (String string : strings) {
                if (string.equals("google")) {
                    socialAccountBean.setSuccess(true);
                    // The nickname comes from the map saved at sign-in; String.valueOf turns a
                    // missing value into the text "null".
                    socialAccountBean.setMessage(String.valueOf(PreferenceStore.getInstance().getMap("key_google_authorization_information").get("nickname")));
                }
            }
        }

        AppLogger.info("queryBoundSocialAccounts SocialAccountBean:" + JsonUtils.toJson(socialAccountBean));
        List<VerifyCodeInfo> socialAccountsList = new ArrayList<>();
        socialAccountsList.add(socialAccountBean);
        AppLogger.info("queryBoundSocialAccounts socialAccountsList:" + JsonUtils.toJson(socialAccountsList));
        // postValue delivers the list to observers on the main thread, so this may be called from
        // any thread.
        accountsList.postValue(socialAccountsList);
    }

    public void setNetworkError(Boolean error) {
        // setValue must be called on the main thread.
        networkError.setValue(error);
    }

    public void unbindAccount(VerifyCodeInfo verifyCodeInfo) {
        if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        AccountApi.thirdUnbind(AccountUtil.getLoginInfo().getToken(), verifyCodeInfo.getToken(), unbindResult);
    }

    public static String[] removeBoundPlatform(String[] bound_platforms, String tokenToRemove) {
        List<String> list = new ArrayList<>();
        // Drops every element equal to the token and keeps the order of the rest, e.g. ["google"]
        // with "google" gives an empty array.
        for (String s : bound_platforms) {
            if (!s.equals(tokenToRemove)) {
                list.add(s);
            }
        }
        return list.toArray(new String[0]);
    }
}
