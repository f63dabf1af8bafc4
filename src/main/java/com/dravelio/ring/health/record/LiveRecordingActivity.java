/*
 * Runs a live recording screen that starts recording through a ViewModel when created, then shows
 * what that ViewModel publishes: recording state, elapsed time, transcript and translation text,
 * simultaneous-translation segments, PCM audio for a waveform, and error messages. User actions
 * (pause, finish, back, tab switches, language and mode pickers) go to the ViewModel, which
 * updates LiveData that the observers registered in observeViewModel turn back into view changes.
 * Bluetooth connection events from the application-wide event ViewModel drive a dialog that cannot
 * be cancelled and whose only button exits. RecordingManager is marked active on create and
 * inactive on destroy, and ViewModel clients are released on stop and refreshed on start.
 */
package com.dravelio.ring.health.record;

import android.bluetooth.BluetoothProfile;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.databinding.ActivityLiveRecordingBinding;
import com.dravelio.ring.health.record.adapter.LiveSimultaneousSentenceAdapter;
import com.dravelio.ring.health.record.dialog.RecordingTranscriptionSettingDialog;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.viewmodel.LiveRecordingViewModel;
import com.dravelio.ring.health.record.widget.RecordingWaveContainerView;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import picker.LiveModePickerDialog;

import logging.AppLogger;

import app.ui.widget.HintTextScroller;

/**
 * Live recording screen: user taps finish -> stop and exit.
 * Back shows exit confirmation; confirm -> stop and exit.
 */
public class LiveRecordingActivity extends BaseVbActivity<ActivityLiveRecordingBinding> {

    /**
     * Assigned in initViewModel; onStart and onStop null-check it, but every other handler assumes
     * it is already set.
     */
    private LiveRecordingViewModel viewModel;
    /**
     * Bound to the main looper so durationTicker runs on the UI thread and can be cancelled with
     * removeCallbacks.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 翻译目标语言
    private String translationLanguageCode;
    // 转写语言
    private String transcriptionLanguageCode;

    private RecordingWaveContainerView waveContainer;
    private HintTextScroller transcriptHelper;
    private HintTextScroller translationSourceHelper;
    private HintTextScroller translationTargetHelper;
    private LiveSimultaneousSentenceAdapter simultaneousAdapter;
    private CustomConfirmDialog bleConnDialog;
    /**
     * Self-rescheduling poll: each run asks the ViewModel to refresh the duration, then reposts
     * itself 500 ms later only while recording and not paused, so the chain ends on its own once
     * recording pauses or stops.
     */
    private final Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            viewModel.refreshDuration();
            if (viewModel.isRecording() && !viewModel.isRecordingPaused()) {
                mainHandler.postDelayed(this, 500);
            }
        }
    };
    /**
     * Counts non-empty PCM chunks received; used only to throttle log output in appendPcm.
     */
    private long pcmChunkCount = 0;

    @Override
    protected void initBinding() {
    }

    @Override
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LiveRecordingViewModel.class);
        // The ViewModel is subscribed to the recorder here, before onCreate calls startRecording
        // on it.
        viewModel.subscribeRecorder();
    }

    private void initViews() {
        waveContainer = binding.waveContainer;
        // Screen density is read once and handed to all three text helpers, each pairing a scroll
        // container with its text view and placeholder string.
        float density = getResources().getDisplayMetrics().density;
        transcriptHelper = new HintTextScroller(binding.scrollLiveTranscription, binding.tvLiveTranscription, R.string.live_transcribe_placeholder, density);
        translationSourceHelper = new HintTextScroller(binding.scrollLiveTranslationSource, binding.tvLiveTranslationTranscription, R.string.live_translation_source_placeholder, density);
        translationTargetHelper = new HintTextScroller(binding.scrollLiveTranslationTarget, binding.tvLiveTranslationText, R.string.live_translation_target_placeholder, density);

        simultaneousAdapter = new LiveSimultaneousSentenceAdapter();
        binding.scrollLiveSimultaneous.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.scrollLiveSimultaneous.setAdapter(simultaneousAdapter);

        binding.btnBack.setOnClickListener(this::onBackButtonClick);
        // Each finish button and each pause button has a paired copy, and both copies share one
        // listener so either one behaves the same.
        View.OnClickListener finishListener = this::onFinishClick;
        binding.btnFinish.setOnClickListener(finishListener);
        binding.btnStateFinish.setOnClickListener(finishListener);
        View.OnClickListener pauseListener = this::onPauseClick;
        binding.btnPause.setOnClickListener(pauseListener);
        binding.btnStatePause.setOnClickListener(pauseListener);
        // This listener is replaced by setTranslationMode every time translation mode flips; all
        // three handlers it swaps between call toggleTranslationMode.
        binding.btnTranslateSettings.setOnClickListener(this::onTranslateSettingsClick);

        // Tab positions 0 and 1 are the indices applyTabVisibility checks. Selecting a tab only
        // calls switchTab; the visibility change arrives through the tab LiveData observer.
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.live_tab_record));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.recording_tab_transcript));
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewModel.switchTab(tab.getPosition());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }
            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        binding.btnTranslateTab.setOnClickListener(this::onTranslateTabClick);
        binding.btnTranslateLanguage.setOnClickListener(this::onTranslateLanguageClick);
    }

    private void onPauseClick(View v) {
        // Ignored while not recording; otherwise the paused flag picks the direction, and the
        // device-side call runs before the matching ViewModel call.
        if (!viewModel.isRecording()) return;
        if (viewModel.isRecordingPaused()) {
            resumeDeviceRecording();
            viewModel.resumeRecording();
        } else {
            pauseDeviceRecording();
            viewModel.pauseRecording();
        }
    }

    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    private void onFinishClick(View v) {
        // Unlike back, finish skips confirmation and both releases clients and stops recording
        // before closing.
        viewModel.releaseClients();
        viewModel.stopRecording();
        finish();
    }

    private void onTranslateSettingsClick(View v) {
        viewModel.toggleTranslationMode();
    }

    private void onTranslateTabClick(View v) {
        showTranslationPicker();
    }

    private void onTranslateLanguageClick(View v) {
        showTranscriptionSettingDialog();
    }

    private void showTranscriptionSettingDialog() {
        RecordingTranscriptionSettingDialog dialog = new RecordingTranscriptionSettingDialog(this);
        dialog.setLiveMode(true);
        // Empty codes are filled from the stored preferences before the dialog's preselected
        // indices are computed.
        if (TextUtils.isEmpty(transcriptionLanguageCode)) {
            transcriptionLanguageCode = RecordLanguageUtil.queryLanguageCode();
        }
        if (TextUtils.isEmpty(translationLanguageCode)) {
            translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
        }
        int transcriptionSelectedIndex = RecordLanguageUtil.queryCheckedLanguageIndex(RecordLanguageUtil.getTranscriptionLanguageCodes(), transcriptionLanguageCode);
        dialog.setTranscriptionIndex(transcriptionSelectedIndex);
        // The stored translation code is mapped to its effective live-recording language first,
        // and its index is looked up in the list that excludes the none option, so the
        // preselection matches what the target chip shows.
        String effectiveTranslationCode = RecordLanguageUtil.effectiveTranslationLanguageForLiveRecording(translationLanguageCode);
        int translationSelectedIndex = RecordLanguageUtil.queryCheckedLanguageIndex(RecordLanguageUtil.getTranslationLanguageCodesWithoutNone(), effectiveTranslationCode);
        dialog.setTranslationIndex(translationSelectedIndex);
        dialog.setConfirmText(getString(R.string.recording_confirm_settings));
        // The confirmed indices map back into the same two arrays used for preselection; both
        // codes are saved, the chips are redrawn, and the ViewModel's connections are refreshed.
        dialog.setOnTranscriptionListener((languageIndex, translationIndex) -> {
            transcriptionLanguageCode = RecordLanguageUtil.getTranscriptionLanguageCodes()[languageIndex];
            translationLanguageCode = RecordLanguageUtil.getTranslationLanguageCodesWithoutNone()[translationIndex];
            AppLogger.info("LiveRecordingActivity showTranscriptionSettingDialog: languageCode = " + transcriptionLanguageCode + "; translationLanguageCode = " + translationLanguageCode);
            RecordLanguageUtil.saveLanguageCode(transcriptionLanguageCode);
            RecordLanguageUtil.saveTranscriptionLanguageCode(translationLanguageCode);
            refreshLanguageChips();
            viewModel.refreshConnections();
        });
        dialog.show();
    }

    private void showTranslationPicker() {
        Integer currentMode = viewModel.getTranslationUiModeLiveData().getValue();
        // A null mode counts as 0, the same default onTranslationModeChanged treats as realtime;
        // the picked mode goes to the ViewModel and returns through the mode observer.
        int initialIndex = currentMode != null ? currentMode : 0;
        LiveModePickerDialog picker = new LiveModePickerDialog(this, initialIndex);
        picker.setOnModeSelectedListener(viewModel::setTranslationUiMode);
        picker.show();
    }

    /**
     * Empty codes fall back to the stored preferences, the same way the settings dialog fills
     * them.
     */
    private void refreshLanguageChips() {
        if (TextUtils.isEmpty(transcriptionLanguageCode)) {
            transcriptionLanguageCode = RecordLanguageUtil.queryLanguageCode();
        }
        if (TextUtils.isEmpty(translationLanguageCode)) {
            translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
        }
        binding.tvTranslationLanguageChip.setText(RecordLanguageUtil.getLanguageDisplayNameForCode(transcriptionLanguageCode));
        // The target chip shows the effective live-recording language rather than the raw stored
        // code.
        binding.tvTranslationTargetLanguageChip.setText(RecordLanguageUtil.getLanguageDisplayNameForCode(
                RecordLanguageUtil.effectiveTranslationLanguageForLiveRecording(translationLanguageCode)));
    }

    @Override
    protected void loadData() {
    }

    private void onConnectStateChanged(Integer state) {
        // Null events and events arriving while finishing are ignored; states other than connected
        // and disconnected leave the dialog as it is.
        if (state == null || isFinishing()) return;
        AppLogger.info("LiveRecordingActivity connectStateChangeEvent state=" + state);
        if (state == BluetoothProfile.STATE_DISCONNECTED) {
            // On a disconnect event the dialog appears only if BleConnectionManager also reports
            // no connection.
            if (!BleConnectionManager.getInstance().isConnected()) {
                showBleConnDialog();
            }
        } else if (state == BluetoothProfile.STATE_CONNECTED) {
            dismissBleConnDialog();
        }
    }

    private void showBleConnDialog() {
        // These guards let onResume and the connection observer both call this without stacking
        // dialogs: nothing is shown while finishing, while connected, or while one is already
        // showing.
        if (isFinishing() || BleConnectionManager.getInstance().isConnected() || (bleConnDialog != null && bleConnDialog.isShowing())) return;
        AppLogger.info("LiveRecordingActivity showBleConnDialog");
        // Clears any earlier reference to a dialog that is no longer showing before a new one is
        // built.
        dismissBleConnDialog();
        bleConnDialog = new CustomConfirmDialog(this);
        bleConnDialog.setTitleTxt(R.string.record_function_need_device_and_ble);
        bleConnDialog.setOkTxt(R.string.dialog_confirm);
        bleConnDialog.hideCancelTv();
        // With no cancel button and no cancel by back or outside touch, OK is the only way out,
        // and it exits the screen.
        bleConnDialog.setCancelable(false);
        bleConnDialog.setOnOkClick(this::onExitConfirmed);
        bleConnDialog.show();
    }

    private void dismissBleConnDialog() {
        if (bleConnDialog != null) {
            // A failure from dismiss is logged instead of propagated, and the reference is cleared
            // either way.
            try {
                bleConnDialog.dismiss();
            } catch (Exception e) {
                AppLogger.error("LiveRecordingActivity dismissBleConnDialog: " + e.getMessage());
            }
            bleConnDialog = null;
        }
    }

    private void onExitConfirmed() {
        // The reference is dropped so the dismiss in onDestroy has nothing left to act on; clients
        // are released later by onStop and onDestroy, not here.
        bleConnDialog = null;
        exitActivity();
    }

    private void exitActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never exits directly and super.onBackPressed is not called; only OK on this dialog
        // releases clients and finishes.
        CustomConfirmDialog dialog = new CustomConfirmDialog(this);
        dialog.setTitleTxt(R.string.live_exit_confirm_message);
        dialog.setCancelTxt(R.string.dialog_cancel);
        dialog.setOkTxt(R.string.dialog_confirm);
        dialog.setOnOkClick(this::finishAfterConfirm);
        dialog.show();
    }

    private void finishAfterConfirm() {
        stopViewModelRecording();
        finish();
    }

    private void stopViewModelRecording() {
        // Only releases clients; stopRecording itself is called only from the finish buttons.
        viewModel.releaseClients();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Codes are loaded before observeViewModel, whose refreshLanguageChips call reads them.
        transcriptionLanguageCode = RecordLanguageUtil.queryLanguageCode();
        translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
        // Views and helpers must exist before the observers that write to them are attached.
        initViews();
        observeViewModel();
        observeConnectState();
        initRecordingManager();
        // Recording starts last, after all observers and the connection watcher are attached;
        // viewModel must already be assigned here.
        viewModel.startRecording();

    }

    private void observeConnectState() {
        // Application-scoped LiveData observed with this activity's lifecycle, so the observer is
        // removed when the activity is destroyed.
        RingApplication.eventViewModel.connectState.observe(this, this::onConnectStateChanged);
    }

    private void observeViewModel() {
        viewModel.getStateLiveData().observe(this, this::onRecordingStateChanged);
        viewModel.getEndedLiveData().observe(this, this::onDeviceStopped);
        viewModel.getTabLiveData().observe(this, this::onTabIndexChanged);
        viewModel.getTranscriptionLiveData().observe(this, this::appendTranscript);
        viewModel.getSourceLiveData().observe(this, this::appendTranslationSource);
        viewModel.getTranslationLiveData().observe(this, this::appendTranslationTarget);
        viewModel.getSegmentsLiveData().observe(this, this::submitSimultaneousList);
        viewModel.getErrorLiveData().observe(this, this::showToast);
        viewModel.getTranslationUiModeLiveData().observe(this, this::onTranslationModeChanged);
        viewModel.getDurationLiveData().observe(this, this::updateDuration);
        viewModel.getTranslationModeLiveData().observe(this, this::onTranslationEnabledChanged);
        viewModel.getAudioChunkLiveData().observe(this, this::appendPcm);
        refreshLanguageChips();
        // The title is today's date in yyyy-MM-dd under the default locale, set once; translation
        // mode hides it.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        binding.tvTitle.setText(date);
    }

    private void onRecordingStateChanged(LiveRecordingViewModel.RecordingState state) {
        applyRecordingState(state);
    }

    private void onDeviceStopped(Boolean stopped) {
        // Boolean.TRUE.equals treats null as false, and the finishing check avoids releasing and
        // finishing twice when the screen is already closing.
        if (Boolean.TRUE.equals(stopped) && !isFinishing()) {
            AppLogger.info("LiveRecordingActivity: firmware stopped recording, finishing");
            stopViewModelRecording();
            finish();
        }
    }

    private void onTabIndexChanged(Integer tab) {
        applyTabVisibility(tab);
    }

    private void appendTranscript(String text) {
        transcriptHelper.updateText(text);
    }

    private void appendTranslationSource(String text) {
        translationSourceHelper.updateText(text);
    }

    private void appendTranslationTarget(String text) {
        translationTargetHelper.updateText(text);
    }

    private void submitSimultaneousList(List<LiveRecordingViewModel.Segment> list) {
        if (simultaneousAdapter != null) {
            simultaneousAdapter.submitList(list);
            if (list != null && !list.isEmpty()) {
                // Posted so the scroll runs after the list has been handed to the adapter and the
                // count is current; null or empty lists skip scrolling.
                binding.scrollLiveSimultaneous.post(() -> scrollSimultaneousToBottom());
            }
        }
    }

    private void scrollSimultaneousToBottom() {
        int count = simultaneousAdapter.getItemCount();
        if (count > 0) {
            binding.scrollLiveSimultaneous.smoothScrollToPosition(count - 1);
        }
    }

    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
    }

    private void onTranslationModeChanged(Integer mode) {
        // Mode 0 or null is realtime and shows the single translation view; any other value shows
        // the segment list instead, then the backdrop is recomputed.
        boolean isRealtime = (mode != null ? mode : 0) == 0;
        binding.scrollLiveTranslation.setVisibility(isRealtime ? View.VISIBLE : View.GONE);
        binding.scrollLiveSimultaneous.setVisibility(isRealtime ? View.GONE : View.VISIBLE);
        binding.tvTranslationModeChip.setText(isRealtime ? R.string.live_translation_realtime : R.string.live_translation_simul);
        updateTranslationBackdrop();
    }

    private void updateDuration(Long durationSeconds) {
        String text = LiveRecordingViewModel.formatDuration(durationSeconds);
        binding.tvDuration.setText(text);
        // The same text goes to both duration views, one in the record layout and one shown on the
        // transcript tab and in translation mode.
        binding.tvDurationTrans.setText(text);
    }

    private void onTranslationEnabledChanged(Boolean enabled) {
        setTranslationMode(enabled);
        updateTranslationBackdrop();
    }

    private void appendPcm(byte[] pcm) {
        if (pcm != null && pcm.length > 0) {
            waveContainer.feed(pcm);
            pcmChunkCount++;
            // Logs the first chunk and then every 50th, for example chunks 1, 50, 100 and 150.
            if (pcmChunkCount == 1 || pcmChunkCount % 50 == 0) {
                AppLogger.info("LiveRecordingActivity: appendPcm #" + pcmChunkCount + " size=" + pcm.length);
            }
        }
    }

    private void applyRecordingState(LiveRecordingViewModel.RecordingState state) {
        if (state == null) return;
        // STOPPED and IDLE only cancel the ticker; they do not stop the waveform or change the
        // pause icons.
        switch (state) {
            case RECORDING:
                binding.btnPause.setImageResource(R.drawable.ic_live_pause_white);
                binding.btnStatePause.setImageResource(R.drawable.ic_live_pause_white);
                waveContainer.start();
                // Posting runs the ticker at once, and it keeps reposting while the ViewModel
                // reports recording and not paused.
                mainHandler.post(durationTicker);
                break;
            case PAUSED:
                binding.btnPause.setImageResource(R.drawable.ic_live_play_white);
                binding.btnStatePause.setImageResource(R.drawable.ic_live_play_white);
                waveContainer.stop();
                mainHandler.removeCallbacks(durationTicker);
                break;
            case STOPPED:
            case IDLE:
                mainHandler.removeCallbacks(durationTicker);
                break;
        }
    }

    private void applyTabVisibility(int tab) {
        // A tab value other than 0 or 1 hides all five of these views.
        boolean recordTab = tab == 0;
        boolean transcriptTab = tab == 1;
        binding.containerTabContentDefault.setVisibility(recordTab ? View.VISIBLE : View.GONE);
        binding.groupRecord.setVisibility(recordTab ? View.VISIBLE : View.GONE);
        binding.groupTrans.setVisibility(transcriptTab ? View.VISIBLE : View.GONE);
        binding.groupDuration.setVisibility(transcriptTab ? View.VISIBLE : View.GONE);
        binding.bottomStateBar.setVisibility(transcriptTab ? View.VISIBLE : View.GONE);
    }

    private void initRecordingManager() {
        // The shared manager is reset before being marked active, so state from an earlier session
        // does not carry over.
        RecordingManager.getInstance().reset();
        RecordingManager.getInstance().setActive(true);
    }

    private void pauseDeviceRecording() {
        AppLogger.info("LiveRecordingActivity: pauseDeviceRecording - 待实现");
    }

    private void resumeDeviceRecording() {
        AppLogger.info("LiveRecordingActivity: resumeDeviceRecording - 待实现");
    }

    private void setTranslationMode(boolean enabled) {
        if (enabled) {
            // Entering saves the current tab (null counts as 0) so leaving translation mode can
            // restore it, then hides the title, tabs and default content and shows the translation
            // container with duration and state bar.
            int tabPos = viewModel.getTabLiveData().getValue() != null ? viewModel.getTabLiveData().getValue() : 0;
            viewModel.saveTabPosition(tabPos);
            AppLogger.info("LiveRecordingActivity: enter translation mode, saved tab position=" + tabPos);
            binding.groupDuration.setVisibility(View.VISIBLE);
            binding.bottomStateBar.setVisibility(View.VISIBLE);
            binding.tvTitle.setVisibility(View.GONE);
            binding.tabLayout.setVisibility(View.GONE);
            binding.groupTrans.setVisibility(View.GONE);
            binding.containerTabContentDefault.setVisibility(View.GONE);
            binding.containerTabContentTranslation.setVisibility(View.VISIBLE);
            binding.ivTabIcon.setImageResource(R.drawable.ic_exit);
            binding.tvTabTranslationTitle.setText(R.string.live_exit_translation);
            // The settings button now exits translation mode; the else branch swaps it back to the
            // entry handler.
            binding.btnTranslateSettings.setOnClickListener(this::onTranslationExitClick);
            AppLogger.info("LiveRecordingActivity: recording and transcription continue in translation mode");
        } else {
            // The saved tab goes through switchTab so the tab observer reapplies visibility, and
            // selecting the matching TabLayout tab keeps the visible selection in step.
            int tabPos = viewModel.getSavedTabPosition();
            AppLogger.info("LiveRecordingActivity: exit translation mode, restore tab position=" + tabPos);
            binding.containerTabContentDefault.setVisibility(View.VISIBLE);
            binding.containerTabContentTranslation.setVisibility(View.GONE);
            binding.tvTitle.setVisibility(View.VISIBLE);
            binding.tabLayout.setVisibility(View.VISIBLE);
            viewModel.switchTab(tabPos);
            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(tabPos));
            binding.ivTabIcon.setImageResource(R.drawable.ic_transcription);
            binding.tvTabTranslationTitle.setText(R.string.live_translation);
            binding.btnTranslateSettings.setOnClickListener(this::onTranslationTabClick);
        }
    }

    private void onTranslationExitClick(View v) {
        viewModel.toggleTranslationMode();
    }

    private void onTranslationTabClick(View v) {
        viewModel.toggleTranslationMode();
    }

    /** Shows the white backdrop only for realtime translation; otherwise the translation container keeps its own background. */
    private void updateTranslationBackdrop() {
        // When translation is off the container's rounded background is restored whatever the
        // mode; a null mode counts as realtime, as elsewhere.
        boolean trOn = Boolean.TRUE.equals(viewModel.getTranslationModeLiveData().getValue());
        Integer mode = viewModel.getTranslationUiModeLiveData().getValue();
        boolean realtime = (mode != null ? mode : 0) == 0;
        if (!trOn) {
            binding.vTranslationWhiteBackdrop.setVisibility(View.GONE);
            binding.containerTabContentTranslation.setBackgroundResource(R.drawable.bg_live_trans_white_20);
            return;
        }
        if (realtime) {
            binding.vTranslationWhiteBackdrop.setVisibility(View.VISIBLE);
            binding.containerTabContentTranslation.setBackground(null);
        } else {
            binding.vTranslationWhiteBackdrop.setVisibility(View.GONE);
            binding.containerTabContentTranslation.setBackgroundResource(R.drawable.bg_live_trans_white_20);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every return to the foreground, so a connection lost while in the background
        // still raises the dialog.
        if (!BleConnectionManager.getInstance().isConnected()) {
            showBleConnDialog();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with onStop: clients are released when the screen is hidden and quietly refreshed
        // when it becomes visible again.
        if (viewModel != null) viewModel.refreshConnectionsSilently();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (viewModel != null) viewModel.releaseClients();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a destroyed
        // window; then the ticker is cancelled, clients released and the shared manager marked
        // inactive.
        dismissBleConnDialog();
        super.onDestroy();
        mainHandler.removeCallbacks(durationTicker);
        stopViewModelRecording();
        RecordingManager.getInstance().setActive(false);
    }

}
