/*
 * Settings screen for the indicator-light notifications, such as calls and SMS, whose toggles are
 * stored through IndicatorLightPresenter and trigger runtime permission requests. The presenter's
 * LiveData item list feeds BandNotificationAdapter. Toggles come back through the adapter
 * listener, which saves the SMS flag at once and asks the presenter to set a mode.
 * IndicatorLightPermissions runs the permission requests and calls back into the package-private
 * hooks here. Denial hooks switch items off by type: 0 for calls, 1 for SMS. onResume retries the
 * SMS observer and rebinds the notification listener, and leaving through back saves the whole
 * list.
 */
package com.dravelio.ring.user.indicatorlight;

import app.text.ClickableMovementMethod;
import app.text.SpanUtils;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.MiuiPermissionHelper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dravelio.dahalo.R;
import com.dravelio.frame.base.BaseVbActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.component.AppBarLinkage;
import com.dravelio.ring.common.db.entity.MessagePushEntity;
import com.dravelio.ring.databinding.ActivityIndicatorLightBinding;
import com.dravelio.ring.user.strava.dialog.Toasty;

import app.indicatorlight.IndicatorLightPresenter;
import app.indicatorlight.NotificationItem;
import app.indicatorlight.SmsPermissionHelper;

import app.notification2.ManufacturerUtil;
import app.notification2.NotificationListenerHelper;

import java.util.List;

import logging.AppLogger;

import app.db.proxy.MessagePushRepository;

import app.prefs.SmartTouchSettings;
import app.prefs.VibrationSettings;

import permission.PermissionCallback;

import statusbar.StatusBarHelper;

/**
 * 短信，来电设置
 */

public class IndicatorLightActivity extends BaseVbActivity<ActivityIndicatorLightBinding> {
    /**
     * Created when the field is initialised, so it exists before initViewModel's observer pushes
     * the first list into it.
     */
    private BandNotificationAdapter adapter = new BandNotificationAdapter();

    /**
     * Mirrors the app-wide eventViewModel.messageEnabled value; the observer in initViewModel is
     * the only writer here.
     */
    boolean messageEnabled;
    /**
     * Starts true and becomes false the first time the isXiaomi phone-state settings prompt opens,
     * so that prompt appears at most once per activity instance.
     */
    private boolean phoneStatePromptShown = true;
    private IndicatorLightPresenter viewModel;
    /**
     * Holds the notification-listener dialog, so showNotificationListenerDialog can avoid stacking
     * a second one and dismissDialog can close it.
     */
    private MaterialDialog dialog;

    @Override
    protected void initBinding() {
        setupAccessibilityHint();
        setupMessageList();
    }

    @Override
    protected void initViewModel() {
        viewModel = new IndicatorLightPresenter();
        // The presenter receives this view before its items are observed and loaded.
        viewModel.setView(this);
        viewModel.getItems().observe(this, new Observer<List<NotificationItem>>() {
            @Override
            public void onChanged(@Nullable List<NotificationItem> notificationItems) {
                // Each emitted list replaces the adapter data. Later setEnabled calls from the
                // switches and from updateItemChecked then edit these same item objects.
                adapter.setNewInstance(notificationItems);
            }
        });

        RingApplication.eventViewModel.messageEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                messageEnabled = aBoolean;
            }
        });

        // Loading runs last, after both observers are attached, so the first emission is not
        // missed.
        viewModel.loadItems();
    }

    @Override
    protected void loadData() {
        // The touch-turn row is made visible only when smart touch is on; otherwise it keeps the
        // visibility set in the layout.
        if(SmartTouchSettings.isSmartTouch()){
            binding.lyIndicatorLight.rlTouchTurn.setVisibility(View.VISIBLE);
        }
        if(VibrationSettings.hasVibrationIntensity()){
            binding.tvIndicatorLightHint.setText(R.string.light_notification_device_vibration_desc);
        }else{
            binding.tvIndicatorLightHint.setText(R.string.light_notification_device_desc);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The list is saved from adapter data, whose items already carry every in-place toggle
        // change.
        viewModel.saveItems(adapter.getData());
    }

    public void requestCallPermissions() {
        IndicatorLightPermissions.requestCallPermissions(this);
    }

    public void requestSmsPermissions() {
        IndicatorLightPermissions.requestSmsPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is dispatched by request code, then the SMS observer is retried
        // so a fresh grant takes effect without waiting for onResume.
        IndicatorLightPermissions.handlePermissionResult(this, requestCode, grantResults);
        retrySmsObserver();
    }

    void requestAnswerCallPermission() {
        // ANSWER_PHONE_CALLS exists only from API 26 (O); on older releases the answer-call step
        // is skipped silently.
        if (android.os.Build.VERSION_CODES.O <= android.os.Build.VERSION.SDK_INT) {
            AppLogger.info("requestAnswerCallPermission");
            IndicatorLightPermissions.requestAnswerCallPermissions(this);
        }
    }

    void onAnswerCallPermissionDenied() {
        // Type 0 is the call item; it is unchecked so the switch matches the missing permission.
        updateItemChecked(0, false);
    }

    void showAnswerCallRationale(PermissionCallback callback) {
        // Each rationale hook here shows nothing and proceeds at once; the callback re-issues the
        // system request with the same request code.
        callback.proceed();
    }

    void onAnswerCallPermissionPermanentlyDenied() {
        // After a permanent answer-call denial, the call item stays checked only when Build.BRAND
        // equals the string compared here.
        if (!TextUtils.equals(Build.BRAND, "BIOJUET")) {
            updateItemChecked(0, false);
        }
    }

    void showCallRationale(PermissionCallback callback) {
        callback.proceed();
    }

    void onCallPermissionsDeniedTemporarily() {
        updateItemChecked(0, false);
    }

    void onCallPermissionsDenied() {
        updateItemChecked(0, false);
    }

    void showSmsRationale(PermissionCallback callback) {
        callback.proceed();
    }

    void onSmsPermissionDeniedTemporarily() {
        // Temporary and permanent SMS denial behave the same. The SMS flag is persisted off and
        // item 1 is unchecked. isXiaomi devices then get the toast plus the MiuiPermissionHelper
        // settings page; other devices get only the toast.
        viewModel.saveMessageEnabled(false);
        updateItemChecked(1, false);
        if(ManufacturerUtil.isXiaomi()) {
            showSmsPermissionPrompt(true);
        }else{
            showSmsPermissionToast();
        }
    }

    void onSmsPermissionDenied() {
        viewModel.saveMessageEnabled(false);
        updateItemChecked(1, false);
        if(ManufacturerUtil.isXiaomi()) {
            showSmsPermissionPrompt(true);
        }else{
            showSmsPermissionToast();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        retrySmsObserver();
        refreshNotificationListener();
    }

    private void refreshNotificationListener() {
        // Rebinding is requested only when listener access is already enabled. In that case any
        // pending listener dialog is also closed, since the user has already granted access.
        boolean enabled = NotificationListenerHelper.isListenerEnabled(this);
        AppLogger.info("NLS onResume enabled: " + enabled);
        if (!enabled) {
            return;
        }
        dismissDialog();
        NotificationListenerHelper.requestRebind(this);
    }

    private void retrySmsObserver() {
        // A missing settings record or a null or false SMS flag counts as disabled, and nothing is
        // registered.
        MessagePushEntity entity = new MessagePushRepository().getLatest();
        if (entity == null || !Boolean.TRUE.equals(entity.getMessageEnable())) {
            AppLogger.info("SmsObserver retry skipped: SMS notification disabled in settings");
            return;
        }

        // Without READ_SMS the observer is not registered; only isXiaomi devices get the toast as
        // a hint.
        if (!SmsPermissionHelper.hasReadSmsPermission(this)) {
            if(ManufacturerUtil.isXiaomi()) {
                showSmsPermissionToast();
            }
            AppLogger.info("SmsObserver retry onResume, READ_SMS granted: false");
            return;
        }
        // Even with READ_SMS granted, isXiaomi devices that MiuiPermissionHelper says need the SMS
        // guide still see the toast, and registration is still attempted.
        if(ManufacturerUtil.isXiaomi() && MiuiPermissionHelper.needsSmsGuide(this)) {
            showSmsPermissionToast();
        }
        boolean registered = SmsPermissionHelper.registerObserver(this);
        AppLogger.info("SmsObserver retry onResume result: " + registered);
    }

    @Override
    protected void setActionBar() {
        new AppBarLinkage(binding.bar.appbar);

        // One background colour is applied to the app bar, the toolbar and the status bar, so the
        // header reads as one block.
        int bgColor = ContextCompat.getColor(this, R.color.main_bg_f7);
        binding.bar.appbar.setBackgroundColor(bgColor);
        binding.bar.toolbar.setBackgroundColor(bgColor);
        StatusBarHelper.setColor(this, bgColor);

        setSupportActionBar(binding.bar.toolbar);

        binding.bar.ivTitleBack.setOnClickListener(v -> onBackPressed());
        binding.bar.tvTitle.setText(R.string.touch_control_indicator_light);
    }

    private void setupAccessibilityHint() {
        // Builds "before + accessibility + after" text in which only the middle part is a
        // ClickableSpan. The span is drawn in main_main and, on tap, opens notification-listener
        // settings.
        SpannableStringBuilder builder = SpanUtils.of(getString(R.string.message_accessibility_before))
                .setText(getString(R.string.accessibility))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        showNotificationListenerTip(R.string.notification_listener_tips);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ContextCompat.getColor(IndicatorLightActivity.this, R.color.main_main));
                    }
                })
                .setText(getString(R.string.message_accessibility_after))
                .build();

        binding.tvAccessibilityHint.setText(builder);
        // A movement method is needed for the ClickableSpan to receive taps. Turning off focus and
        // clicks on the TextView leaves the span as the only tappable part.
        binding.tvAccessibilityHint.setMovementMethod(ClickableMovementMethod.getInstance());
        binding.tvAccessibilityHint.setFocusable(false);
        binding.tvAccessibilityHint.setClickable(false);
        binding.tvAccessibilityHint.setLongClickable(false);
    }

    private void showNotificationListenerTip(int messageRes) {
        // Opens the listener settings and shows a toast whose format string receives the app name
        // as its single argument.
        NotificationListenerHelper.openListenerSettings(this);
        Toasty.showLong(this, String.format(getString(messageRes), getString(R.string.app_name)));
    }

    private void showSmsPermissionPrompt(boolean openMiuiSettings) {
        // The toast is always shown, but the permission settings page opens only when
        // openMiuiSettings is true; every caller shown passes true.
        showSmsPermissionToast();
        if(openMiuiSettings) {
            MiuiPermissionHelper.openPermissionSettings(this);
        }
    }

    private void showSmsPermissionToast() {
        Toasty.showLong(this, getString(R.string.miui_customize_sms_permission));
    }

    void showPhoneStatePermissionPrompt() {
        // One-shot and limited to isXiaomi devices: the flag is cleared before opening settings,
        // so repeated grants do not reopen the page.
        if(phoneStatePromptShown && ManufacturerUtil.isXiaomi()) {
            phoneStatePromptShown = false;
            MiuiPermissionHelper.openPermissionSettings(this);
            Toasty.showLong(this, getString(R.string.miui_phone_state_permission));
        }
    }

    void enableSmsNotification() {
        // Reached once the SMS permissions are held. It persists the flag, checks item 1 and
        // registers the SMS observer. It then logs the registration, READ_SMS and guide state, and
        // opens the MIUI guide on isXiaomi devices that need it.
        viewModel.saveMessageEnabled(true);
        updateItemChecked(1, true);
        boolean registered = SmsPermissionHelper.registerObserver(this);
        AppLogger.info("enableSmsNotification registered: " + registered
                + ", READ_SMS: " + SmsPermissionHelper.hasReadSmsPermission(this)
                + ", miuiSmsGuide: " + MiuiPermissionHelper.needsSmsGuide(this));
        if(ManufacturerUtil.isXiaomi() && MiuiPermissionHelper.needsSmsGuide(this)) {
            showSmsPermissionPrompt(true);
        }
    }

    /**
     * Finds the first item whose type matches and does nothing if none does, for example before
     * the list has loaded. Example: with item types [0, 1, 2] and type 1, position becomes 1, that
     * item's enabled flag is set and row 1 is rebound. On rebind, setCheckedNoEvent keeps the
     * listener from firing again.
     */
    public void updateItemChecked(int type, boolean checked) {
        List<NotificationItem> itemList = adapter.getData();
        int position = -1;
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getType() == type) {
                position = i;
                break;
            }
        }

        if (position >= 0) {
            itemList.get(position).setEnabled(checked);
            adapter.notifyItemChanged(position);
        }
    }

    public void showNotificationListenerDialog() {
        // Returns early when the dialog is already on screen, so repeated presenter calls show
        // only one dialog.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        // Not cancelable, so one of the two buttons must be pressed: cancel asks the presenter to
        // refreshMode, and turn on opens the listener settings with a toast.
        dialog = new MaterialDialog.Builder(this)
                .content(R.string.notification_listener_title)
                .cancelable(false)
                .negativeText(R.string.dialog_cancel)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        viewModel.refreshMode();
                    }
                })
                .positiveText(R.string.turn_on)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        showNotificationListenerTip(R.string.notification_listener_tips);
                    }
                }).show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The reference is cleared even when the dialog was already closed, so the next show
        // builds a new one.
        dialog = null;
    }

    private void setupMessageList() {
        LinearLayoutManager lm = new LinearLayoutManager(this);
        binding.rcvMessageList.setLayoutManager(lm);
        binding.rcvMessageList.setAdapter(adapter);
        adapter.setOnItemCheckedChangeListener(new BandNotificationAdapter.OnItemCheckedChangeListener() {
            @Override
            public void onItemChecked(int position, int type, boolean enable) {
                // Only the SMS flag (type 1) is persisted immediately; the other items are saved
                // with the whole list on back.
                if (type == 1) {
                    viewModel.saveMessageEnabled(enable);
                }

                // Switching any type on asks the presenter to setMode with that type. Switching
                // off only unregisters the SMS observer, for type 1, and makes no mode call.
                if (enable) {
                    viewModel.setMode(type);
                } else {
                    if (type == 1) {
                        SmsPermissionHelper.unregisterObserver(IndicatorLightActivity.this);
                    }
                }

                Bundle params = new Bundle();
                params.putBoolean("is_open", enable);
                NotificationItem notificationItem = adapter.getItem(position);
                // Falls back to an empty name when the reported position has no item.
                String notificationName = notificationItem != null ?
                        getString(notificationItem.getTitleRes()) : "";
                AppLogger.info("notificationName: " + notificationName);
                params.putString("notification_name", notificationName);

            }
        });

    }
}
