/*
 * Shows transcription items as editable rows. Each row has a speaker icon and colour picked from
 * the speaker number, the start time, a text editor and an optional translation editor. Text
 * watchers write every edit straight back into the bound item, so the adapter's own data list is
 * the edited result that callers read back. Translation visibility is read at bind time, so it
 * must be set before the list is set.
 */
package com.dravelio.ring.health.record.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.DurationFormatter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;

public class TranscriptionEditAdapter extends BaseQuickAdapter<RecordingTranscriptionEntity.ItemBean, BaseViewHolder> {

    /**
     * setTranslationVisible does not refresh rows, so a change made after setList shows only on
     * later binds.
     */
    private boolean translationVisible;

    public TranscriptionEditAdapter() {
        super(R.layout.item_recording_transcription_edit);
    }

    public void setTranslationVisible(boolean visible) {
        this.translationVisible = visible;
    }

    @Override
    protected void convert(BaseViewHolder holder, RecordingTranscriptionEntity.ItemBean item) {
        if (item == null) {
            return;
        }
        ImageView ivSpeaker = holder.getView(R.id.iv_speaker);
        TextView tvSpeaker = holder.getView(R.id.tv_speaker);
        TextView tvTime = holder.getView(R.id.tv_time);
        EditText etTranscription = holder.getView(R.id.et_transcription);
        EditText etTranslation = holder.getView(R.id.et_translation);
        View layoutTranslation = holder.getView(R.id.layout_translation);

        // floorMod keeps the index between 0 and 7 even for negative speakers: speaker 9 gives 1,
        // speaker -1 gives 7, and speaker 0 gives 0, the unknown icon.
        int colorIndex = Math.floorMod(item.getSpeaker(), speakerIcons.length);
        ivSpeaker.setImageResource(speakerIcons[colorIndex]);
        // The number is appended after the resource text rather than passed as a format argument.
        tvSpeaker.setText(getContext().getString(R.string.recording_speaker_role_format) + item.getSpeaker());
        tvSpeaker.setTextColor(ContextCompat.getColor(getContext(), speakerColors[colorIndex]));
        // The start time is in milliseconds and is cut to whole seconds, so 65400 becomes 65.
        tvTime.setText(DurationFormatter.formatDuration((int) (item.getStart() / 1000L)));

        bindEditText(etTranscription, item.getText(), item::setText);

        layoutTranslation.setVisibility(translationVisible ? View.VISIBLE : View.GONE);
        if (translationVisible) {
            bindEditText(etTranslation, item.getTranslationText(), item::setTranslationText);
        }
    }

    /**
     * Indexed in step with speakerIcons by the same index, so this array must be at least as long
     * as speakerIcons.
     */
    private static final int[] speakerColors = {
            R.color.character_8,
            R.color.character_1,
            R.color.character_2,
            R.color.character_3,
            R.color.character_4,
            R.color.character_5,
            R.color.character_6,
            R.color.character_7,
    };

    private static final int[] speakerIcons = {
            R.drawable.ic_character_unknown,
            R.drawable.ic_character_1,
            R.drawable.ic_character_2,
            R.drawable.ic_character_3,
            R.drawable.ic_character_4,
            R.drawable.ic_character_5,
            R.drawable.ic_character_6,
            R.drawable.ic_character_7,
    };

    // Replaces the watcher from a previous bind so recycled views don't update the wrong item
    private void bindEditText(EditText editText, String text, TextChangeCallback callback) {
        // The previous watcher is stored as a tag keyed by the view's id. Removing it before
        // setText keeps the text set here from being written into whichever item the recycled view
        // showed before.
        Object oldWatcher = editText.getTag(editText.getId());
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        String value = text == null ? "" : text;
        // The text is replaced only when it differs, and then the cursor moves to the end.
        if (!value.contentEquals(editText.getText())) {
            editText.setText(value);
            editText.setSelection(editText.getText().length());
        }
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every change writes the full current text into the item, with null treated as
                // empty.
                callback.accept(charSequence == null ? "" : charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(editText.getId(), textWatcher);
    }

    private interface TextChangeCallback {
        void accept(String text);
    }
}
