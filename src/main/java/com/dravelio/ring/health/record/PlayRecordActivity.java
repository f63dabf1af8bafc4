/*
 * Plays one recording and shows its transcript, summary and segmented summary in three tabs,
 * starting from the record passed in the intent and refreshed from the database by MD5 and path.
 * Playback progress from AudioController goes through updatePlaybackPosition, which highlights the
 * spoken item, updates the duration text and moves the seek bar; taps on list items, the waveform
 * and the seek bar go back to the player as seeks. Results come from the shared
 * TranscriptionRequester through observers that drop anything whose file path differs from this
 * record's. Three fields keep the last state of each tab, and viewModel.transcriptionState is set
 * to the one that matches the tab in recordTabStage. initViewModel must run before initBinding,
 * because initBinding uses both the view model and the requester.
 */
package com.dravelio.ring.health.record;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.databinding.ActivityPlayRecordBinding;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.record.adapter.RecordingSegmentSummaryAdapter;
import com.dravelio.ring.health.record.adapter.RecordingTranscriptionAdapter;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionEntity;
import com.dravelio.ring.health.record.bean.RecordingTranscriptionItem;
import com.dravelio.ring.health.record.client.bean.SummaryScenesInfo;
import com.dravelio.ring.health.record.dialog.RecordingTranscriptionSettingDialog;
import com.dravelio.ring.health.record.dialog.scene.SelectSceneDialog;
import com.dravelio.ring.health.record.util.ClipboardHelper;
import com.dravelio.ring.health.record.util.PdfExporter;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.util.RecordingEnhancedPaths;
import com.dravelio.ring.health.record.util.SummaryTextUtil;
import com.dravelio.ring.health.record.view.RecordExportBottomSheetDialog;
import com.dravelio.ring.health.record.view.RecordMoreBottomSheetDialog;
import com.dravelio.ring.health.record.viewmodel.PlayRecordViewModel;
import com.dravelio.ring.health.record.viewmodel.TranscriptionRequester;
import com.dravelio.ring.health.record.widget.AudioWaveformView;
import com.dravelio.ring.health.record.widget.DropChooseLayout;
import com.dravelio.ring.user.strava.dialog.Toasty;

import app.db.proxy.RecordingTranscriptionDaoProxy;
import dialog.RenameDialog;
import app.text.JsonUtils;
import logging.AppLogger;
import mindmap.MindMapParser;
import app.ui.widget.AudioController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayRecordActivity extends BaseVbActivity<ActivityPlayRecordBinding> {
    /**
     * Paired by index with playbackSpeedValues: the popup lists these labels, and the listener
     * reads the same position from both lists, so the two lists must keep the same length and
     * order.
     */
    final List<String> playbackSpeedLabels = new ArrayList<>(Arrays.asList(
            "0.5x",
            "0.75x",
            "1.0x",
            "1.25x",
            "1.5x",
            "2.0x"
    ));
    /**
     * Speed factors that match the labels above, index for index; for example, position 4 gives
     * "1.5x" in the view model and 1.5f to the player.
     */
    final List<Float> playbackSpeedValues = new ArrayList<>(Arrays.asList(
            0.5f,
            0.75f,
            1.0f,
            1.25f,
            1.5f,
            2.0f
    ));

    /**
     * Launches the edit screen from the more menu; it is registered in initBinding, and a
     * RESULT_OK result reloads the record from the database.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;
    PlayRecordViewModel viewModel;
    /**
     * The record on screen. loadData and reloadTranscription replace it with the stored database
     * copy when one is found. It stays null when the intent has no "record" extra, and most
     * actions then return early.
     */
    RecordingTranscription recording;
    AudioController player;
    /**
     * Shared instance from getInstance(); the record it is working on can belong to another
     * screen, which is why every result observer first calls isCurrentRecordTranscription.
     */
    private TranscriptionRequester transcriptionRequester;
    private final RecordingTranscriptionAdapter transcriptionAdapter = new RecordingTranscriptionAdapter();
    private final RecordingSegmentSummaryAdapter segmentedSummaryAdapter = new RecordingSegmentSummaryAdapter();
    /**
     * Backing list of the transcription adapter, rebuilt by onTranscriptionResult; the segmented
     * list below is rebuilt by fillSegmentedItems, and both are searched by updateSpeakHighlight.
     */
    private final List<RecordingTranscriptionItem> transcriptionItems = new ArrayList<>();
    private final List<RecordingTranscriptionItem> segmentedSummaryItems = new ArrayList<>();
    /**
     * The requester reports a single integer, which onTranscriptionStateChanged sorts by range
     * into these three fields, so switching tabs can restore each tab's last state without asking
     * again.
     */
    private int lastTranscriptionState = PlayRecordViewModel.TRANSCRIPTION_STATE_NONE;
    private int summaryStateBase = PlayRecordViewModel.SUMMARY_STATE_NONE;
    private int segmentedStateBase = PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_NONE;
    private String transcriptionLanguageCode;
    private String translationLanguageCode;
    int recordPosition;
    /**
     * Set by requestSceneList from the visible tab and consumed by requestSummaryForScene; while
     * it is 0, an arriving scene list opens no dialog.
     */
    private int pendingSceneRequestType = 0; // 0 none, 1 summary, 2 segmented
    /**
     * Sum of the trimmed lengths of all transcript texts; below 80, the summary and segmented tabs
     * show their empty state.
     */
    private int transcriptionResultLength = 0;
    /**
     * True while the user drags the seek bar, so updateProgressViews leaves the bar alone and
     * playback progress does not pull the thumb away from the finger.
     */
    private boolean isSeeking = false;
    /**
     * Index of the highlighted item in the list of the current tab, or -1 for none; the tab
     * switches reset it because the two lists index different items.
     */
    private int currentSpeakIndex = -1;

    /**
     * Transcription mode needs a finished transcription, at least one item and a task id that is
     * neither empty nor the literal "null". Any other mode counts as summary and only needs
     * summary text in the view model or in the stored record.
     */
    private boolean hasEditableContent(RecordingEditMode mode) {
        if (recording == null || mode == null) {
            return false;
        }
        if (mode == RecordingEditMode.TRANSCRIPTION) {
            return lastTranscriptionState == PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED
                    && !transcriptionItems.isEmpty()
                    && !TextUtils.isEmpty(recording.getTranscriptionTaskId())
                    && !"null".equalsIgnoreCase(recording.getTranscriptionTaskId());
        }
        return !TextUtils.isEmpty(viewModel.transcriptionSummary.get())
                || !TextUtils.isEmpty(recording.getSummary());
    }

    /**
     * Writes "current / total" into viewModel.duration, using "00:00" for both parts when no
     * player was created because the audio file was missing.
     */
    private void updateDurationText(long current, long total) {
        final String currentText = player != null ? player.formatTime(current) : "00:00";
        final String totalText = player != null ? player.formatTime(total) : "00:00";
        viewModel.duration.set(currentText + " / " + totalText);
    }

    /**
     * Results from the shared requester are accepted only when its record has the same file path
     * as this one; a null record on either side rejects them.
     */
    private boolean isCurrentRecordTranscription() {
        if (recording == null) {
            return false;
        }
        RecordingTranscription currentTranscribed = transcriptionRequester.getRecordingTranscription();
        if (currentTranscribed == null) {
            return false;
        }
        return TextUtils.equals(currentTranscribed.getFilePath(), recording.getFilePath());
    }

    /**
     * Each item covers the time from its own startTime up to the next item's startTime, and the
     * last item has no end. For example, with starts 0, 4000 and 9000 ms, a position of 5000
     * selects index 1 and 12000 selects index 2. A null start counts as 0.
     */
    private void updateSpeakHighlight(long playPositionMs) {
        // 根据 recordTabStage 选择对应的数据列表
        final List<RecordingTranscriptionItem> itemsToUse = viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SEGMENTED_SUMMARY
                ? segmentedSummaryItems
                : transcriptionItems;

        if (itemsToUse.isEmpty()) return;

        // Starting from the current index means a position that fits no range, such as one before
        // the first start, keeps the existing highlight.
        int newSpeakPosition = currentSpeakIndex;
        // 遍历找当前播放位置对应的转录项
        for (int i = 0; i < itemsToUse.size(); i++) {
            final RecordingTranscriptionItem item = itemsToUse.get(i);
            final long start = item.startTime.get() != null ? item.startTime.get() : 0;
            // A null start on the next item makes this item's end 0, so this item can never match.
            final long end = i < itemsToUse.size() - 1
                    ? (itemsToUse.get(i + 1).startTime.get() != null
                    ? itemsToUse.get(i + 1).startTime.get()
                    : 0)
                    : Long.MAX_VALUE;

            if (playPositionMs >= start && playPositionMs < end) {
                newSpeakPosition = i;
                break;
            }
        }

        // Flags are only changed when the index moves, so the many progress ticks inside one item
        // do not reset the highlight again and again.
        if (newSpeakPosition != currentSpeakIndex) {
            AppLogger.info("newSpeakPosition: " + newSpeakPosition);
            // Bounds are checked because the list may have been rebuilt with fewer items since the
            // old index was stored.
            if (currentSpeakIndex >= 0 && currentSpeakIndex < itemsToUse.size()) {
                itemsToUse.get(currentSpeakIndex).playing.set(false);
            }
            if (newSpeakPosition >= 0 && newSpeakPosition < itemsToUse.size()) {
                itemsToUse.get(newSpeakPosition).playing.set(true);
            }
            currentSpeakIndex = newSpeakPosition;
            viewModel.transcriptionSpeakPosition.set(newSpeakPosition);
        }
    }

    /**
     * Progress callback of the player; it takes the same path as taps on items, so highlighting
     * and views stay in step with playback.
     */
    private void onPlaybackProgress(long current, long total) {
        updatePlaybackPosition(current, total);
    }

    private void onPlayStateChanged(boolean isPlaying) {
        viewModel.isPlaying.set(isPlaying);
    }

    ActivityResultCallback<ActivityResult> onActivityResultCallback = this::onEditActivityResult;

    /**
     * The edit screen saves its changes to the database, so only RESULT_OK triggers a reload from
     * there.
     */
    private void onEditActivityResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            reloadTranscription();
        }
    }

    OnItemClickListener segmentedSummaryItemClickCallback = this::onSegmentItemClick;

    /**
     * Seeks to the start of the tapped segment; an item with no start time is ignored. A missing
     * total duration becomes 0, which updatePlaybackPosition replaces with the player's duration
     * whenever that is positive.
     */
    private void onSegmentItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final RecordingTranscriptionItem transcriptionItem = segmentedSummaryAdapter.getItem(position);
        if (transcriptionItem == null || transcriptionItem.startTime.get() == null) {
            return;
        }
        final long startTimeMs = transcriptionItem.startTime.get();
        final long totalDuration = transcriptionItem.totalDuration.get() != null ? transcriptionItem.totalDuration.get() : 0;
        AppLogger.info("点击分段摘要结果：" + transcriptionItem.speakerText.get() + "; startTimeMs = " + startTimeMs);
        updatePlaybackPosition(startTimeMs, totalDuration);
        if (player != null) {
            player.seekTo(startTimeMs);
        }
    }

    /**
     * Attached to the title-bar button whose image initBinding sets to the export icon.
     */
    View.OnClickListener recyclePowerClickCallback = this::onExportClick;

    private void onExportClick(View view) {
        showExportDialog();
    }

    /**
     * Attached to the title-bar button whose image initBinding sets to the "more" icon.
     */
    View.OnClickListener moreOptionsClickCallback = this::onMoreClick;

    private void onMoreClick(View view) {
        showMoreDialog();
    }

    /**
     * Attached to iv15sBack; the step size comes from the player's seekBackward.
     */
    View.OnClickListener returnClickCallback = this::onSeekBackClick;

    private void onSeekBackClick(View view) {
        if (player != null) {
            player.seekBackward();
        }
    }

    View.OnClickListener seekForwardClickCallback = this::onSeekForwardClick;

    private void onSeekForwardClick(View view) {
        if (player != null) {
            player.seekForward();
        }
    }

    View.OnClickListener ivPlayClickCallback = this::onPlayToggleClick;

    private void onPlayToggleClick(View view) {
        if (player != null) {
            player.togglePlayPause();
        }
    }

    View.OnClickListener playbackSpeedClickCallback = this::onPlaybackSpeedClick;


    /**
     * Creates a new popup on every tap. The listener is attached after show, and it maps the
     * chosen position onto both speed lists.
     */
    private void onPlaybackSpeedClick(View view) {
        final PlaybackSpeedPopup popupWindow = new PlaybackSpeedPopup(this);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The anchor has the same id as binding.layoutPlaybackSpeed, the view that received this
        // click.
        final DropChooseLayout anchor = findViewById(R.id.layout_playback_speed);
        popupWindow.show(this, anchor);
        popupWindow.setOnListPopWindowListener(new PlaybackSpeedPopupListener(this));
    }

    View.OnClickListener tvTranscriptionClick = this::onTranscriptionTabClick;

    private void onTranscriptionTabClick(View view) {
        showTranscription();
    }

    View.OnClickListener tvSummaryClick = this::onSummaryTabClick;

    View.OnClickListener tvSegmentedClickCallback = this::onSegmentedTabClick;

    private void onSegmentedTabClick(View view) {
        showSegmentedSummary();
    }

    private void onSummaryTabClick(View view) {
        showSummary();
    }

    AudioWaveformView.OnSeekListener onSeekChangeListener = this::onSeekTo;

    /**
     * Seek requests from the waveform view, handed over through viewModel.onSeekChangeListener in
     * initBinding.
     */
    private void onSeekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    View.OnClickListener startTranscriptionCallback = this::onStartTranscriptionClick;

    /**
     * Uses the language codes that loadData fills from saved preferences, or the codes last chosen
     * in the settings dialog.
     */
    private void onStartTranscriptionClick(View view) {
        transcriptionRequester.requestTranscription(recording, transcriptionLanguageCode, translationLanguageCode);
    }

    View.OnClickListener btRetryClickCallback = this::onRetryTranscriptionClick;

    private void onRetryTranscriptionClick(View view) {
        retryTranscription();
    }

    View.OnClickListener startGenerateSummary = this::onStartSummaryClick;

    /**
     * Starting and retrying a summary both ask for the scene list first; which request follows
     * depends on the tab that is visible at this moment.
     */
    private void onStartSummaryClick(View view) {
        requestSceneList();
    }

    View.OnClickListener retryGenerateSummary = this::onRetrySummaryClick;

    private void onRetrySummaryClick(View view) {
        requestSceneList();
    }

    View.OnClickListener showMindMapListener = this::onViewMindMapClick;

    private void onViewMindMapClick(View view) {
        openMindMap();
    }

    Observer<Integer> onTranscriptionStateChanged = this::onTranscriptionStateChanged;

    /**
     * States are told apart by range, which relies on all transcription constants lying below
     * SUMMARY_STATE_NONE and all summary constants below SEGMENTED_SUMMARY_STATE_NONE. For
     * example, a value between those two bounds is stored as the summary state. The view then
     * shows the stored state of the visible tab, and SUMMARY_STATE_START hides the mind-map entry
     * while a summary is being generated.
     */
    private void onTranscriptionStateChanged(Integer state) {
        if (!isCurrentRecordTranscription()) {
            AppLogger.info("transcriptionStateResult ignored (other record): " + state);
            return;
        }
        AppLogger.info("transcriptionStateResult: " + state);
        if (state < PlayRecordViewModel.SUMMARY_STATE_NONE) {
            lastTranscriptionState = state;
        } else if (state < PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_NONE) {
            summaryStateBase = state;
        } else {
            segmentedStateBase = state;
        }
        // 1.初始状态显示转录列表
        if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_IDLE) {
            viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_TRANSCRIPTION);
        }
        if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_TRANSCRIPTION) {
            viewModel.transcriptionState.set(lastTranscriptionState);
        } else if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SUMMARY) {
            viewModel.transcriptionState.set(summaryStateBase);
        } else if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SEGMENTED_SUMMARY) {
            // The segmented state depends on how long the transcription is, so a transcription or
            // summary state that arrives on the segmented tab makes it compute that state again
            // instead of showing the raw value.
            if (state >= PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_NONE) {
                viewModel.transcriptionState.set(segmentedStateBase);
            } else {
                refreshSegmentedState();
            }
        }
        if (state == PlayRecordViewModel.SUMMARY_STATE_START) {
            viewModel.showMindMapEntry.set(false);
        } else {
            updateMindMapEntry();
        }
    }

    Observer<RecordingTranscriptionEntity> onTranscriptionResult = this::onTranscriptionResult;

    /**
     * Rebuilds the transcript list from scratch. Math.toIntExact throws ArithmeticException for a
     * start or duration outside the int range, and a null translation becomes an empty string.
     */
    private void onTranscriptionResult(RecordingTranscriptionEntity recordingTranscriptionEntity) {
        if (!isCurrentRecordTranscription() || recordingTranscriptionEntity == null) {
            return;
        }
        AppLogger.info("PlayRecordActivity transcriptionResult: " + recordingTranscriptionEntity.toString());
        // Reset before summing, so a repeated result does not add to the previous total.
        transcriptionResultLength = 0;
        final List<RecordingTranscriptionEntity.ItemBean> items = recordingTranscriptionEntity.getItems();
        transcriptionItems.clear();
        for (RecordingTranscriptionEntity.ItemBean itemBean : items) {
            final int startTime = Math.toIntExact(itemBean.getStart());
            final int duration = Math.toIntExact(itemBean.getDuration());
            final int speaker = itemBean.getSpeaker();
            final String text = itemBean.getText();
            String translationText = itemBean.getTranslationText();
            if (translationText == null) {
                translationText = "";
            }
            if (!TextUtils.isEmpty(text)) {
                // Only the trimmed text counts; for example, "  hello " adds 5.
                transcriptionResultLength += text.trim().length();
            }
            transcriptionItems.add(new RecordingTranscriptionItem(speaker, startTime, duration, text, translationText, false));
        }
        transcriptionAdapter.setList(transcriptionItems);
    }

    OnItemClickListener transcriptItemClickCallback = this::onTranscriptItemClick;

    /**
     * Moves the highlight, the views and the player to the start of the tapped transcript line.
     */
    private void onTranscriptItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        final RecordingTranscriptionItem transcriptionItem = transcriptionAdapter.getItem(position);
        AppLogger.info("点击转录结果：" + transcriptionItem.speakerText.get() + "; startTime = " + transcriptionItem.duration.get());
        updatePlaybackPosition(transcriptionItem.startTime.get(), transcriptionItem.totalDuration.get());
        if (player != null) {
            player.seekTo(transcriptionItem.startTime.get());
        }
    }

    /**
     * Only the transcription and summary tabs map to an edit mode; the segmented and idle tabs
     * return null, which disables editing in the more menu.
     */
    private RecordingEditMode getCurrentEditMode() {
        Integer currentStage = viewModel.recordTabStage.get();
        if (currentStage == null) {
            return null;
        }
        if (currentStage == PlayRecordViewModel.STAGE_TRANSCRIPTION) {
            return RecordingEditMode.TRANSCRIPTION;
        }
        if (currentStage == PlayRecordViewModel.STAGE_SUMMARY) {
            return RecordingEditMode.SUMMARY;
        }
        return null;
    }

    /**
     * The mind-map screen opens only for non-empty JSON that MindMapParser accepts; otherwise a
     * toast reports that there is no node data.
     */
    private void openMindMap() {
        if (recording == null) {
            return;
        }
        final String summaryMindMap = viewModel.summaryMindMapJson.get();
        if (TextUtils.isEmpty(summaryMindMap) || !MindMapParser.isValidJson(summaryMindMap)) {
            Toast.makeText(this, R.string.recording_mind_map_no_node_data, Toast.LENGTH_SHORT).show();
            return;
        }
        RecordMindMapActivity.start(this, summaryMindMap, recording.getDisplayName(), recording.getFilePath());
    }

    /**
     * The entry is visible only on the summary tab, with a finished summary state and non-empty
     * summary text; openMindMap checks the JSON itself separately.
     */
    private void updateMindMapEntry() {
        final boolean showSummary = viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SUMMARY;
        final boolean summaryReady = summaryStateBase == PlayRecordViewModel.SUMMARY_STATE_FINISHED;
        final boolean hasSummary = !TextUtils.isEmpty(viewModel.transcriptionSummary.get());
        final boolean visible = showSummary && summaryReady && hasSummary;
        viewModel.showMindMapEntry.set(visible);
    }

    private void setFileName(String displayName) {
        viewModel.fileName.set(displayName);
        binding.barTitle.tvTitle.setText(displayName);
    }

    /**
     * Edits are written to the database, so the record is read back from there. The requester then
     * reloads the local transcription and sends it again through the observers, the summary and
     * mind map are set from the record, and RESULT_OK tells the calling screen to refresh.
     */
    private void reloadTranscription() {
        if (recording == null) {
            return;
        }

        final RecordingTranscription latest = RecordingTranscriptionDaoProxy.getInstance()
                .getByFileMd5AndPath(recording.getFileMd5(), recording.getFilePath());
        if (latest != null) {
            recording = latest;
        }

        transcriptionRequester.loadLocalTranscription(recording.getFilePath());
        viewModel.transcriptionSummary.set(recording.getSummary());
        updateSummaryMindMap(recording.getSummaryMindMap());
        setResult(Activity.RESULT_OK);
    }

    /**
     * Records which tab asked for scenes. On any other tab the pending type is cleared and no
     * request is sent.
     */
    private void requestSceneList() {
        int stage = viewModel.recordTabStage.get();
        if (stage == PlayRecordViewModel.STAGE_SUMMARY) {
            pendingSceneRequestType = 1;
        } else if (stage == PlayRecordViewModel.STAGE_SEGMENTED_SUMMARY) {
            pendingSceneRequestType = 2;
        } else {
            pendingSceneRequestType = 0;
            return;
        }
        transcriptionRequester.requestScene();
    }

    Observer<SummaryScenesInfo> onScenesListResult = this::onScenesListResult;

    /**
     * Shows the scene dialog only while a request is pending; a null result clears the pending
     * type so later lists are ignored.
     */
    private void onScenesListResult(SummaryScenesInfo scenesInfo) {
        if (pendingSceneRequestType == 0) {
            return;
        }
        if (scenesInfo != null) {
            AppLogger.info("PlayRecordActivity scenesListResult: " + scenesInfo.toString());
            showSceneDialog(scenesInfo.getData());
        } else {
            pendingSceneRequestType = 0;
        }
    }

    Observer<String> onSummaryResult = this::onSummaryResult;

    /**
     * Updates the summary text and then the mind-map entry, whose visibility depends on that text.
     */
    private void onSummaryResult(String summaryResult) {
        if (!isCurrentRecordTranscription()) {
            return;
        }
        viewModel.transcriptionSummary.set(summaryResult);
        updateMindMapEntry();
    }

    Observer<String> onSummaryMindMapResult = this::onSummaryMindMapResult;

    private void onSummaryMindMapResult(String mindMapResult) {
        if (!isCurrentRecordTranscription()) {
            return;
        }
        updateSummaryMindMap(mindMapResult);
    }

    Observer<RecordingTranscriptionEntity> onSegmentedSummaryResult = this::onSegmentedSummaryResult;

    /**
     * Marks the segmented state finished, but only shows it when the segmented tab is visible;
     * otherwise refreshSegmentedState picks up the filled list when that tab is opened.
     */
    private void onSegmentedSummaryResult(RecordingTranscriptionEntity recordingTranscriptionEntity) {
        if (!isCurrentRecordTranscription() || recordingTranscriptionEntity == null) {
            return;
        }
        AppLogger.info("PlayRecordActivity getSegmentedSummaryResult: " + recordingTranscriptionEntity.toString());
        fillSegmentedItems(recordingTranscriptionEntity);
        segmentedStateBase = PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_FINISHED;
        if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SEGMENTED_SUMMARY) {
            viewModel.transcriptionState.set(segmentedStateBase);
        }
    }

    DialogInterface.OnDismissListener onSelectSceneDismissListener = this::onSceneDialogDismiss;

    /**
     * requestSummaryForScene reads the pending type, so it must run before this listener clears
     * it; otherwise no summary request is sent.
     */
    private void onSceneDialogDismiss(DialogInterface dialog) {
        pendingSceneRequestType = 0;
    }

    /**
     * An empty key falls back to "auto". The key is saved, and showSceneDialog offers it as the
     * default next time.
     */
    private void onSceneSelected(String key) {
        if (TextUtils.isEmpty(key)) {
            key = "auto";
        }
        AppLogger.info("PlayRecordActivity onSelectScene: " + key + ", pendingSceneRequestType = " + pendingSceneRequestType);
        RecordLanguageUtil.saveSummaryScene(key);
        requestSummaryForScene(key);
    }

    /**
     * The two indexes select entries of the language code arrays, and only the translation code
     * goes to requestLanguageTranscription; the transcript tab is shown so the new result is
     * visible.
     */
    private void onTranscriptionSettingConfirmed(int languageIndex, int translationIndex) {
        viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_TRANSCRIPTION);
        transcriptionLanguageCode = RecordLanguageUtil.getTranscriptionLanguageCodes()[languageIndex];
        translationLanguageCode = RecordLanguageUtil.getTranslationLanguageCodes()[translationIndex];
        AppLogger.info("onTranscriptionSetting: languageCode = " + transcriptionLanguageCode + "; translationLanguageCode = " + translationLanguageCode);
        transcriptionRequester.requestLanguageTranscription(translationLanguageCode);
    }

    /**
     * Sets both title-bar icons to 24dp and gives the action area room for two icons plus a 12dp
     * gap; at a density of 3.0 that is 72px per icon and a minimum width of 156px.
     */
    private void adjustTitleBarIcons() {
        int iconSizePx = dpToPx(24);
        final ViewGroup.LayoutParams recordParams = binding.barTitle.ivRecord.getLayoutParams();
        recordParams.width = iconSizePx;
        recordParams.height = iconSizePx;
        binding.barTitle.ivRecord.setLayoutParams(recordParams);

        final ViewGroup.LayoutParams historyParams = binding.barTitle.ivHistory.getLayoutParams();
        historyParams.width = iconSizePx;
        historyParams.height = iconSizePx;
        binding.barTitle.ivHistory.setLayoutParams(historyParams);

        binding.barTitle.llTitleActions.setMinimumWidth(iconSizePx * 2 + dpToPx(12));
    }

    /**
     * Rounds to the nearest pixel; for example, 24dp at a density of 2.75 gives 66px.
     */
    private int dpToPx(int dp) {
        final float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Saves the new name to the database and copies it to the requester's record when that record
     * has the same path, so the shared copy shows the same name; RESULT_OK tells the calling
     * screen to refresh. Exceptions while saving are only printed.
     */
    private void showRenameDialog() {
        final RenameDialog dialog = new RenameDialog(this);
        dialog.setName(recording.getDisplayName());

        dialog.setOnNameConfirmListener(new RenameDialog.OnNameConfirmListener() {
            @Override
            public void onConfirm(String fileName) {
                if (recording != null) {
                    try {
                        recording.setCustomName(fileName);
                        // 保存到数据库
                        RecordingTranscriptionDaoProxy.getInstance().save(recording);
                        // 同步更新转录请求器中的记录
                        RecordingTranscription mCurrentTranscribed = transcriptionRequester.getRecordingTranscription();
                        if (mCurrentTranscribed != null && TextUtils.equals(mCurrentTranscribed.getFilePath(), recording.getFilePath())) {
                            mCurrentTranscribed.setCustomName(fileName);
                        }
                        // 更新界面显示
                        setFileName(fileName);
                        // 通知上一个页面刷新
                        setResult(Activity.RESULT_OK);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onCancel() {
                // 取消
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog takes 84% of the screen width; on a 1080px-wide screen that is 907px.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.84);
            window.setAttributes(params);
        }

        dialog.show();
    }

    /**
     * Restores the segmented list from the JSON stored on the record, but only while the list is
     * empty; empty text, the literal "null" and JSON that does not parse all leave it empty.
     */
    private void restoreSegmentedItems() {
        if (!segmentedSummaryItems.isEmpty() || recording == null) {
            return;
        }
        final String segmentedSummary = recording.getSegmentedSummary();
        if (TextUtils.isEmpty(segmentedSummary) || "null".equalsIgnoreCase(segmentedSummary)) {
            return;
        }
        final RecordingTranscriptionEntity entity = JsonUtils.fromJsonSafe(segmentedSummary, RecordingTranscriptionEntity.class);
        if (entity != null) {
            fillSegmentedItems(entity);
        }
    }

    /**
     * An empty scene list clears the pending request. The default key is the saved scene, or the
     * first scene's key when nothing is saved.
     */
    private void showSceneDialog(List<SummaryScenesInfo.DataBean> scenes) {
        if (scenes == null || scenes.isEmpty()) {
            pendingSceneRequestType = 0;
            return;
        }
        final String savedKey = RecordLanguageUtil.querySummaryScene();
        final String defaultKey = TextUtils.isEmpty(savedKey) ? scenes.get(0).getScene_key() : savedKey;
        final SelectSceneDialog dialog = new SelectSceneDialog(this);
        dialog.setScenes(scenes, defaultKey);
        dialog.setConfirmText(getString(R.string.recording_confirm_settings));
        dialog.setOnDismissListener(onSelectSceneDismissListener);
        dialog.setOnSelectSceneListener(this::onSceneSelected);
        dialog.show();
    }

    /**
     * The pending type is copied and cleared before the request, so a second selection cannot send
     * the request again; type 0 sends nothing.
     */
    private void requestSummaryForScene(String sceneKey) {
        final int requestType = pendingSceneRequestType;
        pendingSceneRequestType = 0;
        if (requestType == 1) {
            transcriptionRequester.requestSummary(recording, sceneKey);
        } else if (requestType == 2) {
            transcriptionRequester.requestSegmentedSummary(recording, sceneKey);
        }
    }

    /**
     * Both null and the literal "null" are stored as an empty string, so later empty checks treat
     * them as "no mind map".
     */
    private void updateSummaryMindMap(String mindMapJson) {
        if ("null".equalsIgnoreCase(mindMapJson)) {
            mindMapJson = "";
        }
        viewModel.summaryMindMapJson.set(mindMapJson != null ? mindMapJson : "");
        updateMindMapEntry();
    }

    /**
     * Returns a segmented-summary state. The checks run in order: an empty transcription, or a
     * finished one with fewer than 80 characters, gives EMPTY even when a segmented result is
     * stored; a stored result gives FINISHED; a base of START, ERROR or EMPTY is kept; a stored
     * task id gives START; anything else gives NONE. For example, a finished transcription of 50
     * characters gives EMPTY.
     */
    private int computeTranscriptionState() {
        if (lastTranscriptionState == PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY
                || (lastTranscriptionState == PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED && transcriptionResultLength < 80)) {
            return PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_EMPTY;
        }
        if (hasSegmentedSummary()) {
            return PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_FINISHED;
        }
        if (segmentedStateBase == PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_START
                || segmentedStateBase == PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_ERROR
                || segmentedStateBase == PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_EMPTY) {
            return segmentedStateBase;
        }
        if (hasSegmentedTaskId()) {
            return PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_START;
        }
        return PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_NONE;
    }

    /**
     * A null or empty entity leaves the existing list as it is instead of clearing it. Each item
     * takes its sub-title as the summary and its title as the translation, falling back to the
     * text and the translation text when those are empty.
     */
    private void fillSegmentedItems(RecordingTranscriptionEntity entity) {
        if (entity == null || entity.getItems() == null || entity.getItems().isEmpty()) {
            return;
        }
        segmentedSummaryItems.clear();
        for (RecordingTranscriptionEntity.ItemBean itemBean : entity.getItems()) {
            final int startTime = Math.toIntExact(itemBean.getStart());
            final int duration = Math.toIntExact(itemBean.getDuration());
            String summary = itemBean.getSubTitle();
            String summaryTranslation = itemBean.getTitle();
            if (TextUtils.isEmpty(summary) && !TextUtils.isEmpty(itemBean.getText())) {
                summary = itemBean.getText();
            }
            if (TextUtils.isEmpty(summaryTranslation) && !TextUtils.isEmpty(itemBean.getTranslationText())) {
                summaryTranslation = itemBean.getTranslationText();
            }
            segmentedSummaryItems.add(new RecordingTranscriptionItem(startTime, duration, summary, summaryTranslation, false));
        }
        segmentedSummaryAdapter.setList(segmentedSummaryItems);
    }

    /**
     * Uses the display name with the source file's extension, and keeps the source name when the
     * cleaned display name is empty. For example, source "rec_01.mp3" with "Team: sync" gives
     * "Team_ sync.mp3", while "notes.MP3" is kept as it is because the extension check ignores
     * case.
     */
    private String buildExportFileName(File sourceFile, String displayName) {
        String exportName = sourceFile.getName();
        if (!TextUtils.isEmpty(displayName)) {
            final String sanitizedName = displayName.trim()
                    .replaceAll("[\\\\/:*?\"<>|\\r\\n]", "_");
            if (!TextUtils.isEmpty(sanitizedName)) {
                final int dotIndex = exportName.lastIndexOf('.');
                final String ext = dotIndex >= 0 ? exportName.substring(dotIndex) : "";
                if (TextUtils.isEmpty(ext)
                        || (sanitizedName.length() >= ext.length()
                        && sanitizedName.regionMatches(true,
                        sanitizedName.length() - ext.length(),
                        ext,
                        0,
                        ext.length()))) {
                    exportName = sanitizedName;
                } else {
                    exportName = sanitizedName + ext;
                }
            }
        }
        return exportName;
    }

    /**
     * Used by the re-transcribe entry of the more menu.
     */
    private void retryTranscriptionIfAny() {
        if (recording == null) {
            return;
        }
        retryTranscription();
    }

    /**
     * Shares the file as audio/mpeg through the app's FileProvider authority, packageName plus
     * ".fileprovider". The display-name argument sets the file name that receiving apps see, and
     * the read-grant flag lets them open the URI. A missing file or any exception shows the
     * export-empty toast.
     */
    private void shareAudioFile(String filePath, String displayName) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/mpeg");

            File mp3File = new File(filePath);
            if (!mp3File.exists()) {
                Toast.makeText(AppContextHolder.getContext(), R.string.record_transcription_export_empty, Toast.LENGTH_SHORT).show();
                return;
            }

            String fileNameToSend = buildExportFileName(mp3File, displayName);

            Uri uri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    mp3File,
                    fileNameToSend
            );

            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

            startActivity(Intent.createChooser(shareIntent, getString(R.string.recording_action_export_audio)));
            AppLogger.info("PlayRecordActivity: share audio success, file = " + filePath);
        } catch (Exception e) {
            Toast.makeText(AppContextHolder.getContext(), R.string.record_transcription_export_empty, Toast.LENGTH_SHORT).show();
            AppLogger.error("PlayRecordActivity: share audio failed: " + e.getMessage());
        }
    }

    /**
     * The summary text is turned into plain text by SummaryTextUtil before copying; an empty
     * summary shows the failure toast instead.
     */
    private void copySummaryToClipboard() {
        final String summaryText = viewModel.transcriptionSummary.get();
        AppLogger.info("onCopySummaryClick, origin text = " + summaryText);
        if (TextUtils.isEmpty(summaryText)) {
            Toasty.showShort(AppContextHolder.getContext(), R.string.record_transcription_copy_failure);
            return;
        }
        final String plainText = SummaryTextUtil.toPlainText(summaryText);
        ClipboardHelper.copyToClipboard(this, plainText);
        Toasty.showShort(AppContextHolder.getContext(), R.string.record_transcription_copy_success);
    }

    /**
     * Each export entry is enabled from current state: a finished non-empty transcript, summary
     * text, and an existing source audio file.
     */
    private void showExportDialog() {
        final RecordExportBottomSheetDialog dialog = new RecordExportBottomSheetDialog(this);
        final boolean hasTranscription = lastTranscriptionState == PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED && !transcriptionItems.isEmpty();
        final boolean hasSummary = !TextUtils.isEmpty(viewModel.transcriptionSummary.get());
        final boolean hasAudio = recording != null
                && !TextUtils.isEmpty(recording.getFilePath())
                && new File(recording.getFilePath()).exists();
        dialog.setAvailability(hasTranscription, hasSummary, hasAudio);
        dialog.setOnExportItemClickListener(new RecordExportBottomSheetDialog.ExportItemClickListener() {
            @Override
            public void onExportAudio() {
                if (recording == null || TextUtils.isEmpty(recording.getFilePath())) {
                    Toast.makeText(AppContextHolder.getContext(), R.string.record_transcription_export_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                File sourceMp3File = new File(recording.getFilePath());
                // The file that is shared is the one returned by getValidMp3File, not the source
                // file; a null result cancels the export with a toast.
                File shareFile = RecordingEnhancedPaths.getValidMp3File(sourceMp3File);
                if (shareFile == null) {
                    Toast.makeText(AppContextHolder.getContext(), R.string.record_transcription_export_empty, Toast.LENGTH_SHORT).show();
                    AppLogger.warn("PlayRecordActivity: export audio skipped, enhanced file missing");
                    return;
                }
                shareAudioFile(shareFile.getAbsolutePath(), recording.getDisplayName());
            }

            @Override
            public void onExportTranscription() {
                exportTranscription();
            }

            @Override
            public void onCopySummary() {
                copySummaryToClipboard();
            }

            @Override
            public void onCopyTranscription() {
                copyTranscriptionToClipboard();
            }

            @Override
            public void onExportSummary() {
                exportSummary();
            }
        });
        dialog.show();
    }

    /**
     * The text is built from the adapter's contents, not from transcriptionItems.
     */
    private void copyTranscriptionToClipboard() {
        final String transcriptText = ClipboardHelper.buildTranscriptText(this,
                recording == null ? "" : recording.getDisplayName(),
                transcriptionAdapter);
        AppLogger.info("onCopyTranscriptionClick, text = " + transcriptText);
        if (TextUtils.isEmpty(transcriptText)) {
            Toasty.showShort(AppContextHolder.getContext(), R.string.record_transcription_copy_failure);
            return;
        }
        ClipboardHelper.copyToClipboard(this, transcriptText);
        Toasty.showShort(AppContextHolder.getContext(), R.string.record_transcription_copy_success);
    }

    /**
     * Edit availability is computed once when the menu opens and checked again in onEdit, because
     * the content can change while the menu is showing.
     */
    private void showMoreDialog() {
        final RecordMoreBottomSheetDialog dialog = new RecordMoreBottomSheetDialog(this);
        final RecordingEditMode editMode = getCurrentEditMode();
        final boolean canEdit = editMode != null && hasEditableContent(editMode);
        dialog.setEditEnabled(canEdit);
        dialog.setOnMenuItemClickListener(new RecordMoreBottomSheetDialog.MoreMenuListener() {
            @Override
            public void onRetranscribe() {
                retryTranscriptionIfAny();
            }

            @Override
            public void onEdit() {
                if (editMode != null && hasEditableContent(editMode)) {
                    activityResultLauncher.launch(RecordingResultEditActivity.createIntent(PlayRecordActivity.this, recording, editMode));
                }
            }

            @Override
            public void onTranslate() {
                showTranscriptionSettingDialog();
            }

            @Override
            public void onRename() {
                showRenameDialog();
            }
        });
        dialog.show();
    }

    /**
     * Empty language codes are filled from saved preferences, and each code is turned into the
     * index the dialog preselects. The language section is hidden, so only the translation choice
     * can be changed.
     */
    private void showTranscriptionSettingDialog() {
        final RecordingTranscriptionSettingDialog dialog = new RecordingTranscriptionSettingDialog(this);
        if (TextUtils.isEmpty(transcriptionLanguageCode)) {
            transcriptionLanguageCode = RecordLanguageUtil.queryLanguageCode();
        }
        if (TextUtils.isEmpty(translationLanguageCode)) {
            translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
        }
        dialog.setLanguageIndex(RecordLanguageUtil.queryCheckedLanguageIndex(RecordLanguageUtil.getTranscriptionLanguageCodes(), transcriptionLanguageCode));
        dialog.setTranslationLanguage(RecordLanguageUtil.queryCheckedLanguageIndex(RecordLanguageUtil.getTranslationLanguageCodes(), translationLanguageCode));
        dialog.setLanguageSectionVisible(false);
        dialog.setConfirmText(getString(R.string.recording_action_start_transcript));
        dialog.setOnTranscriptionListener(this::onTranscriptionSettingConfirmed);
        dialog.show();
    }

    /**
     * Builds the PDF on the scheduler from Schedulers.io(), then shares it on the main thread.
     */
    private void exportSummary() {
        // The summary and file name are read on the io thread. A thrown exception is wrapped and
        // goes to the empty onError, so a failed export shows nothing; this stream never calls
        // onComplete.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                try {
                    final String content = viewModel.transcriptionSummary.get();
                    File file = PdfExporter.exportSummaryPdf(PlayRecordActivity.this, viewModel.fileName.get(), content);
                    emitter.onNext(file);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        shareFile(file);
                    }

                    private void shareFile(File file) {
                        PdfExporter.shareFile(PlayRecordActivity.this, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void exportTranscription() {
        // A null file emits nothing, and the stream completes either way.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) {
                try {
                    String displayName = recording == null ? "" : recording.getDisplayName();
                    File file = PdfExporter.exportTranscriptPdf(PlayRecordActivity.this, displayName, transcriptionAdapter);
                    if (file != null) {
                        emitter.onNext(file);
                    }
                    emitter.onComplete();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File file) {
                        shareFile(file);
                    }

                    private void shareFile(File file) {
                        PdfExporter.shareFile(PlayRecordActivity.this, file);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The player's duration wins over the passed total whenever it is positive. The highlight is
     * updated first, then the stored position, the duration text and the progress views.
     */
    private void updatePlaybackPosition(long currentTimeMs, long totalTimeMs) {
        // 以播放器的时长为准
        if (player != null && player.getDuration() > 0) {
            totalTimeMs = player.getDuration();
        }

        updateSpeakHighlight(currentTimeMs);
        viewModel.audioCurrentPosition.set(currentTimeMs);
        updateDurationText(currentTimeMs, totalTimeMs);
        updateProgressViews(currentTimeMs, totalTimeMs);
    }


    /**
     * True when segmented items are loaded, or when the record stores a segmented summary that is
     * neither empty nor the literal "null".
     */
    private boolean hasSegmentedSummary() {
        if (!segmentedSummaryItems.isEmpty()) {
            return true;
        }
        if (recording == null) {
            return false;
        }
        final String segmentedSummary = recording.getSegmentedSummary();
        return !TextUtils.isEmpty(segmentedSummary) && !"null".equalsIgnoreCase(segmentedSummary);
    }

    /**
     * Restores the items first, so that hasSegmentedSummary inside the computation sees the list
     * rebuilt from the stored JSON.
     */
    private void refreshSegmentedState() {
        restoreSegmentedItems();
        segmentedStateBase = computeTranscriptionState();
        viewModel.transcriptionState.set(segmentedStateBase);
    }

    /**
     * A task id that is empty or the literal "null" counts as none.
     */
    private boolean hasSegmentedTaskId() {
        if (recording == null) {
            return false;
        }
        final String taskId = recording.getSegmentedSummaryTaskId();
        return !TextUtils.isEmpty(taskId) && !"null".equalsIgnoreCase(taskId);
    }

    /**
     * Connects the player's progress and play-state callbacks to this activity, then loads the
     * file.
     */
    private void initPlayer(String filePath) {
        player = new AudioController(this);
        player.setOnProgressUpdateListener(this::onPlaybackProgress);
        player.setOnPlayStateChangeListener(this::onPlayStateChanged);
        player.load(filePath);
    }

    /**
     * While the user drags (isSeeking), or while the total is 0, only the time labels change. The
     * seek bar works in milliseconds cast to int; for example, a 3:25 recording gets a maximum of
     * 205000.
     */
    private void updateProgressViews(long currentTimeMs, long totalTimeMs) {
        if (binding == null) {
            return;
        }
        final String currentText = player != null ? player.formatTime(currentTimeMs) : "00:00";
        final String totalText = player != null ? player.formatTime(totalTimeMs) : "00:00";
        binding.tvPlayCurrent.setText(currentText);
        binding.tvPlayTotal.setText(totalText);
        if (!isSeeking && totalTimeMs > 0) {
            binding.sbAudioProgress.setMax((int) totalTimeMs);
            binding.sbAudioProgress.setProgress((int) currentTimeMs);
        }
    }

    @Override
    protected void initBinding() {
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it is done during binding setup.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), onActivityResultCallback);
        binding.barTitle.ivRecord.setImageResource(R.drawable.ic_export);
        binding.barTitle.ivHistory.setImageResource(R.drawable.ic_more);
        adjustTitleBarIcons();
        binding.barTitle.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        binding.barTitle.tvTitle.setMaxLines(1);
        binding.barTitle.tvExpandedTitle.setVisibility(View.GONE);
        binding.setAdapter(transcriptionAdapter);
        binding.setSegmentedAdapter(segmentedSummaryAdapter);
        viewModel.onSeekChangeListener.set(onSeekChangeListener);
        // While dragging, only the current-time label follows the thumb; the player seeks once,
        // when the finger is lifted.
        binding.sbAudioProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    binding.tvPlayCurrent.setText(player.formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isSeeking = false;
                if (player != null) {
                    player.seekTo(seekBar.getProgress());
                }
            }
        });
        // Observers are bound to this activity's lifecycle; each one checks the record's path
        // before using a value.
        transcriptionRequester.getTranscriptionStateResult().observe(PlayRecordActivity.this, onTranscriptionStateChanged);
        transcriptionRequester.getTranscriptionResult().observe(this, onTranscriptionResult);
        transcriptionAdapter.setOnItemClickListener(transcriptItemClickCallback);
        transcriptionRequester.getScenesListResult().observe(this, onScenesListResult);
        transcriptionRequester.getSummaryResult().observe(this, onSummaryResult);
        transcriptionRequester.getSummaryMindMapResult().observe(this, onSummaryMindMapResult);
        transcriptionRequester.getSegmentedSummaryResult().observe(this, onSegmentedSummaryResult);
        segmentedSummaryAdapter.setOnItemClickListener(segmentedSummaryItemClickCallback);
        // TitleBar
        binding.barTitle.ivRecord.setOnClickListener(recyclePowerClickCallback);
        binding.barTitle.ivHistory.setOnClickListener(moreOptionsClickCallback);
        // control
        binding.iv15sBack.setOnClickListener(returnClickCallback);
        binding.iv15sForward.setOnClickListener(seekForwardClickCallback);
        binding.ivPlay.setOnClickListener(ivPlayClickCallback);
        binding.layoutPlaybackSpeed.setOnClickListener(playbackSpeedClickCallback);
        // tab
        binding.tvTranscription.setOnClickListener(tvTranscriptionClick);
        binding.tvSummary.setOnClickListener(tvSummaryClick);
        binding.tvSegmented.setOnClickListener(tvSegmentedClickCallback);
        binding.tvStartTranscription.setOnClickListener(startTranscriptionCallback);
        binding.btRetryTranscription.setOnClickListener(btRetryClickCallback);
        // start summary button
        binding.tvStartSummary.setOnClickListener(startGenerateSummary);
        // summary retry button
        binding.btRetrySummary.setOnClickListener(retryGenerateSummary);
        binding.btnViewMindMap.setOnClickListener(showMindMapListener);
    }

    @Override
    protected void initViewModel() {
        // The requester is a shared instance added as a lifecycle observer here; onPause also
        // calls it directly.
        viewModel = new ViewModelProvider(this).get(PlayRecordViewModel.class);
        transcriptionRequester = TranscriptionRequester.getInstance();
        getLifecycle().addObserver(transcriptionRequester);
    }

    @Override
    protected void loadData() {
        binding.setVm(viewModel);
        // The record arrives as the serializable "record" extra; position defaults to -1 when
        // absent.
        recording = (RecordingTranscription) getIntent().getSerializableExtra("record");
        recordPosition = getIntent().getIntExtra("position", -1);
        if (recording != null) {
            // The database copy replaces the intent's record only when an MD5 is present and a
            // stored row matches both MD5 and path.
            if (!TextUtils.isEmpty(recording.getFileMd5())) {
                final RecordingTranscription latest = RecordingTranscriptionDaoProxy.getInstance()
                        .getByFileMd5AndPath(recording.getFileMd5(), recording.getFilePath());
                if (latest != null) {
                    recording = latest;
                }
            }

            AppLogger.info("PlayRecordActivity record: " + recording.toString());
            setFileName(recording.getDisplayName());
            // When the status equals 1, the transcript tab opens in its start state.
            if (recording.getTranscriptionStatus() == 1) {
                viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_TRANSCRIPTION);
                viewModel.transcriptionState.set(PlayRecordViewModel.TRANSCRIPTION_STATE_START);
            }
            viewModel.lastModifiedTime.set(recording.getLastModifiedTime());
            viewModel.duration.set("00:00" + " / " + recording.getTimeDuration());
            viewModel.recordDuration.setValue(recording.getTimeDuration());
            File audioFile = new File(recording.getFilePath());
            // The player and waveform are set up only when the source file exists, and they use
            // the file from resolveMp3File rather than the source path; otherwise no player is
            // created and the controls do nothing.
            if (audioFile.exists()) {
                File playFile = RecordingEnhancedPaths.resolveMp3File(audioFile);
                initPlayer(playFile.getAbsolutePath());
                viewModel.onFileLoadListener.set(new AudioWaveformView.OnFileLoadListener() {

                });
                viewModel.audioFilePath.set(playFile.getAbsolutePath());
            }
            updateSummaryMindMap(recording.getSummaryMindMap());
        }
        if (recording != null) {
            transcriptionRequester.loadLocalTranscription(recording.getFilePath());
        }
        // Language codes that are still empty come from saved preferences, so starting a
        // transcription without opening the settings dialog still has codes.
        if (TextUtils.isEmpty(transcriptionLanguageCode)) {
            transcriptionLanguageCode = RecordLanguageUtil.queryLanguageCode();
        }
        if (TextUtils.isEmpty(translationLanguageCode)) {
            translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
        }
    }

    /**
     * Clears all seven task and result fields on the record and, when paths match, on the
     * requester's copy, then saves. After that it empties the lists, summary and mind map, resets
     * all three states and shows the transcript tab. Everything is cleared before the new request,
     * so results from the old run are not shown alongside the new one.
     */
    public void retryTranscription() {
        AppLogger.info("retryTranscription lastTranscriptionState = " + lastTranscriptionState);
        if (recording == null) {
            return;
        }
        
        // 清空所有数据
        recording.setTranscriptionTaskId("");
        recording.setTranscription("");
        recording.setSummaryTaskId("");
        recording.setSummary("");
        recording.setSummaryMindMap("");
        recording.setSegmentedSummaryTaskId("");
        recording.setSegmentedSummary("");
        
        // 保存到数据库
        RecordingTranscriptionDaoProxy.getInstance().save(recording);
        
        // 同步更新 transcriptionRequester 中的记录
        RecordingTranscription mCurrentTranscribed = transcriptionRequester.getRecordingTranscription();
        if (mCurrentTranscribed != null && android.text.TextUtils.equals(mCurrentTranscribed.getFilePath(), recording.getFilePath())) {
            mCurrentTranscribed.setTranscriptionTaskId("");
            mCurrentTranscribed.setTranscription("");
            mCurrentTranscribed.setSummaryTaskId("");
            mCurrentTranscribed.setSummary("");
            mCurrentTranscribed.setSummaryMindMap("");
            mCurrentTranscribed.setSegmentedSummaryTaskId("");
            mCurrentTranscribed.setSegmentedSummary("");
        }
        
        // 清空 UI 数据
        transcriptionItems.clear();
        segmentedSummaryItems.clear();
        transcriptionAdapter.setList(transcriptionItems);
        segmentedSummaryAdapter.setList(segmentedSummaryItems);
        viewModel.transcriptionSummary.set("");
        viewModel.summaryMindMapJson.set("");
        viewModel.showMindMapEntry.set(false);
        
        // 重置状态
        lastTranscriptionState = PlayRecordViewModel.TRANSCRIPTION_STATE_NONE;
        summaryStateBase = PlayRecordViewModel.SUMMARY_STATE_NONE;
        segmentedStateBase = PlayRecordViewModel.SEGMENTED_SUMMARY_STATE_NONE;
        viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_TRANSCRIPTION);
        
        // 重新开始转录
        transcriptionRequester.requestTranscription(recording, transcriptionLanguageCode, translationLanguageCode);
    }

    /**
     * Does nothing when the tab is already shown; otherwise switches tab, computes the segmented
     * state again and clears the highlight index.
     */
    public void showSegmentedSummary() {
        if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SEGMENTED_SUMMARY) {
            return;
        }
        AppLogger.info("segmented lastTranscriptionState = " + lastTranscriptionState + "; transcriptionResultLength = " + transcriptionResultLength);
        viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_SEGMENTED_SUMMARY);
        refreshSegmentedState();
        currentSpeakIndex = -1;
        updateMindMapEntry();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is null when the audio file was missing in loadData.
        if (player != null) {
            player.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the shared requester that this screen is pausing.
        transcriptionRequester.onPause(this);
    }

    @Override
    protected void setActionBar() {
        super.setActionBar();
        binding.barTitle.ivTitleBack.setOnClickListener(v -> onBackPressed());
    }

    /**
     * An empty transcription, or one shorter than 80 characters, forces the summary state to EMPTY
     * before it is shown; otherwise the stored summary state is shown as it is.
     */
    public void showSummary() {
        if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_SUMMARY) {
            return;
        }
        AppLogger.info("summary lastTranscriptionState = " + lastTranscriptionState + "; transcriptionResultLength = " + transcriptionResultLength);
        if (lastTranscriptionState == PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY
                || (lastTranscriptionState == PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED && transcriptionResultLength < 80)) {
            summaryStateBase = PlayRecordViewModel.SUMMARY_STATE_EMPTY;
        }
        viewModel.transcriptionState.set(summaryStateBase);
        viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_SUMMARY);
        currentSpeakIndex = -1;
        updateMindMapEntry();
    }

    /**
     * Restores the last transcription state and clears the highlight, so the next progress tick
     * highlights an item in the transcript list.
     */
    public void showTranscription() {
        if (viewModel.recordTabStage.get() == PlayRecordViewModel.STAGE_TRANSCRIPTION) {
            return;
        }
        viewModel.recordTabStage.set(PlayRecordViewModel.STAGE_TRANSCRIPTION);
        currentSpeakIndex = -1;
        viewModel.transcriptionState.set(lastTranscriptionState);
        updateMindMapEntry();
    }

}
