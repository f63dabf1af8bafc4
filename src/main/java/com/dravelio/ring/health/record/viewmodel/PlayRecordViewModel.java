/*
 * Holds observable UI state for a recording playback screen: file details, playback controls,
 * waveform listeners, loading and network hints, and the progress of transcription, summary and
 * segmented-summary work. Integer constants define the values of those progress fields and of the
 * current tab stage. The class has no methods beyond the constructor, so other code writes and
 * observes these fields directly.
 */
package com.dravelio.ring.health.record.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dravelio.dahalo.R;
import com.dravelio.frame.base.state.State;
import com.dravelio.ring.health.record.widget.AudioWaveformView;

public class PlayRecordViewModel extends AndroidViewModel {
    /**
     * Transcription states use 0 to 4 plus 100, summary states 10 to 14, and segmented-summary
     * states 15 to 19, so no two state groups share a value.
     */
    public static final int TRANSCRIPTION_STATE_NONE = 0;
    public static final int TRANSCRIPTION_STATE_START = 1;
    public static final int TRANSCRIPTION_STATE_EMPTY = 2;
    public static final int TRANSCRIPTION_STATE_ERROR = 3;
    public static final int TRANSCRIPTION_STATE_FINISHED = 4;
    public static final int TRANSCRIPTION_STATE_ALL_FINISHED = 100;

    public static final int SUMMARY_STATE_NONE = 10;
    public static final int SUMMARY_STATE_START = 11;
    public static final int SUMMARY_STATE_EMPTY = 12;
    public static final int SUMMARY_STATE_ERROR = 13;
    public static final int SUMMARY_STATE_FINISHED = 14;

    /**
     * Stage values 0 to 3 overlap the transcription states numerically and belong to
     * recordTabStage.
     */
    public static final int STAGE_SUMMARY = 2;

    public static final int SEGMENTED_SUMMARY_STATE_NONE = 15;
    public static final int SEGMENTED_SUMMARY_STATE_START = 16;
    public static final int SEGMENTED_SUMMARY_STATE_EMPTY = 17;
    public static final int SEGMENTED_SUMMARY_STATE_ERROR = 18;
    public static final int SEGMENTED_SUMMARY_STATE_FINISHED = 19;
    public static final int STAGE_IDLE = 0;
    public static final int STAGE_TRANSCRIPTION = 1;
    public static final int STAGE_SEGMENTED_SUMMARY = 3;

    public final State<String> fileName = new State<>("");
    public final State<String> lastModifiedTime = new State<>("");
    public final State<String> duration = new State<>("");
    /**
     * Unlike the other fields, this is a plain, non-final MutableLiveData, so the reference itself
     * can be replaced. It starts at 00:00:00.
     */
    public MutableLiveData<String> recordDuration = new MutableLiveData<>("00:00:00");
    public final State<Boolean> isPlaying = new State<>(false);
    /**
     * Holds a drawable resource id.
     */
    public final State<Integer> playbackSpeedIcon = new State<>(R.drawable.ic_common_expand);
    public final State<String> playbackSpeed = new State<>("1.0x");
    /**
     * The listener holders start null until a caller supplies a listener.
     */
    public final State<AudioWaveformView.OnFileLoadListener> onFileLoadListener = new State<>(null);
    public final State<Boolean> isLoading = new State<>(false);
    public final State<AudioWaveformView.OnSeekListener> onSeekChangeListener = new State<>(null);
    public final State<String> audioFilePath = new State<>("");
    public final State<Long> audioCurrentPosition = new State<>(0L);
    public final State<Boolean> showNetHint = new State<>(false);
    public final State<Integer> recordTabStage = new State<>(STAGE_IDLE);
    public final State<Integer> transcriptionState = new State<>(TRANSCRIPTION_STATE_NONE);
    /**
     * Starts at -1, which is not a valid list index.
     */
    public final State<Integer> transcriptionSpeakPosition = new State<>(-1);
    public final State<String> transcriptionSummary = new State<>("");
    public final State<String> summaryMindMapJson = new State<>("");
    public final State<Boolean> showMindMapEntry = new State<>(false);

    public PlayRecordViewModel(@NonNull Application application) {
        super(application);
    }
}
