package com.dravelio.ring.health.classes.coach.playing;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogCoachCoursePausedBinding;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;

import app.util.StatusBarUtils;
import app.utils.ImageLoader;
import ui.widgets.CoachCourseTooShortDialog;

/**
 * Shown while a coach course is paused: the current action and how far it got, Continue, and
 * Stop. Stopping after two minutes or more completes the course; before that, a second dialog asks
 * whether to end it without saving.
 */
public class CoachPauseDialog extends BaseDialog<DialogCoachCoursePausedBinding> {
    private static final int MIN_SAVED_SECONDS = 120;

    private final CoachActionBean action;
    private final String repetitionText;
    private final int elapsedSeconds;
    private PauseDialogListener listener;

    public interface PauseDialogListener {
        void onContinue();

        void onComplete();

        void onStop();
    }

    public CoachPauseDialog(Context context, CoachActionBean action, String repetitionText, int elapsedSeconds) {
        super(context);
        this.action = action;
        this.repetitionText = repetitionText;
        this.elapsedSeconds = elapsedSeconds;
        setCancelable(false);
    }

    public void setListener(PauseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected DialogCoachCoursePausedBinding getViewBinding() {
        return DialogCoachCoursePausedBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        binding.tvTitle.setText(action.getTitle());
        binding.tvProgress.setText(repetitionText);
        binding.tvActionDetail.setText(action.getDescription());
        ImageLoader.loadImage(binding.ivCover, action.getCoverUrl(), R.drawable.shape_net_img_placeholder,
                StatusBarUtils.dp(117.0F), StatusBarUtils.dp(77.0F));
        binding.ivContinue.setOnClickListener(v -> {
            dismiss();
            listener.onContinue();
        });
        binding.ivStop.setOnClickListener(v -> onStopClicked());
    }

    private void onStopClicked() {
        // The listener runs before the dismiss, so the screen knows the session ends before the
        // dismiss would resume it.
        if (elapsedSeconds >= MIN_SAVED_SECONDS) {
            listener.onComplete();
            dismiss();
            return;
        }
        CoachCourseTooShortDialog tooShortDialog = new CoachCourseTooShortDialog(getContext());
        tooShortDialog.setContinueListener(() -> {
            tooShortDialog.dismiss();
            dismiss();
            listener.onContinue();
        });
        tooShortDialog.setStopListener(() -> {
            listener.onStop();
            dismiss();
        });
        tooShortDialog.show();
    }
}
