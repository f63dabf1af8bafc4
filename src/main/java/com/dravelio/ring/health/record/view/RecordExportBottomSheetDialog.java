/*
 * Shows a bottom sheet of five export actions for a recording: copy or export the transcription,
 * copy or export the summary, and export the audio. At construction, each row is wired to a gate
 * method and an action. The gate reads one of three availability flags; the action forwards to the
 * registered ExportItemClickListener. setAvailability sets the flags and dims rows. A tap on a row
 * whose flag is false shows a toast and keeps the sheet open; any other tap runs the action and
 * dismisses. The mind-map row is always hidden.
 */
package com.dravelio.ring.health.record.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dravelio.dahalo.R;
import com.dravelio.ring.health.record.util.BottomSheetUtils;

public class RecordExportBottomSheetDialog extends BottomSheetDialog {
    private RecordExportBottomSheetDialog.ExportItemClickListener exportListener;

    /**
     * All three flags start false, so every row shows its toast until setAvailability is called.
     */
    private boolean transcriptionEnabled;
    private boolean summaryEnabled;
    private boolean audioEnabled;

    public RecordExportBottomSheetDialog(@NonNull Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        BottomSheetUtils.makeBottomSheetTransparent(this);

        // The layout is set in the constructor, so findViewById in setAvailability works before
        // the dialog is shown.
        setContentView(R.layout.record_export_bottom_sheet_dialog);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ImageView ivClose = findViewById(R.id.iv_close);
        if (ivClose != null) {
            ivClose.setOnClickListener(this::onCloseClicked);
        }

        // Copy and export of the transcription share one flag and one message; the summary pair
        // does the same.
        bindExportItem(R.id.ll_copy_transcription, this::canCopyTranscription, R.string.recording_please_completed_transcript, this::onCopyTranscriptionClicked);
        bindExportItem(R.id.ll_copy_summary, this::canCopySummary, R.string.recording_please_generate_summary, this::onCopySummaryClicked);
        bindExportItem(R.id.ll_export_audio, this::canExportAudio, R.string.record_transcription_export_empty, this::onExportAudioClicked);
        bindExportItem(R.id.ll_export_transcription, this::canExportTranscription, R.string.recording_please_completed_transcript, this::onExportTranscriptionClicked);
        bindExportItem(R.id.ll_export_summary, this::canExportSummary, R.string.recording_please_generate_summary, this::onExportSummaryClicked);

        View llExportMindMap = findViewById(R.id.ll_export_mind_map);
        if (llExportMindMap != null) {
            llExportMindMap.setVisibility(View.GONE);
        }
    }

    /**
     * A row missing from the layout is left without a listener.
     */
    private void bindExportItem(@IdRes int itemId,
                                @NonNull ItemEnabledCheck enabledCheck,
                                @StringRes int emptyMsg,
                                @NonNull Runnable clickAction) {
        LinearLayout item = findViewById(itemId);
        if (item == null) {
            return;
        }
        // The check is a method reference evaluated at tap time, so availability set after
        // construction is honoured.
        item.setOnClickListener(v -> onExportItemClicked(enabledCheck, emptyMsg, clickAction, v));
    }

    private void onExportItemClicked(@NonNull ItemEnabledCheck enabledCheck,
                                     @StringRes int emptyMsg,
                                     @NonNull Runnable clickAction,
                                     View v) {
        // A blocked tap leaves the dialog open and calls no listener.
        if (!enabledCheck.isEnabled()) {
            Toast.makeText(getContext(), emptyMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is dismissed after the action even when no listener is registered.
        clickAction.run();
        dismiss();
    }

    private void onCloseClicked(View v) {
        dismiss();
    }

    private boolean canCopyTranscription() {
        return transcriptionEnabled;
    }

    private void onCopyTranscriptionClicked() {
        if (exportListener != null) {
            exportListener.onCopyTranscription();
        }
    }

    private boolean canCopySummary() {
        return summaryEnabled;
    }

    private void onCopySummaryClicked() {
        if (exportListener != null) {
            exportListener.onCopySummary();
        }
    }

    private boolean canExportAudio() {
        return audioEnabled;
    }

    private void onExportAudioClicked() {
        if (exportListener != null) {
            exportListener.onExportAudio();
        }
    }

    private boolean canExportTranscription() {
        return transcriptionEnabled;
    }

    private void onExportTranscriptionClicked() {
        if (exportListener != null) {
            exportListener.onExportTranscription();
        }
    }

    private boolean canExportSummary() {
        return summaryEnabled;
    }

    private void onExportSummaryClicked() {
        if (exportListener != null) {
            exportListener.onExportSummary();
        }
    }

    /**
     * Updates the flags that gate taps and the alpha of each row. Rows are only faded, not
     * disabled, so a faded row still receives taps and answers with its toast.
     */
    public void setAvailability(boolean transcriptionReady,
                                boolean summaryReady,
                                boolean audioAvailable) {
        this.transcriptionEnabled = transcriptionReady;
        this.summaryEnabled = summaryReady;
        this.audioEnabled = audioAvailable;
        setItemEnabled(R.id.ll_copy_transcription, transcriptionReady);
        setItemEnabled(R.id.ll_export_transcription, transcriptionReady);
        setItemEnabled(R.id.ll_copy_summary, summaryReady);
        setItemEnabled(R.id.ll_export_summary, summaryReady);
        setItemEnabled(R.id.ll_export_audio, audioAvailable);
    }

    private void setItemEnabled(@IdRes int itemId, boolean enabled) {
        View item = findViewById(itemId);
        if (item == null) {
            return;
        }
        // An alpha of 0.45 marks an unavailable row while keeping it tappable.
        item.setAlpha(enabled ? 1f : 0.45f);
    }

    /**
     * Lets the gate methods be passed to bindExportItem as method references.
     */
    private interface ItemEnabledCheck {
        boolean isEnabled();
    }

    /**
     * May be set after construction, because taps read the field when they happen. With a null
     * listener, each action becomes a plain dismissal.
     */
    public void setOnExportItemClickListener(ExportItemClickListener exportListener) {
        this.exportListener = exportListener;
    }

    public interface ExportItemClickListener {
        void onCopyTranscription();

        void onCopySummary();

        void onExportAudio();

        void onExportTranscription();

        void onExportSummary();
    }
}
