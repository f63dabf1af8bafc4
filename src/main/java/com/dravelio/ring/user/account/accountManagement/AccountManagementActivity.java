/*
 * Account management screen: shows the user's email, nickname and avatar, a menu of account
 * actions, and logout and deregister flows behind confirmation dialogs. loadData wires observers
 * on four LiveData values from AccountManagementViewModel. onResume pushes the stored login info
 * back into the view model so the header refreshes. The result codes from logout and deregister
 * decide whether to clear the stored login and close, or to show a dialog offering to sign in
 * again.
 */
package com.dravelio.ring.user.account.accountManagement;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.RapidClickGuard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityAccountManagementBinding;
import com.dravelio.ring.user.account.bindSocialAccount.BindSocialAccountsActivity;
import com.dravelio.ring.user.account.changePassword.ChangePasswordActivity;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.model.AccountItemModel;
import com.dravelio.ring.user.account.model.UserLoginInfoEntity;
import com.dravelio.ring.user.account.setPassword.ResetPasswordActivity;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public class AccountManagementActivity extends BaseDbActivity<ActivityAccountManagementBinding> implements OnItemClickListener {

    AccountManagementViewModel viewModel;
    AccountManagementAdapter adapter = new AccountManagementAdapter();

    /**
     * onItemClick ignores a tap whenever this reports a rapid click.
     */
    private final RapidClickGuard clickGuard = new RapidClickGuard();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_account_management;
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(AccountManagementViewModel.class);
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();

        binding.btnLogout.setOnClickListener(view -> showLogoutDialog());

        // Opens the reset-password screen in set_password mode for the current email. The row is
        // visible only when bindUserInfo sees a password value of 0.
        binding.rlAccountHint.setOnClickListener(view -> startActivity(ResetPasswordActivity.createIntent(this, viewModel.getUserInfo().getValue().getEmail(), "", "set_password")));
    }

    /**
     * The menu is built once here from the user info the view model holds at this moment. Later
     * user-info updates re-bind the header but do not rebuild the menu.
     */
    @Override
    protected void loadData() {
        adapter.setOnItemClickListener(this);
        binding.rvAccountManagement.setLayoutManager(new LinearLayoutManager(this));
        binding.rvAccountManagement.setAdapter(adapter);
        viewModel.buildMenuItems().observe(this, adapter::setNewInstance);
        viewModel.getUserInfo().observe(this, this::bindUserInfo);
        viewModel.getLogoutResult().observe(this, this::handleLogoutResult);
        viewModel.getDeregisterResult().observe(this, this::handleDeregisterResult);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front. setValue fires bindUserInfo through the
        // observer registered in loadData.
        viewModel.setUserInfo(AccountUtil.getLoginInfo());
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(view -> onBackPressed());
    }

    void setTitle() {
        binding.barTitle.tvTitle.setText(getString(R.string.account_manager_manager_title));
    }

    /**
     * 显示确认注销dialog
     */
    public void showDeregisterDialog() {
        BaseCustomConfirmDialog customDialog = new BaseCustomConfirmDialog(this);
        customDialog.setTitleTxt(R.string.account_manager_deregister_alert_title);
        customDialog.setContentTxt(R.string.account_manager_deregister_alert_message);
        customDialog.setCancelTxt(R.string.account_manager_deregister_alert_cancel_title);
        customDialog.setOkTxt(R.string.account_manager_deregister_alert_done_title);
        customDialog.setOkTxtColor(getResources().getColor(R.color.assist_assist_8));
        customDialog.show();

        customDialog.setOnCancelClick(() -> customDialog.dismiss());
        // Confirming starts the deregister request directly. This dialog is not dismissed here,
        // and no loading indicator is shown.
        customDialog.setOnOkClick(this::performDeregister);
    }

    /**
     * 显示确认退出登录dialog
     */
    public void showLogoutDialog() {
        BaseCustomConfirmDialog confirmDialog = new BaseCustomConfirmDialog(this);
        confirmDialog.setTitleTxt(R.string.account_manager_logout_alert_title);
        confirmDialog.setContentTxt(R.string.account_manager_logout_alert_message);
        confirmDialog.setCancelTxt(R.string.dialog_cancel);
        confirmDialog.setOkTxt(R.string.account_manager_logout_title);
        confirmDialog.setOkTxtColor(getResources().getColor(R.color.assist_assist_8));
        confirmDialog.show();

        confirmDialog.setOnCancelClick(() -> confirmDialog.dismiss());

        // The loading indicator shown by performLogout is hidden by handleLogoutResult once a code
        // arrives.
        confirmDialog.setOnOkClick(() -> performLogout());
    }

    /**
     * 显示token失效的弹框
     */
    public void showSecurityDialog() {
        BaseCustomConfirmDialog tokenDialog = new BaseCustomConfirmDialog(this);
        tokenDialog.setTitleTxt(R.string.account_manager_security_title);
        tokenDialog.setContentTxt(R.string.account_manager_security_hint);
        tokenDialog.setCancelTxt(R.string.account_manager_security_know);
        tokenDialog.setOkTxt(R.string.account_manager_security_login_again);
        tokenDialog.setOkTxtColor(getResources().getColor(R.color.main_main));
        tokenDialog.show();

        // Both buttons clear the stored login. Cancel opens MainActivity; confirm opens
        // LoginActivity and closes this screen.
        tokenDialog.setOnCancelClick(() -> navigateToMain());

        tokenDialog.setOnOkClick(() -> navigateToLogin());
    }

    public void bindUserInfo(UserLoginInfoEntity userInfo) {
        binding.tvAccountUserAccount.setText(userInfo.getEmail());
        binding.tvAccountUserNickname.setText(userInfo.getNickname());
        // The hint row is shown only when the password value is 0, the opposite of the
        // change-password menu condition.
        binding.rlAccountHint.setVisibility(userInfo.getPassword() == 0 ? View.VISIBLE : View.GONE);
        AccountUtil.loadAvatar(this, binding.ivAccountUserAvatar, true);
    }

    /**
     * The item is looked up in this activity's own adapter field, not the callback parameter.
     * Function types not listed do nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!clickGuard.isRapidClick()) {
            AccountItemModel item = this.adapter.getData().get(position);
            switch (item.getFunctionType()) {
                case CHANGE_PASSWORD:
                    startActivity(new Intent(this, ChangePasswordActivity.class));
                    break;
                case BIND_SOCIAL_ACCOUNTS:
                    startActivity(new Intent(this, BindSocialAccountsActivity.class));
                    break;
                case CANCEL_ACCOUNT:
                    showDeregisterDialog();
                    break;
            }
        }
    }

    private void handleLogoutResult(Integer code) {
        hideLoading();
        // Codes 0 and -11 are both treated as done: the stored login is cleared and the screen
        // closes. 401 opens the sign-in-again dialog. Any other code only removes the loading
        // indicator.
        if (code == 0 || code == -11) {
            AccountUtil.clearLoginInfo();
            finish();
        } else if (code == 401) {
            showSecurityDialog();
        }
    }

    private void navigateToLogin() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Same code handling as logout, but there is no loading indicator to hide.
     */
    private void handleDeregisterResult(Integer code) {
        if (code == 0 || code == -11) {
            AccountUtil.clearLoginInfo();
            finish();
        } else if (code == 401) {
            showSecurityDialog();
        }
    }

    private void navigateToMain() {
        AccountUtil.clearLoginInfo();
        // When MainActivity is already in the task, CLEAR_TOP drops the activities above it, this
        // one included; no finish call is made here.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public void performDeregister(){
        viewModel.deregister();
    }
    private void performLogout() {
        showLoading();
        viewModel.logout();
    }
}
