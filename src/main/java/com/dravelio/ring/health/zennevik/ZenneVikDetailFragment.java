/*
 * Shows and edits one day's mood entry: a mood slider, five tag groups and a diary text field, all
 * mirrored from a ZenneVikViewModel. onCreate reads the date argument, initViewModel builds the
 * view model and loads that day's entry, and loadData subscribes observers that redraw the tag
 * groups, mood view, diary and edit state. Input flows back the other way: slider moves call
 * setMoodValue, tag taps call toggleTag, diary edits set the editing flag, and the done button
 * saves and finishes the activity. Tag dialogs share the same view model and redraw their group
 * when dismissed. loadData dereferences viewModel, so initViewModel must have run before it.
 */
package com.dravelio.ring.health.zennevik;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.util.DateUtils;

import com.litao.slider.NiftySlider;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.databinding.FragmentZenneVikDetailBinding;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

import app.zennevik.ZenneVikState;
import app.zennevik.ZenneVikSelectionListener;

public class ZenneVikDetailFragment extends BaseVbFragment<FragmentZenneVikDetailBinding> {
    /**
     * Defaults to now and is replaced by the "extra_date" argument in readArguments; it picks the
     * entry to load and save and decides whether the day is today.
     */
    private Date date = new Date();
    /**
     * Set for any day other than today, then recomputed from hasMood in onEditStateChanged; it
     * blocks tag toggles, is handed to each dialog and lifts the five-sort limit in renderTags.
     */
    private boolean readOnly = false; // 默认可编辑
    /**
     * Last mood received from the view model; renderTags uses it as the background score when a
     * group is rendered with value -1.
     */
    private int moodValue = 50;
    /**
     * -1 means no mood has arrived yet, which lets the first value count as its own previous value
     * so loading an entry never vibrates.
     */
    private int previousMoodValue = -1;

    public ZenneVikViewModel viewModel = null;
    /**
     * Counts renders that re-sorted a group. Sorting stops once it reaches 5 unless readOnly, so a
     * tapped tag keeps its place; each dialog dismiss subtracts one so its redraw sorts again, for
     * example 5 becomes 4, that render sorts and brings it back to 5.
     */
    private int refreshCount = 0;

    /**
     * Without arguments the date stays now and readOnly stays false; a missing "extra_date" key
     * also falls back to now. The log line prints the date before it is replaced.
     */
    private void readArguments() {
        AppLogger.log("ZenneVikLog:::getExtra " + date);
        if (getArguments() == null) return;
        date = (Date) getArguments().getSerializable("extra_date");
        if (date == null) date = new Date();
        readOnly = !DateUtils.isSameDay(date, new Date());
    }

    /**
     * Splits 0..100 into five bands of 20 with upper bounds inclusive, for example 20 gives 1, 21
     * gives 2, 61 gives 4 and 100 gives 5; updateMoodView uses the same bounds.
     */
    private int getMoodLevel(int value) {
        if (value <= 20) {
            return 1;  // 非常不愉快
        } else if (value <= 40) {
            return 2;  // 稍微不愉快
        } else if (value <= 60) {
            return 3;  // 一般
        } else if (value <= 80) {
            return 4;  // 稍微愉悦
        } else {
            return 5;  // 非常愉悦
        }
    }

    private int getMoodBackgroundRes(int score) {
        return ZenneVikTagsView.getBackgroundForScore(score);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills date and readOnly from the arguments that setDate stored.
        readArguments();
    }

    @Override
    protected void initBinding() {
        //1.Mood Slider
        binding.moodSlider.setBackground(new MoodGradientDrawable(requireContext()));
        binding.moodSlider.setThumbCustomDrawable(R.drawable.ic_dailytags_mood_regulate);
        // The listener is a Kotlin function returning Unit, so the Java lambda returns null to
        // satisfy it.
        binding.moodSlider.addOnIntValueChangeListener((slider, value, fromUser) -> {
            onMoodSliderChanged(slider, value, fromUser);
            return null;
        });
        // The keyboard listener is registered only on API 28 and lower; on newer versions keyboard
        // changes trigger no refresh here.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.P) {
            setKeyboardListener(this::onKeyboardVisibilityChanged);
        }

        //2.5 个标签
        binding.dailyTagsTypeFeelings.onShowMore(this::showFeelingsDialog);
        binding.dailyTagsTypeEat.onShowMore(this::showEatDialog);
        binding.dailyTagsTypeEntertainment.onShowMore(this::showEntertainmentDialog);
        binding.dailyTagsTypeExercise.onShowMore(this::showExerciseDialog);
        binding.dailyTagsTypeSymptoms.onShowMore(this::showSymptomsDialog);

        //3.日记和完成
        binding.zenneVikAddDone.setOnClickListener(this::saveAndFinish);
        // Any text change, including setText from onDiaryTextChanged when the entry loads, marks
        // the view model as editing, which saveDiaryIfToday checks before saving.
        binding.etDailyUserDairy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setEditing(true);
            }
        });
    }

    @Override
    protected void initViewModel() {
        super.initViewModel();
        // A fresh view model is built from the application; loadEntry fills the LiveData that
        // loadData observes.
        viewModel = new ZenneVikViewModel(requireActivity().getApplication());
        viewModel.loadEntry(date);
    }

    @Override
    protected void loadData() {
        viewModel.getFeelingTags().observe(this, this::onFeelingsChanged);
        viewModel.getEatTags().observe(this, this::onEatChanged);
        viewModel.getEntertainmentTags().observe(this, this::onEntertainmentChanged);
        viewModel.getExerciseTags().observe(this, this::onExerciseChanged);
        viewModel.getSymptomsTags().observe(this, this::onSymptomsChanged);
        viewModel.getMoodValue().observe(this, this::onMoodValueChanged);
        viewModel.getUserDiary().observe(this, this::onDiaryTextChanged);
        // hasMood drives onEditStateChanged, which can switch the screen to read-only.
        viewModel.getHasMood().observe(this, this::onEditStateChanged);
    }

    // ==================== Event Handlers ====================

    private Unit onMoodSliderChanged(NiftySlider slider, Integer value, Boolean fromUser) {
        viewModel.setMoodValue(value);
        return null;
    }

    private void onKeyboardVisibilityChanged(boolean isVisible) {
        AppLogger.log("ZenneVikLog:::KeyboardVisibility:visible " + isVisible);
        //触发刷新
        ZenneVikState zenneVikState = new ZenneVikState();
        zenneVikState.setType(ZenneVikType.SYMPTOMS);
        viewModel.addCustomTag(zenneVikState);
        viewModel.removeCustomTag(zenneVikState);
    }

    private void showFeelingsDialog(View v) {
        // Each dialog receives the shared view model, its group type, the read-only flag, the date
        // and the diary text as currently typed.
        Dialog dialog = new ZenneVikSelectTagsDialog(requireActivity(), viewModel, ZenneVikType.FEELINGS, readOnly, date, binding.etDailyUserDairy.getText().toString());
        dialog.setOnDismissListener(this::onFeelingsDialogDismissed);
        dialog.show();
    }

    private void onFeelingsDialogDismissed(DialogInterface dialog) {
        // Lowering the count first lets the redraw below sort selected tags to the front again.
        refreshCount--;
        // Feelings are the only group whose preset texts depend on the mood score, so they pass
        // it, with 50 when no mood exists; the other groups pass -1.
        int score = viewModel.getMoodValue().getValue() == null ? 50 : viewModel.getMoodValue().getValue();
        renderTags(viewModel.getFeelingTags().getValue(), ZenneVikType.FEELINGS, score);
    }

    private void showEatDialog(View v) {
        Dialog dialog = new ZenneVikSelectTagsDialog(requireActivity(), viewModel, ZenneVikType.EAT, readOnly, date, binding.etDailyUserDairy.getText().toString());
        dialog.setOnDismissListener(this::onEatDialogDismissed);
        dialog.show();
    }

    private void onEatDialogDismissed(DialogInterface dialog) {
        refreshCount--;
        renderTags(viewModel.getEatTags().getValue(), ZenneVikType.EAT, -1);
    }

    private void showEntertainmentDialog(View v) {
        Dialog dialog = new ZenneVikSelectTagsDialog(requireActivity(), viewModel, ZenneVikType.ENTERTAINMENT, readOnly, date, binding.etDailyUserDairy.getText().toString());
        dialog.setOnDismissListener(this::onEntertainmentDialogDismissed);
        dialog.show();
    }

    private void onEntertainmentDialogDismissed(DialogInterface dialog) {
        refreshCount--;
        renderTags(viewModel.getEntertainmentTags().getValue(), ZenneVikType.ENTERTAINMENT, -1);
    }

    private void showExerciseDialog(View v) {
        Dialog dialog = new ZenneVikSelectTagsDialog(requireActivity(), viewModel, ZenneVikType.EXERCISE, readOnly, date, binding.etDailyUserDairy.getText().toString());
        dialog.setOnDismissListener(this::onExerciseDialogDismissed);
        dialog.show();
    }

    private void onExerciseDialogDismissed(DialogInterface dialog) {
        refreshCount--;
        renderTags(viewModel.getExerciseTags().getValue(), ZenneVikType.EXERCISE, -1);
    }

    private void showSymptomsDialog(View v) {
        Dialog dialog = new ZenneVikSelectTagsDialog(requireActivity(), viewModel, ZenneVikType.SYMPTOMS, readOnly, date, binding.etDailyUserDairy.getText().toString());
        dialog.setOnDismissListener(this::onSymptomsDialogDismissed);
        dialog.show();
    }

    private void onSymptomsDialogDismissed(DialogInterface dialog) {
        refreshCount--;
        renderTags(viewModel.getSymptomsTags().getValue(), ZenneVikType.SYMPTOMS, -1);
    }

    private void saveAndFinish(View v) {
        // Saves the current diary text along with the view model's state for this date, then
        // closes the host activity.
        viewModel.saveEntry(date, binding.etDailyUserDairy.getText().toString());
        requireActivity().finish();
    }

    // ==================== ViewModel Observers ====================

    private void onFeelingsChanged(List<ZenneVikState> zenneVikStates) {
        int score = viewModel.getMoodValue().getValue() == null ? 50 : viewModel.getMoodValue().getValue();
        renderTags(zenneVikStates, ZenneVikType.FEELINGS, score);
    }

    private void onEatChanged(List<ZenneVikState> zenneVikStates) {
        renderTags(zenneVikStates, ZenneVikType.EAT, -1);
    }

    private void onEntertainmentChanged(List<ZenneVikState> zenneVikStates) {
        renderTags(zenneVikStates, ZenneVikType.ENTERTAINMENT, -1);
    }

    private void onExerciseChanged(List<ZenneVikState> zenneVikStates) {
        renderTags(zenneVikStates, ZenneVikType.EXERCISE, -1);
    }

    private void onSymptomsChanged(List<ZenneVikState> zenneVikStates) {
        renderTags(zenneVikStates, ZenneVikType.SYMPTOMS, -1);
    }

    private void onMoodValueChanged(Integer mood) {
        // Trace: the first value 70 sets previous to 70, both levels are 4 and nothing happens; a
        // next value 85 sets previous to 70 and mood to 85, levels 4 and 5 differ and the device
        // vibrates.
        if (previousMoodValue == -1) {
            previousMoodValue = mood;
        } else {
            previousMoodValue = moodValue;
        }
        moodValue = mood;

        updateMoodView(mood);
        updateTagBackgrounds(mood);

        int currentMoodLevel = getMoodLevel(previousMoodValue);
        int newMoodLevel = getMoodLevel(moodValue);

        if (currentMoodLevel != newMoodLevel) {
            vibrateOnLevelChange();
        }
    }

    private void onDiaryTextChanged(String text) {
        // An empty diary on any other day hides the field while keeping its space; nothing here
        // makes it visible again.
        if (text.isEmpty() && !DateUtils.isSameDay(date, new Date())) {
            binding.etDailyUserDairy.setVisibility(View.INVISIBLE);
        }
        binding.etDailyUserDairy.setText(text);
    }

    private void onEditStateChanged(Boolean hasMood) {
        // A day other than today is read-only only once it holds a mood, so past days without an
        // entry stay editable; this replaces the value set in readArguments.
        readOnly = hasMood && !DateUtils.isSameDay(date, new Date());
        updateViewsForEditState(readOnly);
    }

    // ==================== Tag Click Handlers ====================

    private void onPresetTagToggle(ZenneVikTagsView tagsView, ZenneVikState tagState, View v) {
        // The chip is flipped at once for instant feedback, and the view model then records the
        // change; in read-only mode a tap does nothing.
        if (!readOnly) {
            tagsView.setTagIsSelected(!tagState.isSelected());
            viewModel.toggleTag(tagState);
        }
    }

    private void onCustomTagToggle(ZenneVikTagsView tagsView, ZenneVikState tagState, View v) {
        if (!readOnly) {
            tagsView.setTagIsSelected(!tagState.isSelected());
            viewModel.toggleTag(tagState);
        }
    }

    // ==================== Helper Methods ====================

    private void vibrateOnLevelChange() {
        // Feeling presets are looked up by mood score in renderTags, so crossing a band also
        // clears the feeling selections before the 50 ms vibration.
        viewModel.resetFeelingTags();
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (v.hasVibrator()) {
            v.vibrate(50);
        }
    }

    private void updateViewsForEditState(boolean isReadOnly) {
        // Read-only hides every input control and makes the diary non-focusable so it only
        // displays text.
        if (isReadOnly) {
            binding.moodSlider.setVisibility(View.GONE);
            binding.llMoodGrade.setVisibility(View.GONE);
            binding.tvZenneVikInfo.setVisibility(View.GONE);
            binding.etDailyUserDairy.setCursorVisible(false);
            binding.etDailyUserDairy.setFocusable(false);
            binding.etDailyUserDairy.setFocusableInTouchMode(false);
            binding.zenneVikAddDone.setVisibility(View.GONE);
        } else {
            binding.moodSlider.setVisibility(View.VISIBLE);
            binding.llMoodGrade.setVisibility(View.VISIBLE);
            binding.tvZenneVikInfo.setVisibility(View.VISIBLE);
            binding.etDailyUserDairy.setEnabled(true);
            binding.zenneVikAddDone.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the group's container, rebuilds one chip per state and adds them back. value is the
     * mood score for feelings and -1 for other groups, which then use moodValue for their selected
     * background.
     */
    private void renderTags(List<ZenneVikState> source, ZenneVikType type, int value) {
        // 清除旧视图
        switch (type) {
            case FEELINGS:
                binding.dailyTagsTypeFeelings.removeAllViews();
                break;
            case EAT:
                binding.dailyTagsTypeEat.removeAllViews();
                break;
            case ENTERTAINMENT:
                binding.dailyTagsTypeEntertainment.removeAllViews();
                break;
            case EXERCISE:
                binding.dailyTagsTypeExercise.removeAllViews();
                break;
            case SYMPTOMS:
                binding.dailyTagsTypeSymptoms.removeAllViews();
                break;
        }
        // The sort reorders the caller's list in place and is stable, so [A off, B on, C on]
        // becomes [B, C, A] with selected tags keeping their order.
        if (readOnly || refreshCount < 5) {
            refreshCount++;
            Collections.sort(source, (a, b) -> Boolean.compare(b.isSelected(), a.isSelected()));
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT
        );
        int targetValue = value < 0 ? moodValue : value;
        List<String> preSet = new ArrayList<>();
        // Feelings take presets for the given score while other groups take the fixed list for
        // their type; states point into this list by index.
        preSet.addAll(type == ZenneVikType.FEELINGS ? ZenneVikDetailActivity.getFeelingTags(requireContext(), value) : ZenneVikDetailActivity.getTagsForType(requireContext(), type, -1));
        for (int i = 0; i < source.size(); i++) {
            ZenneVikState tag = source.get(i);
            ZenneVikTagsView tagTitles = new ZenneVikTagsView(this.requireContext());

            // 设置预设标签或自定义标签
            if (tag.getSourceArrayIndex() > -1) {
                tagTitles.bindPresetTag(preSet.get(tag.getSourceArrayIndex()), v -> onPresetTagToggle(tagTitles, tag, v));
            } else {
                tagTitles.bindPresetTag(tag.getTagStr(), v -> onCustomTagToggle(tagTitles, tag, v));
            }

            // Every chip in the group gets the same selected background, chosen from targetValue.
            int backgroundRes = getMoodBackgroundRes(targetValue);
            tagTitles.setSelectedBackground(backgroundRes);

            tagTitles.setTagIsSelected(tag.isSelected());

            // 添加到布局
            switch (type) {
                case FEELINGS:
                    binding.dailyTagsTypeFeelings.addView(tagTitles, marginLayoutParams);
                    break;
                case EAT:
                    binding.dailyTagsTypeEat.addView(tagTitles, marginLayoutParams);
                    break;
                case ENTERTAINMENT:
                    binding.dailyTagsTypeEntertainment.addView(tagTitles, marginLayoutParams);
                    break;
                case EXERCISE:
                    binding.dailyTagsTypeExercise.addView(tagTitles, marginLayoutParams);
                    break;
                case SYMPTOMS:
                    binding.dailyTagsTypeSymptoms.addView(tagTitles, marginLayoutParams);
                    break;
            }
        }
    }

    private void updateMoodView(int mood) {
        // The done button's background follows the same score-to-background mapping as the tag
        // chips.
        binding.moodSlider.setValue(mood, false);
        binding.zenneVikAddDone.setBackgroundResource(getMoodBackgroundRes(mood));
        // Uses the same 20-point bands as getMoodLevel to pick the face icon and its label.
        if (mood <= 20) {
            binding.ivDailyMood.setImageResource(R.drawable.ic_dailytags_very_unpleasant);
            binding.tvDailyMood.setText(R.string.daily_tags_mood_very_unpleasant);
        } else if (mood <= 40) {
            binding.ivDailyMood.setImageResource(R.drawable.ic_dailytags_slightly_unpleasant);
            binding.tvDailyMood.setText(R.string.daily_tags_mood_slightly_unpleasant);
        } else if (mood <= 60) {
            binding.ivDailyMood.setImageResource(R.drawable.ic_dailytags_neutral);
            binding.tvDailyMood.setText(R.string.daily_tags_mood_neutral);
        } else if (mood <= 80) {
            binding.ivDailyMood.setImageResource(R.drawable.ic_dailytags_slightly_pleasant);
            binding.tvDailyMood.setText(R.string.daily_tags_mood_slightly_pleasant);
        } else {
            binding.ivDailyMood.setImageResource(R.drawable.ic_dailytags_very_pleasant);
            binding.tvDailyMood.setText(R.string.daily_tags_mood_very_pleasant);
        }
    }


    /**
     * Recolors the existing chips in all five groups without rebuilding them, so selections and
     * order stay as they are.
     */
    private void updateTagBackgrounds(int mood) {
        applyBackgroundToLayout(binding.dailyTagsTypeFeelings, mood);
        applyBackgroundToLayout(binding.dailyTagsTypeEat, mood);
        applyBackgroundToLayout(binding.dailyTagsTypeEntertainment, mood);
        applyBackgroundToLayout(binding.dailyTagsTypeExercise, mood);
        applyBackgroundToLayout(binding.dailyTagsTypeSymptoms, mood);
    }

    /**
     * Only ZenneVikTagsView children are restyled, and other children are left as they are.
     */
    private void applyBackgroundToLayout(ZenneVikFlowLayout flowLayout, int mood) {
        // The background is computed once and shared by all matching children.
        int bgRes = getMoodBackgroundRes(mood);
        for (int i = 0; i < flowLayout.getChildCount(); i++) {
            View child = flowLayout.getChildAt(i);
            if (child instanceof ZenneVikTagsView) {
                ((ZenneVikTagsView) child).setSelectedBackground(bgRes);
            }
        }
    }

    // ==================== Public Methods ====================

    public void saveDiaryIfToday() {
        // Saves only for today's entry and only after the diary has changed, using the text
        // currently in the field.
        if (DateUtils.isSameDay(date, new Date()) && viewModel.getEditing().getValue()) {
            viewModel.saveEntry(date, binding.etDailyUserDairy.getText().toString());
        }
    }

    public void setDate(Date date) {
        // Stores the date under the key readArguments reads, so it must be called before the
        // fragment is added for onCreate to see it.
        Bundle b = new Bundle();
        b.putSerializable("extra_date", date);
        setArguments(b);
    }

    // ==================== Keyboard Listener ====================

    public final void setKeyboardListener(final ZenneVikSelectionListener listener) {
        // Watches the first child of the activity's content view; each layout pass compares the
        // root height with the visible window frame.
        final View content = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private boolean lastKeyboardVisible;
            private final int minHeight = 100;
            private final int threshold = 148;
            private final Rect visibleFrame = new Rect();

            @Override
            public void onGlobalLayout() {
                // Converts 148 dp to pixels; at density 2.0 that is 296 px, so a 2000 px root with
                // a 1200 px visible frame leaves 800 px hidden and counts as a shown keyboard.
                final int KEYBOARD_THRESHOLD = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, threshold, content.getResources().getDisplayMetrics());
                content.getWindowVisibleDisplayFrame(visibleFrame);
                boolean isVisible = content.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) >= KEYBOARD_THRESHOLD;

                // lastKeyboardVisible starts false, so only changes are reported, and a first
                // layout with the keyboard hidden reports nothing.
                if (isVisible == lastKeyboardVisible) {
                    AppLogger.logWithTag("Keyboard state", "Ignoring global layout change...");
                    return;
                }

                lastKeyboardVisible = isVisible;
                listener.onSelectionChanged(isVisible);
            }
        });
    }

}
