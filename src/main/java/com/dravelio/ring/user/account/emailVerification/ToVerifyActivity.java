/*
 * Intermediate screen before email verification. Its button opens VerifyCodeActivity directly when
 * the intent's register entity already has an account. Otherwise it opens BindEmailActivity to
 * collect an address first. The email and code type extras are copied into ToVerifyViewModel when
 * the screen is set up.
 */
package com.dravelio.ring.user.account.emailVerification;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.databinding.ActivityEmailVerificationToVerifyBinding;
import com.dravelio.ring.user.account.model.UserRegisterEntity;

import logging.AppLogger;

public class ToVerifyActivity extends BaseDbActivity<ActivityEmailVerificationToVerifyBinding> {
    ToVerifyViewModel viewModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_email_verification_to_verify;
    }

    @Override
    protected void initBinding() {
        setActionBar();
        setTitle();
        // createIntent does not add "user_email", so this is null unless the caller puts that
        // extra on the intent separately.
        viewModel.setEmail(getIntent().getStringExtra("user_email"));
        viewModel.setCodeType(getIntent().getStringExtra("user_verification_code_type"));
        binding.btnToVerify.setOnClickListener(v -> onToVerifyClicked());
    }
    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ToVerifyViewModel.class);
    }

    /**
     * No LiveData is observed here; the button's click handler reads the intent directly.
     */
    @Override
    protected void loadData() {}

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

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onToVerifyClicked() {
        UserRegisterEntity userRegisterEntity = getIntent().getParcelableExtra("user_register_info");
        // An entity with a non-null account goes straight to code entry. It forwards
        // "user_login_enter_type" and finishes, so going back skips this screen.
        if (userRegisterEntity != null && userRegisterEntity.getAccount() != null) {
            Intent intent = VerifyCodeActivity.createRegisterIntent(this, userRegisterEntity, getIntent().getStringExtra("user_verification_code_type"));
            intent.putExtra("user_login_enter_type", getIntent().getStringExtra("user_login_enter_type"));
            startActivity(intent);
            finish();
        } else {
            AppLogger.log("ToVerifyActivity USER_VERIFICATION_CODE_TYPE: " + getIntent().getStringExtra("user_verification_code_type") + "  thirdLoginResult userRegisterEntity = " + userRegisterEntity);
            // Covers both a missing entity and an entity without an account, passing it as is.
            // This screen stays open underneath.
            startActivity(BindEmailActivity.createIntentWithUser(this, userRegisterEntity, getIntent().getStringExtra("user_verification_code_type")));
        }
    }

    /**
     * Sets only the register entity and code type. "user_email" and "user_login_enter_type" have
     * to be added by the caller if they are needed.
     */
    public static Intent createIntent(Context context, UserRegisterEntity userRegisterEntity, String code) {
        Intent intent = new Intent(context, ToVerifyActivity.class);
        intent.putExtra("user_register_info", userRegisterEntity);
        intent.putExtra("user_verification_code_type", code);
        return intent;
    }
}
