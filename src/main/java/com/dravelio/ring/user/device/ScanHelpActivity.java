/*
 * Help screen for scanning: it sets the toolbar's back icon and title, the back icon closes the
 * screen, and no data is loaded.
 */
package com.dravelio.ring.user.device;

import android.view.View;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.databinding.ActivityScanHelpBinding;

public class ScanHelpActivity extends BaseVbActivity<ActivityScanHelpBinding> {
    @Override
    protected void loadData() {
    }

    @Override
    protected void initBinding() {
        binding.bar.toolbar.setNavigationIcon(R.drawable.ic_back);
        binding.bar.tvToolbarTitle.setText(R.string.binding_help);
        binding.bar.toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }
}
