/*
 * Turns one transcription entry into display state: a speaker icon, a label and a colour, a
 * start-time label, the texts, and a playing flag. Each value sits in its own public State field.
 * Both constructors read resources through a context from AppContextHolder, so that holder must
 * have a context before any item is built. The speaker constructor fills the speaker fields. The
 * titled constructor fills subTitle and title and sets only a colour for the speaker.
 */
package com.dravelio.ring.health.record.bean;

import android.graphics.drawable.Drawable;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;

import app.util.DurationFormatter;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;

/**
 * Extends ViewModel, yet the constructors take arguments; the code here only builds instances
 * directly.
 */
@Keep
public class RecordingTranscriptionItem extends ViewModel {

    /**
     * Index 0 is the unknown-speaker icon and 1 to 7 are numbered characters. Speaker numbers wrap
     * modulo 8, so speaker 9 uses index 1. A negative speaker gives a negative remainder, which
     * falls outside the array, so speaker must be zero or more.
     */
    private static final int[] SPEAKER_ICONS = {
            R.drawable.ic_character_unknown,
            R.drawable.ic_character_1,
            R.drawable.ic_character_2,
            R.drawable.ic_character_3,
            R.drawable.ic_character_4,
            R.drawable.ic_character_5,
            R.drawable.ic_character_6,
            R.drawable.ic_character_7
    };

    /**
     * Matches SPEAKER_ICONS index for index. Slot 0 (unknown speaker) uses the character_8 colour.
     */
    private static final int[] SPEAKER_COLORS = {
            R.color.character_8,
            R.color.character_1,
            R.color.character_2,
            R.color.character_3,
            R.color.character_4,
            R.color.character_5,
            R.color.character_6,
            R.color.character_7
    };

    /**
     * These defaults stay in place for every field the chosen constructor does not set; for
     * example, the titled constructor leaves speakerIcon null and speakerText empty.
     */
    public final State<Drawable> speakerIcon = new State<>(null);
    public final State<String> speakerText = new State<>("");
    public final State<Integer> speakerColor = new State<>(0);
    public final State<Integer> speaker = new State<>(0);
    public final State<Integer> startTime = new State<>(0);
    public final State<String> duration = new State<>("");
    public final State<Integer> totalDuration = new State<>(0);
    public final State<String> subTitle = new State<>("");
    public final State<String> title = new State<>("");
    public final State<String> text = new State<>("");
    public final State<String> translationText = new State<>("");
    public final State<Boolean> playing = new State<>(false);


    public RecordingTranscriptionItem(int speaker, int startTime, int totalDuration, String text, String translationText, boolean playing) {
        speakerIcon.set(ContextCompat.getDrawable(AppContextHolder.getContext(), SPEAKER_ICONS[speaker % SPEAKER_ICONS.length]));
        String string = AppContextHolder.getContext().getString(R.string.recording_speaker_role_format);
        // Appends the number directly to the raw resource string, with no formatting step, so
        // speaker 3 gives that string followed by "3".
        speakerText.set(string + speaker);
        speakerColor.set(ContextCompat.getColor(AppContextHolder.getContext(), SPEAKER_COLORS[speaker % SPEAKER_COLORS.length]));
        this.speaker.set(speaker);
        this.startTime.set(startTime);
        this.totalDuration.set(totalDuration);
        // Builds the label from startTime, not totalDuration, after dividing by 1000 with
        // truncation: 65432 becomes 65.
        duration.set(DurationFormatter.formatDuration(startTime / 1000));
        this.text.set(text);
        this.translationText.set(translationText);
        this.playing.set(playing);
    }

    // Constructor for an item with a subtitle and title instead of a speaker
    public RecordingTranscriptionItem(int startTime, int totalDuration, String subTitle, String title, boolean playing) {
        // Titled items always take the first character colour, at index 1. speaker stays 0 and
        // speakerIcon stays null.
        speakerColor.set(ContextCompat.getColor(AppContextHolder.getContext(), SPEAKER_COLORS[1]));
        this.startTime.set(startTime);
        this.totalDuration.set(totalDuration);
        duration.set(DurationFormatter.formatDuration(startTime / 1000));
        this.subTitle.set(subTitle);
        this.title.set(title);
        this.playing.set(playing);
    }

    @Override
    public String toString() {
        return "RecordingTranscriptionItem{" +
                "speakerIcon=" + speakerIcon +
                ", speakerText=" + speakerText +
                ", speakerColor=" + speakerColor +
                ", speaker=" + speaker +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", totalDuration=" + totalDuration +
                ", subTitle=" + subTitle +
                ", title=" + title +
                ", text=" + text +
                ", translationText=" + translationText +
                ", playing=" + playing +
                '}';
    }
}
