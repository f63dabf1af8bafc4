/*
 * First guide step with no views of its own to bind; on each resume it sets the host's compact and
 * expanded titles to the feature title and posts an unfinished setting event, which
 * PhysiologicalGuideActivity uses to re-enable its start button with the next label.
 */
package com.dravelio.ring.health.physiologicalcycle;

import android.widget.TextView;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.databinding.FragmentPhysiologicalGuideFirstBinding;
import com.dravelio.ring.health.physiologicalcycle.event.PhysiologicalSettingFinishEvent;

public class PhysiologicalGuideFirstFragment extends BaseVbFragment<FragmentPhysiologicalGuideFirstBinding> {

    public static PhysiologicalGuideFirstFragment newInstance() {
        return new PhysiologicalGuideFirstFragment();
    }

    @Override
    protected void initBinding() {

    }

    @Override
    protected void loadData() {

    }

    private void updateTitles() {
        // Needs a host activity whose layout holds both title views; each lookup searches the
        // activity's whole view tree.
        TextView toolbarTitle = requireActivity().findViewById(R.id.tv_title);
        TextView collapsingTitle = requireActivity().findViewById(R.id.tv_expanded_title);
        toolbarTitle.setText(R.string.physiological_cycle_feature_title);
        collapsingTitle.setText(R.string.physiological_cycle_feature_title);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTitles();
        // postValue hands the event to the main thread later, so the guide activity receives it
        // after this resume returns.
        RingApplication.eventViewModel.physiologicalSettingFinishEvent
                .postValue(new PhysiologicalSettingFinishEvent(false));
    }
}
