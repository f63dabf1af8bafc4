/*
 * Shows a centered goal-reached dialog whose artwork and button style depend on an integer variant
 * passed to the constructor. onCreate binds the layout, picks the drawables and starts the image
 * animation, then sizes the window to the screen width less 80 dp. OK only dismisses.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dravelio.dahalo.R;
import com.dravelio.ring.databinding.DialogWorkoutGoalsReachedBinding;

import app.util.DensityUtils;

public class WorkoutGoalsReachedDialog extends Dialog {

    /**
     * 1 selects the GPS training drawables, and every other value, including 0 or negatives,
     * selects the popular-goal ones.
     */
    private final int variant;

    public WorkoutGoalsReachedDialog(Context context, int variant) {
        super(context, R.style.UserInfoChoiceDialog);
        this.variant = variant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindContent();
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        Context context = getContext();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Follows the same width rule as the other centered reminders: the screen width minus 80
        // dp in pixels.
        layoutParams.width = dm.widthPixels - DensityUtils.dpToPx(context, 80.0F);
        window.setAttributes(layoutParams);
    }

    private void bindContent() {
        DialogWorkoutGoalsReachedBinding binding = DialogWorkoutGoalsReachedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvOk.setOnClickListener(this::onOkClicked);

        if (variant == 1) {
            binding.ivReminder.setImageResource(R.drawable.ic_reminder_training_gps);
            binding.tvOk.setBackgroundResource(R.drawable.selector_dialog_btn_gps_goal);
        } else {
            binding.ivReminder.setImageResource(R.drawable.ic_reminder_training);
            binding.tvOk.setBackgroundResource(R.drawable.selector_dialog_btn_popular_goal);
        }
        // The animation starts after the image resource is set, so it runs on whichever artwork
        // the variant chose.
        binding.ivReminder.playAnimation();
    }

    private void onOkClicked(View view) {
        dismiss();
    }
}
