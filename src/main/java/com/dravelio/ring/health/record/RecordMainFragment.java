/*
 * Drives the recordings home screen: a list of recordings with swipe and bulk delete, a live
 * recording button, a device status bar with battery, an import panel for files on the ring, and a
 * strip of up to three voice memo summaries. The binding base class calls initViewModel,
 * initBinding and loadData; loadData wires LiveData observers so that the activity-scoped
 * RecordListViewModel, app-wide event LiveData and the memo manager push state into the views.
 * Clicks and the import panel send commands back to the view model and RecordingManager. onResume
 * re-checks the list against the database, restores import progress and re-evaluates which
 * recording controls and dialogs apply.
 */
package com.dravelio.ring.health.record;

import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.DensityUtils;
import app.util.StatusBarUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseDbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.DeviceManager;
import com.dravelio.ring.common.ble.manager.RecordingManager;
import com.dravelio.ring.common.db.entity.RecordingTranscription;
import com.dravelio.ring.common.db.entity.GarviBexEntity;
import com.dravelio.ring.databinding.FragmentRecordMainBinding;
import com.dravelio.ring.health.record.adapter.RecordAdapter;
import com.dravelio.ring.health.record.memo.transcription.MemoTranscriptionScheduler;
import com.dravelio.ring.health.record.memo.ui.GarviBexListActivity;
import com.dravelio.ring.health.record.util.RecordLanguageUtil;
import com.dravelio.ring.health.record.viewmodel.PlayRecordViewModel;
import com.dravelio.ring.health.record.viewmodel.RecordListViewModel;
import com.dravelio.ring.health.record.viewmodel.TranscriptionRequester;
import com.dravelio.ring.health.record.widget.MediaDownloadView;
import com.dravelio.ring.user.device.DeviceScanActivity;
import com.dravelio.ring.user.strava.dialog.CustomConfirmDialog;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import calendar2.CalendarPermissionHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.recording.banner.RecordBannerManager;

import app.garvibex.GarviBexManager;

import logging.AppLogger;

import app.db.proxy.RecordingTranscriptionDaoProxy;

import memo.calendar.GarviBexCalendarSync;

import dialog.RecordDeleteDialog;

import app.prefs.BandSettings;
import app.prefs.BatterySettings;

/**
 * Stays a passive view layer: recording, download and transcription work happens in the view
 * model, RecordingManager and TranscriptionRequester, and this class only reflects their LiveData
 * and forwards user actions.
 */
public class RecordMainFragment extends BaseDbFragment<FragmentRecordMainBinding> implements View.OnClickListener {
    /**
     * Obtained from the activity's ViewModelProvider in initViewModel, so every fragment of the
     * same activity sees the same instance and its recording and download state.
     */
    private RecordListViewModel viewModel;
    /**
     * Taken from the view model and registered as a lifecycle observer of this fragment, so it
     * follows the fragment's lifecycle events.
     */
    private TranscriptionRequester transcriptionRequester;
    private RecordAdapter recordAdapter;
    /**
     * Filled lazily on the first transcribe request and reused afterwards; an empty value triggers
     * a new query.
     */
    private String languageCode;
    private String translationLanguageCode;
    private CustomConfirmDialog bleConnectDialog;
    private CustomConfirmDialog notSupportDialog;
    private View emptyView;
    /**
     * Last non-empty summary text per memo id, kept so a memo whose text is briefly empty still
     * shows its previous summary; pruned to the ids present in each new memo list.
     */
    private final Map<Long, String> memoTextCache = new HashMap<>();
    /**
     * Key of the memo rows last drawn, built by buildMemoSummaryKey, or the marker "empty" after
     * an empty list; an equal key skips rebuilding the rows.
     */
    private String lastMemoSummary;
    /**
     * True while the calendar permission dialog is on screen, so a new memo list cannot open a
     * second one; cleared by the dialog's dismiss listener.
     */
    private boolean calendarDialogShowing;
    /**
     * Memo ids that have already triggered the calendar permission dialog in this fragment
     * instance, so each id prompts at most once.
     */
    private final Set<Long> shownCalendarIds = new HashSet<>();

    /**
     * Pixels of battery bar width per percent; zero means not yet computed, and updateBatteryLevel
     * fills it on first use.
     */
    private float batteryScale = 0;
    /**
     * Set when the connect dialog is shown and reset to false when the device goes from connected
     * to disconnected.
     */
    private boolean bleDialogShown = false;
    /**
     * Connection state seen by the previous onDeviceConnectStateChanged call, used to detect the
     * connected-to-disconnected transition.
     */
    private boolean lastDeviceConnected = false;
    /**
     * Once the not-supported dialog has been shown, onResume stops calling checkNotSupportDialog;
     * tab selection still calls it through refreshConnectViews.
     */
    private boolean notSupportDialogShown = false;

    /**
     * Final and assigned in the constructor because registerForActivityResult must be called
     * before the fragment is created; registering later throws.
     */
    private final ActivityResultLauncher<Intent> playRecordLauncher;

    public RecordMainFragment() {
        recordAdapter = new RecordAdapter();

        // Results from PlayRecordActivity come back to onPlayRecordResult, which reloads the list
        // from the database on RESULT_OK.
        playRecordLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onPlayRecordResult
        );
    }

    @Override
    protected void initBinding() {
        // Starts with the select icon disabled and tinted until onRecordListChanged knows whether
        // there is anything to select.
        disableSelectIcon();
        // Inflated with a null parent, so it gets no layout params from a container; the explicit
        // MarginLayoutParams below supply size and margin.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_data_empty, null);
        // The empty text differs for bound and unbound bands; onBoundChanged updates it again when
        // the binding changes.
        updateEmptyContent(BandSettings.isBandBound());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // 40 dp converted to pixels by hand: at a density of 2.75 this is (int) 110.0 = 110 px of
        // top margin.
        params.topMargin = (int) (getResources().getDisplayMetrics().density * 40);
        emptyView.setLayoutParams(params);
        recordAdapter.setEmptyView(emptyView);
        recordAdapter.setDialog(false);
        recordAdapter.setCanSelect(false);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setSwipeMenuCreator(swipeMenuCreator);
        binding.rv.setOnItemMenuClickListener(swipeMenuClickListener);
        binding.rv.setAdapter(recordAdapter);
        // Removing the item animator keeps setList and notifyItemChanged from running change
        // animations on the rows.
        binding.rv.setItemAnimator(null);
        recordAdapter.setOnItemClickListener(this::onRecordItemClick);
        // Transcribe taps on a row go to requestTranscribe, which supplies the language codes.
        recordAdapter.setOnTranscribeClickListener(this::requestTranscribe);

        // RecordingManager is a shared singleton; it needs a context and the current device
        // connection before loadData sends its queries.
        RecordingManager.getInstance().setContext(getContext());
        RecordingManager.getInstance().setConnection(DeviceManager.getInstance().getConnection());

        binding.ivOverlayRecording.setOnClickListener(this::onOverlayRecordingClick);
        binding.tvStopRecord.setOnClickListener(this::onStopRecordClick);
        binding.tvPauseRecord.setOnClickListener(this::onPauseRecordClick);
        binding.tvBindDevice.setOnClickListener(this::onBindDeviceClick);
        binding.ivRecordSetting.setOnClickListener(this::onRecordSettingClick);
        binding.ivSelect.setOnClickListener(this);
        binding.layoutMemoHome.setOnClickListener(this::onMemoHomeClick);
        binding.ivMemoManage.setOnClickListener(this::onMemoManageClick);
        binding.tvLearnMore.setOnClickListener(this::onLearnMoreClick);
        binding.llStopRecord.setOnClickListener(this::onLiveRecordClick);
        // The import panel reports user intents here; each one maps to a view model call or the
        // connect dialog.
        binding.mediaImportView.setOnMediaImportClickListener(new MediaDownloadView.MediaImportListener() {
            @Override
            public void onConnectRequested() {
                showBleConnDialog();
            }

            @Override
            public void onCancelRequested() {
                // Retry clears any previous download state before asking the view model to run the
                // download again.
                AppLogger.info("onRetryClick: prefer local re-transcode when pending");
                viewModel.resetDownloadState();
                viewModel.retryDownload();
            }

            @Override
            public void onRetryQuery() {
                // Only logs; no new query is started, so the failed state stays on the panel.
                AppLogger.warn("Import failed, query stopped to prevent infinite loop");
            }

            @Override
            public void onStartDownload() {
                startMediaDownload();
            }
        });
        // Pull-to-refresh reloads local records, syncs device files when connected and retries
        // memo tasks.
        binding.srl.setOnRefreshListener(this::refreshAll);
    }

    /**
     * Runs the import: checkRequirement gates it, and only on success is the old state cleared and
     * the download begun.
     */
    private void startMediaDownload() {
        AppLogger.info("downloadMediaFile: starting download process");
        AppLogger.info("downloadMediaFile: device connected = " + BleConnectionManager.getInstance().isConnected());

        // 检查基本要求
        if (!viewModel.checkRequirement()) {
            AppLogger.info("downloadMediaFile: checkRequirement false");
            return;
        }

        AppLogger.info("downloadMediaFile: requirements passed, resetting state and starting download");
        // 重置下载状态和进度信息
        viewModel.resetDownloadState();
        // 开始下载流程
        viewModel.startDownload();
    }

    @Override
    protected void initViewModel() {
        // Scoped to the activity rather than the fragment, so the view model and its download or
        // recording state outlive this fragment's view.
        viewModel = new ViewModelProvider(requireActivity()).get(RecordListViewModel.class);
        transcriptionRequester = viewModel.getTranscriptionRequester();
        getLifecycle().addObserver(transcriptionRequester);
    }

    @Override
    protected void loadData() {
        // Binds the view model into the layout, so layout expressions read its LiveData alongside
        // the manual observers below.
        binding.setVm(viewModel);

        // 检查是否正在录音或下载，如果是则跳过查询
        if (!viewModel.isRecording.getValue() && !viewModel.isDownloading.getValue()) {
            RecordingManager.getInstance().queryRecordingState();
            RecordingManager.getInstance().queryRecordingStorageInfo();
            // 查询录音文件通知
            RecordingManager.getInstance().queryRecordingFileList();
            // 查询录音配置通知
            RecordingManager.getInstance().queryRecordingConfig();
        }
        // Shows the bound band's broadcast name, or blank when no band model exists.
        showBandBaseInfo();

        // First pass uses getConnectState, where a disabled Bluetooth adapter yields 10 and falls
        // to the disconnected icon in updateConnectionStatus.
        onDeviceConnectStateChanged(BleConnectionManager.getInstance().isConnected(), getConnectState());
        // Observers are tied to the fragment, not its view lifecycle, except the tab and battery
        // events, which use getViewLifecycleOwner.
        viewModel.recordList.observe(this, this::onRecordListChanged);
        GarviBexManager.getInstance().getLiveData().observe(this, this::updateMemoSummaries);
        GarviBexManager.getInstance().refreshAsync();
        viewModel.errorCode.observe(this, this::onErrorCodeChanged);
        viewModel.showRecordLowBatteryDialog.observe(this, this::onLowBatteryDialogRequest);
        viewModel.showRecordConnectDialog.observe(this, this::onConnectDialogRequest);
        viewModel.downloadState.observe(this, this::onDownloadStateChanged);
        viewModel.downloadTotalCount.observe(this, this::onFoundCountChanged);
        viewModel.downloadProgress.observe(this, this::onDownloadProgressChanged);
        // Loads records into recordList; the observer above then fills the adapter and the title
        // count.
        viewModel.getRecordFile();
        // Checks the list as it stands now, before the asynchronous load may have delivered
        // anything.
        transcriptionRequester.checkEmptyTranscriptions(viewModel.recordList.getValue());

        RingApplication.eventViewModel.tabItemSelectedEvent.observe(getViewLifecycleOwner(), this::onTabSelected);
        RingApplication.eventViewModel.connectStateEvent.observe(this, this::onConnectStateChanged);
        RingApplication.eventViewModel.bindStateEvent.observe(this, this::onBoundChanged);
        RingApplication.eventViewModel.batteryEvent.observe(getViewLifecycleOwner(), it -> updateBatteryLevel(it));

        viewModel.isBound.setValue(BandSettings.isBandBound());
        // 2 and 0 match BluetoothProfile.STATE_CONNECTED and STATE_DISCONNECTED, the same values
        // connectStateEvent delivers.
        int initialState = BleConnectionManager.getInstance().isConnected() ? 2 : 0;
        // This second call runs after the first, so its connected or disconnected state is what
        // the status row shows, replacing any connecting state from getConnectState.
        onDeviceConnectStateChanged(BleConnectionManager.getInstance().isConnected(), initialState);

        // Transcription state changes decide whether the list is reloaded normally or forcibly;
        // see onTranscriptionStateChanged.
        transcriptionRequester.getTranscriptionStateResult().observe(this, this::onTranscriptionStateChanged);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_select) {
            // Both recording flags are set false before the bulk delete dialog opens.
            viewModel.isRecording.setValue(false);
            viewModel.recordingPaused.setValue(false);
            openDeleteDialog();
        }
    }

    /**
     * The dialog receives the whole current list and reports back the chosen records and whether
     * they should also be removed from the device.
     */
    private void openDeleteDialog() {
        RecordDeleteDialog deleteDialog = new RecordDeleteDialog(requireContext());
        deleteDialog.setRecords(viewModel.recordList.getValue());
        deleteDialog.setOnDeleteFinishedListener(this::deleteSelectedRecords);
        deleteDialog.show();
    }

    private void deleteSelectedRecords(List<RecordingTranscription> records, boolean deleteFromDevice) {
        // Nothing selected means nothing to delete, so neither view model call is made.
        if (records == null || records.isEmpty()) {
            return;
        }
        // The device flag chooses deleteAllRecordList; otherwise only deleteRecordList runs.
        if (deleteFromDevice) {
            viewModel.deleteAllRecordList(records);
            return;
        }
        viewModel.deleteRecordList(records);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the not-supported dialog with the view so it does not outlive it, and drops
        // the reference so the next showNotSupportDialog builds a fresh one.
        if (notSupportDialog != null && notSupportDialog.isShowing()) {
            notSupportDialog.dismiss();
        }
        notSupportDialog = null;
        super.onDestroyView();
    }

    /**
     * Runs on every return to the screen: refreshes banner, calendar sync, memos and background
     * memo tasks, then reconciles the list, the import panel and the recording controls.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppLogger.info("RecordMainFragment: onResume called");
        // 重新请求公告
        RecordBannerManager.requestBanner();
        GarviBexCalendarSync.startCalendarSync(requireContext());
        GarviBexManager.getInstance().refreshAsync();
        // 恢复后台任务
        MemoTranscriptionScheduler.getInstance().restoreRunningTasks();

        // 检查数据状态，如果发现问题就刷新列表
        if (needRefreshList()) {
            AppLogger.info("RecordMainFragment: refreshing list on resume");
            viewModel.repostRecordListFromDb();
            viewModel.getRecordFile();
        }
        
        // 特别处理：如果转写状态是FINISHED，强制刷新列表
        Integer currentState = transcriptionRequester.getTranscriptionStateResult().getValue();
        // A FINISHED state still held in the LiveData also forces a list reload here, since its
        // observer may have fired while the screen was not visible.
        if (currentState != null && currentState == PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED) {
            AppLogger.info("RecordMainFragment: onResume detected FINISHED state, forcing list refresh");
            viewModel.refreshRecordFileForce();
        }

        // Re-applies connection and any in-progress import to the panel, which is redrawn from
        // view model state.
        restoreDownloadViewState();
        viewModel.recoverPendingDeviceRecordingsOnEnter();

        // 确保按钮状态正确
        updateOverlayRecording();
        // 只有在没有显示过不支持弹窗时才检查
        if (!notSupportDialogShown) {
            checkNotSupportDialog();
        }
    }

    /**
     * Makes the status bar transparent and pads the root by the status bar height so the content
     * starts below it.
     */
    @Override
    protected void setActionBar() {
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        binding.clRecord.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_record_main;
    }

    /**
     * Called through a post, so it checks the fragment is still attached and the binding still
     * exists before touching views.
     */
    private void refreshConnectViews() {
        if (!isAdded()) {
            return;
        }
        if (binding == null) {
            return;
        }
        updateOverlayRecording();
        checkNotSupportDialog();
    }

    /**
     * 获取连接状态
     */
    private int getConnectState() {
        if (!BleClientHolder.getClient().isBluetoothEnable()) {
            // 蓝牙未开启
            return 10;
        } else if (BleConnectionManager.getInstance().isConnected()) {
            // 已连接
            return 2;
        } else {
            // 连接中
            return 1;
        }
    }

    /**
     * Works only once emptyView exists; before initBinding inflates it, or if the layout lacks the
     * text view, it does nothing.
     */
    private void updateEmptyContent(boolean isBandBound) {
        View emptyRoot = emptyView;
        if (emptyRoot == null) {
            return;
        }
        TextView tvEmptyContent = emptyRoot.findViewById(R.id.tv_empty_content);
        if (tvEmptyContent == null) {
            return;
        }
        tvEmptyContent.setGravity(Gravity.CENTER_HORIZONTAL);
        tvEmptyContent.setText(getString(isBandBound ? R.string.recording_empty_content_short : R.string.recording_empty_content));
    }

    /**
     * Tab events are app-wide, so the bundle's tab id is checked and only the record tab is
     * handled.
     */
    private void onTabSelected(Bundle bundle) {
        int tabItemId = bundle.getInt("extra_tab_item_id");
        if (tabItemId == R.id.navigation_record) {
            // Same guard as loadData: no device queries while recording or downloading.
            if (!viewModel.isRecording.getValue() && !viewModel.isDownloading.getValue()) {
                RecordingManager.getInstance().queryRecordingState();
                // 查询存储信息通知
                RecordingManager.getInstance().queryRecordingStorageInfo();
                // 查询录音文件通知
                RecordingManager.getInstance().queryRecordingFileList();
            }
            View root = binding != null ? binding.getRoot() : null;
            if (root != null) {
                // Posted to the root's message queue so the recording button and not-supported
                // check run after the tab switch is handled rather than inside it.
                root.post(this::refreshConnectViews);
            }
        }
    }

    /**
     * Binding changes the device name, the empty-list text and the recording button; unbinding
     * only updates the last two.
     */
    private void onBoundChanged(boolean isBound) {
        viewModel.isBound.setValue(isBound);
        if (isBound) {
            showBandBaseInfo();
            // 设备绑定后重新请求公告
            RecordBannerManager.requestBanner();
        }
        updateEmptyContent(isBound);
        updateOverlayRecording();
    }

    /**
     * Maps the raw state to a boolean: only BluetoothProfile.STATE_CONNECTED counts as connected,
     * so connecting (1) and disconnected (0) both give false.
     */
    private void onConnectStateChanged(int state) {
        AppLogger.info("connectStateChangeEvent state=" + state + ", isDownloading=" + viewModel.isDownloading.getValue());
        boolean connected = state == BluetoothProfile.STATE_CONNECTED;
        onDeviceConnectStateChanged(connected, state);
        viewModel.deviceConnected.setValue(connected);
    }

    /**
     * Central place where a connection change reaches the UI: import panel, settings button,
     * status row, recording button, dialog flag and, on connect, battery and banner.
     */
    private void onDeviceConnectStateChanged(boolean connected, int connState) {
        binding.mediaImportView.updateConnection(connected);
        viewModel.deviceConnected.setValue(connected);
        binding.ivRecordSetting.setVisibility(connected ? View.VISIBLE : View.GONE);
        updateConnectionStatus(connState);
        updateOverlayRecording();
        
        // 设备断开时重置弹窗显示标志
        if (lastDeviceConnected && !connected) {
            AppLogger.info("setDeviceConnectState disconnected, resetting dialog display flag");
            bleDialogShown = false;
        }
        lastDeviceConnected = connected;
        
        if (connected) {
            // On connect the battery gauge is drawn from the last stored level rather than waiting
            // for the next battery event.
            updateBatteryLevel(BatterySettings.getBatteryLevel());
            RecordBannerManager.requestBanner();
        }
    }


    /**
     * Reads the current band model from BandModelManager; a null model clears the name instead of
     * leaving a stale one.
     */
    private void showBandBaseInfo() {
        BaseBandModel boundBand = BandModelManager.getInstance().getBandModel();
        if (boundBand == null) {
            AppLogger.info("showBandBaseInfo: boundBand == null, showing default ring");
            binding.tvDeviceName.setText("");
        } else {
            binding.tvDeviceName.setText(boundBand.getBroadcastName());
        }
    }

    private void onRecordItemClick(BaseQuickAdapter adapter, View view, int position) {
        AppLogger.info("RecordMainFragment: record item clicked, position = " + position);
        // The position comes from the adapter, so the record is looked up there; a null item stops
        // before any intent is built.
        RecordingTranscription record = recordAdapter.getItem(position);
        AppLogger.info("RecordMainFragment: record = " + (record != null ? record.toString() : "null"));
        
        if (record == null) {
            AppLogger.info("RecordMainFragment: record is null, cannot start PlayRecordActivity");
            return;
        }
        
        try {
            Intent intent = new Intent(getContext(), PlayRecordActivity.class);
            // The record is passed as an extra, so it must be Parcelable or Serializable; the
            // position is sent along too.
            intent.putExtra("record", record);
            intent.putExtra("position", position);
            AppLogger.info("RecordMainFragment: starting PlayRecordActivity");
            // Launched through the registered launcher so onPlayRecordResult gets the result.
            playRecordLauncher.launch(intent);
        } catch (Exception e) {
            AppLogger.error("RecordMainFragment: error starting PlayRecordActivity: " + e.getMessage());
        }
    }

    /**
     * Assumes a non-null list; an empty one disables the select icon and tints it, a non-empty one
     * enables it and clears the tint.
     */
    private void onRecordListChanged(List<RecordingTranscription> records) {
        binding.ivSelect.setEnabled(!records.isEmpty());
        binding.ivSelect.setImageTintList(
                records.isEmpty() ? ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.faqs_assist_3)) : null
        );
        recordAdapter.setList(records);
        // Each new list is passed to the requester so records without transcriptions can be picked
        // up.
        transcriptionRequester.checkEmptyTranscriptions(records);
        updateTitleCount(records.size());
    }

    /**
     * Error codes from the view model: 1 opens the low battery dialog, 2 marks the import panel
     * failed with the sync-failed text, 3 opens the storage dialog, anything else is ignored.
     */
    private void onErrorCodeChanged(int code) {
        switch (code) {
            case 1:
                showLowBatteryDialog();
                break;
            case 2:
                binding.mediaImportView.setDownloadFailDesc(getString(R.string.recording_sync_failed));
                binding.mediaImportView.updateDownloadState(MediaDownloadView.DownloadState.FAIL);
                break;
            case 3:
                showStorageDeficiencyDialog();
                break;
            default:
                break;
        }
    }

    /**
     * One-button alert; the dialog is not kept, so repeated errors can stack several instances.
     */
    private void showLowBatteryDialog() {
        CustomConfirmDialog dialog = new CustomConfirmDialog(getContext());
        dialog.setTitleTxt(R.string.recording_battery_low_alert_title);
        dialog.hideCancelTv();
        dialog.setOkTxt(R.string.dialog_ok);
        dialog.show();
    }

    private void showStorageDeficiencyDialog() {
        CustomConfirmDialog dialog = new CustomConfirmDialog(getContext());
        dialog.setTitleTxt(R.string.record_system_storage_deficiency);
        dialog.hideCancelTv();
        dialog.setOkTxt(R.string.dialog_ok);
        dialog.show();
    }

    /**
     * Only a true value opens the dialog; false is ignored.
     */
    private void onLowBatteryDialogRequest(boolean show) {
        if (show) {
            showRecordLowBatteryDialog();
        }
    }

    private void onConnectDialogRequest(boolean show) {
        if (show) {
            showBleConnDialog();
        }
    }

    /**
     * The count is appended only when there is at least one record and a band is bound; five
     * records give the title text followed by "(5)".
     */
    private void updateTitleCount(int count) {
        boolean showCount = count > 0 && BandSettings.isBandBound();
        if (showCount) {
            binding.tvTitle.setText(getString(R.string.recording_section_title) + "(" + count + ")");
        } else {
            binding.tvTitle.setText(getString(R.string.recording_section_title));
        }
    }

    /**
     * For FAIL the view model's description is shown, or the generic sync-failed text when it is
     * empty; the description is set before the state so the failed view shows it.
     */
    private void onDownloadStateChanged(MediaDownloadView.DownloadState state) {
        if (state == MediaDownloadView.DownloadState.FAIL) {
            String failDesc = viewModel.downloadFailDesc.getValue();
            if (TextUtils.isEmpty(failDesc)) {
                failDesc = getString(R.string.recording_sync_failed);
            }
            binding.mediaImportView.setDownloadFailDesc(failDesc);
        }
        binding.mediaImportView.updateDownloadState(state);
    }

    /**
     * Redraws the import panel from view model values, since the panel's own state belongs to the
     * view that may have been recreated.
     */
    private void restoreDownloadViewState() {
        AppLogger.info("RecordMainFragment: restoreDownloadViewState called");
        boolean isConnected = viewModel.deviceConnected.getValue();
        binding.mediaImportView.updateConnection(isConnected);
        AppLogger.info("RecordMainFragment: restored deviceConnected = " + isConnected);

        MediaDownloadView.DownloadState currentState = viewModel.downloadState.getValue();
        AppLogger.info("RecordMainFragment: currentDownloadState = " + currentState);
        // Idle or finished imports need no restore; the panel is left as updateConnection set it.
        if (!viewModel.isRecordingFileImportInProgress()) {
            AppLogger.info("RecordMainFragment: skip restore for terminal/idle state");
            return;
        }
        // While an import is in progress but the stored state is not CONNECT, FOUND or DOWNLOAD,
        // the panel is shown in DOWNLOAD.
        if (!isActiveDownloadState(currentState)) {
            currentState = MediaDownloadView.DownloadState.DOWNLOAD;
        }
        AppLogger.info("RecordMainFragment: restoring import state = " + currentState);
        binding.mediaImportView.setFoundCount(getIntValue(viewModel.downloadTotalCount));
        binding.mediaImportView.updateDownloadState(currentState);
        restoreDownloadProgress();
    }

    /**
     * The three states in which an import is still running, as opposed to idle, done or failed.
     */
    private boolean isActiveDownloadState(MediaDownloadView.DownloadState state) {
        return state == MediaDownloadView.DownloadState.CONNECT
                || state == MediaDownloadView.DownloadState.FOUND
                || state == MediaDownloadView.DownloadState.DOWNLOAD;
    }

    /**
     * Null LiveData values read as 0 through getIntValue; with no known total nothing is drawn, so
     * an empty progress bar is not shown.
     */
    private void restoreDownloadProgress() {
        int currentIndex = getIntValue(viewModel.downloadCurrentIndex);
        int totalCount = getIntValue(viewModel.downloadTotalCount);
        int progress = getIntValue(viewModel.downloadProgress);
        AppLogger.info("RecordMainFragment: restoreDownloadProgress currentIndex="
                + currentIndex + ", totalCount=" + totalCount + ", progress=" + progress);
        if (totalCount <= 0) {
            return;
        }
        binding.mediaImportView.updateProgress(currentIndex, totalCount, progress, 0);
    }

    /**
     * Receives the boxed count as is; the panel's setFoundCount gets null if the LiveData held
     * null.
     */
    private void onFoundCountChanged(Integer totalCount) {
        binding.mediaImportView.setFoundCount(totalCount);
    }

    /**
     * Runs on each progress tick; index and total come from their own LiveData and default to 0
     * when unset.
     */
    private void onDownloadProgressChanged(Integer progress) {
        Integer currentIndex = viewModel.downloadCurrentIndex.getValue();
        Integer totalCount = viewModel.downloadTotalCount.getValue();
        binding.mediaImportView.updateProgress(currentIndex != null ? currentIndex : 0, totalCount != null ? totalCount : 0, progress, 0);
    }

    /**
     * Null-safe read: a null LiveData or null value both give 0.
     */
    private int getIntValue(LiveData<Integer> liveData) {
        Integer value = liveData != null ? liveData.getValue() : null;
        return value != null ? value : 0;
    }

    /**
     * 0, 1 and 2 follow BluetoothProfile's disconnected, connecting and connected values; anything
     * else, including the 10 from getConnectState, shows as disconnected.
     */
    private void updateConnectionStatus(int connState) {
        switch (connState) {
            case 0: // 未连接
                binding.ivConnectionStatusIcon.setImageResource(R.drawable.ic_bluetooth_not_connected);
                binding.tvConnectionStatusText.setText(getString(R.string.ble_disconnected));
                break;
            case 1: // 连接中
                binding.ivConnectionStatusIcon.setImageResource(R.drawable.ic_bluetooth_connecting);
                binding.tvConnectionStatusText.setText(getString(R.string.ble_connecting));
                break;
            case 2: // 已连接
                binding.ivConnectionStatusIcon.setImageResource(R.drawable.ic_bluetooth_connected);
                binding.tvConnectionStatusText.setText(getString(R.string.ble_connected));
                break;
            default:
                // 默认显示未连接状态
                binding.ivConnectionStatusIcon.setImageResource(R.drawable.ic_bluetooth_not_connected);
                binding.tvConnectionStatusText.setText(getString(R.string.ble_disconnected));
                break;
        }
    }

    private void disableSelectIcon() {
        binding.ivSelect.setEnabled(false);
        binding.ivSelect.setImageTintList(
                ColorStateList.valueOf(getResources().getColor(R.color.assist_assist_2_a9))
        );
    }

    private void onLearnMoreClick(View view) {
        RecordBannerManager.openLearnMore(this);
    }

    private void onOverlayRecordingClick(View view) {
        startLiveRecording();
    }

    private void onStopRecordClick(View view) {
        viewModel.stopRecording();
    }

    /**
     * A null paused value counts as not paused, so the tap pauses.
     */
    private void onPauseRecordClick(View view) {
        Boolean paused = viewModel.recordingPaused.getValue();
        if (Boolean.TRUE.equals(paused)) {
            viewModel.resumeRecording();
        } else {
            viewModel.pauseRecording();
        }
    }

    private void onBindDeviceClick(View view) {
        startActivity(new Intent(getActivity(), DeviceScanActivity.class));
    }

    private void onRecordSettingClick(View view) {
        startActivity(new Intent(getActivity(), RecordSettingsActivity.class));
    }

    /**
     * When recording is unavailable, a disconnected device shows the connect dialog and a
     * connected device without record support shows the not-supported dialog. While a file import
     * is in progress the blocking dialog shows and no recording is started.
     */
    private void startLiveRecording() {
        // Unavailable means not connected or no record support; in either case no recording
        // starts.
        if (!isRecordingAvailable()) {
            boolean connected = BleConnectionManager.getInstance().isConnected();
            if (!connected) {
                showBleConnDialog();
                return;
            }
            if (!BandSettings.supportsRecord()) {
                showNotSupportDialog();
                return;
            }
            return;
        }
        if (viewModel.isRecordingFileImportInProgress()) {
            showRealtimeUnsupportedDialog();
            return;
        }
        // The live screen opens only if the view model reports that recording actually started.
        boolean started = viewModel.startRecording();
        if (!started) {
            return;
        }
        startActivity(new Intent(getActivity(), LiveRecordingActivity.class));
    }

    /**
     * Opens the live screen for a recording already in progress without starting one; blocked,
     * like starting, while files are being imported.
     */
    private void onLiveRecordClick(View view) {
        if (viewModel.isRecordingFileImportInProgress()) {
            showRealtimeUnsupportedDialog();
            return;
        }
        startActivity(new Intent(getActivity(), LiveRecordingActivity.class));
    }

    private void showRealtimeUnsupportedDialog() {
        // May run when the fragment is detached, so it returns early rather than let
        // requireContext throw.
        if (!isAdded() || getContext() == null) {
            return;
        }
        AppLogger.info("RecordMainFragment: showFileTransferBlockingLiveRecordingDialog");
        CustomConfirmDialog dialog = new CustomConfirmDialog(requireContext());
        dialog.setTitleTxt(R.string.recording_device_not_suport_realtime_hint);
        dialog.hideCancelTv();
        dialog.setOkTxt(R.string.dialog_ok);
        dialog.show();
    }

    private void onMemoHomeClick(View view) {
        openGarviBexList();
    }

    private void onMemoManageClick(View view) {
        openGarviBexList();
    }

    /**
     * Does nothing when there are no memos, matching updateMemoSummaries, which hides the memo
     * card in that case.
     */
    private void openGarviBexList() {
        List<GarviBexEntity> memos = GarviBexManager.getInstance().getLiveData().getValue();
        if (memos == null || memos.isEmpty() || getContext() == null) {
            return;
        }
        Intent intent = GarviBexListActivity.createIntent(requireContext());
        startActivity(intent);
    }

    /**
     * The button stays enabled even when recording is unavailable so a tap can still explain why;
     * only the icon changes.
     */
    private void updateOverlayRecording() {
        if (binding == null) {
            return;
        }
        boolean isAvailable = isRecordingAvailable();
        binding.ivOverlayRecording.setEnabled(true);
        binding.ivOverlayRecording.setImageResource(isAvailable ? R.drawable.ic_overlay_recording : R.drawable.ic_overlay_recording_n);
        Boolean deviceConnected = viewModel.deviceConnected.getValue();
        Boolean isRecording = viewModel.isRecording.getValue();
        // Disconnected while still marked as recording: the stop bar is hidden and the start
        // button shown; in other cases visibility is left unchanged here.
        if (!Boolean.TRUE.equals(deviceConnected) && Boolean.TRUE.equals(isRecording)) {
            binding.llStopRecord.setVisibility(View.GONE);
            binding.ivOverlayRecording.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both conditions are read live, from the connection manager and the stored band settings.
     */
    private boolean isRecordingAvailable() {
        return BleConnectionManager.getInstance().isConnected() && BandSettings.supportsRecord();
    }

    /**
     * The scale depends on density, so it is computed once from the activity and reused; 20 dp at
     * density 3 is 60 px, giving 0.6 px per percent.
     */
    private void updateBatteryLevel(int bandBattery) {
        if (batteryScale <= 0) {
            batteryScale = DensityUtils.dpToPx(requireActivity(), 20f) / 100f;
            updateBandBattery(bandBattery);
        } else {
            updateBandBattery(bandBattery);
        }
    }

    /**
     * 设置手环电量
     */
    private void updateBandBattery(int bandBattery) {
        // A negative level is treated as charging with the gauge full; levels over 100 are clamped
        // to 100.
        boolean charging = false;
        int battery = bandBattery;
        if (0 > battery) {
            charging = true;
            battery = 1;
        } else if (100 < battery) {
            battery = 100;
        }
        if (BleConnectionManager.getInstance().isConnected()) {
            binding.rlUserBandBattery.setBackgroundResource(R.drawable.ic_battery_0);
            if (charging) {
                binding.ivUserDeviceBattery.setBackgroundResource(R.drawable.ic_battery_charging);
                binding.tvUserDeviceBattery.setVisibility(View.GONE);
                ViewGroup.LayoutParams ivUserBandBatteryLayoutParams
                        = binding.ivUserDeviceBattery.getLayoutParams();
                // While charging the fill is drawn at the full 100 percent width, for example 60
                // px at 0.6 px per percent.
                ivUserBandBatteryLayoutParams.width = (int) (100 * batteryScale);
                binding.ivUserDeviceBattery.setLayoutParams(ivUserBandBatteryLayoutParams);
            } else {
                binding.ivUserDeviceBattery.setBackgroundResource(R.drawable.ic_battery_1);
                binding.tvUserDeviceBattery.setText(battery + getString(R.string.percent_unit));
                binding.tvUserDeviceBattery.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams ivUserBandBatteryLayoutParams
                        = binding.ivUserDeviceBattery.getLayoutParams();
                // Fill width grows with the level: 50 percent at 0.6 px per percent gives (int)
                // 30.0 = 30 px.
                ivUserBandBatteryLayoutParams.width = (int) (battery * batteryScale);
                binding.ivUserDeviceBattery.setLayoutParams(ivUserBandBatteryLayoutParams);
            }
        } else {
            // When disconnected the gauge switches to its disabled drawables and the width and
            // text are left as they were.
            binding.rlUserBandBattery.setBackgroundResource(R.drawable.ic_battery_d_0);
            binding.ivUserDeviceBattery.setBackgroundResource(R.drawable.ic_battery_d_1);
        }
    }

    /**
     * 显示低电量提示
     */
    private void showRecordLowBatteryDialog() {
        CustomConfirmDialog dialog = new CustomConfirmDialog(getContext());
        dialog.setTitleTxt(R.string.recording_battery_low_alert_title);
        dialog.hideCancelTv();
        dialog.setOkTxt(R.string.dialog_ok);
        dialog.show();
    }

    /**
     * 显示连接设备弹窗
     */
    private void showBleConnDialog() {
        // Only shows while disconnected; the dialog is stored so its OK handler can drop the
        // reference afterwards.
        if (!BleConnectionManager.getInstance().isConnected()) {
            AppLogger.info("showBleConnDialog: not connected, showing dialog");
            bleConnectDialog = new CustomConfirmDialog(getContext());
            bleConnectDialog.setTitleTxt(R.string.record_function_need_device_and_ble);
            bleConnectDialog.setOkTxt(R.string.dialog_confirm);
            bleConnectDialog.hideCancelTv();
            bleConnectDialog.show();
            bleDialogShown = true;
            bleConnectDialog.setOnOkClick(this::clearBleConnectDialog);
        }
    }

    private void clearBleConnectDialog() {
        bleConnectDialog = null;
    }

    private void showNotSupportDialog() {
        // Guards against stacking: while one not-supported dialog is visible a second call returns
        // at once.
        if (notSupportDialog != null && notSupportDialog.isShowing()) {
            return;
        }
        notSupportDialog = new CustomConfirmDialog(getContext());
        notSupportDialog.setTitleTxt(R.string.recording_device_not_support_hint);
        notSupportDialog.hideCancelTv();
        notSupportDialog.setOkTxt(R.string.dialog_ok);
        notSupportDialog.show();
        notSupportDialogShown = true;
    }

    /**
     * Shows the not-supported dialog only when all four hold: the record tab slot setting, a bound
     * band, a live connection and no record support.
     */
    private void checkNotSupportDialog() {
        if (BandSettings.isRecordTabSlot()
                && BandSettings.isBandBound()
                && BleConnectionManager.getInstance().isConnected()
                && !BandSettings.supportsRecord()) {
            showNotSupportDialog();
        }
    }

    /**
     * The swipe menu is closed first so the row is not left open behind the dialog.
     */
    private void onSwipeMenuClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        confirmDeleteRecord(position);
    }

    private void confirmDeleteRecord(int position) {
        CustomConfirmDialog confirmDialog = new CustomConfirmDialog(getContext());
        confirmDialog.setTitleTxt(R.string.recording_delete_alert_message);
        confirmDialog.setCancelTxt(R.string.dialog_cancel);
        confirmDialog.setOkTxt(R.string.dialog_confirm);
        // The item is looked up by position only when OK is tapped, so it is whatever the adapter
        // holds there at that moment.
        confirmDialog.setOnOkClick(() -> deleteRecordAt(position));
        // Cancelling redraws the row at that position.
        confirmDialog.setOnCancelClick(() -> refreshItemAt(position));
        confirmDialog.show();
    }

    private void deleteRecordAt(int position) {
        RecordingTranscription recordingTranscription = recordAdapter.getItem(position);
        viewModel.deleteRecordList(recordingTranscription);
    }

    private void refreshItemAt(int position) {
        recordAdapter.notifyItemChanged(position);
    }

    /**
     * Initialised with the other fields before the constructor body runs, so it exists when
     * initBinding attaches it.
     */
    private final OnItemMenuClickListener swipeMenuClickListener = this::onSwipeMenuClick;

    /**
     * Pull-to-refresh handler: reloads records, syncs from the device only when connected,
     * rechecks transcriptions and retries failed memo tasks.
     */
    private void refreshAll() {
        viewModel.getRecordFile();

        // 同步设备上的录音文件
        if (BleConnectionManager.getInstance().isConnected()) {
            viewModel.syncRecordingFiles();
        }

        transcriptionRequester.checkEmptyTranscriptions(viewModel.recordList.getValue());
        GarviBexManager.getInstance().refreshAsync();
        // 手动触发重试失败的任务
        MemoTranscriptionScheduler.getInstance().retryFailedTasks();
        // The spinner stops as soon as these calls return, not when any loading they started
        // finishes.
        binding.srl.setRefreshing(false);
    }

    /**
     * Matches on md5 and path first, then on md5 alone; an empty or null md5 or a null list
     * returns null, which needRefreshList treats as a missing record.
     */
    private RecordingTranscription findRecordingMatch(List<RecordingTranscription> recordingList, String targetMd5, String targetFilePath) {
        if (recordingList == null || TextUtils.isEmpty(targetMd5)) {
            return null;
        }

        // 首先尝试md5和路径都匹配
        if (!TextUtils.isEmpty(targetFilePath)) {
            for (RecordingTranscription item : recordingList) {
                if (targetMd5.equals(item.getFileMd5())
                        && targetFilePath.equals(item.getFilePath())) {
                    return item;
                }
            }
        }

        // 如果路径为空或路径匹配失败，尝试仅通过md5匹配
        for (RecordingTranscription item : recordingList) {
            if (targetMd5.equals(item.getFileMd5())) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns true when the adapter list differs from the database in size, membership,
     * transcription status or custom name, and also when either list is empty or null or when the
     * check throws.
     */
    private boolean needRefreshList() {
        try {
            List<RecordingTranscription> adapterRecords = recordAdapter.getData();
            // An empty adapter always triggers a refresh, even if the database is empty as well.
            if (adapterRecords == null || adapterRecords.isEmpty()) {
                AppLogger.info("needRefreshList: adapter records empty, refresh needed");
                return true;
            }

            // 从数据库查询最新的转写数据
            List<RecordingTranscription> dbRecords = RecordingTranscriptionDaoProxy.getInstance().getAllTranscriptions();
            if (dbRecords == null) {
                AppLogger.info("needRefreshList: db records null, refresh needed");
                return true;
            }

            if (adapterRecords.size() != dbRecords.size()) {
                AppLogger.info("needRefreshList: size mismatch, adapter=" + adapterRecords.size() + ", db=" + dbRecords.size());
                return true;
            }

            // 逐个比较记录状态
            for (int i = 0; i < adapterRecords.size(); i++) {
                RecordingTranscription adapterRecord = adapterRecords.get(i);
                RecordingTranscription dbRecord = findRecordingMatch(dbRecords, adapterRecord.getFileMd5(), adapterRecord.getFilePath());
                if (dbRecord == null) {
                    AppLogger.info("needRefreshList: record not found in db, refresh needed");
                    return true;
                }

                // 检查状态是否不同
                int adapterStatus = adapterRecord.getTranscriptionStatus();
                int dbStatus = dbRecord.getTranscriptionStatus();
                AppLogger.info("needRefreshList: record=" + adapterRecord.getDisplayName() + 
                         ", adapterStatus=" + adapterStatus + ", dbStatus=" + dbStatus);
                
                if (adapterStatus != dbStatus) {
                    AppLogger.info("needRefreshList: status mismatch, refresh needed");
                    return true;
                }

                // 检查其他关键字段
                if (!TextUtils.equals(adapterRecord.getCustomName(), dbRecord.getCustomName())) {
                    AppLogger.info("needRefreshList: customName mismatch, refresh needed");
                    return true;
                }
            }
            AppLogger.info("needRefreshList: no refresh needed");
            return false;
        } catch (Exception e) {
            // 如果检查状态时出错，为了安全起见执行一次刷新
            AppLogger.error("needRefreshList: error checking status - " + e.getMessage());
            // Any exception during the comparison is treated as needing a refresh.
            return true;
        }
    }

    /**
     * RESULT_OK from the detail screen causes a database repost; the viewModel null check covers a
     * result arriving before initViewModel.
     */
    private void onPlayRecordResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK && viewModel != null) {
            AppLogger.info("RecordMainFragment: renamed in detail, repost list from db");
            viewModel.repostRecordListFromDb();
        }
    }

    private void requestTranscribe(RecordingTranscription record) {
        AppLogger.info("RecordMainFragment: transcribe button clicked");
        AppLogger.info("RecordMainFragment: record = " + (record != null ? record.toString() : "null"));
        
        if (record == null) {
            AppLogger.info("RecordMainFragment: record is null, cannot request transcription");
            return;
        }
        
        // Language codes are queried only while empty; once set they are reused for later
        // requests.
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = RecordLanguageUtil.queryLanguageCode();
            AppLogger.info("RecordMainFragment: languageCode = " + languageCode);
        }
        if (TextUtils.isEmpty(translationLanguageCode)) {
            translationLanguageCode = RecordLanguageUtil.queryTranscriptionLanguageCode();
            AppLogger.info("RecordMainFragment: translationLanguageCode = " + translationLanguageCode);
        }
        
        // Failures thrown by the request are logged and swallowed, so a tap never crashes the
        // screen.
        try {
            AppLogger.info("RecordMainFragment: requesting transcription");
            transcriptionRequester.requestTranscription(record, languageCode, translationLanguageCode);
        } catch (Exception e) {
            AppLogger.error("RecordMainFragment: error requesting transcription: " + e.getMessage());
        }
    }

    /**
     * FINISHED forces a reload through refreshRecordFileForce; ALL_FINISHED, NONE, START, EMPTY
     * and ERROR do a normal getRecordFile; any other state leaves the list alone.
     */
    private void onTranscriptionStateChanged(Integer state) {
        AppLogger.info("getTranscriptionStateResult state changed: " + state);
        if (state == PlayRecordViewModel.TRANSCRIPTION_STATE_ALL_FINISHED) {
            viewModel.getRecordFile();
            return;
        }
        if (state == PlayRecordViewModel.TRANSCRIPTION_STATE_NONE) {
            viewModel.getRecordFile();
            return;
        }
        if (state == PlayRecordViewModel.TRANSCRIPTION_STATE_START) {
            viewModel.getRecordFile();
            return;
        }
        if (state == PlayRecordViewModel.TRANSCRIPTION_STATE_FINISHED) {
            AppLogger.info("RecordMainFragment: transcription finished, forcing list refresh");
            viewModel.refreshRecordFileForce();
            return;
        }
        if (state != PlayRecordViewModel.TRANSCRIPTION_STATE_EMPTY && state != PlayRecordViewModel.TRANSCRIPTION_STATE_ERROR) {
            return;
        }
        viewModel.getRecordFile();
    }

    /**
     * A null memo is not done; otherwise statuses 2, 3 and 4 count as done, and only done memos
     * have their text cached.
     */
    private boolean isTranscriptionDone(GarviBexEntity memo) {
        if (memo == null) {
            return false;
        }
        int status = memo.getTranscriptionStatus();
        return status == 2 || status == 4 || status == 3;
    }

    /**
     * Redraws the memo card from the newest list: an empty list clears the cache and hides the
     * card, otherwise up to three rows are rebuilt when the summary key changes.
     */
    private void updateMemoSummaries(List<GarviBexEntity> memos) {
        if (binding == null) {
            return;
        }
        if (memos == null || memos.isEmpty()) {
            memoTextCache.clear();
            // Rows are removed only if something was drawn before; the initial null key skips the
            // removal.
            if (!TextUtils.isEmpty(lastMemoSummary)) {
                binding.layoutMemoSummaries.removeAllViews();
            }
            lastMemoSummary = "empty";
            binding.layoutMemoHome.setVisibility(View.GONE);
            return;
        }
        // The calendar prompt and cache pruning run on every non-empty list, even when the rows
        // themselves do not change.
        showCalendarReminder(memos);
        pruneMemoCache(memos);
        String summary = buildMemoSummaryKey(memos);
        if (summary.equals(lastMemoSummary)) {
            return;
        }
        binding.layoutMemoSummaries.removeAllViews();
        lastMemoSummary = summary;
        binding.layoutMemoHome.setVisibility(View.VISIBLE);
        // At most three rows: five memos draw the first three, in the list's order.
        int display = Math.min(3, memos.size());
        for (int i = 0; i < display; i++) {
            GarviBexEntity memo = memos.get(i);
            TextView row = new TextView(requireContext());
            String text = resolveMemoSummary(memo);
            // With no text and nothing cached, the row shows the pending string filled with the
            // recording time as month-day hour:minute in the default locale.
            if (TextUtils.isEmpty(text)) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                text = getString(R.string.ai_voice_memo_pending_format, format.format(memo.getRecordedAt()));
            }
            row.setText(text);
            row.setSingleLine(true);
            row.setEllipsize(TextUtils.TruncateAt.END);
            row.setTextColor(ContextCompat.getColor(requireContext(), R.color.assist_assist_1_22));
            row.setTextSize(13);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_diamond, 0, 0, 0);
            // Row sizes are converted from dp to pixels: 48 dp high, 12 dp side padding, 20 dp
            // side margins and 12 dp below each row.
            row.setCompoundDrawablePadding(StatusBarUtils.dpToPx(10));
            row.setBackgroundResource(R.drawable.shape_memo_card);
            int padding = StatusBarUtils.dpToPx(12);
            row.setPadding(padding, 0, padding, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    StatusBarUtils.dpToPx(48)
            );
            params.setMargins(StatusBarUtils.dpToPx(20), 0, StatusBarUtils.dpToPx(20), StatusBarUtils.dpToPx(12));
            binding.layoutMemoSummaries.addView(row, params);
        }
    }

    /**
     * Joins every field that changes a visible row for the first three memos, fields separated by
     * '|' and memos by ';', so any change to them gives a different key.
     */
    private String buildMemoSummaryKey(List<GarviBexEntity> memos) {
        StringBuilder builder = new StringBuilder();
        int limit = Math.min(3, memos.size());
        for (int i = 0; i < limit; i++) {
            GarviBexEntity memo = memos.get(i);
            builder.append(memo.getId())
                    .append('|')
                    .append(memo.getRecordedAt())
                    .append('|')
                    .append(memo.getTranscriptionStatus())
                    .append('|')
                    .append(memo.getDisplayText())
                    .append('|')
                    .append(memo.getUserEdited())
                    .append('|')
                    .append(memo.getEditedText())
                    .append('|')
                    .append(memo.getTranscriptionJson())
                    .append(';');
        }
        return builder.toString();
    }

    /**
     * Non-empty text of a done memo is stored under its id; empty text falls back to the stored
     * copy, and a null id skips the cache both ways.
     */
    private String resolveMemoSummary(GarviBexEntity memo) {
        String text = GarviBexManager.getDisplayTextOrStatus(requireContext(), memo);
        Long memoId = memo == null ? null : memo.getId();
        if (isTranscriptionDone(memo) && !TextUtils.isEmpty(text) && memoId != null) {
            memoTextCache.put(memoId, text);
        } else if (TextUtils.isEmpty(text) && memoId != null) {
            String cached = memoTextCache.get(memoId);
            if (!TextUtils.isEmpty(cached)) {
                return cached;
            }
        }
        return text;
    }

    /**
     * Keeps only ids present in the current list, so the cache cannot grow beyond the memos still
     * shown or listed; null memos and null ids are skipped.
     */
    private void pruneMemoCache(List<GarviBexEntity> memos) {
        Set<Long> valid = new HashSet<>();
        for (GarviBexEntity memo : memos) {
            if (memo == null || memo.getId() == null) {
                continue;
            }
            valid.add(memo.getId());
        }
        memoTextCache.keySet().retainAll(valid);
    }

    /**
     * Only runs while calendar permission is missing; memos with calendar status 1 whose ids have
     * not prompted yet trigger one dialog for the whole batch.
     */
    private void showCalendarReminder(List<GarviBexEntity> memos) {
        if (getContext() == null || calendarDialogShowing) {
            return;
        }
        if (CalendarPermissionHelper.hasCalendarPermission(requireContext())) {
            return;
        }
        List<Long> pending = new ArrayList<>();
        for (GarviBexEntity memo : memos) {
            if (memo == null || memo.getId() == null) {
                continue;
            }
            if (memo.getCalendarStatus() != 1) {
                continue;
            }
            if (shownCalendarIds.contains(memo.getId())) {
                continue;
            }
            pending.add(memo.getId());
        }
        if (pending.isEmpty()) {
            return;
        }
        // Ids are marked before the dialog opens, so dismissing it without granting does not
        // prompt again for the same memos.
        shownCalendarIds.addAll(pending);
        calendarDialogShowing = true;
        CalendarPermissionHelper.showPermissionDialog(requireActivity())
                .setOnDismissListener(dialog -> calendarDialogShowing = false);
    }

    /**
     * Builds the swipe menu per row: an empty adapter gets none, otherwise a single 80 dp delete
     * item on the right at full row height.
     */
    private final SwipeMenuCreator swipeMenuCreator = (SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) -> {
        List<RecordingTranscription> data = recordAdapter.getData();
        if (data == null || data.isEmpty()) {
            AppLogger.info("swipeMenuCreator: adapter is empty, no swipe menu created");
            return;
        }
        
        int width = StatusBarUtils.dpToPx(80);
        SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                .setBackground(R.drawable.bg_swipe_delete)
                .setText(getString(R.string.dialog_delete))
                .setTextColor(Color.WHITE)
                .setTextSize(14)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Add right menu
        rightMenu.addMenuItem(deleteItem);
    };
}
