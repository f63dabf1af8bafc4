/*
 * Shows the latest state of a single skin temperature measurement chosen by an id from the
 * fragment arguments. loadData gets a view model, observes its state for the view lifecycle and
 * asks it to load that id. Each state is rendered by bindState as a value, a classification label,
 * a unit and a date.
 */
package com.dravelio.ring.health.skintemperature.ui.legacy;

import androidx.lifecycle.ViewModelProvider;

import app.util.DecimalUtils;

import app.skintemp.ui.SkinTempViewModels;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentTempOnceStatisticsBinding;
import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import com.dravelio.ring.health.skintemperature.ui.once.SkinTempOnceViewModel;

import app.health.timing.HomeDateFormatter;

import skintemp.SkinTempReading;
import skintemp.SkinTempResult;

import java.util.Date;

public class TempOnceStatisticsFragment extends BaseVbFragment<FragmentTempOnceStatisticsBinding> {
    private SkinTempOnceViewModel onceViewModel;

    @Override
    protected void initBinding() {
    }

    /**
     * Maps a classification to its label text, and any other value gets the normal label. The
     * classification must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    private int getRecommendLabelRes(SkinTempClassification classification) {
        switch (classification) {
            case LOW:
                return R.string.skin_temperature_low;
            case ELEVATED:
                return R.string.skin_temperature_high;
            case HIGH_FEVER:
                return R.string.skin_temperature_super_high;
            default:
                return R.string.skin_temperature_normal;
        }
    }

    /**
     * Ignores null or finished results. Without a reading, the value is blank, the unit is the
     * result's unit symbol and the date is now, while the recommendation text keeps its previous
     * content. With a reading, its classification, one-decimal temperature, own label and measured
     * time are shown.
     */
    private void bindState(SkinTempResult result) {
        if (result == null || result.isDone()) {
            return;
        }
        SkinTempReading current = result.getReading();
        Date date = current == null ? new Date() : current.getMeasuredAt();
        if (current == null) {
            binding.tvTempValue.setText(R.string.data_blank);
        } else {
            binding.tvRecommendData.setText(getRecommendLabelRes(current.getClassification()));
            binding.tvTempValue.setText(DecimalUtils.formatOneDecimal(current.getTemperature()));
        }
        binding.tvTempUnit.setText(current == null ? result.getUnit().getSymbol() : current.getLabel());
        HomeDateFormatter.setDateText(requireContext(), binding.tvDate, date);
    }

    /**
     * Returns -1 without arguments. With arguments that lack the key, Bundle.getInt returns 0.
     */
    protected int getExtraId() {
        return getArguments() == null ? -1 : getArguments().getInt("extra_id");
    }

    @Override
    protected void loadData() {
        onceViewModel = new ViewModelProvider(this, SkinTempViewModels.onceFactory())
                .get(SkinTempOnceViewModel.class);
        // The observer is tied to the view lifecycle, and the view model is scoped to the
        // fragment.
        onceViewModel.getState().observe(getViewLifecycleOwner(), this::bindState);
        onceViewModel.load(getExtraId());
    }

}
