/*
 * Redirect-only fragment. On loadData it opens the statistics activity, by record id when an
 * "extra_id" argument is present, otherwise for the current date. It then finishes its host
 * activity.
 */
package com.dravelio.ring.health.bloodpressure;

import android.content.Intent;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.databinding.FragmentBloodPressureStatisticsBinding;

import java.util.Date;

public class BloodPressureStatisticsFragment extends BaseDbFragment<FragmentBloodPressureStatisticsBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_blood_pressure_statistics;
    }

    @Override
    protected void initBinding() {
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void loadData() {
        // -1 results both when there are no arguments and when the key is missing.
        int id = getArguments() == null ? -1 : getArguments().getInt("extra_id", -1);
        if (getActivity() == null) {
            return;
        }
        // The history flag is true only on the id path, and the band data type is fixed at 22 on
        // both paths.
        Intent intent = id == -1
                ? BloodPressureStatisticsActivity.getCallingIntent(requireContext(), new Date(), 22, false)
                : BloodPressureStatisticsActivity.getCallingIntentById(requireContext(), id, 22, true);
        startActivity(intent);
        requireActivity().finish();
    }
}
