/*
 * Shows one coach action in a dialog. setAction has to be called before the base dialog runs
 * initBinding, because initBinding reads the action only once to fill the texts and the picture.
 * Without an action, only the close button is wired.
 */
package com.dravelio.ring.health.classes.coach.playing;

import android.content.Context;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogCoachActionDetailBinding;
import com.dravelio.ring.health.classes.coach.model.CoachActionBean;

import app.util.StatusBarUtils;
import app.utils.ImageLoader;
import app.utils.TimeFormatter;

/**
 * One action's picture, name, length (repetitions or time) and description, shown from the
 * course's action list and from the playing screen.
 */
public class CoachActionDetailDialog extends BaseDialog<DialogCoachActionDetailBinding> {
    private CoachActionBean action;

    public CoachActionDetailDialog(Context context) {
        super(context);
    }

    public void setAction(CoachActionBean action) {
        this.action = action;
    }

    @Override
    protected DialogCoachActionDetailBinding getViewBinding() {
        return DialogCoachActionDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.ivClose.setOnClickListener(v -> dismiss());
        // With no action set, the dialog can still be closed, and the texts and image keep
        // whatever the layout gives them.
        if (action == null) {
            return;
        }
        binding.tvTitle.setText(action.getTitle());
        binding.tvDescription.setText(action.getDescription());
        // An action counted in repetitions shows its repeat count through formatTimes; any other
        // action shows its duration in milliseconds as duration text.
        binding.tvDuration.setText(action.isShowRepeatCount()
                ? TimeFormatter.formatTimes(getContext(), action.getRepeatCount())
                : TimeFormatter.formatDurationText(getContext(), action.getActionDurationMs()));
        // The picture is requested at 343 by 200 dp, converted to pixels, and the placeholder
        // drawable covers the view until it arrives.
        ImageLoader.loadImage(binding.ivCover, action.getCoverUrl(), R.drawable.shape_net_img_placeholder,
                StatusBarUtils.dp(343.0F), StatusBarUtils.dp(200.0F));
    }
}
