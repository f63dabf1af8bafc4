/*
 * Shows the stress-relief bottom-sheet tip on the meditation sheet base; only the layout and the
 * breathing timings differ from the falling-asleep tip.
 */
package com.dravelio.ring.health.meditation.dialog;

import android.app.Activity;
import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogTipsStressedBinding;

public class StressedTipsDialog extends MeditationBottomSheetDialog<DialogTipsStressedBinding> {

    public StressedTipsDialog(Context context) {
        super(context);
    }

    public static void show(Activity context) {
        StressedTipsDialog dialog = new StressedTipsDialog(context);
        dialog.show();
    }

    @Override
    protected DialogTipsStressedBinding getViewBinding() {
        return DialogTipsStressedBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        // Inhale reads 4 and exhale 6, each followed by the localized seconds unit.
        String unit = getContext().getString(R.string.unit_second);
        binding.tvInhaleDuration.setText("4" + unit);
        binding.tvExhaleDuration.setText("6" + unit);
    }
}
