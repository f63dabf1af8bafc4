/*
 * Shows the user's linked social sign-in accounts in a list and lets them bind or unbind Google.
 * BindSocialAccountsViewModel supplies the list and the unbind result through LiveData observed in
 * loadData, and SocialAccountsAdapter renders each row. A tap on a bound row asks for confirmation
 * and sends an unbind request. A tap on an unbound row runs Google sign-in, saves the id token and
 * nickname in preferences, then opens BindEmailActivity to finish the link. The position field
 * carries the tapped row from the click to the result handler, and a 401 unbind result offers to
 * clear the login.
 */
package com.dravelio.ring.user.account.bindSocialAccount;

import app.text.JsonUtils;
import app.text.TabLayoutStyler;
import app.ui.GoogleSignInHelper;
import app.ui.ToastHelper;
import app.health.timing.ConfigPreferences;
import app.media.PreferenceStore;
import app.util.NetworkUtil;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityBindSocialAccountsBinding;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;
import com.dravelio.ring.user.account.emailVerification.BindEmailActivity;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.model.VerifyCodeInfo;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;
import com.dravelio.ring.user.strava.dialog.Toasty;

import io.reactivex.disposables.CompositeDisposable;

import java.util.LinkedHashMap;
import java.util.List;

import logging.AppLogger;

public class BindSocialAccountsActivity extends BaseVbActivity<ActivityBindSocialAccountsBinding> {

    private BindSocialAccountsViewModel viewModel;

    private final SocialAccountsAdapter adapter = new SocialAccountsAdapter();
    /**
     * Unbind confirmation dialog. While it is non-null, showUnbindConfirmDialog builds no new one,
     * and dismissConfirmDialog resets it to null so the next tap can build one.
     */
    private CustomConfirmDialog confirmDialog;
    /**
     * Row index of the last tapped account, stored by startUnbind, handleBindResult and the
     * sign-in callback. handleUnbindResult passes it to onUnbindSuccess to find the row to flip.
     */
    private int position;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initBinding() {
        // The Google sign-in helper is initialised with this activity before any row can be
        // tapped, since bindGoogleAccount and onUnbindSuccess both call into it.
        GoogleSignInHelper.getInstance().init(this);
        setActionBar();
        setTitle();
        initRecyclerView();
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(BindSocialAccountsViewModel.class);
    }

    @Override
    protected void loadData() {
        // Observers are registered before loadSocialAccounts runs so the posted list reaches the
        // adapter. Tying them to this activity's lifecycle stops delivery once it is destroyed.
        viewModel.getAccounts().observe(this, this::showAccounts);
        viewModel.getUnbindResult().observe(this, this::handleUnbindResult);
        viewModel.getBindResult().observe(this, this::handleBindResult);
        viewModel.getNetworkError().observe(this, this::handleNetworkError);
        viewModel.loadSocialAccounts();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClick);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        binding.rcvSocialAccounts.setLayoutManager(linearLayoutManager);
        binding.rcvSocialAccounts.setAdapter(adapter);
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onAccountItemClick(baseQuickAdapter, view, position));
    }

    private void onAccountItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        VerifyCodeInfo verifyCodeInfo = adapter.getItem(position);
        if (verifyCodeInfo != null) {
            AppLogger.info("setOnItemClickListener SocialAccountBean:" + JsonUtils.toJson(verifyCodeInfo));
            // isSuccess marks the row as already bound. Bound rows go to the unbind confirmation,
            // and unbound rows start Google sign-in with the loading indicator shown until the
            // callback hides it.
            if (verifyCodeInfo.isSuccess()) {
                showUnbindConfirmDialog(verifyCodeInfo, position);
            } else {
                showLoading();
                bindGoogleAccount(verifyCodeInfo, position);
            }
        }
    }

    private void showAccounts(List<VerifyCodeInfo> accounts) {
        adapter.setNewData(accounts);
    }

    private void handleUnbindResult(Integer code) {
        hideLoading();
        // These codes arrive through the LiveData handed to AccountApi.thirdUnbind. 0 flips the
        // stored row to unbound, -1 and -2 show error toasts, and 401 opens the security dialog.
        // Any other code only hides the loading indicator.
        if (code == 0) {
            onUnbindSuccess(position);
        } else if (code == -1) {
            showCommonError();
        } else if (code == -2) {
            showParameterError();
        } else if (code == 401) {
            showSecurityDialog();
        }
    }

    private void handleBindResult(Integer position) {
        // -1 only stops loading. Any other value is taken as the row index: it is stored in
        // position and the flow continues to the email step with loading shown.
        if (position == -1) {
            hideLoading();
        } else {
            showLoading();
            this.position = position;
            openBindEmail();
        }
    }

    private void handleNetworkError(Boolean error) {
        if (error) {
            ToastHelper.showImageToast(this, getString(R.string.net_disconnected), R.drawable.ic_toast_error);
            //这里也是用来重置，否则下次toast不会再来了（viewmodel没有被销毁有值在）
            viewModel.setNetworkError(false);
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void startUnbind(VerifyCodeInfo verifyCodeInfo, int position) {
        dismissConfirmDialog();
        showLoading();
        // When offline, the view model returns without posting a result.
        viewModel.unbindAccount(verifyCodeInfo);
        this.position = position;
    }

    private void navigateToMain() {
        // Both exits clear the saved login first. This one returns to MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing MainActivity are closed.
        AccountUtil.clearLoginInfo();
        Intent intent = new Intent(BindSocialAccountsActivity.this, MainActivity.class);
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void navigateToLogin() {
        AccountUtil.clearLoginInfo();
        Intent intent = new Intent(BindSocialAccountsActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    // ========================================== Dialog Interactions ==========================================

    private void dismissConfirmDialog() {
        // Clearing the reference lets the next tap on a bound row build a new dialog.
        if (confirmDialog != null) confirmDialog = null;
    }

    private void showUnbindConfirmDialog(VerifyCodeInfo verifyCodeInfo, int position) {
        if (confirmDialog == null) {
            confirmDialog = new CustomConfirmDialog(this);
            confirmDialog.setTitleTxt(getString(R.string.account_manager_social_accounts_unbind_title));
            confirmDialog.setContentTxt(getString(R.string.account_manager_social_accounts_unbind_alert_message, String.valueOf(verifyCodeInfo.getErrorCode())));
            confirmDialog.setCancelTxt(getString(R.string.account_manager_social_accounts_unbind_alert_done_title));
            // The cancel slot carries the unbind label and starts the unbind. The ok slot shows
            // the cancel label and only clears the dialog reference.
            confirmDialog.setOkTxt(R.string.dialog_cancel);
            confirmDialog.getOkTv().setTextColor(ContextCompat.getColor(this, R.color.assist_assist_8));
            confirmDialog.setOnCancelClick(() -> this.startUnbind(verifyCodeInfo, position));
            confirmDialog.show();
            confirmDialog.setOnOkClick(this::dismissConfirmDialog);
        }
    }

    // ========================================== Internal Logic (Initiate Bind) ==========================================

    private void bindGoogleAccount(VerifyCodeInfo verifyCodeInfo, int position) {
        // Only the google entry starts sign-in; for any other token nothing happens here.
        if (verifyCodeInfo.getToken().equals("google")) {
            // Offline, sign-in is not attempted: a toast is shown and loading is hidden.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                Toasty.showLong(this, getString(R.string.net_disconnected));
                hideLoading();
                return;
            }
            GoogleSignInHelper.getInstance().signIn(this, new GoogleSignInHelper.SignInCallback() {
                @Override
                public void onSuccess(GoogleSignInHelper.SignInResult result) {
                    hideLoading();

                    String idToken = result.getIdToken();
                    if (idToken != null && !idToken.isEmpty()) {
                        // The id token is saved before the email step because openBindEmail reads
                        // it back from ConfigPreferences under the same key. The nickname map is
                        // what loadSocialAccounts later shows for a bound row.
                        ConfigPreferences.getInstance().putString("user_login_id_token", idToken);

                        LinkedHashMap<String, String> idData = new LinkedHashMap<>();
                        idData.put("nickname", result.getDisplayName());
                        PreferenceStore.getInstance().putMap("key_google_authorization_information", idData);

                        // The row index is stored on the activity because the callback runs after
                        // this method has returned.
                        BindSocialAccountsActivity.this.position = position;
                        BindSocialAccountsActivity.this.openBindEmail();
                    } else {
                        //userIdToken is invalidate
                        Toasty.showLong(BindSocialAccountsActivity.this, BindSocialAccountsActivity.this.getString(R.string.account_manager_error_common_error));
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    hideLoading();
                    AppLogger.error("Google sign in failed for binding, statusCode: " + statusCode + ", msg: " + errorMessage);
                    // status code 1 shows no error toast
                    if (statusCode == 1) {
                        return;
                    }
                    String msg = BindSocialAccountsActivity.this.getString(R.string.account_manager_error_common_error);
                    // Appends the helper's message when one is present, e.g. errorMessage "x"
                    // gives the common error text followed by " (x)".
                    if (errorMessage != null && !errorMessage.isEmpty()) {
                        msg += " (" + errorMessage + ")";
                    }
                    Toasty.showLong(BindSocialAccountsActivity.this, msg);
                }
            });
        }
    }

    private void openBindEmail() {
        // Builds the registration payload from the logged-in email and the id token saved by the
        // sign-in callback; if none was saved, id_token is null. BindEmailActivity receives it
        // with the AUTHORIZATION code type.
        UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();

        UserRegisterEntity userRegisterEntity = new UserRegisterEntity();
        userRegisterEntity.setAccount(loginInfo.getEmail());
        userRegisterEntity.setId_token(ConfigPreferences.getInstance().getString("user_login_id_token", null));
        userRegisterEntity.setLang(ServerLanguageUtil.getServerLanguage());
        userRegisterEntity.setApp_name(TabLayoutStyler.getAppName(BindSocialAccountsActivity.this, BindSocialAccountsActivity.this.getPackageName()));
        userRegisterEntity.setPlatform("google");

        //bind email bind google
        this.startActivity(BindEmailActivity.createIntentWithUser(this, userRegisterEntity, AccountUtil.VerificationCodeType.AUTHORIZATION.getValue()));
    }

    // ========================================== Toast / Reaction ==========================================

    public void showCommonError() {
        Toasty.showLong(this, this.getString(R.string.account_manager_error_common_error));
    }

    public void showParameterError() {
        Toasty.showLong(this, this.getString(R.string.account_manager_error_parameter_error));
    }

    public void onUnbindSuccess(int position) {
        // Undoes every local trace of the Google link. It signs out of the helper, clears the
        // saved id token and nickname, marks the row unbound and redraws only that row. It then
        // removes the platform from the saved bound_platforms so a later loadSocialAccounts also
        // shows it unbound.
        VerifyCodeInfo merchantTypeBean = this.adapter.getItem(position);
        if (merchantTypeBean != null) {
            GoogleSignInHelper.getInstance().signOut(BindSocialAccountsActivity.this, new GoogleSignInHelper.SignOutCallback() {
                @Override
                public void onComplete() {
                    AppLogger.info("Credential state cleared upon unbind");
                }
            });
            ConfigPreferences.getInstance().putString("user_login_id_token", null);
            PreferenceStore.getInstance().remove("key_google_authorization_information");

            merchantTypeBean.setSuccess(false);
            this.adapter.notifyItemChanged(position);
            UserLoginInfoEntity loginInfo = AccountUtil.getLoginInfo();
            // E.g. bound_platforms ["google","apple"] with token "google" becomes ["apple"] before
            // being saved back.
            String[] newBoundPlatforms = BindSocialAccountsViewModel.removeBoundPlatform(loginInfo.getBound_platforms(), merchantTypeBean.getToken());
            loginInfo.setBound_platforms(newBoundPlatforms);
            AccountUtil.saveLoginInfo(loginInfo);
        }
    }

    public void showSecurityDialog() {
        // Shown for a 401 unbind result. Both choices clear the saved login: cancel goes to
        // MainActivity, ok goes to LoginActivity and closes this screen.
        BaseCustomConfirmDialog dialog = new BaseCustomConfirmDialog(BindSocialAccountsActivity.this);
        dialog.setTitleTxt(R.string.account_manager_security_title);
        dialog.setContentTxt(R.string.account_manager_security_hint);
        dialog.setCancelTxt(R.string.account_manager_security_know);
        dialog.setOkTxt(R.string.account_manager_security_login_again);
        dialog.setOkTxtColor(BindSocialAccountsActivity.this.getResources().getColor(R.color.main_main));
        dialog.show();
        dialog.setOnCancelClick(() -> this.navigateToMain());
        dialog.setOnOkClick(() -> this.navigateToLogin());
    }

    private void setTitle() {
        // The title text is blank, so only the back icon shows in the bar.
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

}
