/*
 * Shows a fixed "not available" message for a blood pressure period; it loads no data.
 */
package com.dravelio.ring.health.bloodpressure;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentBloodPressurePeriodPlaceholderBinding;

public class BloodPressurePeriodPlaceholderFragment
        extends BaseVbFragment<FragmentBloodPressurePeriodPlaceholderBinding> {

    @Override
    protected void initBinding() {
        binding.tvPlaceholder.setText(R.string.blood_pressure_period_not_available);
    }

    /**
     * Nothing to load, because the text is static.
     */
    @Override
    protected void loadData() {
    }
}
