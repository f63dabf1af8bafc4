/*
 * Builds the Today tab: a two-column card grid, a pull-to-refresh header, a top-right
 * bound/connected indicator and a footer holding the edit-card button. The card list arrives from
 * the todayCardList event and replaces the adapter data. loadData subscribes to app-wide streams
 * on RingApplication.eventViewModel, and each handler refreshes the connection indicator, the
 * cards, the heart-rate card, the recovery request or the bedtime card. Card clicks open a
 * statistics page for the card id or start and stop manual measurements, while DeviceStatus holds
 * the measuring flag and measured type. A 60-second ticker that runs between onStart and onStop,
 * plus a date-change receiver, keep the bedtime card and the day's data current.
 */
package com.dravelio.ring.health;

import app.text.Vibrations;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.util.NetworkUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbFragment;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.ble.measure.ManualMeasureResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.common.ble.measure.ManualMeasureType;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;
import com.dravelio.ring.common.ble.measure.ManualMeasureLog;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.component.dialog.EditCardSavedDialog;
import com.dravelio.ring.common.db.entity.ZenneVikEntity;
import com.dravelio.ring.common.db.entity.HeartRateEntity;
import com.dravelio.ring.common.db.entity.InsightEntity;
import com.dravelio.ring.common.db.entity.SleepChronotypeEntity;
import com.dravelio.ring.common.db.entity.TimingHeartRateEntity;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.databinding.FragmentTodayBinding;
import com.dravelio.ring.databinding.LayoutTodayFooterBinding;
import com.dravelio.ring.health.Insights.InsightConditionDify;
import com.dravelio.ring.health.Insights.activity.InsightDetailActivity;
import com.dravelio.ring.health.activity.ui.detail.ActivityStatisticsActivity;
import com.dravelio.ring.health.bloodoxygen.BloodOxygenStatisticsActivity;
import com.dravelio.ring.health.bloodpressure.BloodPressureStatisticsActivity;
import com.dravelio.ring.health.zennevik.ZenneVikDetailActivity;
import com.dravelio.ring.health.editcard.BandTodayEditCardDialogFragment;
import com.dravelio.ring.health.heartrate.ui.holder.HeartRateOverviewViewModel;
import com.dravelio.ring.health.heartrate.ui.statistics.HeatRateStatisticsActivity;
import com.dravelio.ring.health.hrv.ui.legacy.HrvStatisticsActivity;
import com.dravelio.ring.health.physiologicalcycle.PhysiologicalCalendarActivity;
import com.dravelio.ring.health.physiologicalcycle.PhysiologicalGuideActivity;
import com.dravelio.ring.health.recovery.RecoveryGenerationMode;
import com.dravelio.ring.health.recovery.RecoveryGenerationModes;
import com.dravelio.ring.health.recovery.RecoveryManager;
import com.dravelio.ring.health.recovery.RecoveryRequester;
import com.dravelio.ring.health.skintemperature.SkinTempStatisticsActivity;
import com.dravelio.ring.health.sleep.SleepStatisticsActivity;
import com.dravelio.ring.health.sleep.utils.SleepEndManager;
import com.dravelio.ring.health.stress.StressStatisticsActivity;
import com.dravelio.ring.health.workout.WorkOutRecordsActivity;
import com.dravelio.ring.health.workout.WorkoutListSelectActivity;
import com.dravelio.ring.health.workout.detected.activity.DetectedActivity;
import com.dravelio.ring.user.device.DeviceScanActivity;
import com.dravelio.ring.user.strava.dialog.Toasty;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.db.proxy.ZenneVikDaoProxy;
import app.db.proxy.InsightRepository;
import app.db.proxy.SleepChronotypeDaoProxy;
import app.db.proxy.WorkOutRecordsDaoProxy;

import app.prefs.BandSettings;
import app.prefs.BatterySettings;
import app.prefs.DeviceStatus;
import app.prefs.GomoreSettings;

import analytics.Analytics;
import logging.AppLogger;
import app.dialogs.ThemedMaterialDialog;
import app.util.DateUtils;
import app.util.StatusBarUtils;
import calendar2.PhysiologicalGuide;
import app.text.JsonUtils;

/**
 * Serves as both the item-click and the child-click listener of bandAdapter; initBandDataList
 * registers this instance for both.
 */
public class TodayFragment extends BaseVbFragment<FragmentTodayBinding> implements OnItemClickListener, OnItemChildClickListener {

    private BandDataAdapter bandAdapter;
    private TodayViewModel todayViewModel;
    /**
     * Band model snapshot from BandModelManager. It is re-read on refresh, band-state and
     * sleep-sync events, and is read by getRecoveryGenerationMode and renderInsightMessage, so a
     * stale value changes which recovery path runs.
     */
    BaseBandModel currentBand;
    private LayoutTodayFooterBinding footerBinding;
    private HeartRateOverviewViewModel heartRateOverviewViewModel;

    /**
     * Timestamp of the detected workout sent to the edit screen; onWorkoutDetectedEdited reads it
     * back when the edit result arrives.
     */
    private long editTimeStamp;
    /**
     * Timestamp that removeWorkoutItem matches against id-21 cards. Both the confirm branch and
     * the edit branch set it, so the card clicked last decides which card a later removal targets.
     */
    private long deleteTimeStamp;
    private TodayRefreshHeader refreshHeader;
    /**
     * Mirrors the todayRefreshing event. It blocks a second band refresh while one runs and gates
     * the reconnect timer in requestRecovery.
     */
    private boolean isRefreshing = false;
    private DateChangedReceiver dateChangedReceiver;
    /**
     * Static, so every instance of this fragment shares it. requestRecovery creates it lazily and
     * onDestroy clears it.
     */
    private static RecoveryRequester recoveryService;

    // 轮询配置：每 60 秒检查一次是否到了睡觉时间
    private final long tickIntervalMillis = 60000L;
    /**
     * With Long.MAX_VALUE as the total length the countdown cannot finish in practice, so the
     * timer acts as a ticker that fires every 60 seconds until it is cancelled.
     */
    private final long timerDurationMillis = Long.MAX_VALUE;

    /**
     * Started in onStart and cancelled in onStop; updateSleepCard also cancels it when it removes
     * a bedtime card, which stops polling until the next onStart.
     */
    private final CountDownTimer timer = new CountDownTimer(timerDurationMillis, tickIntervalMillis) {
        @Override
        public void onTick(long millisUntilFinished) {
            // 检查是否需要显示或移除睡觉卡片
            updateSleepCard();
        }

        @Override
        public void onFinish() {
        }
    };

    InsightRepository insightRepository = new InsightRepository();
    /**
     * Untyped list used only as a counter. onProgressLoaded appends one entry per qualifying
     * progress-bar event and clears the list once it holds five.
     */
    private List isInsightLoadAllDataList = new ArrayList();
    /**
     * Blocks re-entry into the workout confirm branch while that branch is working.
     */
    boolean isButtonClicked = false;
    /**
     * Card id of the measurement the user tapped. It is kept across the wear-reminder activity
     * round trip so that startManualMeasure and startCurrentMeasurement can read it afterwards.
     */
    private int pendingMeasureType;
    /**
     * Launcher for the wear-reminder screen; a RESULT_OK result continues the pending measurement.
     */
    private ActivityResultLauncher wearReminderLauncher;


    @Override
    protected void initBinding() {
        // The binding receives todayViewModel here, so initViewModel must already have created it.
        binding.setTodayViewModel(todayViewModel);
        // 初始化当前band
        currentBand = BandModelManager.getInstance().getBandModel();
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(requireContext());
        // Adds the status-bar height as a top margin on the refresh layout so the cards start
        // below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.swipeBandData.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        binding.swipeBandData.setLayoutParams(layoutParams);
        setActionBar();
        binding.ivTopAdd.setOnClickListener(v -> onTopAddClicked(v));
        binding.llTopConnection.setOnClickListener(v -> onConnectionClicked(v));
        // 注册 FragmentResultListener：监听编辑卡片保存结果
        getChildFragmentManager().setFragmentResultListener(
                "today_edit_card_saved",
                getViewLifecycleOwner(),
                (requestKey, result) -> onEditCardSaved(requestKey, result)
        );
        // Must run before updateConnectionStatus, because that call adds or removes the footer on
        // bandAdapter.
        initBandDataList();
        updateConnectionStatus();
        initSwipeRefresh();
        // 注册手环佩戴提示 Activity Result
        wearReminderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onWearReminderResult(result));
        // The receiver is registered on the host activity, and onDestroyView removes it through
        // unregisterDateChangeReceiver.
        registerDateChangeReceiver();
    }

    /**
     * Casts the host to AppCompatActivity, so this fragment has to live inside one.
     */
    private void setActionBar() {
        binding.toolbar.setVisibility(View.VISIBLE);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(binding.toolbar);
    }

    /**
     * Creates the adapter, routes clicks to this fragment and sets up a two-span grid with a
     * fixed-size recycler.
     */
    private void initBandDataList() {
        bandAdapter = new BandDataAdapter(requireActivity(), binding.rcvBandData);
        bandAdapter.setOnItemClickListener(this);
        bandAdapter.setOnItemChildClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 位置超出数据列表时（如footer）占满整行，防止数组下标越界
                if (position >= bandAdapter.getData().size()) {
                    return 2;
                }

                ItemData itemData = bandAdapter.getItem(position);
                // Cards for which isMoreDataType is true take one column and pair up side by side;
                // all others take the whole row.
                boolean isOneSpan = BandDataAdapter.isMoreDataType(itemData.getCardId());
                return isOneSpan ? 1 : 2;
            }
        });
        binding.rcvBandData.setLayoutManager(gridLayoutManager);
        binding.rcvBandData.setHasFixedSize(true);
        // Keeps up to 8 off-screen card views ready, so scrolling back does not rebind them.
        binding.rcvBandData.setItemViewCacheSize(8);
        binding.rcvBandData.setAdapter(bandAdapter);
    }

    @Override
    protected void initViewModel() {
        // Builds the view model directly with the application context rather than through
        // ViewModelProvider, so the instance belongs to this fragment object only.
        todayViewModel = new TodayViewModel((Application) RingApplication.getAppContext());
    }

    @Override
    protected void loadData() {
        // Recovery is requested once before any observer exists. Every observer below uses the
        // view lifecycle owner, so all of them are dropped together with the view.
        requestRecovery();
        // 观察睡眠作息变化，刷新睡觉卡片显示
        RingApplication.eventViewModel.sleepChronotype.observeEvent(getViewLifecycleOwner(), entity -> {
            onSleepChronotypeChanged(entity);
        });
        // 观察手环状态变化，更新连接状态
        RingApplication.eventViewModel.bandConnectionChanged.observeEvent(getViewLifecycleOwner(), connected -> {
            onBandStateChanged(connected);
        });
        // 观察Today页面数据变化，刷新卡片
        RingApplication.eventViewModel.todayDataChanged.observe(getViewLifecycleOwner(), type -> {
            onTodayDataChanged(type);
        });
        // 观察手环状态码变化，刷新界面
        RingApplication.eventViewModel.bandStatus.observeEvent(getViewLifecycleOwner(), tab -> {
            onMeasureStateChanged(tab);
        });
        // 获取心率ViewModel
        heartRateOverviewViewModel = new ViewModelProvider(requireActivity()).get(HeartRateOverviewViewModel.class);
        // 观察标签切换，切换到 Today 时刷新卡片
        RingApplication.eventViewModel.tabSelected.observe(getViewLifecycleOwner(), typeBundle -> {
            onTabSelected(typeBundle);
        });
        // 观察最新心率数据变化，触发卡片刷新
        RingApplication.eventViewModel.latestHeartRate.observeEvent(getViewLifecycleOwner(), entity -> {
            onHeartRateUpdated(entity);
        });
        // 观察实时心率数据变化，触发卡片刷新
        RingApplication.eventViewModel.realtimeHeartRate.observeEvent(getViewLifecycleOwner(), entity -> {
            onHeartRateChanged(entity);
        });
        // 观察定时测量心率变化，触发卡片刷新
        RingApplication.eventViewModel.timingHeartRate.observeEvent(getViewLifecycleOwner(), entity -> {
            onTimingHeartRateChanged(entity);
        });
        // 观察测量状态变化，刷新心率卡片
        RingApplication.eventViewModel.heartRateMeasuring.observeEvent(getViewLifecycleOwner(), isMeasuring -> {
            onHeartRateStateChanged(isMeasuring);
        });
        // Results from manual measurements; handleManualMeasureResult filters them by source.
        RingApplication.eventViewModel.manualMeasureResult.observe(getViewLifecycleOwner(), result -> {
            handleManualMeasureResult(result);
        });
        // 观察手环数据同步完成，更新连接状态与数据
        RingApplication.eventViewModel.bandDataSynced.observe(getViewLifecycleOwner(), isSuccess -> {
            onBandDataSynced(isSuccess);
        });
        // Reloads the card list when an insight refresh succeeds while the ring is connected.
        RingApplication.eventViewModel.insightRefresh.observe(getViewLifecycleOwner(), isSuccess -> {
            onInsightRefresh(isSuccess);
        });
        RingApplication.eventViewModel.workoutListChanged.observe(getViewLifecycleOwner(), result -> {
            onWorkoutListChanged(result);
        });
        RingApplication.eventViewModel.insightCardUpdated.observe(getViewLifecycleOwner(), cardId -> {
            onInsightCardUpdated(cardId);
        });
        // 观察进度条组件加载完成事件
        RingApplication.eventViewModel.progressLoaded.observe(getViewLifecycleOwner(), infoType -> {
            onProgressLoaded(infoType);
        });
        // 观察睡眠数据同步完成，刷新恢复值
        RingApplication.eventViewModel.sleepDataSynced.observe(getViewLifecycleOwner(), isSuccess -> {
            onSleepDataChanged(isSuccess);
        });
        // Re-runs the recovery request whenever an event with value true arrives.
        RingApplication.eventViewModel.recoveryRequested.observe(getViewLifecycleOwner(), isSuccess -> {
            onRecoveryRequested(isSuccess);
        });
        // 下拉刷新的状态
        RingApplication.eventViewModel.todayRefreshing.observe(getViewLifecycleOwner(), isRefresh -> {
            onRefreshingChanged(isRefresh);
        });
        RingApplication.eventViewModel.insightReset.observe(getViewLifecycleOwner(), isSuccess -> {
            onInsightReset(isSuccess);
        });
        // The grid's data changes through this event: the published list becomes the adapter's
        // list.
        RingApplication.eventViewModel.todayCardList.observe(getViewLifecycleOwner(), bandDataMap -> {
            onBandDataListChanged(bandDataMap);
        });

    }

    /**
     * Registers on the host activity rather than on the fragment, so unregistering has to go
     * through the activity too.
     */
    private void registerDateChangeReceiver() {
        // 注册系统日期变换广播的接收者
        dateChangedReceiver = new DateChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        getActivity().registerReceiver(dateChangedReceiver, filter);
    }

    /**
     * Pull-to-refresh only: load-more is disabled and its callback does nothing.
     */
    private void initSwipeRefresh() {
        refreshHeader = new TodayRefreshHeader(getContext());
        binding.swipeBandData.setRefreshHeader(refreshHeader);
        binding.swipeBandData.setEnableLoadMore(false); // 禁用上拉加载更多
        binding.swipeBandData.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 不做任何操作
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AppLogger.debug("OnRefreshLoadMoreListener onRefresh ");
                // 下拉刷新动画至少显示300ms
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (binding == null) {
                            return;
                        }

                        binding.swipeBandData.finishRefresh();// 刷新完成
                    }
                }, 300L);

                // Every pull ends the sleep monitoring through SleepEndManager, even when the ring
                // is not connected.
                SleepEndManager.getInstance().endSleep();// 下拉刷新时结束睡眠监测

                boolean isConnected = BleConnectionManager.getInstance().isConnected();
                boolean isSupportedGomore = false;
                // The separate sleep-list query is sent only when connected and supported. The
                // flag then goes negated into refreshBandData, so that argument is true only when
                // this query was not sent.
                if (isConnected && GomoreSettings.isGomoreSupported()) {
                    // 获取睡眠过程数据
                    RingBleManager.getInstance().queryHistorySleepList();
                    isSupportedGomore = true;
                }

                // When a refresh is already running, or the ring is disconnected, only the header
                // animation runs and no data is requested.
                if (!isRefreshing && isConnected) {
                    RingApplication.eventViewModel.todayRefreshing.postValue(true);
                    RingBleManager.getInstance().refreshBandData(!isSupportedGomore);
                    refreshData();
                    updateSleepCard();
                }
            }
        });
    }

    /**
     * Updates the connection UI, re-reads the band and reloads the cards. It then publishes
     * today's mood tag entity, or an empty entity with a null mood when none is stored, so
     * observers never receive null. Finally it triggers recovery according to the band's mode.
     */
    private void refreshData() {
        updateConnectionStatus();
        currentBand = BandModelManager.getInstance().getBandModel();
        todayViewModel.refreshTodayCards();
        // 同步今日心情标签
        ZenneVikEntity todayTag = ZenneVikDaoProxy.getInstance().getByDate(new Date(System.currentTimeMillis()));
        if (todayTag == null) {
            todayTag = new ZenneVikEntity();
            todayTag.setMoodValue(null);
        }
        RingApplication.eventViewModel.todayZenneVik.setValue(todayTag);

        RecoveryGenerationMode recoveryMode = getRecoveryGenerationMode();
        if (RecoveryGenerationModes.isVisible(recoveryMode)) {
            if (RecoveryGenerationModes.isAutoGenerated(recoveryMode)) {
                requestRecovery();
            } else {
                startRecoveryRequest();
            }
        }
    }

    /**
     * Posts the current recovery state only when the band's mode is the normal manual one; in
     * every other mode it does nothing.
     */
    public void startRecoveryRequest() {
        if (RecoveryGenerationModes.isNormalManual(getRecoveryGenerationMode())) {
            RecoveryManager.getInstance().postCurrentState();
        }
    }

    private void onTopAddClicked(View v) {
        openDeviceScan();
    }

    private void onConnectionClicked(View v) {
        openDeviceScan();
    }

    private void onEditCardClicked(View view) {// 编辑卡片按钮点击
        openEditCardDialog();
    }

    /**
     * Answers the today_edit_card_saved result from the child fragment manager; a missing saved
     * flag counts as false and shows nothing.
     */
    private void onEditCardSaved(String key, Bundle result) {
        boolean saved = result.getBoolean("saved", false);
        if (saved) {
            EditCardSavedDialog dialog = new EditCardSavedDialog(requireContext());
            dialog.show();
        }
    }

    /**
     * Only RESULT_OK continues to startManualMeasure with the stored pendingMeasureType; any other
     * result drops the request.
     */
    private void onWearReminderResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            startManualMeasure();
        }
    }

    /**
     * Shared by the top add button, the connection indicator and the add-band card, and each use
     * logs the same analytics event.
     */
    private void openDeviceScan() {
        startActivity(DeviceScanActivity.getCallingIntent(requireActivity()));
        Analytics.getInstance().logEvent("Click_Add_Device");
    }

    private void openEditCardDialog() {
        // Saves the current card list through the view model before the edit dialog opens.
        todayViewModel.saveTodayCardList();
        BandTodayEditCardDialogFragment.showEditCard(getChildFragmentManager());
    }

    private void updateConnectionStatus() {
        // Returns early when the view is gone, because several event handlers can call this after
        // the view is destroyed.
        if (binding == null) {
            return;
        }

        boolean isBound = BandSettings.isBandBound();
        // Connected counts only while a band is bound; an unbound band always shows as the add
        // button, never as disconnected.
        boolean isConnected = isBound && BleConnectionManager.getInstance().isConnected();

        // 右上角布局：根据绑定状态切换"+"按钮/连接状态指示器
        binding.llTopConnection.setVisibility(isBound ? View.VISIBLE : View.GONE);
        binding.ivTopAdd.setVisibility(isBound ? View.GONE : View.VISIBLE);
        // Only a bound band gets the edit-card footer; unbinding removes it.
        if (isBound) {
            addFooterView();
        } else {
            removeFooterView();
        }
        if (isBound) {
            binding.tvTopConnection.setText(isConnected
                    ? R.string.ble_connected
                    : R.string.ble_disconnected);
            binding.viewTopConnectionDot.setBackgroundResource(isConnected
                    ? R.drawable.shape_today_connection_dot_connected
                    : R.drawable.shape_today_connection_dot_disconnected);
        }
    }

    /**
     * Does nothing until addFooterView has inflated the footer at least once.
     */
    public void removeFooterView() {
        if (footerBinding == null) {
            return;
        }

        bandAdapter.removeFooterView(footerBinding.getRoot());
    }

    private RecoveryGenerationMode getRecoveryGenerationMode() {
        return RecoveryGenerationModes.modeOf(currentBand);
    }

    /**
     * Inflates the footer once and reuses it. The click listener is set again on every call, but
     * the view is added only when the adapter has no footer, so repeated calls never stack
     * footers.
     */
    public void addFooterView() {
        if (footerBinding == null) {
            footerBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.layout_today_footer, binding.rcvBandData, false);
        }

        footerBinding.rlTodayEditBtn.setOnClickListener(v -> onEditCardClicked(v));
        if (bandAdapter.hasFooterLayout()) {
            return;
        }

        bandAdapter.addFooterView(footerBinding.getRoot());
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        WorkOutRecordsDaoProxy workOutRecordsDaoProxy = new WorkOutRecordsDaoProxy();
        switch (view.getId()) {
            case R.id.btn_add_band:
                openDeviceScan();
                break;
            case R.id.fl_measure:
                ItemData itemData = (ItemData) baseQuickAdapter.getItem(position);
                // Taps are ignored while a measurement runs or the ring is charging.
                if (DeviceStatus.isMeasuring()
                        || DeviceStatus.isCharging()
                ) {
                    return;
                }
                // Stored before the optional wear-reminder screen, because startManualMeasure
                // reads it only after that screen returns.
                pendingMeasureType = itemData.getCardId();
                if (DeviceStatus.isFirstWearReminder()) {
                    Intent intent = new Intent(requireContext(), WearReminderActivity.class);
                    wearReminderLauncher.launch(intent);
                    return;
                }
                startManualMeasure();
                break;
            // Cancels the running measurement whose type is held in DeviceStatus. Types that
            // toManualMeasureType maps go through ManualMeasureController. Its callback sends the
            // band stop command through stopMeasureByType.
            case R.id.ic_close_anim: {
                int currentType = DeviceStatus.getMeasureType();
                ManualMeasureType manualMeasureType = toManualMeasureType(currentType);
                if (manualMeasureType != null) {
                    ManualMeasureController controller = ManualMeasureController.getInstance();
                    boolean cancelled = controller.stopOnUserCancel(manualMeasureType,
                            () -> canStopMeasure(currentType));
                    // Neither the controller cancelled nor does it track a measurement, yet
                    // DeviceStatus still says measuring; handleOrphanMeasure brings the flag and
                    // the card state back to stopped.
                    if (!cancelled && !controller.isMeasuring() && DeviceStatus.isMeasuring()) {
                        handleOrphanMeasure(currentType, manualMeasureType);
                    }
                    break;
                }
                // Types the controller does not handle need a live connection to send the stop
                // command; without one a toast is shown and the state stays unchanged.
                if (!BleConnectionManager.getInstance().isConnected()) {
                    Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
                    return;
                }
                // stopMeasureByType sends the stop command for the type.
                // notifyMeasureStopped then reads the type back from DeviceStatus, so the type
                // must not be changed between these two calls.
                stopMeasureByType(currentType);
                notifyMeasureStopped();
                break;
            }
            case R.id.ic_close_sleep_clock:
                // The bedtime card is removed from the list only; the stored bedtime is not
                // changed.
                bandAdapter.removeAt(position);
                bandAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_confirm:
                AppLogger.debug("isButtonClicked: " + isButtonClicked);
                if (isButtonClicked) {
                    return;
                }

                // Marks the detected workout with save type 2 and an intensity label worked out
                // from steps per minute, then reads it back; if the record is gone the card is
                // removed at once and the guard is released.
                isButtonClicked = true;
                ItemWithId itemWorkoutDetectedData = (ItemWithId) baseQuickAdapter.getItem(position);
                deleteTimeStamp = itemWorkoutDetectedData.getTimeStamp();
                workOutRecordsDaoProxy.updateSaveType(deleteTimeStamp, 2, calculateIntensity(workOutRecordsDaoProxy, deleteTimeStamp));
                WorkOutRecordsEntity workOutRecords = new WorkOutRecordsDaoProxy().getWorkOutByStartTime(deleteTimeStamp);
                if (workOutRecords == null) {
                    AppLogger.warn("TodayFragment tv_confirm WorkOutRecordsEntity null");
                    removeWorkoutItem();
                    isButtonClicked = false;
                    return;
                }

                isButtonClicked = false;
                bandAdapter.updateWorkout(deleteTimeStamp);
                // Adds a workoutConfirmed observer owned by the fragment itself.
                // onWorkoutConfirmResult removes every workoutConfirmed observer of this owner on
                // the first value and then drops the card.
                RingApplication.eventViewModel.workoutConfirmed.observe(this, isSuccess -> {
                    onWorkoutConfirmResult(isSuccess);
                });
                break;
            case R.id.ic_close_workout_detected:
                ItemWithId closedWorkoutItem = (ItemWithId) baseQuickAdapter.getItem(position);
                // Save type 1 with an empty intensity, then the card is removed immediately.
                workOutRecordsDaoProxy.updateSaveType(closedWorkoutItem.getTimeStamp(), 1, "");
                bandAdapter.removeAt(position);
                break;
            case R.id.tv_edit:
                ItemWithId editedWorkoutItem = (ItemWithId) baseQuickAdapter.getItem(position);
                editTimeStamp = editedWorkoutItem.getTimeStamp();
                // Both timestamps are set because onWorkoutDetectedEdited reads editTimeStamp
                // while removeWorkoutItem matches on deleteTimeStamp.
                deleteTimeStamp = editedWorkoutItem.getTimeStamp();
                WorkOutRecordsEntity editedWorkOutRecords = new WorkOutRecordsDaoProxy().getWorkOutByStartTime(editTimeStamp);
                if (editedWorkOutRecords == null) {
                    AppLogger.warn("TodayFragment tv_edit WorkOutRecordsEntity null");
                    removeWorkoutItem();
                    return;
                }
                Intent intent = new Intent(requireActivity(), DetectedActivity.class);
                intent.putExtra("timeStamp", editTimeStamp);
                // Observer is added before the edit screen starts, so the edit result is handled
                // when it arrives.
                RingApplication.eventViewModel.workoutDetectedEdited.observe(this, isSuccess -> {
                    onWorkoutDetectedEdited(isSuccess);
                });
                startActivity(intent);
                break;

            case R.id.ll_start_workout:
                // Starting a workout is blocked while measuring, charging or already training; an
                // empty battery shows a dialog that cannot be cancelled instead.
                if (DeviceStatus.isMeasuring()
                        || DeviceStatus.isCharging()
                        || DeviceStatus.isTraining()
                ) {
                    return;
                }

                if (BatterySettings.isBatteryEmpty()) {
                    new ThemedMaterialDialog(requireActivity())
                            .content(R.string.dialog_device_cant_training_battery_low)
                            .positiveText(R.string.dialog_ok)
                            .onPositive((dialog, which) -> dialog.dismiss())
                            .cancelable(false)
                            .show();
                    return;
                }
                Analytics.getInstance().logEvent("Click_Home_Exercise_Record_Start_WorkOut");
                Intent intentStartWorkout = WorkoutListSelectActivity.getCallingIntent(requireActivity());
                startActivity(intentStartWorkout);
                break;
            case R.id.tv_reminder_ok:
                // Records clarify state 2 for today, while the close button below records 0; both
                // then drop the card from the list.
                insightRepository.updateClarifyState(new Date(), 2);
                bandAdapter.removeAt(position);
                break;
            case R.id.iv_insight_close:
                insightRepository.updateClarifyState(new Date(), 0);
                bandAdapter.removeAt(position);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ItemData itemData = (ItemData) baseQuickAdapter.getItem(position);
        int cardId = itemData.getCardId();
        if (cardId == 152 || cardId == 151) {
            return;
        }

        if (cardId == 19
                || cardId == 15
                || cardId == 34
                || cardId == 14
                || cardId == 20
                || cardId == 21
        ) {
            // 洞察卡片：未满足第四个条件时进入洞察详情
            if (cardId == 19) {
                InsightEntity insightEntity = insightRepository.getInsightByDate(new Date());
                if (insightEntity != null && insightEntity.getConditionFour() != null && insightEntity.getConditionFour()) {
                    return;
                }

                Intent intent = InsightDetailActivity.getCallingIntent(requireActivity());
                startActivity(intent);
            }

            return;
        }

        openStatisticsPage(requireActivity(), cardId);
    }

    /**
     * Id 1 and ids at or below 0 are ignored. The switch picks a screen for the id, and most
     * screens receive today's date, the id and false.
     */
    private void openStatisticsPage(Activity activity, int dataType) {
        if (dataType == 1 || dataType <= 0) {
            return;
        }

        Intent intent = null;
        // Ids that share a case open the same screen with their own id, for example 6 and 23 both
        // open the blood oxygen page.
        switch (dataType) {
            case 3:
                intent = SleepStatisticsActivity.getCallingIntent(activity, new Date(), dataType, false);
                break;
            case 8:
                intent = HeatRateStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 9:
                intent = HrvStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 15:
            case 33:
            case 34:
                intent = BandDataStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 11:
            case 24:
                intent = StressStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 6:
            case 23:
                intent = BloodOxygenStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 12:
                intent = WorkOutRecordsActivity.getCallingIntent(activity);
                break;
            case 2:
                intent = ActivityStatisticsActivity.createIntent(activity, new Date());
                break;
            case 25:
                intent = SkinTempStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 22:
                intent = BloodPressureStatisticsActivity.getCallingIntent(activity, new Date(), dataType,
                        false);
                break;
            case 17:
                intent = ZenneVikDetailActivity.getCallingIntent(activity, new Date(), dataType, false);
                break;
            case 13:
                // 根据指南完成状态，决定跳转到指南页面还是日历页面
                if (PhysiologicalGuide.isGuideComplete()) {
                    intent = PhysiologicalCalendarActivity.getCallingIntent(getContext());
                } else {
                    intent = PhysiologicalGuideActivity.getCallingIntent(getContext());
                }
                break;
            default:
                break;
        }
        activity.startActivity(intent);
    }

    /**
     * Removes every workoutConfirmed observer owned by this fragment first, so later confirm
     * events do not reach this handler.
     */
    private void onWorkoutConfirmResult(Boolean isSuccess) {
        RingApplication.eventViewModel.workoutConfirmed.removeObservers(this);
        removeWorkoutItem();

    }

    /**
     * An edit result of 1 keeps the card, updates it for editTimeStamp and waits for
     * workoutConfirmed before removing it; any other value removes the card at once.
     */
    private void onWorkoutDetectedEdited(Long isEdited) {
        if (isEdited.equals(1L)) {
            bandAdapter.updateWorkout(editTimeStamp);
            RingApplication.eventViewModel.workoutConfirmed.observe(this, isSuccess -> {
                onWorkoutRemoveDone(isSuccess);
            });
        } else {
            removeWorkoutItem();
        }
    }

    private void onWorkoutRemoveDone(Boolean isSuccess) {
        AppLogger.debug("removeWorkoutItem");
        removeWorkoutItem();
    }

    /**
     * Passed as the stop callback to stopOnUserCancel; it returns whether RingBleManager accepted
     * the stop command for the type.
     */
    private boolean canStopMeasure(int type) {
        return stopMeasureByType(type);
    }

    /**
     * The stop command is sent only when connected, but the measuring flag is always cleared and
     * the stopped card state published, so the card leaves its measuring look in either case. The
     * log records the connection state and whether the stop was sent.
     */
    private void handleOrphanMeasure(int type, ManualMeasureType manualMeasureType) {
        boolean isConnected = BleConnectionManager.getInstance().isConnected();
        boolean stopInvoked = isConnected && stopMeasureByType(type);
        notifyMeasureStopped();
        ManualMeasureLog.logWarning("ORPHAN_STATE_RECOVERED",
                "type=" + manualMeasureType + " connected=" + isConnected + " stopInvoked=" + stopInvoked);
        if (!isConnected) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
        }
    }

    /**
     * Requires a connection and a battery level that is not critical. Types the controller handles
     * vibrate only when startHomeMeasure reports STARTED, with startCurrentMeasurement as the
     * start command. Other types vibrate first, store the type in DeviceStatus and publish the
     * started state only when the command was accepted.
     */
    private void startManualMeasure() {
        if (!BleConnectionManager.getInstance().isConnected()) {
            Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
            return;
        }
        if (BatterySettings.isBatteryCritical()) {
            new ThemedMaterialDialog(requireActivity())
                    .content(R.string.dialog_device_battery_low)
                    .positiveText(R.string.dialog_ok)
                    .onPositive((dialog, which) -> dialog.dismiss())
                    .cancelable(false)
                    .show();
            return;
        }
        // 支持的测量类型交给ManualMeasureController统一处理
        ManualMeasureType manualMeasureType = toManualMeasureType(pendingMeasureType);
        if (manualMeasureType != null) {
            if (ManualMeasureController.getInstance().startHomeMeasure(manualMeasureType, pendingMeasureType,
                    () -> startCurrentMeasurement()) == ManualMeasureStartResult.STARTED) {
                Vibrations.getInstance().vibrateShort(requireContext());
            }
        } else {
            Vibrations.getInstance().vibrateShort(requireContext());
            // Has to come before notifyMeasureStarted, which reads the type back from
            // DeviceStatus.
            DeviceStatus.setMeasureType(pendingMeasureType);
            if (startMeasureByType(pendingMeasureType)) {
                notifyMeasureStarted();
            }
        }
    }

    /**
     * Reads pendingMeasureType when the controller calls it, not when the callback was created.
     */
    private boolean startCurrentMeasurement() {
        return startMeasureByType(pendingMeasureType);
    }

    /**
     * Ids 6 and 23 share blood oxygen, and 11 and 24 share stress. The mapped ids are exactly
     * those the start and stop switches cover, so an id mapped to null also gets false from
     * startMeasureByType and stopMeasureByType.
     */
    private ManualMeasureType toManualMeasureType(int cardType) {
        switch (cardType) {
            case 8:
                return ManualMeasureType.HEART_RATE;
            case 6:
            case 23:
                return ManualMeasureType.BLOOD_OXYGEN;
            case 11:
                return ManualMeasureType.STRESS;
            case 9:
                return ManualMeasureType.HRV;
            case 25:
                return ManualMeasureType.TEMPERATURE;
            case 22:
                return ManualMeasureType.BLOOD_PRESSURE;
            case 24:
                return ManualMeasureType.STRESS;
            default:
                return null;
        }
    }

    private void refreshTodayData() {
        refreshData();
    }

    /**
     * Refreshes the shared heart-rate view model only when a card with id 8 is in the list, so
     * heart-rate events do no work while that card is hidden.
     */
    private void refreshHeartRateCard() {
        if (heartRateOverviewViewModel == null) {
            return;
        }
        // 检查HeartRate卡片是否在Adapter数据列表中
        if (bandAdapter == null) {
            return;
        }
        // 遍历数据列表，查找HeartRate卡片
        for (ItemData item : bandAdapter.getData()) {
            if (item != null && item.getCardId() == 8) {
                // 触发ViewModel数据刷新
                heartRateOverviewViewModel.refresh();
                break;
            }
        }
    }

    /**
     * A hidden mode does nothing and the normal manual mode delegates to startRecoveryRequest.
     * Otherwise requestIfReady is called; when it reports ready during a pull-to-refresh while the
     * network is down, the view model's reconnect timer starts with an argument of 10.
     */
    public void requestRecovery() {
        RecoveryGenerationMode mode = getRecoveryGenerationMode();
        AppLogger.debug("RequestRecovery mode: " + mode);

        if (!RecoveryGenerationModes.isVisible(mode)) {
            return;
        } else if (RecoveryGenerationModes.isNormalManual(mode)) {
            startRecoveryRequest();
            return;
        }

        if (recoveryService == null) {
            recoveryService = RecoveryRequester.getInstance();
        }

        boolean isReady = recoveryService.requestIfReady();
        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(requireActivity());
        AppLogger.debug("RequestRecovery isReady: " + isReady + " isNetworkConnected: " + isNetworkConnected);
        if (this.isRefreshing && isReady && !isNetworkConnected) {
            todayViewModel.startReconnectTimer(10L);
        }
    }

    private void onHeartRateStateChanged(Boolean isMeasuring) {
        refreshHeartRateCard();
    }

    private void onHeartRateUpdated(HeartRateEntity entity) {
        refreshHeartRateCard();
    }

    private void onHeartRateChanged(HeartRateEntity entity) {
        refreshHeartRateCard();
    }

    private void onTimingHeartRateChanged(TimingHeartRateEntity entity) {
        refreshHeartRateCard();
    }

    private void onTabSelected(Bundle typeBundle) {
        // Only a selection of the Today tab refreshes this page; other tab ids are ignored.
        int tabItemId = typeBundle.getInt("extra_tab_item_id");
        if (tabItemId == R.id.navigation_today) {
            updateConnectionStatus();
            todayViewModel.refreshTodayCards();
            refreshHeartRateCard(); // 触发心率卡片刷新
        }
    }

    /**
     * Status 0 re-reads the band and refreshes; status 2 also checks the bedtime card; 1 and all
     * other codes do nothing.
     */
    private void onMeasureStateChanged(Integer tab) {
        switch (tab) {
            case 0:
                currentBand = BandModelManager.getInstance().getBandModel();
                updateConnectionStatus();
                refreshData();
                break;
            case 1:
                break;
            case 2:
                updateConnectionStatus();
                refreshData();
                updateSleepCard();
                break;
            default:
                break;
        }
    }

    private void onTodayDataChanged(Object type) {
        // A null payload is ignored; any other value reloads the cards regardless of its type.
        if (type != null) {
            todayViewModel.refreshTodayCards();
        }
    }

    private void onBandStateChanged(Boolean isConnected) {
        currentBand = BandModelManager.getInstance().getBandModel();
        // 连接状态变化时刷新界面
        updateConnectionStatus();
        refreshData();
    }

    private void onSleepChronotypeChanged(SleepChronotypeEntity entity) {
        updateSleepCard();
    }

    private void onBandDataListChanged(List bandDataList) {
        // Replaces the adapter's whole list with the published one.
        bandAdapter.setNewInstance(bandDataList);
    }
    private void onInsightReset(Boolean status) {
        // Reconciles the saved cards with the view model before reloading, then redraws the whole
        // grid.
        todayViewModel.reconcileSavedCards();
        todayViewModel.loadTodayDataList();
        bandAdapter.notifyDataSetChanged();
    }
    private void onRefreshingChanged(Boolean refresh) {
        this.isRefreshing = refresh;
    }

    private void onRecoveryRequested(Boolean isSuccess) {
        // A null value counts as false.
        if (isSuccess != null && isSuccess) {
            requestRecovery();
        }
    }

    private void onSleepDataChanged(Boolean isSuccess) {
        // Re-reads the band before requesting so that the recovery mode reflects the current band.
        if (isSuccess) {
            // 睡眠数据同步完成，刷新恢复值
            currentBand = BandModelManager.getInstance().getBandModel();
            requestRecovery();
        }
    }

    /**
     * Counts progress-bar loads of five kinds, not distinct kinds: SLEEP twice followed by STEP,
     * HRV and HEART_RATE also reaches five. At five the insight message is rendered and the count
     * starts again from zero.
     */
    private void onProgressLoaded(TodayProgressBarHelper.InfoType infoType) {
        // 只计数5个进度条
        switch (infoType) {
            case SLEEP:
                isInsightLoadAllDataList.add(true);
                break;
            case STEP:
                isInsightLoadAllDataList.add(true);
                break;
            case HRV:
                isInsightLoadAllDataList.add(true);
                break;
            case HEART_RATE:
                isInsightLoadAllDataList.add(true);
                break;
            case ACTIVITY:
                isInsightLoadAllDataList.add(true);
                break;
            default:
                break;
        }

        // 检查是否5个进度条都已加载完成
        AppLogger.debug("loadData: isInsightLoadAllDataList == " + isInsightLoadAllDataList);
        if (isInsightLoadAllDataList.size() == 5) {
            renderInsightMessage();
            isInsightLoadAllDataList.clear();
        }
    }

    /**
     * Only for a band that reports insight support. It saves today's condition only when nothing
     * is saved for today, so repeated calls keep the first message.
     */
    private void renderInsightMessage() {
        InsightConditionDify insightConditionDify = new InsightConditionDify(getContext());
        if (currentBand != null && currentBand.hasInsight()) {
            AppLogger.debug("renderInsightMsg hasInsight");
            String todayCondition = insightConditionDify.getCondition();

            if (!insightConditionDify.hasInsightToday()) {
                insightConditionDify.saveMessage(todayCondition);
            }
        }
    }

    private void onInsightCardUpdated(Integer cardId) {
        showInsightCard();
    }

    private void onWorkoutListChanged(Boolean status) {
        // 处理状态为0的运动列表
        processUnsavedWorkouts();
    }

    private void onInsightRefresh(Boolean success) {
        // Boolean.TRUE.equals treats a null value as false, and nothing reloads while
        // disconnected.
        if (Boolean.TRUE.equals(success) && BleConnectionManager.getInstance().isConnected()) {
            todayViewModel.loadTodayDataList();
        }
    }

    /**
     * Requests fresh band data before refreshData reloads the cards.
     */
    private void onBandDataSynced(Boolean success) {
        updateConnectionStatus();
        RingBleManager.getInstance().refreshBandData();
        refreshData();
    }

    /**
     * Handles only HOME-source results and marks each one consumed with the controller before
     * filtering by status, so successful results are acknowledged too. Only failures lead to UI.
     */
    private void handleManualMeasureResult(ManualMeasureResult result) {
        if (result == null || result.getSource() != ManualMeasureResult.Source.HOME) {
            return;
        }
        ManualMeasureController.getInstance().onResultConsumed(result);
        if (result.getStatus() != ManualMeasureResult.Status.FAILED) {
            return;
        }
        // The not-worn and device-reported failures share the wearing dialog; reasons without a
        // case show nothing.
        switch (result.getFailureReason()) {
            case DEVICE_REPORTED_FF:
            case NOT_WORN:
                showMeasureCorrectDialog();
                break;
            case PERSIST_FAILED:
                Toasty.showLong(requireActivity(), getString(R.string.measure_data_save_failed));
                break;
            case COMMAND_NOT_SENT:
                Toasty.showLong(requireActivity(), getString(R.string.band_setting_send_fail));
                break;
            default:
                break;
        }
    }

    private void showMeasureCorrectDialog() {
        new ThemedMaterialDialog(requireActivity())
                .content(R.string.measure_correct_war_ring)
                .positiveText(R.string.dialog_ok)
                .onPositive((dialog, which) -> dialog.dismiss())
                .cancelable(false)
                .show();
    }

    /**
     * Only when connected. With no insight for today, or with a suggest value of 0 and no save
     * time, the message is rendered; a suggest value of 0 with a save time returns; a nonzero
     * suggest reloads the card list instead.
     */
    private void showInsightCard() {
        if (BleConnectionManager.getInstance().isConnected()) {
            InsightEntity insightEntity = insightRepository.getInsightByDate(new Date());
            if (insightEntity == null || insightEntity.getSuggest() == 0) {
                if (insightEntity != null && insightEntity.getSaveTime() != null) {
                    return;
                }
                renderInsightMessage();
            } else {
                AppLogger.debug("showInsightCard:" + insightEntity);
                todayViewModel.loadTodayDataList();
            }
        }
    }

    /**
     * Scans every card. When several id-21 cards carry deleteTimeStamp the last one is removed;
     * when none matches, nothing changes.
     */
    private void removeWorkoutItem() {
        List<ItemData> list = bandAdapter.getData();
        AppLogger.debug("removeWorkoutItem list:" + list.size());
        int removeIndex = -1; // 用于存储要移除项的索引
        for (int i = 0; i < list.size(); i++) {
            ItemData item = list.get(i);
            if (item.getCardId() == 21 && item instanceof ItemWithId) {
                ItemWithId itemWithId = (ItemWithId) item;
                AppLogger.debug("removeWorkoutItem deleteTimeStamp: " + (deleteTimeStamp + "/" + itemWithId.getTimeStamp()));
                if (itemWithId.getTimeStamp() == deleteTimeStamp) {
                    removeIndex = i;
                }
            }
        }

        if (removeIndex >= 0) {
            bandAdapter.removeAt(removeIndex);
        }
    }

    /**
     * Only when connected. Each record returned for 0 with a nonzero raw time is marked shown;
     * records whose raw time is 0 are skipped. The cards reload only when the query returned at
     * least one record.
     */
    private void processUnsavedWorkouts() {
        if (!BleConnectionManager.getInstance().isConnected()) {
            return;
        }

        WorkOutRecordsDaoProxy dailyStepsDao = new WorkOutRecordsDaoProxy();
        // 查询所有状态为0的运动
        List<WorkOutRecordsEntity> savedWorkOutList = dailyStepsDao.getRecentWorkOuts(0);
        if (!savedWorkOutList.isEmpty()) {
            AppLogger.debug("getSaveTypeISZero savedWorkOutList: " + JsonUtils.toJsonString(savedWorkOutList));
            // 循环处理每个运动
            for (WorkOutRecordsEntity workOutRecord : savedWorkOutList) {
                // 跳过时间戳为0的运动
                if (workOutRecord.getRawTime() != 0) {
                    dailyStepsDao.updateShow(workOutRecord.getRawTime(),
                            true);
                }
            }
            todayViewModel.loadTodayDataList();
        }
    }

    /**
     * Needs a connection, sleep support and a stored bedtime. The current time is posted to
     * sleepClockTime, then card 14 is added at the top when the closed-clock period has expired
     * and it is bedtime, unless one is present; otherwise the first card 14 is removed and the
     * polling timer stops.
     */
    private void updateSleepCard() {
        if (BleConnectionManager.getInstance().isConnected() && GomoreSettings.isGomoreSupported()) {
            // 根据睡觉时间来判断是否显示睡觉卡片
            SleepChronotypeDaoProxy sleepChronotypeDaoProxy = SleepChronotypeDaoProxy.getInstance();
            SleepChronotypeEntity sleepChronotypeEntity = sleepChronotypeDaoProxy.getLatestChronotype();
            if (sleepChronotypeEntity == null || sleepChronotypeEntity.getBedtime() == null) {
                return;
            }
            long time = System.currentTimeMillis();
            RingApplication.eventViewModel.sleepClockTime.postValue(time);
            if (GomoreSettings.isClosedClockExpired() && isBedtimeHour(sleepChronotypeEntity.getBedtime())) {// 新增睡觉卡片
                // 遍历列表项目（不含footer），查找是否已有睡觉卡片
                for (int j = 0; j < bandAdapter.getItemCount() - 1; j++) {
                    ItemData item = bandAdapter.getItem(j);
                    if (item.getCardId() == 14) {
                        return;
                    }
                }
                bandAdapter.addData(0, new ItemData(14));
            } else {// 删除睡觉卡片
                int sleepIndex = -1;
                for (int i = 0; i < bandAdapter.getItemCount() - 1; i++) {
                    ItemData item = bandAdapter.getItem(i);
                    if (item.getCardId() == 14) {
                        sleepIndex = i;
                        break;
                    }
                }

                if (sleepIndex >= 0) {
                    bandAdapter.removeAt(sleepIndex);

                    timer.cancel();
                }
            }
        }
    }

    /**
     * Hours before noon get 24 added so a window over midnight compares as plain numbers. True
     * when bedtime is 0 or 1 hour ahead, or now is 0 to 4 hours past bedtime. Example: bedtime 23
     * at 1 o'clock gives now 25, first difference -2 fails, second gives 2, so true. Bedtime 22 at
     * 20 gives 2, then -2, so false.
     */
    public static boolean isBedtimeHour(int bedHour) {
        long currentTime = System.currentTimeMillis();

        int currentHour = DateUtils.getHour(currentTime);
        // 0 - 11 点加 24，使跨午夜的时间可以直接比较
        if (currentHour < 12) {
            currentHour += 24;
        }
        if (bedHour < 12) {
            bedHour += 24;
        }
        // 睡觉时间是否在当前时间之后 0 - 1 小时内
        int hourDifference = bedHour - currentHour;
        if (hourDifference < 0 || hourDifference > 1) {
            // 否则判断当前时间是否在睡觉时间之后 0 - 4 小时内
            hourDifference = currentHour - bedHour;
        }

        if (hourDifference < 0 || hourDifference > 4) {
            // 不显示入睡卡片
            return false;
        } else {
            return true;
        }
    }

    private void notifyMeasureStarted() {
        // The published card state carries the type stored in DeviceStatus, so setMeasureType must
        // run before this call.
        DeviceStatus.setMeasuring(true);
        CardState cardState = new CardState(DeviceStatus.getMeasureType(), true);
        RingApplication.eventViewModel.measureCardState.setValue(cardState);
    }

    private void notifyMeasureStopped() {
        // Clears the measuring flag first; the card state carries the type still held in
        // DeviceStatus.
        DeviceStatus.setMeasuring(false);
        CardState cardState = new CardState(DeviceStatus.getMeasureType(), false);
        RingApplication.eventViewModel.measureCardState.setValue(cardState);
    }


    /**
     * The duration is rounded up to whole minutes, and integer steps per minute picks the label:
     * up to 49 inactive, up to 99 little, up to 149 medium, above that high. A missing record,
     * zero minutes or a null isDetected give inactive. Example: 3000 steps over 20 min 30 s gives
     * 21 minutes, 142 per minute, medium.
     */
    public String calculateIntensity(WorkOutRecordsDaoProxy workOutRecordsDaoProxy, Long timestamp) {
        WorkOutRecordsEntity workOutRecords = workOutRecordsDaoProxy.getWorkOutByTimestamp(timestamp);
        if (workOutRecords == null) {
            return getResources().getString(R.string.workout_detected_intensity_inactive);
        }
        AppLogger.debug("calIntensity WorkOutRecordsEntity: " + workOutRecords.toString());
        long startTime = workOutRecords.getStartDate().getTime();
        long endTime = workOutRecords.getEndDate().getTime();

        // 计算两个时间的差值（毫秒）
        long timeDifferenceInMillis = endTime - startTime;

        // 将毫秒差转换为分钟，并向上取整
        double timeDifferenceInMinutesPrecise = timeDifferenceInMillis / 60000.0;
        int timeDifferenceInMinutes = (int) Math.ceil(timeDifferenceInMinutesPrecise);

        if (timeDifferenceInMinutes == 0 || workOutRecords.getIsDetected() == null) {// 防止除以0
            return getResources().getString(R.string.workout_detected_intensity_inactive);
        }

        // 按每分钟步数划分强度
        int stepPerMinute = workOutRecords.getStep() / timeDifferenceInMinutes;
        if (stepPerMinute <= 49) {
            return getResources().getString(R.string.workout_detected_intensity_inactive);
        } else if (stepPerMinute <= 99) {
            return getResources().getString(R.string.workout_detected_intensity_little);
        } else if (stepPerMinute <= 149) {
            return getResources().getString(R.string.workout_detected_intensity_medium);
        } else {
            return getResources().getString(R.string.workout_detected_intensity_high);
        }

    }

    /**
     * Returns whether RingBleManager accepted the start command. Ids 6 and 23, and 11 and 24, send
     * the same command; the analytics event is logged only for the types that have one; unmatched
     * ids return false without sending anything.
     */
    protected boolean startMeasureByType(int cardId) {
        switch (cardId) {
            case 8:
                Analytics.getInstance().logEvent("Click_Home_Heart_Rate_Start_Measurement");
                return RingBleManager.getInstance().startMeasureHeartRate();
            case 6:
            case 23:
                Analytics.getInstance().logEvent("Click_Home_Blood_Oxygen_Saturation_Start_Measurement");
                return RingBleManager.getInstance().startMeasureBloodOxygen();
            case 11:
                Analytics.getInstance().logEvent("Click_Home_Stress_Start_Measurement");
                return RingBleManager.getInstance().startMeasureStress();
            case 9:
                Analytics.getInstance().logEvent("Click_Home_Heart_Rate_Variability_Start_Measurement");
                return RingBleManager.getInstance().startMeasureHrv();
            case 25:
                return RingBleManager.getInstance().startMeasureTemp();
            case 22:
                return RingBleManager.getInstance().startMeasureBloodPressure();
            case 24:
                Analytics.getInstance().logEvent("Click_Home_Stress_Start_Measurement");
                return RingBleManager.getInstance().startMeasureStress();
            default:
                return false;
        }
    }

    /**
     * Same id grouping as startMeasureByType; the result tells whether the stop command was
     * accepted, and unmatched ids return false.
     */
    protected boolean stopMeasureByType(int cardId) {
        switch (cardId) {
            case 8:
                return RingBleManager.getInstance().stopMeasureHeartRate();
            case 6:
            case 23:
                return RingBleManager.getInstance().stopMeasureBloodOxygen();
            case 11:
                return RingBleManager.getInstance().stopMeasureStress();
            case 9:
                return RingBleManager.getInstance().stopMeasureHrv();
            case 25:
                return RingBleManager.getInstance().stopMeasureTemp();
            case 22:
                return RingBleManager.getInstance().stopMeasureBloodPressure();
            case 24:
                return RingBleManager.getInstance().stopMeasureStress();
            default:
                return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume checks the connection again and reloads the card list.
        updateConnectionStatus();
        todayViewModel.loadTodayDataList();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 可见时检测是否需要显示睡觉卡片，并开始轮询
        updateSleepCard();
        timer.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        // 不在可见时取消轮询
        timer.cancel();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so the activity can still be reached.
        unregisterDateChangeReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static requester so the next instance fetches it again.
        recoveryService = null;
    }

    /**
     * Skips unregistering when the activity is gone or destroyed and ignores the exception for a
     * receiver that was never registered. The field is cleared either way, so a second call
     * returns early.
     */
    private void unregisterDateChangeReceiver() {
        if (dateChangedReceiver == null) {
            return;
        }

        try {
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isDestroyed()) {
                activity.unregisterReceiver(dateChangedReceiver);
            }
        } catch (IllegalArgumentException e) {
            // 接收者未注册时忽略
        }

        dateChangedReceiver = null;
    }

    /**
     * Ignores broadcasts once the fragment is detached or has no view. A date change refreshes the
     * page only while the ring is disconnected.
     */
    private class DateChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isAdded() || getView() == null) {
                return;
            }

            if (Intent.ACTION_DATE_CHANGED.equals(intent.getAction())) {
                // 日期变化且未连接手环时刷新界面数据
                if (!BleConnectionManager.getInstance().isConnected()) {
                    refreshTodayData();
                }
            }
        }
    }

}
