/*
 * A bottom-anchored, full-width dialog asks the user to accept the privacy policy. The agree
 * button notifies a PrivacyAgreeListener and then dismisses; the close button dismisses without
 * notifying. The two text links open bundled HTML documents in WebActivity, picking the
 * Chinese-mainland or other version through LocaleUtils. onCreate inflates the content before
 * adjusting the window. If no listener has been set, agreeing simply dismisses.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogAgreePrivacyPolicyBinding;
import com.dravelio.ring.user.about.WebActivity;

import java.util.Objects;

import app.util.LocaleUtils;

public class PrivacyPolicyDialog extends Dialog implements View.OnClickListener {
    private PrivacyAgreeListener clickListener;

    public PrivacyPolicyDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Pins the window to the bottom edge and sets its width to the full screen width in pixels,
     * e.g. 1080 on a 1080-pixel-wide display.
     */
    private void configureWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }


    /**
     * Routes all four clickable views to this dialog's onClick and fills the agreement text,
     * passing the app's label as the format argument.
     */
    private void initContent() {
        DialogAgreePrivacyPolicyBinding binding = DialogAgreePrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvAgreePrivacyPolicy.setOnClickListener(this);
        binding.ivCloseAgreePrivacyPolicyDialog.setOnClickListener(this);
        binding.tvPrivacyPolicy.setOnClickListener(this);
        binding.tvTermsService.setOnClickListener(this);

        // 设置隐私协议文本
        binding.tvAgreeText.setText(getContext().getString(R.string.account_manager_login_in_agreement_tips_content, getContext().getApplicationInfo().loadLabel(getContext().getPackageManager()).toString()));
    }

    private void openWebPage(String title, String url) {
        Intent intent = WebActivity.newIntent(getContext(), title, url);
        getContext().startActivity(intent);
    }

    private void showDocument(boolean isPrivacy) {
        if (isPrivacy) {
            showPrivacyPolicy();
        } else {
            showTerms();
        }
    }

    public void showPrivacyPolicy() {
        String title = getContext().getString(R.string.about_privacy_policy);
        StringBuilder url = new StringBuilder("file:///android_asset/");
        if (LocaleUtils.isChineseMainland()) {
            url.append("daHalo_privacy_policy_china.html");
        } else {
            url.append("daHalo_privacy_policy_us.html");
        }

        openWebPage(title, url.toString());
    }

    public void showTerms() {
        String title = getContext().getString(R.string.software_license);
        StringBuilder url = new StringBuilder("file:///android_asset/");
        if (LocaleUtils.isChineseMainland()) {
            url.append("daHalo_terms_of_Service_zh.html");
        } else {
            url.append("daHalo_terms_of_Service_en.html");
        }
        openWebPage(title, url.toString());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id. On agree, the listener runs before dismiss, so it receives the
        // dialog while it is still showing.
        if (id == R.id.iv_close_agree_privacy_policy_dialog) {
            dismiss();
        } else if (id == R.id.tv_agree_privacy_policy) {
            if (Objects.nonNull(clickListener)) {
                clickListener.onAgreed(this);
            }
            dismiss();
        } else if (id == R.id.tv_privacy_policy) {
            showDocument(true);
        } else if (id == R.id.tv_terms_service) {
            showDocument(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first, so the window already holds the inflated view when its gravity
        // and width are changed.
        initContent();
        configureWindow();
    }

    public void setClickListener(PrivacyAgreeListener clickListener) {
        this.clickListener = clickListener;
    }


    /**
     * Receives the dialog itself, so one listener can tell which dialog was agreed to.
     */
    public interface PrivacyAgreeListener {
        void onAgreed(PrivacyPolicyDialog dialog);
    }
}
