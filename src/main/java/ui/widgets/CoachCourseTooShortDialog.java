/*
 * Shows a fixed-text dialog with stop and continue actions and reports the choice through two
 * optional Runnables. A touch outside the dialog does not close it. Because the click handlers
 * read the listener fields at click time, listeners can be set at any point before the click.
 * onStart makes the window transparent, centred and 315 dp wide.
 */
package ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.util.DensityUtils;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogCoachCourseTooShortBinding;

public class CoachCourseTooShortDialog extends Dialog {
    private final DialogCoachCourseTooShortBinding binding;

    private Runnable continueListener;

    private Runnable stopListener;

    public CoachCourseTooShortDialog(@NonNull Context context) {
        super(context);
        binding = DialogCoachCourseTooShortBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(false);
        binding.tvMessage.setText(R.string.fitness_end_less_than_dialog_title);
        binding.tvEnd.setText(R.string.fitness_end_less_than_dialog_stop);
        binding.tvContinue.setText(R.string.fitness_end_less_than_dialog_continue);
        binding.tvEnd.setOnClickListener(this::onStopClicked);
        binding.tvContinue.setOnClickListener(this::onContinueClicked);
    }

    /**
     * Dismisses before running the listener, so the dialog closes whether or not a stop listener
     * is set.
     */
    private void onStopClicked(View view) {
        dismiss();
        if (stopListener != null) {
            stopListener.run();
        }
    }

    /**
     * When a continue listener is set, the dialog is not dismissed here and stays open unless the
     * listener dismisses it. Without a listener, continue just closes the dialog.
     */
    private void onContinueClicked(View view) {
        if (continueListener != null) {
            continueListener.run();
        } else {
            dismiss();
        }
    }

    public void setContinueListener(Runnable continueListener) {
        this.continueListener = continueListener;
    }

    public void setStopListener(Runnable stopListener) {
        this.stopListener = stopListener;
    }

    /**
     * Window settings are applied each time the dialog starts. With no window the method returns
     * early and the default window appearance is kept.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(colorDrawable);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The 315 dp width is converted to pixels for the current density. The height follows the
        // content.
        attributes.width = DensityUtils.dpToPx(getContext(), 315.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }
}
