/*
 * Shows a bottom-sheet tip for falling asleep; the base class inflates the layout and then calls
 * initBinding, which fills in the breathing timings.
 */
package com.dravelio.ring.health.meditation.dialog;

import android.app.Activity;
import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogTipsFallingAsleepBinding;

public class AsleepTipsDialog extends MeditationBottomSheetDialog<DialogTipsFallingAsleepBinding> {

    public AsleepTipsDialog(Context context) {
        super(context);
    }

    public static void show(Activity context) {
        AsleepTipsDialog dialog = new AsleepTipsDialog(context);
        dialog.show();
    }

    @Override
    protected DialogTipsFallingAsleepBinding getViewBinding() {
        return DialogTipsFallingAsleepBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        // Inhale and exhale read as 4 and 8, each followed by the localized seconds unit, as "4" +
        // unit and "8" + unit.
        String unit = getContext().getString(R.string.unit_second);
        binding.tvInhaleDuration.setText("4" + unit);
        binding.tvExhaleDuration.setText("8" + unit);
    }
}
