/*
 * Hosts the app's bottom-tab navigation and ties it to band connection, sync progress and
 * permission prompts. initBinding reads the band model, builds the ordered tab id list and a
 * matching menu, attaches NavigationUI, selects a starting tab and subscribes to
 * RingApplication.eventViewModel events. loadData and onResume start the band service when not
 * connected and prompt for Bluetooth. Tabs change through bar taps, onNewIntent extras, or a
 * tab-list change after connect or band events, and each navigation publishes a Bundle through
 * dispatchTabExtras. Sync events drive the progress bar and the TodayViewModel timeout timers, and
 * a first-connect guide overlay steps through up to four pages.
 */
package com.dravelio.ring;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.common.ble.BaseBandModel;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.BleConnectionManager;
import com.dravelio.ring.common.ble.broadcast.LocaleChangeReceiver;
import com.dravelio.ring.common.ble.manager.BandServiceManager;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.db.entity.WorkOutRecordsEntity;
import com.dravelio.ring.common.helper.TodayProgressBarHelper;
import com.dravelio.ring.databinding.ActivityMainBinding;
import com.dravelio.ring.health.LoadingProgressView;
import com.dravelio.ring.health.TodayViewModel;
import com.dravelio.ring.health.meditation.utils.AppContextHolder;
import com.dravelio.ring.health.recovery.RecoveryGenerationMode;
import com.dravelio.ring.health.recovery.RecoveryGenerationModes;
import com.dravelio.ring.health.sleep.utils.SleepEndManager;
import com.dravelio.ring.health.workout.WorkOutTrainingType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.health.timing.ConfigPreferences;
import app.dialogs.ThemedMaterialDialog;
import app.indicatorlight.NotificationServiceStarter;
import logging.AppLogger;
import app.notification.NotificationHelper;
import permission.PermissionCallback;
import permission.PermissionUtils;
import app.prefs.BandSettings;
import app.db.proxy.WorkOutRecordsDaoProxy;
import update.AppVersionChecker;
import app.update.UpdateDialog;

public class MainActivity extends BaseVbActivity<ActivityMainBinding> {
    /**
     * Guide page steps in the order advanceGuide shows them; showGuidePage treats any other value
     * as the end of the guide and hides the overlay.
     */
    private static final int GUIDE_PAGE_EXERTION = 0;
    private static final int GUIDE_PAGE_PLAN = 1;
    private static final int GUIDE_PAGE_RECOVERY = 2;
    private static final int GUIDE_PAGE_ACTIVITY = 3;
    /**
     * ConfigPreferences key read with default true and set to false by dismissGuideOverlay, so the
     * first-connect guide shows until it has been dismissed once.
     */
    private static final String PREF_FIRST_CONNECT_EXERTION = "is_first_connect_exertion";
    /**
     * Last callback given to handlePermissionRequest; onStoragePermissionDenied reuses it, falling
     * back to requestPostNotifications while it is null.
     */
    private PermissionCallback permissionRequest;
    /**
     * Once set, handlePermissionRequest sends callbacks through the notification rationale instead
     * of running them at once.
     */
    protected boolean permissionDeniedBefore = false;
    /**
     * One-shot flag so promptEnableBluetooth opens the system enable request at most once per
     * activity instance.
     */
    private boolean showBluetoothPrompt = true;
    private NavController navController;
    BaseBandModel bandModel;
    /**
     * Menu id of the tab last navigated to, NO_ID before the first selection; onNavItemSelected
     * uses it to refuse re-taps and resolveTabForType falls back to it.
     */
    private int selectedTabItemId = View.NO_ID;
    /**
     * Position of the selected tab in tabItemIds, used by updateNavigationTabs when the old id has
     * left the list.
     */
    private int selectedTabIndex = 0;
    /**
     * Set by updateNavigationTabs just before reselecting a tab, so onNavItemSelected accepts a
     * reselect of the current destination without navigating again.
     */
    private boolean pendingTabReselect = false;
    /**
     * Mirrors the last synchronizeLoadingEvent value; progress steps and fast-finish events are
     * ignored while it is false.
     */
    private boolean isSynchronizing = false;
    Menu menu;
    private TodayViewModel todayViewModel;
    /**
     * Self reference that AppVersionListener calls showNewVersionDialog on.
     */
    MainActivity activity = this;
    private AppVersionChecker versionChecker = AppVersionChecker.getInstance();
    /**
     * The listener reaches this activity only through a WeakReference, so a collected activity is
     * skipped rather than kept alive by the checker.
     */
    private AppVersionListener versionListener = new AppVersionListener(this);
    /**
     * Ordered menu ids of the visible tabs; refreshTabIds always adds today first and user last,
     * so after it runs the list has at least three entries.
     */
    private List<Integer> tabItemIds = new ArrayList<>();
    /**
     * Last rationale dialog built; isDialogShowing checks it so a second one is not stacked on
     * top.
     */
    private MaterialDialog dialog;
    /**
     * Index of the guide page on screen; advanceGuide increments it only after the outgoing card's
     * animation ends.
     */
    private int guideStep = 0;

    /**
     * Needs tabItemIds filled by refreshTabIds. An explicit tab extra counts only when no data
     * type extra is present and the id is one of the current tabs.
     */
    private int initialTabFromIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_tab_item_id")
                && !intent.hasExtra("extra_band_data_type")) {
            int tabItemId = intent.getIntExtra("extra_tab_item_id", View.NO_ID);
            // Removed so a later read of the same intent does not select this tab again.
            intent.removeExtra("extra_tab_item_id");
            if (tabItemIds.contains(tabItemId)) {
                return tabItemId;
            }
        }
        // Example: a recovery tab id that the current mode hides is not in tabItemIds, so it falls
        // through to the today tab at index 0.
        return tabItemIds.get(0);
    }

    @Override
    protected void initBinding() {
        // Read first because the recovery mode and the meditation tab, and so the whole tab list,
        // depend on the band model.
        bandModel = BandModelManager.getInstance().getBandModel();
        menu = binding.navView.getMenu();
        // tabItemIds must be filled before setupNavListeners picks the starting tab from it.
        refreshTabIds();
        AppLogger.debug("boundBand:" + bandModel);
        setupNavigation();
        rebuildBottomMenu();
        setupNavListeners();
        // Both events can change which tabs exist; their handlers end in updateNavigationTabs.
        RingApplication.eventViewModel.connectStateChangeEvent.observe(this, this::onConnectStateChanged);
        RingApplication.eventViewModel.bandChangeEvent.observe(this, this::onBandStateChanged);

        requestPostNotifications();
        observeSynchronizeState();

        RingApplication.eventViewModel.synchronizeProgressEvent.observe(this, informationType -> updateSynchronizeProgress(informationType));
        RingApplication.eventViewModel.synchronizeLoadingEvent.observe(this, this::updateLoadingState);
        // Starts the app version check and registers the update-dialog listener.
        MainPresenter();
    }

    @Override
    protected void initViewModel() {
        // Built directly on the Application; the sync timeout and reconnect timers used by the
        // handlers below live on this instance.
        todayViewModel = new TodayViewModel(getApplication());
    }

    @Override
    protected boolean isStatueBarTranslucent() {
        return true;
    }

    @Override
    protected void loadData() {
        // Posts a notification when a band is bound but Bluetooth is off, before any connection
        // work.
        checkBluetoothEnabled();
        // Without a connection the band service is started; with one, a pending workout in the
        // database may need its state re-queried from the band.
        if (!BleConnectionManager.getInstance().isConnected()) {
            BandServiceManager.startBandService();
        } else {
            WorkOutRecordsEntity dbWorkOutRecordsEntity = new WorkOutRecordsDaoProxy().getLatestPending();
            // Only a stored record with a nonzero training state and a non-null training type that
            // is not auto-detected sends the query; a null record skips it.
            if (dbWorkOutRecordsEntity != null
                    && dbWorkOutRecordsEntity.getTrainingState() != 0
                    && dbWorkOutRecordsEntity.getTrainingType() != null && !WorkOutTrainingType.isAutoDetectedWorkOut(dbWorkOutRecordsEntity.getTrainingType())) {
                RingBleManager.getInstance().queryTraining(14);
            }
        }
        // Also called from onResume; showBluetoothPrompt limits the system dialog to one
        // appearance.
        promptEnableBluetooth();
        // Paired with the unregister in onDestroy.
        LocaleChangeReceiver.register(this);
    }

    void onStorageReady() {
    }

    /**
     * Re-asks for notification permission: through requestPostNotifications when no callback was
     * stored, otherwise through the rationale dialog for that callback, and records the denial for
     * handlePermissionRequest.
     */
    void onStoragePermissionDenied() {
        AppLogger.debug("showDeniedForStorage");
        if (permissionRequest == null) {
            requestPostNotifications();
        } else {
            requestNotificationPermission(permissionRequest);
            permissionDeniedBefore = true;
        }
    }

    public void checkBluetoothEnabled() {
        // Only a bound band matters; with none bound nothing is posted even if Bluetooth is off.
        if (BandSettings.isBandBound()) {
            if (!BleClientHolder.getClient().isBluetoothEnable()) {
                NotificationHelper.notifyBluetoothDisabled(this);
            }
        }
    }

    private void promptEnableBluetooth() {
        // The flag is cleared only after a request is sent, so an unbound band or enabled
        // Bluetooth leaves the prompt armed for a later onResume.
        if (showBluetoothPrompt && BandSettings.isBandBound()
                && !BleClientHolder.getClient().isBluetoothEnable()) {
            requestEnableBluetooth();
            showBluetoothPrompt = false;
        }
    }

    public void requestEnableBluetooth() {
        // Below Android 12 (API 31) no runtime permission is needed; from Android 12 on the
        // request is sent only when BLUETOOTH_CONNECT is already granted, and otherwise nothing
        // happens.
        if (Build.VERSION_CODES.S > Build.VERSION.SDK_INT
                || ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                == PackageManager.PERMISSION_GRANTED) {

            // startActivity throws if no activity handles the enable action; the exception is only
            // printed and the prompt is skipped.
            try {
                startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background instead of finishing, so the activity and its tab state
        // survive a back press.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        LocaleChangeReceiver.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Two routes: an explicit tab id without a data type goes straight to that tab; otherwise
        // resolveTabForType maps the data type to a tab. A tab that is already the destination is
        // only re-shown, any other is navigated to with the extras as arguments.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int typeId = bundle.getInt("extra_band_data_type", -1);
            int explicitTabId = bundle.getInt("extra_tab_item_id", View.NO_ID);
            // typeId is -1 when the extra is absent, so a missing data type plus a known tab id
            // takes this branch; an unknown tab id falls through to the type route.
            if (typeId < 0 && explicitTabId != View.NO_ID && tabItemIds.contains(explicitTabId)) {
                selectedTabItemId = explicitTabId;
                if (isCurrentDestination(explicitTabId)) {
                    showTabFragment(explicitTabId);
                } else {
                    navController.navigate(explicitTabId, bundle, createNavOptions());
                }
                // selectedTabItemId already equals this id, so onNavItemSelected sees a re-tap and
                // returns before navigating a second time.
                binding.navView.setSelectedItemId(explicitTabId);
                dispatchTabExtras(bundle);
                AppLogger.debug("MainActivity onNewIntent explicit tab: " + explicitTabId);
                return;
            }
            Date date = (Date) bundle.getSerializable("extra_date");
            int tabItemId = resolveTabForType(typeId);
            selectedTabItemId = tabItemId;
            // Written back so the bundle published by dispatchTabExtras names the tab that was
            // actually chosen.
            bundle.putInt("extra_tab_item_id", tabItemId);
            if (isCurrentDestination(tabItemId)) {
                showTabFragment(tabItemId);
            } else {
                navController.navigate(tabItemId, bundle, createNavOptions());
            }
            // Only types 16 and 33 forward the date, and only when one was supplied.
            if (date != null
                    && (typeId == 16
                    || typeId == 33)) {
                RingApplication.eventViewModel.recoveryDateEvent.setValue(date);
            }
            AppLogger.debug("MainActivity onNewIntent calendar return: type=" + typeId
                    + ", date=" + date + ", tabItemId=" + tabItemId
                    + ", finalTabItemId=" + bundle.getInt("extra_tab_item_id", View.NO_ID));
            dispatchTabExtras(bundle);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are handed to PermissionHelper together with this activity.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void handlePermissionRequest(PermissionCallback callback) {
        // A null callback restarts the notification request; otherwise the callback is stored for
        // onStoragePermissionDenied and either runs at once or, after an earlier denial, waits
        // behind the rationale dialog.
        if (callback == null) {
            requestPostNotifications();
        } else {
            permissionRequest = callback;
        if (permissionDeniedBefore) {
            requestNotificationPermission(callback);
        } else {
            callback.proceed();
             }
        }
    }

    private void requestNotificationPermission(PermissionCallback callback) {
        // When POST_NOTIFICATIONS is already granted nothing is shown and the callback is not run
        // here.
        if (!PermissionUtils.hasSelfPermissions(this, Manifest.permission.POST_NOTIFICATIONS)) {
            showPermissionRationale(R.string.permission_notification_rationale, callback);
        }
    }

    protected void showPermissionRationale(int resourceId, PermissionCallback callback) {
        // Only one rationale dialog at a time; a request arriving while one is up is dropped
        // together with its callback.
        if (isDialogShowing()) {
            return;
        }

        dialog = new ThemedMaterialDialog(this)
                .content(resourceId)
                .positiveText(R.string.allow)
                .negativeText(R.string.deny)
                .onPositive((dialog, which) -> {
                    // Allow dismisses the dialog first and then runs the callback.
                    dialog.dismiss();
                    callback.proceed();
                })
                .onNegative(this::onDialogCancelled)
                .cancelable(false)
                .build();
        dialog.show();
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    void onPermissionRefused() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the app restarts the band service when the link
        // has dropped.
        promptEnableBluetooth();
        if (!BleConnectionManager.getInstance().isConnected()) {
            BandServiceManager.startBandService();
        }
    }

    private void applyStatusBarStyle() {
        // Starts the monitor service through NotificationServiceStarter; no bar styling happens in
        // this method.
        NotificationServiceStarter starter = new NotificationServiceStarter();
        starter.startMonitorService(this);
    }

    private void setupNavigation() {
        // Inset padding is set up before the navigation controller is looked up and attached to
        // the bar.
        applyWindowInsetsPadding();
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.main_bg_f7));
        applyStatusBarStyle();
        navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main);
        // A null tint keeps the selector drawables' own colors for the icons.
        binding.navView.setItemIconTintList(null);
        binding.navView.setItemActiveIndicatorEnabled(false);
        // 8dp of item padding in pixels; at density 3.0 that is 24px above and below.
        int vPadding = Math.round(8 * getResources().getDisplayMetrics().density);
        binding.navView.setItemPaddingTop(vPadding);
        binding.navView.setItemPaddingBottom(vPadding);
        // A listener that returns the insets unchanged replaces the bar's default inset handling,
        // so the bar adds no inset padding of its own.
        ViewCompat.setOnApplyWindowInsetsListener(binding.navView, (view, windowInsets) -> windowInsets);
        NavigationUI.setupWithNavController(binding.navView, navController);
    }

    // Below Android 15, pads the root view so the content stays above the navigation bar.
    private void applyWindowInsetsPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }

        // The translucent navigation flag is cleared before the bottom padding below is applied.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        View rootView = binding.getRoot();
        // Base padding is captured once, so each insets pass adds the bar height to the original
        // bottom; e.g. base 0 and a 48px bar give 48px on every pass, not 96px on the second.
        final int basePaddingLeft = rootView.getPaddingLeft();
        final int basePaddingTop = rootView.getPaddingTop();
        final int basePaddingRight = rootView.getPaddingRight();
        final int basePaddingBottom = rootView.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(basePaddingLeft, basePaddingTop, basePaddingRight, basePaddingBottom + bars.bottom);
            return windowInsets;
        });
        // Requests a dispatch now so the padding is applied without waiting for the next inset
        // change.
        ViewCompat.requestApplyInsets(rootView);
    }

    private void setupNavListeners() {
        // Set before the starting selection, so that selection runs through onNavItemSelected and
        // performs the first navigation.
        binding.navView.setOnItemSelectedListener(this::onNavItemSelected);
        binding.navView.setSelectedItemId(initialTabFromIntent());
        // Each item view consumes its long click by returning true, so no default long-press
        // handling runs.
        ViewGroup bottomNavigationMenuView = (BottomNavigationMenuView) binding.navView.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View menuItemView = bottomNavigationMenuView.getChildAt(i);
            menuItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
    }

    private boolean isRecoveryExertionEnabled() {
        return RecoveryGenerationModes.isExertionAuto(getRecoveryMode());
    }

    private boolean isCurrentDestination(int destinationId) {
        // False while the controller has no current destination.
        return navController.getCurrentDestination() != null
                && navController.getCurrentDestination().getId() == destinationId;
    }

    private void dispatchTabExtras(Bundle bundle) {
        // Every tab sees tabExtrasEvent; the activity tab also gets a copy as a fragment result
        // under activity_navigation_request on the nav host's child manager.
        RingApplication.eventViewModel.tabExtrasEvent.setValue(bundle);
        if (bundle.getInt("extra_tab_item_id", View.NO_ID) == R.id.navigation_activity) {
            Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
            if (host != null) {
                // A copy keeps the fragment-result bundle separate from the one posted on the
                // event.
                Bundle callbackBundle = new Bundle(bundle);
                host.getChildFragmentManager().setFragmentResult(
                        "activity_navigation_request", callbackBundle);
            }
        }
    }

    private void showTabFragment(int tabItemId) {
        // Looks up the tab fragment tagged with its menu id as a string; only one that is added
        // but hidden is shown and made primary, otherwise nothing changes.
        Fragment host = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main);
        if (host != null) {
            Fragment tabFragment = host.getChildFragmentManager().findFragmentByTag(String.valueOf(tabItemId));
            if (tabFragment != null && tabFragment.isAdded() && tabFragment.isHidden()) {
                host.getChildFragmentManager().beginTransaction().show(tabFragment)
                        .setPrimaryNavigationFragment(tabFragment).commit();
            }
        }
    }

    private int resolveTabForType(int type) {
        // Maps a data type to a tab id; the result is not checked against tabItemIds here.
        switch (type) {
            case 4:
                return R.id.navigation_activity;
            case 5:
                return R.id.navigation_sleep;
            case 15:
            case 34:
                return R.id.navigation_recovery;
            case 16:
                // Type 16 goes to the exertion tab only in exertion-auto recovery mode, else to
                // the plain recovery tab.
                if (RecoveryGenerationModes.isExertionAuto(getRecoveryMode())) {
                    return R.id.navigation_recovery_exertion;
                }
                return R.id.navigation_recovery;
            case 33:
                return R.id.navigation_recovery_exertion;
            default:
                // Unknown types, including -1 from a missing extra, keep the current tab; e.g.
                // with the user tab selected, type -1 stays there, and before any selection
                // defaultTabItemId decides.
                return selectedTabItemId != View.NO_ID ? selectedTabItemId : defaultTabItemId();
        }
    }

    private boolean onNavItemSelected(MenuItem item) {
        // After a menu rebuild, reselecting the tab already on screen only records the id and
        // clears the flag, with no navigation and no extras published.
        if (pendingTabReselect) {
            if (navController.getCurrentDestination() != null
                    && navController.getCurrentDestination().getId() == item.getItemId()) {
                selectedTabItemId = item.getItemId();
                pendingTabReselect = false;
                return true;
            }
        }
        // Called before the re-tap check, so even a refused re-tap of the current tab still calls
        // endSleep.
        SleepEndManager.getInstance().endSleep();
        // A tap on the already selected tab returns false without navigating, so the bar keeps its
        // current selection.
        if (selectedTabItemId == item.getItemId() && !pendingTabReselect) {
            return false;
        }
        // Finds the tapped id's position; refreshTabIds adds each id once, so at most one index
        // matches.
        for (int i = 0; i < tabItemIds.size(); i++) {
            if (item.getItemId() == tabItemIds.get(i)) {
                AppLogger.debug("item position " + i);
                selectedTabIndex = i;
            }
        }
        AppLogger.debug("item id " + item.getItemId());
        // Entering either recovery tab resets the recovery date to now.
        if (item.getItemId() == R.id.navigation_recovery || item.getItemId() == R.id.navigation_recovery_exertion) {
            RingApplication.eventViewModel.recoveryDateEvent.setValue(new Date());
        }
        // The options pop back to the graph's start destination and launch single top, so
        // switching tabs does not stack destinations.
        navController.navigate(item.getItemId(), null, createNavOptions());
        selectedTabItemId = item.getItemId();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_tab_item_id", selectedTabItemId);
        // Bar taps always mark the extras as not coming from history.
        bundle.putBoolean("extra_data_from_history", false);
        dispatchTabExtras(bundle);
        pendingTabReselect = false;
        return true;
    }

    public void selectRecoveryTabIfAllowed() {
        // Only in the normal-generated recovery mode; the selection then runs through
        // onNavItemSelected like a tap.
        if (!RecoveryGenerationModes.isNormalGenerated(getRecoveryMode())) {
            return;
        }
        binding.navView.setSelectedItemId(R.id.navigation_recovery);
    }

    private int defaultTabItemId() {
        // The sleep tab wins only when the record slot is off, no band is bound and sleep is in
        // the list; otherwise the first tab is used.
        if (!BandSettings.isRecordTabSlot() && !BandSettings.isBandBound() && tabItemIds.contains(R.id.navigation_sleep)) {
            return R.id.navigation_sleep;
        }
        return tabItemIds.get(0);
    }

    private NavOptions createNavOptions() {
        // Shared by every navigation in this class, so all tab switches pop to the graph start the
        // same way.
        return new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(navController.getGraph().getStartDestination(), false)
                .build();
    }

    private RecoveryGenerationMode getRecoveryMode() {
        // Derived from the current bandModel, so it changes whenever a handler reloads the band
        // model.
        return RecoveryGenerationModes.modeOf(bandModel);
    }

    private void rebuildBottomMenu() {
        // Items are added in the same order and under the same conditions as refreshTabIds, so
        // menu positions match tabItemIds indices; a change to one must be mirrored in the other.
        Menu targetMenu = binding.navView.getMenu();
        // Cleared first so a rebuild never leaves tabs from the previous band model or mode.
        targetMenu.clear();
        targetMenu.add(0, R.id.navigation_today, 0, R.string.main_tab_home)
                .setIcon(R.drawable.selector_tab_today);
        RecoveryGenerationMode recoveryMode = getRecoveryMode();
        // At most one recovery tab is added: the exertion one in exertion-auto mode, otherwise the
        // plain one.
        if (RecoveryGenerationModes.isVisible(recoveryMode)) {
            if (RecoveryGenerationModes.isExertionAuto(recoveryMode)) {
                menu.add(0, R.id.navigation_recovery_exertion, 0, R.string.recovery_title)
                        .setIcon(R.drawable.selector_tab_recovery);
            } else {
                menu.add(0, R.id.navigation_recovery, 0, R.string.recovery_title)
                        .setIcon(R.drawable.selector_tab_recovery);
            }
        }
        // The record tab takes the sleep tab's slot; exactly one of the two is added.
        if (BandSettings.isRecordTabSlot()) {
            targetMenu.add(0, R.id.navigation_record, 0, R.string.recording_device_guide_recording_section)
                    .setIcon(R.drawable.selector_main_tab_recording);
        } else {
            targetMenu.add(0, R.id.navigation_sleep, 0, R.string.main_tab_sleep)
                    .setIcon(R.drawable.selector_tab_sleep);
        }
        // Meditation appears only for a known band model that reports it.
        if (bandModel != null && bandModel.hasMeditation()) {
            targetMenu.add(0, R.id.navigation_meditation, 0, R.string.class_home_title)
                    .setIcon(R.drawable.selector_tab_meditation);
        }
        targetMenu.add(0, R.id.navigation_user, 0, R.string.main_table_user)
                .setIcon(R.drawable.selector_main_tab_my);
        menu = targetMenu;
        // Styling runs after the items exist, since it walks the item views the bar creates for
        // them.
        styleBottomNavItems();
    }

    // Gives each tab its own checked text color and a rounded, tinted checked background.
    private void styleBottomNavItems() {
        ViewGroup bottomNavigationMenuView = (BottomNavigationMenuView) binding.navView.getChildAt(0);
        // Shared unchecked color; only the checked color differs per tab.
        int uncheckedColor = ContextCompat.getColor(this, R.color.text_secondary_83);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            NavigationBarItemView itemView = (NavigationBarItemView) bottomNavigationMenuView.getChildAt(i);
            int id = itemView.getId();
            int colorRes;
            // Each tab id picks its checked color; any id not listed, such as the today tab, uses
            // the today color.
            if (id == R.id.navigation_recovery || id == R.id.navigation_recovery_exertion) {
                colorRes = R.color.main_tab_recovery;
            } else if (id == R.id.navigation_sleep) {
                colorRes = R.color.main_tab_sleep;
            } else if (id == R.id.navigation_meditation) {
                colorRes = R.color.main_tab_class;
            } else if (id == R.id.navigation_user) {
                colorRes = R.color.main_tab_my;
            } else if (id == R.id.navigation_record) {
                colorRes = R.color.main_tab_recording;
            } else {
                colorRes = R.color.main_tab_today;
            }
            int checkedColor = ContextCompat.getColor(this, colorRes);
            // Order matters: ColorStateList uses the first matching state, so the checked state
            // must come before the empty catch-all state.
            int[] colors = {checkedColor, uncheckedColor};
            int[][] states = {{android.R.attr.state_checked}, new int[0]};
            itemView.setTextColor(new ColorStateList(states, colors));
            GradientDrawable checkedBackground = new GradientDrawable();
            // Alpha 31 of 255, about 12% opacity, of the tab's checked color.
            checkedBackground.setColor(ColorUtils.setAlphaComponent(checkedColor, 31));
            // 28dp corner radius in pixels; at density 3.0 that is 84px.
            checkedBackground.setCornerRadius(getResources().getDisplayMetrics().density * 28.0F);
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, checkedBackground);
            // Unchecked items get a transparent background instead of the default.
            background.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            itemView.setItemBackground(background);
            // Consumes long clicks here as well, since the rebuilt menu creates fresh item views.
            itemView.setOnLongClickListener(view -> true);
            applySingleLineAutoSize(itemView);
        }
    }

    /**
     * Walks the item view tree recursively; every TextView found gets one line and uniform
     * auto-size from 8 to 10 sp in 1 sp steps, and other views are descended into when they are
     * groups.
     */
    private void applySingleLineAutoSize(View view) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setMaxLines(1);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 10, 1, TypedValue.COMPLEX_UNIT_SP);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySingleLineAutoSize(group.getChildAt(i));
            }
        }
    }

    private void refreshTabIds() {
        // Example: exertion-auto recovery, record slot off and a band with meditation give today,
        // recovery_exertion, sleep, meditation, user.
        tabItemIds.clear();
        tabItemIds.add(R.id.navigation_today);
        RecoveryGenerationMode recoveryMode = getRecoveryMode();
        if (RecoveryGenerationModes.isVisible(recoveryMode)) {
            tabItemIds.add(RecoveryGenerationModes.isExertionAuto(recoveryMode)
                    ? R.id.navigation_recovery_exertion
                    : R.id.navigation_recovery);
        }
        tabItemIds.add(BandSettings.isRecordTabSlot() ? R.id.navigation_record : R.id.navigation_sleep);
        if (bandModel != null && bandModel.hasMeditation()) {
            tabItemIds.add(R.id.navigation_meditation);
        }
        tabItemIds.add(R.id.navigation_user);
    }

    private void updateNavigationTabs(Integer requestedTabId) {
        // Reloads the band model and tab list; only a requested tab or a changed list rebuilds the
        // menu and reselects, so a repeated event with nothing changed does nothing.
        bandModel = BandModelManager.getInstance().getBandModel();
        List<Integer> previousTabItemIds = new ArrayList<>(tabItemIds);
        refreshTabIds();
        if (requestedTabId != null || !previousTabItemIds.equals(tabItemIds)) {
            rebuildBottomMenu();
            // Set before setSelectedItemId so onNavItemSelected accepts reselecting a tab that is
            // already the destination.
            pendingTabReselect = true;
            int targetTabItemId;
            // Target order: a requested tab still in the list, then the previous tab if still
            // present, then the tab at the old position.
            if (requestedTabId != null && tabItemIds.contains(requestedTabId)) {
                targetTabItemId = requestedTabId;
            } else if (selectedTabItemId != View.NO_ID && tabItemIds.contains(selectedTabItemId)) {
                targetTabItemId = selectedTabItemId;
            } else {
                // Clamps the old index into range; e.g. index 4 with a new list of four tabs
                // selects index 3.
                targetTabItemId = tabItemIds.get(Math.max(0, Math.min(selectedTabIndex, tabItemIds.size() - 1)));
            }
            // Brings selectedTabIndex in line with the chosen id before the selection is made.
            for (int i = 0; i < tabItemIds.size(); i++) {
                if (tabItemIds.get(i) == targetTabItemId) {
                    selectedTabIndex = i;
                    break;
                }
            }
            binding.navView.setSelectedItemId(targetTabItemId);
        }
    }

    public void MainPresenter() {
        // Starts the check with the context from AppContextHolder, then attaches the weakly held
        // listener.
        AppVersionChecker checker = versionChecker;
        checker.checkNewVersion(AppContextHolder.getContext());
        checker.setNewAppVersionListener(versionListener);
    }

    public void requestPostNotifications() {
        // Android 13 (API 33) and up only, where POST_NOTIFICATIONS is a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionHelper.requestNotificationPermission(this);
        }
    }

    private void observeSynchronizeState() {
        RingApplication.eventViewModel.progressBarFastFinishEvent.observe(this, aBoolean -> onProgressBarFastFinish(aBoolean));
        // bandChangeEvent is observed a second time through observeEvent, here feeding the
        // first-connect guide, while initBinding's observer refreshes the tabs.
        RingApplication.eventViewModel.bandChangeEvent.observeEvent(this, this::showFirstConnectGuide);
        binding.pbSynchronizeData.setReadyProgressListener(new LoadingProgressView.ReadyProgressListener() {
            @Override
            public void onCompleted() {
                AppLogger.debug("SynchronizeDataProgressBar onCompleted ");
                // Bar completion ends loading by posting false, which reaches updateLoadingState
                // through the synchronizeLoadingEvent observer.
                RingApplication.eventViewModel.synchronizeLoadingEvent.postValue(false);
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private void updateLoadingState(boolean enable) {
        // true shows the bar from zero and restarts the timeout countdown; false stops the
        // countdown, logs an error when finishRound returns true, then hides and resets the bar.
        AppLogger.debug("updateLoadingState : enable " + enable);
        isSynchronizing = enable;
        if (enable) {
            binding.llTodayPb.setVisibility(View.VISIBLE);
            binding.pbSynchronizeData.resetProgress();
            todayViewModel.cancelTimeOutCountDown();
            todayViewModel.startTimeOutCountDown();
        } else {
            todayViewModel.cancelTimeOutCountDown();
            if (TodayProgressBarHelper.getInstance().finishRound()) {
                AppLogger.error("部分健康数据同步失败");
            }
            binding.llTodayPb.setVisibility(View.GONE);
            binding.pbSynchronizeData.resetProgress();
        }
    }

    private void updateSynchronizeProgress(TodayProgressBarHelper.InfoType infoType) {
        // Ignored unless loading; each finished info type pushes the timeout countdown back and
        // advances the bar one step.
        if (!isSynchronizing) {
            return;
        }
        AppLogger.debug("updateSynchronizeProgress: " + infoType + " finish");
        todayViewModel.cancelTimeOutCountDown();
        todayViewModel.startTimeOutCountDown();
        binding.pbSynchronizeData.stepProgress();
    }

    private void onConnectStateChanged(Integer state) {
        AppLogger.debug("connectStateChangeEvent state: " + state);
        // The band model is reloaded on every state; only states 2 and 0 refresh the tabs and
        // touch the loading state.
        bandModel = BandModelManager.getInstance().getBandModel();
        if (state == 2 || state == 0) {
            updateNavigationTabs(null);
            // State 2 prepares the bar, cancels any reconnect timer and starts loading; state 0
            // during a sync with a bound band starts the reconnect timer with 15 instead of ending
            // loading, and otherwise ends it.
            if (state == 2) {
                binding.pbSynchronizeData.prepareProgress();
                todayViewModel.cancelReconnectTimer();
                RingApplication.eventViewModel.synchronizeLoadingEvent.postValue(true);
            } else if (isSynchronizing && BandSettings.isBandBound()) {
                todayViewModel.startReconnectTimer(15L);
            } else {
                RingApplication.eventViewModel.synchronizeLoadingEvent.postValue(false);
            }
        }
    }

    private void onBandStateChanged(Boolean bondState) {
        // The event's value is not used; the tab list is recomputed from the current band model.
        updateNavigationTabs(null);
    }

    private void onProgressBarFastFinish(Boolean aBoolean) {
        // Only while syncing and with recovery as the sole pending item does the bar finish
        // quickly; the event's value is only logged.
        if (isSynchronizing) {
            if (TodayProgressBarHelper.getInstance().isOnlyRecoveryPending()) {
                AppLogger.debug("progressBarFastFinishEvent aBoolean: " + aBoolean + "  isProgressLoading: " + isSynchronizing);
                binding.pbSynchronizeData.finishFast();
            }
        }
    }

    private void showFirstConnectGuide(Boolean hasribBand) {
        // Page 0 shows only for a true event value, a preference that is unset or still true, and
        // exertion-auto recovery.
        if (hasribBand &&
                ConfigPreferences.getInstance().getBoolean(PREF_FIRST_CONNECT_EXERTION, true)
                && isRecoveryExertionEnabled()) {
            showGuidePage(GUIDE_PAGE_EXERTION);
        }
    }

    private void showGuidePage(int step) {
        // The overlay's content is replaced, so only one page view is ever a child and
        // advanceGuide can find it at index 0.
        binding.flGuideOverlay.removeAllViews();
        binding.flGuideOverlay.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(this);
        View guideView;

        switch (step) {
            case GUIDE_PAGE_EXERTION:
                guideView = inflater.inflate(R.layout.layout_guide_page_1, binding.flGuideOverlay, false);
                break;

            case GUIDE_PAGE_PLAN:
                guideView = inflater.inflate(R.layout.layout_guide_page_2, binding.flGuideOverlay, false);
                // also switch to the second tab
                binding.navView.setSelectedItemId(tabItemIds.get(1));
                break;

            case GUIDE_PAGE_RECOVERY:
                guideView = inflater.inflate(R.layout.layout_guide_page_3, binding.flGuideOverlay, false);
                break;

            case GUIDE_PAGE_ACTIVITY:
                guideView = inflater.inflate(R.layout.layout_guide_page_4, binding.flGuideOverlay, false);
                break;

            default:
                hideGuideOverlay();
                return;
        }

        binding.flGuideOverlay.addView(guideView);

        // The empty click listener on page 0 consumes taps on the card so they do not reach views
        // behind the overlay.
        if (step == GUIDE_PAGE_EXERTION) {
            View btnNext = guideView.findViewById(R.id.ll_next_step);
            if (btnNext != null) {
                btnNext.setOnClickListener(v -> {
                    onGuideNextStepClicked(v);
                });
            }
            // the first page only advances through its next-step button
            guideView.setOnClickListener(v -> {
            });
        } else {
            // Later pages advance on a tap anywhere on the card.
            guideView.setOnClickListener(v -> {
                onGuideFinishClicked(v);
            });
        }
    }

    private void advanceGuide() {
        // From the last page the overlay hides instead of advancing.
        if (guideStep >= GUIDE_PAGE_ACTIVITY) {
            hideGuideOverlay();
            return;
        }

        View card = binding.flGuideOverlay.getChildAt(0);
        // The current card slides up 300px and fades over 300 ms; the next page is built only in
        // the end action and then slides in from 300px below.
        card.animate()
                .translationY(-300f)
                .alpha(0f)
                .setDuration(300)
                .withEndAction(() -> {
                    // Incremented after the outgoing animation, so showGuidePage replaces the old
                    // card only once it has faded out.
                    guideStep++;
                    showGuidePage(guideStep);

                    View newCard = binding.flGuideOverlay.getChildAt(0);
                    newCard.setTranslationY(300f);
                    newCard.setAlpha(0f);
                    newCard.animate()
                            .translationY(0f)
                            .alpha(1f)
                            .setDuration(300)
                            .start();
                })
                .start();
    }

    private void hideGuideOverlay() {
        // Fades the whole overlay over 400 ms before dismissGuideOverlay removes it.
        binding.flGuideOverlay
                .animate()
                .alpha(0f)
                .setDuration(400)
                .withEndAction(() -> dismissGuideOverlay())
                .start();
    }

    private void dismissGuideOverlay() {
        binding.flGuideOverlay.setVisibility(View.GONE);
        binding.flGuideOverlay.removeAllViews();
        // Storing false stops showFirstConnectGuide from showing the guide again.
        ConfigPreferences.getInstance()
                .putBoolean(PREF_FIRST_CONNECT_EXERTION, false);
    }

    public void showNewVersionDialog(boolean hideReminder, String appVersion, String changeLog) {
        // A new UpdateDialog is built from the checker's values on each call.
        UpdateDialog dialog = new UpdateDialog(this);
        dialog.setHideReminder(hideReminder);
        dialog.setAppVersion(appVersion);
        dialog.setChangeLog(changeLog);
        dialog.show();
    }

    /**
     * Static nested class, so it holds no implicit reference to the activity; the activity is
     * reached only through the weak reference.
     */
    static class AppVersionListener implements AppVersionChecker.NewAppVersionListener {

        private WeakReference activityRef;

        public AppVersionListener(MainActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onNewAppVersion(boolean hideReminder, String appVersion, String changeLog) {
            MainActivity activity = (MainActivity) activityRef.get();
            // A collected activity makes the callback a no-op.
            if (activity != null) {
                AppLogger.debug("NewAppVersionListener:" + hideReminder + "/" + appVersion + "/" + changeLog);
                // activity.activity is the same instance, assigned from this in the field
                // initializer.
                activity.activity.showNewVersionDialog(hideReminder, appVersion, changeLog);
            }
        }
    }

    private void onDialogCancelled(MaterialDialog dialog, DialogAction which) {
        // Denying the rationale closes the activity.
        finish();
    }

    private void onGuideNextStepClicked(View view) {
        advanceGuide();
    }

    private void onGuideFinishClicked(View view) {
        advanceGuide();
    }

    /**
     * Opens the activity on a data type and date; onNewIntent maps the type to a tab. Because the
     * type extra is present, initialTabFromIntent ignores any tab extra on this intent.
     */
    public static Intent getCallingIntent(Context context, Date date, int type, boolean isDataFromHistory) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_date", date);
        intent.putExtra("extra_band_data_type", type);
        intent.putExtra("extra_data_from_history", isDataFromHistory);
        return intent;
    }

    public static Intent getCallingIntent(Context context) {
        // Carries no extras, so initialTabFromIntent starts on the first tab.
        return new Intent(context, MainActivity.class);
    }

}
