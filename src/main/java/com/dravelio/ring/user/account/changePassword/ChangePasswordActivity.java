/*
 * Lets a signed-in user change their password by entering the old password, a new one and a
 * confirmation. The activity observes ChangePasswordViewModel: each edit to the three fields
 * recomputes saveEnabled, and saveEnabled drives the Save button's colour and enabled state. Save
 * calls submitChangePassword, whose outcome arrives as an integer on resultCode. handleResultCode
 * then closes the screen, offers a fresh login on 401, or shows an error text.
 */
package com.dravelio.ring.user.account.changePassword;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityChangePasswordBinding;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.util.AccountErrorUtil;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.strava.dialog.BaseCustomConfirmDialog;

public class ChangePasswordActivity extends BaseDbActivity<ActivityChangePasswordBinding> {

    /**
     * Starts as a plain instance, but initViewModel replaces it with the ViewModelProvider
     * instance scoped to this activity. That instance keeps the typed fields and the last result
     * across configuration changes.
     */
    ChangePasswordViewModel viewModel = new ChangePasswordViewModel();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void initBinding() {
        // The layout binding reads the ViewModel's LiveData fields from here, so it has to be set
        // before the observers in loadData can see any typed input.
        binding.setChangePasswordViewModel(viewModel);
        setActionBar();
        setTitle();

        binding.btnSave.setOnClickListener(v -> {
            viewModel.submitChangePassword();
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);
    }

    @Override
    protected void loadData() {
        // Edits to the old password and the new password both run onPasswordInputChanged with the
        // current new password. Confirmation edits run onConfirmInputChanged. Either path enables
        // Save only when all three fields are non-empty, so old "a", new "b" and an empty
        // confirmation leave it disabled.
        viewModel.getResultCode().observe(this, this::handleResultCode);
        viewModel.getNewPassword().observe(this, this::onPasswordInputChanged);
        viewModel.getConfirmPassword().observe(this, this::onConfirmInputChanged);
        viewModel.getOldPassword().observe(this, old -> onPasswordInputChanged(viewModel.getNewPassword().getValue()));
        viewModel.getSaveEnabled().observe(this, this::updateSaveButton);
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClicked);
    }

    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    /**
     * Takes the new password as input and checks the other two fields directly from the ViewModel,
     * so the result is the same whichever field changed.
     */
    private void onPasswordInputChanged(String input) {
        if (input == null || input.isEmpty() || TextUtils.isEmpty(viewModel.getOldPassword().getValue()) || TextUtils.isEmpty(viewModel.getConfirmPassword().getValue())) {
            viewModel.setSaveEnabled(false);
        } else {
            viewModel.setSaveEnabled(true);
        }
    }

    /**
     * Offers two exits, and both clear the stored login first. Cancel goes to MainActivity and
     * leaves this activity running. OK opens LoginActivity and finishes this screen.
     */
    public void showLoginExpiredDialog() {
        BaseCustomConfirmDialog dialog = new BaseCustomConfirmDialog(this);
        dialog.setTitleTxt(R.string.account_manager_security_title);
        dialog.setContentTxt(R.string.account_manager_security_hint);
        dialog.setCancelTxt(R.string.account_manager_security_know);
        dialog.setOkTxt(R.string.account_manager_security_login_again);
        dialog.setOkTxtColor(getResources().getColor(R.color.main_main));
        dialog.show();
        dialog.setOnCancelClick(this::logoutAndGoMain);
        dialog.setOnOkClick(this::logoutAndGoLogin);
    }

    private void logoutAndGoLogin() {
        AccountUtil.clearLoginInfo();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void logoutAndGoMain() {
        AccountUtil.clearLoginInfo();
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the task
        // instead of stacking a second copy.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onConfirmInputChanged(String confirm) {
        if (confirm == null || confirm.isEmpty()
                || TextUtils.isEmpty(viewModel.getOldPassword().getValue())
                || TextUtils.isEmpty(viewModel.getNewPassword().getValue())) {
            viewModel.setSaveEnabled(false);
        } else {
            viewModel.setSaveEnabled(true);
        }
    }

    /**
     * The text colour changes along with the enabled state, so a disabled button also looks
     * disabled.
     */
    private void updateSaveButton(Boolean enabled) {
        binding.btnSave.setTextColor(enabled
                ? getResources().getColor(R.color.assist_1_white)
                : getResources().getColor(R.color.assist_assist_5_ff));
        binding.btnSave.setEnabled(enabled);
    }


    /**
     * The integer can be a status from AccountApi or a string resource id set by the ViewModel.
     * Comparing with == 0 and == 401 unboxes the Integer.
     */
    private void handleResultCode(Integer resultCode) {
        if (resultCode == 0) {
            //success
            finish();
        } else if (resultCode == 401) {
            showLoginExpiredDialog();
        } else if (resultCode.equals(R.string.account_manager_forget_password_input_new_password_error_message_two_passwords_not_match)) {
            binding.tvError.setText(resultCode);
        } else {
            // Every other code is mapped to a message by AccountErrorUtil in the change-password
            // context.
            binding.tvError.setText(AccountErrorUtil.getErrorMessageRes(AccountErrorUtil.OperationType.CHANGE_PASSWORD, resultCode));
        }
    }
}
