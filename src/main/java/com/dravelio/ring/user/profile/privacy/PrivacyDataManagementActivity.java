/*
 * Hub screen for personal-data privacy actions. The back icon goes through the back-press
 * dispatcher. The two rows open the export and delete screens, each as a new activity on top of
 * this one, so back returns here.
 */
package com.dravelio.ring.user.profile.privacy;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import com.dravelio.dahalo.R;
import com.dravelio.ring.BaseGrayStatusBarDbActivity;
import com.dravelio.ring.databinding.ActivityPrivacyDataManagementBinding;

/** Management page linking to export and delete actions. */
public class PrivacyDataManagementActivity
        extends BaseGrayStatusBarDbActivity<ActivityPrivacyDataManagementBinding> {

    /**
     * Builds an explicit intent for this screen. Callers start it with their own context.
     */
    public static Intent getCallingIntent(Context context) {
        return new Intent(context, PrivacyDataManagementActivity.class);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_privacy_data_management;
    }

    @Override
    protected void initBinding() {
        // Routes through the dispatcher instead of calling finish, so any registered back
        // callbacks still run.
        binding.ivBack.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        binding.rlExportPersonalData.setOnClickListener(v ->
                startActivity(PrivacyExportActivity.getCallingIntent(this)));
        binding.rlDeletePersonalData.setOnClickListener(v ->
                startActivity(PrivacyDeleteActivity.getCallingIntent(this)));
    }

    /**
     * Nothing to load. The screen is static links only.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected int getStatusBarColor() {
        // Matches the status bar to the page background color.
        return ContextCompat.getColor(this, R.color.privacy_management_background);
    }
}
