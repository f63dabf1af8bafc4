/*
 * Reacts to the band's sedentary reminder on the main thread by showing a dialog over the top
 * activity when any activity is started, or by posting a notification otherwise. The band's
 * reminder on/off state is stored in settings and posted to the shared event view model.
 * reminderShown is set by the first dialog and is not cleared in this class, so later reminders
 * while the app is in the foreground show nothing.
 */
package com.dravelio.ring.common.ble.listener;

import android.app.Activity;

import com.caltenex.ble.conn.bean.CRPActivityReminderInfo;
import com.caltenex.ble.conn.listener.CRPActivityReminderListener;
import com.dravelio.ring.RingApplication;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import app.dialogs.SedentaryReminderDialog;
import app.notification.NotificationHelper;
import app.prefs.SedentarySettings;
import logging.AppLogger;
import app.tracking.ActivityTracker;

public class ActivityReminderListener implements CRPActivityReminderListener {
    private boolean reminderShown;

    @Override
    public void onActivityReminder() {
        AppLogger.debug("onActivityReminder :");
        // Emits a dummy value on the main thread so the dialog is created there, whatever thread
        // the band callback arrives on.
        Observable.just("").observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        showReminderIfNeeded();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onActivityReminderDetails(CRPActivityReminderInfo crpActivityReminderInfo) {
        AppLogger.debug("onActivityReminderDetails :" + crpActivityReminderInfo);
        // 保存久坐开关
        SedentarySettings.setSedentaryReminderEnabled(crpActivityReminderInfo.isEnable());
        RingApplication.eventViewModel.sedentaryReminderEnabled.postValue(crpActivityReminderInfo.isEnable());
    }

    private void showReminderIfNeeded() {
        // After one dialog, foreground reminders are dropped, while background reminders still
        // post a notification each time.
        if (reminderShown && ActivityTracker.getInstance().getStartedCount() > 0) {
            return;
        }
        if (ActivityTracker.getInstance().getStartedCount() > 0) {
            // 获取当前Activity，显示弹窗
            final Activity activity = ActivityTracker.getInstance().getTopActivity();
            showReminderDialog(activity);
        } else {
            NotificationHelper.notifySedentary(RingApplication.getAppContext());
        }
    }

    private void showReminderDialog(Activity activity) {
        // Set before showing; this flag is what suppresses later dialogs.
        reminderShown = true;
        SedentaryReminderDialog reminderDialog = new SedentaryReminderDialog(activity);
        reminderDialog.show();
    }
}
