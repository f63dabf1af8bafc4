/*
 * Drives the login screen: email/password sign-in, Google sign-in and the terms and privacy links,
 * with every outcome arriving through LiveData observers on LoginViewModel. The buttons set up in
 * initBinding start work in the view model, and the observers registered in loadData react to what
 * comes back by showing errors, opening the privacy dialog or navigating. The
 * "user_login_enter_type" extra is read in several places: the FIRST_LOGIN value hides the
 * toolbar, shows Skip, is passed on to registration and sends a successful login to the profile
 * screen instead of MainActivity.
 */
package com.dravelio.ring.user.account.login;

import app.text.ClickableMovementMethod;
import app.text.TabLayoutStyler;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.util.LocaleUtils;
import app.util.NetworkUtil;

import com.amap.api.location.AMapLocationClient;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbActivity;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.databinding.ActivityLoginBinding;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;
import com.dravelio.ring.user.about.WebActivity;
import com.dravelio.ring.user.account.emailVerification.BindEmailActivity;
import com.dravelio.ring.user.account.emailVerification.ToVerifyActivity;
import com.dravelio.ring.user.account.model.UserRegisterEntity;
import com.dravelio.ring.user.account.register.RegisterActivity;
import com.dravelio.ring.user.account.util.AccountUtil;
import com.dravelio.ring.user.profile.ProfileActivity;

import java.util.LinkedHashMap;
import java.util.Objects;

import statusbar.StatusBarHelper;

import app.ui.GoogleSignInHelper;
import app.ui.PrivacyPolicyDialog;
import app.ui.ToastHelper;

import logging.AppLogger;

import app.health.timing.ConfigPreferences;
import app.media.PreferenceStore;
import app.prefs.PrivacyPolicy;

public class LoginActivity extends BaseDbActivity<ActivityLoginBinding> {

    private LoginViewModel viewModel;

    /**
     * The title text is cleared and only the back icon is set; on a first-login entry the whole
     * toolbar is hidden and Skip becomes the only way forward without logging in.
     */
    private void setTitle() {
        binding.barTitle.tvTitle.setText("");
        binding.barTitle.ivTitleBack.setImageResource(R.drawable.ic_back);
        if (Objects.equals(getIntent().getStringExtra("user_login_enter_type"), AccountUtil.LoginEnterType.FIRST_LOGIN.getValue())) {
            binding.barTitle.toolbar.setVisibility(View.GONE);
            binding.tvSkip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The enterType value is stored under "user_login_enter_type". Only
     * AccountUtil.LoginEnterType.FIRST_LOGIN's value changes behaviour here.
     */
    public static Intent createIntent(Context context, String enterType) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("user_login_enter_type", enterType);
        return intent;
    }

    /**
     * Records policy consent both in the app's PrivacyPolicy store and with the AMap location SDK,
     * so both agree once the user has accepted.
     */
    private void updateAmapPrivacy() {
        PrivacyPolicy.acceptPrivacyPolicy();
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
    }

    /**
     * The agreement format string must contain both phrases verbatim, because indexOf locates each
     * one to colour it and make it tappable; only the first occurrence of each phrase gets a span.
     */
    private void setupPolicyText() {
         // 需要替换的字符串常量
        String tosText = getString(R.string.account_manager_login_terms_of_service);
        String ppText = getString(R.string.account_manager_login_privacy_policy);
        String fullText = getString(R.string.account_manager_agreement_title, TabLayoutStyler.getAppName(this, getPackageName()), tosText, ppText);

        SpannableString spannableString = new SpannableString(fullText);

        // Terms of Service
        int tosStart = fullText.indexOf(tosText);
        int tosEnd = tosStart + tosText.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_main)), tosStart, tosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTermsOfService();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, tosStart, tosEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Privacy Policy
        int ppStart = fullText.indexOf(ppText);
        int ppEnd = ppStart + ppText.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.main_main)),
                ppStart, ppEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, ppStart, ppEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView itself is made non-focusable and non-clickable so only the spans react to
        // taps, which the movement method dispatches to showTermsOfService or showPrivacyPolicy.
        binding.tvPolicyContent.setText(spannableString);
        binding.tvPolicyContent.setMovementMethod(ClickableMovementMethod.getInstance());
        binding.tvPolicyContent.setFocusable(false);
        binding.tvPolicyContent.setClickable(false);
        binding.tvPolicyContent.setLongClickable(false);
    }

    private void onForgetPasswordClick(View view) {
        startActivity(BindEmailActivity.createIntent(this, AccountUtil.VerificationCodeType.FORGET_PASSWORD.getValue()));
    }

    private void onSkipClick(View v) {
        goToProfile();
    }

    /**
     * Handles codes posted to the view model's loginResult by the third-party login: 0 succeeds,
     * -1 only clears the error, -2 shows the generic error, and -3 or -4 start registration
     * verification; any other code just hides the loading indicator.
     */
    private void onThirdLoginResult(Integer code) {
        AppLogger.info("thirdLoginResult result = " + code);
        hideLoading();
        if (code == 0) {
            onLoginSuccess();
        } else if (code == -1) {
            binding.tvError.setVisibility(View.GONE);
        } else if (code == -2) {
            binding.tvError.setVisibility(View.VISIBLE);
            binding.tvError.setText(R.string.account_manager_error_common_error);
        } else if (code == -3 || code == -4) {
            UserRegisterEntity userRegisterEntity = new UserRegisterEntity();
            userRegisterEntity.setId_token(viewModel.getIdToken().getValue());
            userRegisterEntity.setLang(ServerLanguageUtil.getServerLanguage());
            userRegisterEntity.setApp_name(TabLayoutStyler.getAppName(this, getPackageName()));
            userRegisterEntity.setPlatform("google");
            AppLogger.info("LoginActivity  thirdLoginResult userRegisterEntity = " + userRegisterEntity.toString());
            startActivity(ToVerifyActivity.createIntent(this, userRegisterEntity, AccountUtil.VerificationCodeType.REGISTER.getValue()));
        }
    }

    /**
     * This and onPasswordChanged together keep one rule: whichever field changes, the login button
     * is enabled only when both email and password are non-null and non-empty.
     */
    private void onEmailChanged(String email) {
        if (email == null || email.isEmpty() || viewModel.getPassword().getValue() == null || viewModel.getPassword().getValue().isEmpty()) {
            binding.btnLogin.setEnabled(false);
        } else {
            binding.btnLogin.setEnabled(true);
        }
    }

    private void onPasswordChanged(String password) {
        if (password != null && !password.isEmpty() && viewModel.getEmail().getValue() != null && !viewModel.getEmail().getValue().isEmpty()) {
            binding.btnLogin.setEnabled(true);
        } else {
            binding.btnLogin.setEnabled(false);
        }
    }

    /**
     * Codes other than 0 and -1 are passed to setText as a string resource id, which is why the
     * view model posts R.string ids for validation failures; -1 leaves the loading indicator as it
     * is.
     */
    private void onErrorCodeChanged(Integer code) {
        if (code == 0) {
            hideLoading();
            onLoginSuccess();
        } else if (code == -1) {
            binding.tvError.setVisibility(View.GONE);
        } else {
            hideLoading();
            binding.tvError.setVisibility(View.VISIBLE);
            binding.tvError.setText(code);
        }
    }

    private void onShowPrivacyDialogChanged(Boolean code) {
        if (code) {
            hideLoading();
            showPrivacyDialog();
        }
    }

    /**
     * The flag is reset to false right after the toast so the same failure is not toasted again
     * when the value is redelivered to the observer.
     */
    private void onNetworkErrorChanged(Boolean code) {
        if (code) {
            ToastHelper.showImageToast(this, getString(R.string.net_disconnected), R.drawable.ic_toast_error);
            viewModel.setNetworkError(false);
        }
    }

    /**
     * Setting loading to true works as a request to re-check connectivity; refreshNetworkState
     * sets loading back to false, and that false reaches this observer as a no-op, so there is no
     * loop.
     */
    private void onLoadingChanged(Boolean code) {
        if (code) refreshNetworkState();
    }

    /**
     * Any non-empty value placed in the view model's idToken starts a Google third-party login;
     * null or empty values are ignored.
     */
    private void onIdTokenChanged(String idToken) {
        if (idToken == null || idToken.isEmpty()) return;
        showLoading();
        viewModel.thirdLogin(idToken, "google");
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    /**
     * The show flag is cleared before the checkbox is ticked, so the observer will not open the
     * dialog again until login or the Google button sets it to true.
     */
    private void onPrivacyDialogAgreed(PrivacyPolicyDialog dialog) {
        dialog.dismiss();
        viewModel.setShowPrivacyDialog(false);
        binding.cbPolicy.setChecked(true);
        updateAmapPrivacy();
    }

    /**
     * Both branches set the same field hints; only the label of the forgot-password link depends
     * on whether the IP is abroad.
     */
    private void updateHints(boolean isAbroad) {
        if (isAbroad) {
            binding.etLoginAccount.setHint(R.string.account_manager_login_input_email_placeholder);
            binding.etLoginPassword.setHint(R.string.account_manager_login_input_password_placeholder);
            binding.tvForgetPassword.setText(R.string.account_manager_login_button_forget_title);
        } else {
            binding.etLoginAccount.setHint(R.string.account_manager_login_input_email_placeholder);
            binding.etLoginPassword.setHint(R.string.account_manager_login_input_password_placeholder);
            binding.tvForgetPassword.setText(R.string.account_manager_email_verify_send_code_button_title);
        }
    }

    /**
     * The dialog can be closed only through its agree callback, since back-press and outside taps
     * are disabled.
     */
    private void showPrivacyDialog() {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(this);
        dialog.setClickListener(this::onPrivacyDialogAgreed);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Objects.requireNonNull(dialog.getWindow())
                .setBackgroundDrawable(getDrawable(R.drawable.shape_dialog_agree_privacy_policy_bg));
        dialog.show();
    }

    private void goToProfile() {
        startActivity(ProfileActivity.createIntent(this, true));
    }

    /**
     * The "first_open_app" flag is cleared before MainActivity starts.
     */
    private void goToMain() {
        // 标记不再是首次打开 app
        ConfigPreferences.getInstance().putBoolean("first_open_app", false);
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * The enter type decides where a successful login goes: FIRST_LOGIN continues to the profile
     * screen, any other value or a missing extra goes to MainActivity.
     */
    private void onLoginSuccess() {
        if (Objects.equals(getIntent().getStringExtra("user_login_enter_type"), AccountUtil.LoginEnterType.FIRST_LOGIN.getValue())) {
            goToProfile();
        } else {
            goToMain();
        }
    }

    private void openWebPage(String title, String url) {
        Intent intent = WebActivity.newIntent(this, title, url);
        startActivity(intent);
    }


    /**
     * Pushes the current connectivity into the view model twice, as networkConnected for the login
     * checks and as networkError for the toast observer, then clears loading.
     */
    void refreshNetworkState() {
        viewModel.setNetworkConnected(NetworkUtil.isNetworkAvailable(this));
        viewModel.setNetworkError(!NetworkUtil.isNetworkAvailable(this));
        viewModel.setLoading(false);
    }

    // 显示用户隐私协议
    public void showPrivacyPolicy() {
        String title = getString(R.string.about_privacy_policy);
        StringBuilder sb = new StringBuilder();
        sb.append("file:///android_asset/");
        // The page is loaded from bundled assets, picking the Chinese-mainland file or the US file
        // from LocaleUtils.
        if (LocaleUtils.isChineseMainland()) {
            sb.append("daHalo_privacy_policy_china.html");
        } else {
            sb.append("daHalo_privacy_policy_us.html");
        }
        String url = sb.toString();
        openWebPage(title, url);
    }

    // 显示软件许可
    public void showTermsOfService() {
        String title = getString(R.string.software_license);
        StringBuilder sb = new StringBuilder();
        sb.append("file:///android_asset/");
        if (LocaleUtils.isChineseMainland()) {
            sb.append("daHalo_terms_of_Service_zh.html");
        } else {
            sb.append("daHalo_terms_of_Service_en.html");
        }
        String url = sb.toString();
        openWebPage(title, url);
    }

    @Override
    protected void initBinding() {
        GoogleSignInHelper.getInstance().init(this);
        binding.setLoginViewmodel(viewModel);
        setActionBar();
        setTitle();
        // Setting loading true here asks the loading observer to run refreshNetworkState once it
        // is registered in loadData, so networkConnected holds a value before the first login
        // attempt.
        viewModel.setLoading(true);
        viewModel.setAppName(TabLayoutStyler.getAppName(this, getPackageName()));
        binding.btnLogin.setOnClickListener(v -> {
            showLoading();
            viewModel.login();
        });
        binding.ivGoogleLogin.setOnClickListener(v -> {
            // Google sign-in is blocked until policyAgreed is true; the privacy dialog is shown
            // through the view model flag instead of directly.
            if (Boolean.FALSE.equals(viewModel.policyAgreed.getValue())) {
                viewModel.setShowPrivacyDialog(true);
                return;
            }
            // Refreshing first keeps networkConnected current, because thirdLogin silently returns
            // when it is false.
            refreshNetworkState();
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastHelper.showImageToast(this, getString(R.string.net_disconnected), R.drawable.ic_toast_error);
                return;
            }
            showLoading();
            GoogleSignInHelper.getInstance().signIn(this, new GoogleSignInHelper.SignInCallback() {
                @Override
                public void onSuccess(GoogleSignInHelper.SignInResult signInResult) {
                    String idToken = signInResult.getIdToken();
                    // A success without an id token is treated as an error, and nothing is stored.
                    if (idToken == null || idToken.isEmpty()) {
                        hideLoading();
                        ToastHelper.showImageToast(LoginActivity.this, getString(R.string.account_manager_error_common_error), R.drawable.ic_toast_error);
                        return;
                    }
                    // The id token and the display name are saved before the server call, so they
                    // are stored whether or not the third-party login then succeeds.
                    ConfigPreferences.getInstance().putString("user_login_id_token", idToken);

                    // 保存账号信息
                    LinkedHashMap<String, Object> googleAuthData = new LinkedHashMap<>();
                    googleAuthData.put("nickname", signInResult.getDisplayName());
                    PreferenceStore.getInstance().putMap(
                            "key_google_authorization_information",
                            googleAuthData);

                    viewModel.thirdLogin(idToken, "google");
                }

                @Override
                public void onFailure(int statusCode, String message) {
                    hideLoading();
                    AppLogger.error("Google sign in failed, statusCode: " + statusCode + ", msg: " + message);

                    // A status code of 1 ends after hiding the loading indicator, without a toast;
                    // every other failure shows the generic error, with the message appended in
                    // parentheses when there is one.
                    if (statusCode == 1) {
                        return;
                    }

                    String toastMsg = getString(R.string.account_manager_error_common_error);
                    if (message != null && !message.isEmpty()) {
                        toastMsg += " (" + message + ")";
                    }
                    ToastHelper.showImageToast(LoginActivity.this, toastMsg, R.drawable.ic_toast_error);
                }
            });

        });
        binding.tvLoginSignIn.setOnClickListener(v -> {
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            // The enter type is forwarded so registration can tell a first-login entry from other
            // entries.
            intent.putExtra("user_login_enter_type", getIntent().getStringExtra("user_login_enter_type"));
            startActivity(intent);
        });
        binding.tvForgetPassword.setOnClickListener(this::onForgetPasswordClick);
        binding.tvSkip.setVisibility(Objects.equals(getIntent().getStringExtra("user_login_enter_type"), AccountUtil.LoginEnterType.FIRST_LOGIN.getValue()) ? View.VISIBLE : View.GONE);
        binding.tvSkip.setOnClickListener(this::onSkipClick);
        setupPolicyText();

        // Rejects an entire inserted chunk if it contains a space: typing "a" is kept (null
        // return), but pasting "a b" inserts nothing (empty return), so neither field can gain
        // spaces.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.toString().contains(" ")) {
                    return "";
                }
                return null;
            }
        };

        binding.etLoginAccount.setFilters(new InputFilter[]{filter});
        binding.etLoginPassword.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    protected void loadData() {
        boolean isAbroadIp = AccountUtil.isAbroadIp();
        AppLogger.info("LoginActivity isAbroadIp: " + isAbroadIp);
        updateHints(isAbroadIp);
        // Each observer is tied to this activity's lifecycle, so updates reach the view only while
        // it is active.
        viewModel.getErrorCode().observe(this, this::onErrorCodeChanged);
        viewModel.getShowPrivacyDialog().observe(this, this::onShowPrivacyDialogChanged);
        viewModel.getNetworkError().observe(this, this::onNetworkErrorChanged);
        viewModel.getLoading().observe(this, this::onLoadingChanged);
        viewModel.getIdToken().observe(this, this::onIdTokenChanged);
        viewModel.getLoginResult().observe(this, this::onThirdLoginResult);
        viewModel.getEmail().observe(this, this::onEmailChanged);
        viewModel.getPassword().observe(this, this::onPasswordChanged);
    }

    @Override
    public void onBackPressed() {
        // finish is called after super so the activity is closed even when the base back handling
        // does not close it.
        super.onBackPressed();
        finish();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setActionBar() {
        setSupportActionBar(binding.barTitle.toolbar);
        StatusBarHelper.setStatusBarColor(this, getResources().getColor(R.color.main_bg_ff));
        binding.barTitle.toolbar.setBackgroundResource(R.color.main_bg_ff);
        binding.barTitle.ivTitleBack.setOnClickListener(this::onBackClick);
    }
}
