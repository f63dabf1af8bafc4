/*
 * Confirmation screen shown after a successful password reset that displays the account email and
 * leads to the login screen. The email arrives as an intent extra and is put into the view model
 * in initBinding. The observer set in loadData then writes it into two text views.
 */
package com.dravelio.ring.user.account.setPassword;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.databinding.ActivitySetSuccessBinding;
import com.dravelio.ring.user.account.login.LoginActivity;
import com.dravelio.ring.user.account.util.AccountUtil;

import app.health.timing.ConfigPreferences;

public class SetSuccessActivity extends BaseDbActivity<ActivitySetSuccessBinding> {

    SetSuccessViewModel viewModel = new SetSuccessViewModel();

    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
    }

    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, SetSuccessActivity.class);
        intent.putExtra("user_email", email);
        return intent;
    }

    private void showEmail(String email) {
        binding.tvEmailVerificationHint.setText(
                getString(R.string.account_manager_reset_password_success_content, email));
        binding.tvEmailTitle.setText(email);
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        // The key must match the one written by createIntent.
        viewModel.email.setValue(getIntent().getStringExtra("user_email"));
        binding.btnDone.setOnClickListener(v -> {
            // Login opens as a first login when the first_open_app preference is true or absent,
            // and as a settings login otherwise. This screen is not finished, so it stays below
            // login.
            startActivity(LoginActivity.createIntent(this, (ConfigPreferences.getInstance()
                    .getBoolean("first_open_app", true) ?
                    AccountUtil.LoginEnterType.FIRST_LOGIN : AccountUtil.LoginEnterType.SETTING_LOGIN).getValue()));
        });
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(SetSuccessViewModel.class);
    }

    @Override
    protected void loadData() {
        viewModel.getEmail().observe(this, email -> showEmail(email));
    }

    /**
     * Back only closes this screen, because the reset form finished itself before opening this
     * one.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_set_success;
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }
}
