/*
 * Shows one tag category in a bottom sheet. The ZenneVikType picks the title and the LiveData
 * observed, and every emission of that list rebuilds the tag views in the flow layout. Changes to
 * the mood value recolor the done button and the selected tags through
 * ZenneVikTagsView.getBackgroundForScore. Tag clicks, deletes and the add button call into the
 * shared view model; read-only mode blocks edits and hides the done and add buttons. A downward
 * drag on the dialog can dismiss it.
 */
package com.dravelio.ring.health.zennevik;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.util.DateUtils;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDialog;
import com.dravelio.ring.databinding.DialogSelectZenneVikBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import app.zennevik.ZenneVikState;

/**
 * Bottom dialog listing the tags of one ZenneVikType. Toggles and deletions go through the shared
 * ZenneVikViewModel and are saved at once only when the dialog's date is today.
 */
public class ZenneVikSelectTagsDialog extends BaseDialog<DialogSelectZenneVikBinding> {

    private ZenneVikViewModel viewModel = null;

    private float touchStartY, touchDeltaY;
    private View contentView;
    private boolean readOnly = false;
    private Date date = new Date();
    private String dateKey;

    public ZenneVikSelectTagsDialog(Context context, ZenneVikViewModel viewModel, ZenneVikType zenneVik, boolean isReadOnly, Date date, final String dateKey) {
        super(context);
        this.viewModel = viewModel;
        this.readOnly = isReadOnly;
        this.date = date;
        this.dateKey = dateKey;
        contentView = binding.flSelectDaily;

        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        Objects.requireNonNull(getWindow()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;

        // The sheet body is sized to 95% of the display height; a 2000 px screen gives 1900 px.
        int newHeight = (int) (screenHeight * 0.95);
        ViewGroup.LayoutParams layoutParams = binding.llSelectTag.getLayoutParams();
        layoutParams.height = newHeight;
        binding.llSelectTag.setLayoutParams(layoutParams);
        if (isReadOnly) {
            binding.btSelectDone.setVisibility(View.GONE);
        }
        // Only the observer for the chosen type is registered, with this dialog as its lifecycle
        // owner.
        switch (zenneVik) {
            case FEELINGS:
                binding.tvTitle.setText(R.string.daily_tags_tag_type_question_feeling);
                viewModel.getFeelingTags().observe(this, tags -> onFeelingsLoaded(zenneVik, tags));
                break;
            case EAT:
                binding.tvTitle.setText(R.string.daily_tags_tag_type_question_eat);
                viewModel.getEatTags().observe(this, tags -> onEatLoaded(zenneVik, tags));
                break;
            case ENTERTAINMENT:
                binding.tvTitle.setText(R.string.daily_tags_tag_type_question_entertainment);
                viewModel.getEntertainmentTags().observe(this, tags -> onEntertainmentLoaded(zenneVik, tags));
                break;
            case EXERCISE:
                binding.tvTitle.setText(R.string.daily_tags_tag_type_question_exercise);
                viewModel.getExerciseTags().observe(this, tags -> onExerciseLoaded(zenneVik, tags));
                break;
            case SYMPTOMS:
                binding.tvTitle.setText(R.string.daily_tags_tag_type_question_symptoms);
                viewModel.getSymptomsTags().observe(this, tags -> onSymptomsLoaded(zenneVik, tags));
                break;
        }

        // Registered after the tag observer; onScoreChanged treats a null mood value as 50.
        viewModel.getMoodValue().observe(this, this::onScoreChanged);
    }

    @Override
    protected void initBinding() {
        setShowBottom();
        binding.btSelectDone.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected DialogSelectZenneVikBinding getViewBinding() {
        return DialogSelectZenneVikBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dragging scrolls the content by the negative of the finger's movement, so a downward
        // drag gives a negative scrollY and slides the content down. Any positive scroll is reset
        // to 0, so the content cannot be dragged upward.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchDeltaY = event.getY() - touchStartY;
                contentView.scrollBy(0, -(int) touchDeltaY);
                touchStartY = event.getY();

                if (contentView.getScrollY() > 0) {
                    contentView.scrollTo(0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:

                // Releasing dismisses the dialog only if the content was dragged down more than a
                // third of the window height and the last move was downward. With a height of
                // 1500, scrollY must be below -500; otherwise the content snaps back.
                if (contentView.getScrollY() < -getWindow().getAttributes().height / 3 && touchDeltaY > 0) {
                    dismiss();
                }
                contentView.scrollTo(0, 0);

                break;
        }
        // Returning true consumes every touch that reaches the dialog itself.
        return true;
    }


    private void updateSelectedBackground(int score) {
        int bg = ZenneVikTagsView.getBackgroundForScore(score);
        // Only ZenneVikTagsView children are recolored; the flow layout's show-more view is
        // skipped.
        for (int i = 0; i < binding.dailyTags.getChildCount(); i++) {
            View view = binding.dailyTags.getChildAt(i);
            if (view instanceof ZenneVikTagsView) {
                ((ZenneVikTagsView) view).setSelectedBackground(bg);
            }
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onFeelingsLoaded(ZenneVikType type, List tags) {
        renderTags(tags, type);
    }

    private void onEatLoaded(ZenneVikType type, List tags) {
        renderTags(tags, type);
    }

    private void onEntertainmentLoaded(ZenneVikType type, List tags) {
        renderTags(tags, type);
    }

    private void onExerciseLoaded(ZenneVikType type, List tags) {
        renderTags(tags, type);
    }

    private void onSymptomsLoaded(ZenneVikType type, List tags) {
        renderTags(tags, type);
    }

    private void onScoreChanged(Integer score) {
        // A missing mood value falls back to 50, which maps to the neutral background (the 41–60
        // band).
        int scoreInt = score == null ? 50 : score;
        int bg = ZenneVikTagsView.getBackgroundForScore(scoreInt);
        binding.btSelectDone.setBackgroundResource(bg);
        updateSelectedBackground(scoreInt);
    }

    private void onCustomTagDelete(ZenneVikState tag, View view) {
        if (!readOnly) {
            viewModel.removeCustomTag(tag);
            if (DateUtils.isSameDay(new Date(), date)) {
                viewModel.saveEntry(date, dateKey);
            }
        }
    }

    private void onAddTagClick(ZenneVikType type, View view) {
        // Reachable only when not read-only, because renderTags adds the add button only then.
        ZenneVikAddTagDialog.showDialog(getContext(), viewModel, type);
    }

    private void onPresetTagClick(ZenneVikState tag, View view) {
        if (!readOnly) {
            viewModel.toggleTag(tag);
            if (DateUtils.isSameDay(new Date(), date)) {
                viewModel.saveEntry(date, dateKey);
            }
        }
    }

    private void onCustomTagClick(ZenneVikState tag, View view) {
        if (!readOnly) {
            viewModel.toggleTag(tag);
            if (DateUtils.isSameDay(new Date(), date)) {
                viewModel.saveEntry(date, dateKey);
            }
        }
    }

    private void renderTags(List tags, ZenneVikType type) {
        // Clearing the flow layout also resets its show-more flag, so show more is added again on
        // the next layout.
        binding.dailyTags.removeAllViews();
        // One params object is shared by every view added below.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<String> presetTags = new ArrayList<>();
        // Preset labels are fetched for the current mood value, which falls back to 50 as in
        // onScoreChanged.
        int score = viewModel.getMoodValue().getValue() == null ? 50 : viewModel.getMoodValue().getValue();
        presetTags.addAll(ZenneVikDetailActivity.getTagsForType(getContext(), type, score));
        if (readOnly) {
            // Read-only lists show selected tags first, because the comparator puts true before
            // false. Collections.sort reorders the passed list in place and keeps equal items in
            // their relative order.
            Collections.sort(tags, (v1, v2) -> Boolean.compare(((ZenneVikState) v2).isSelected(), ((ZenneVikState) v1).isSelected()));
        }
        for (int i = 0; i < tags.size(); i++) {
            ZenneVikState zenneVik = (ZenneVikState) tags.get(i);
            ZenneVikTagsView view = new ZenneVikTagsView(getContext());
            // A non-negative sourceArrayIndex picks the preset label at that position. A negative
            // one marks a custom tag, which also gets a delete action.
            if (zenneVik.getSourceArrayIndex() > -1) {
                view.bindPresetTag(presetTags.get(zenneVik.getSourceArrayIndex()), v -> onPresetTagClick(zenneVik, v));
            } else {
                view.bindCustomTag(zenneVik.getTagStr(), v -> onCustomTagClick(zenneVik, v), v -> onCustomTagDelete(zenneVik, v));
            }
            // The selected background is set before the selected state so that setTagIsSelected
            // applies the score-based drawable rather than the default.
            view.setSelectedBackground(ZenneVikTagsView.getBackgroundForScore(score));
            view.setTagIsSelected(zenneVik.isSelected());
            binding.dailyTags.addView(view, params);
        }

        // The add button always comes after all the tags.
        if (!readOnly) {
            ZenneVikTagsView addButton = new ZenneVikTagsView(getContext());
            addButton.setAddZenneVik(v -> onAddTagClick(type, v));
            binding.dailyTags.addView(addButton, params);
        }
    }

}
