/*
 * Decides the recovery report state for a date and starts manual report requests, through one
 * lazily created shared instance. getReportState checks the band's generation mode, then the
 * stored entity for the date, then, for today only, the RecoveryRequester status. getReportResult
 * pairs that state with the entity. postReportState and postCurrentState publish snapshots for
 * today on the event view model that the card holders observe. requestAndNavigate starts a manual
 * request and, only when it starts, switches MainActivity to its recovery tab.
 */
package com.dravelio.ring.health.recovery;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.Nullable;

import app.util.DateUtils;
import app.util.NetworkUtil;

import com.dravelio.dahalo.R;
import com.dravelio.ring.MainActivity;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BandModelManager;
import com.dravelio.ring.common.db.entity.RecoveryEntity;
import com.dravelio.ring.user.strava.dialog.Toasty;

import java.util.Date;

import logging.AppLogger;

import app.db.proxy.RecoveryDaoProxy;

public class RecoveryManager {
    private static RecoveryManager instance; // 单例实例
    private final RecoveryDaoProxy dataSource = new RecoveryDaoProxy();

    // 私有化构造函数
    private RecoveryManager() {
    }

    // 公共静态方法，返回单例实例
    public static synchronized RecoveryManager getInstance() {
        // The method is synchronized, so concurrent first calls create only one instance.
        if (instance == null) {
            instance = new RecoveryManager();
        }
        return instance;
    }

    private boolean isManualAvailable() {
        return RecoveryGenerationModes.isNormalManual(
                RecoveryGenerationModes.modeOf(BandModelManager.getInstance().getBandModel()));
    }

    private void navigateToMain(Context context) {
        Activity activity = findActivity(context);
        // Contexts that do not resolve to MainActivity do nothing. Otherwise today's date is set
        // before the tab is selected, and setValue must run on the main thread.
        if (activity instanceof MainActivity) {
            RingApplication.eventViewModel.recoveryNavigateDate.setValue(new Date());
            ((MainActivity) activity).selectRecoveryTabIfAllowed();
        }
    }

    /**
     * Checks run in order: feature availability, then network, which also shows a toast. A failed
     * check returns false without calling the requester.
     */
    private boolean startManualRequest(Context context) {
        if (!isManualAvailable()) {
            AppLogger.warn("Recovery manual request ignored: manual feature is unavailable");
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            AppLogger.warn("Recovery manual request ignored: network is unavailable");
            Toasty.showLong(context, context.getString(R.string.net_disconnected));
            return false;
        }

        boolean started = RecoveryRequester.getInstance().requestManually();
        AppLogger.info("Recovery manual request started: " + started);
        return started;
    }

    @Nullable
    private Activity findActivity(Context context) {
        // Unwraps only one ContextWrapper level; an activity wrapped more deeply yields null.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base instanceof Activity) {
                return (Activity) base;
            }
        }
        return null;
    }

    public void openMainPage(Context context) {
        navigateToMain(context);
    }

    public void postReportState(RecoveryReportState state) {
        Date date = new Date();
        // The entity is loaded only for RESULT; postValue lets this method run off the main
        // thread.
        RecoveryEntity entity = state == RecoveryReportState.RESULT ? dataSource.getRecoveryByDate(date) : null;
        RingApplication.eventViewModel.recoveryReportStateEvent.postValue(new RecoveryReportSnapshot(date, state, entity));
    }

    public void postCurrentState() {
        Date date = new Date();
        RingApplication.eventViewModel.recoveryReportStateEvent.postValue(getReportResult(date));
    }

    public boolean tryRequestManual(Context context) {
        boolean started = startManualRequest(context);
        // A request that did not start republishes the current state so observers redraw, e.g.
        // still READY after the network toast.
        if (!started) {
            postCurrentState();
        }
        return started;
    }

    public boolean requestAndNavigate(Context context) {
        boolean started = tryRequestManual(context);
        if (started) {
            navigateToMain(context);
        }
        return started;
    }
    
    public RecoveryReportState getReportState(Date date) {
        // The order of checks decides the state: HIDDEN first, then RESULT for a valid stored
        // entity. Other days without one, past or future, end as HISTORY_EMPTY.
        if (!isManualAvailable()) {
            return RecoveryReportState.HIDDEN;
        }

        RecoveryEntity entity = dataSource.getRecoveryByDate(date);
        if (RecoveryRequester.isValidEntity(entity)) {
            return RecoveryReportState.RESULT;
        }

        // Only today can be GENERATING, READY or DATA_INSUFFICIENT, tested against the requester
        // in that order.
        if (DateUtils.isSameDay(date, new Date())) {
            RecoveryRequester requester = RecoveryRequester.getInstance();
            if (requester.isRequesting()) {
                return RecoveryReportState.GENERATING;
            }
            if (requester.shouldRequest()) {
                return RecoveryReportState.READY;
            }
            return RecoveryReportState.DATA_INSUFFICIENT;
        }

        return RecoveryReportState.HISTORY_EMPTY;
    }

    public RecoveryReportSnapshot getReportResult(Date date) {
        RecoveryReportState state = getReportState(date);
        // The entity is non-null only in RESULT snapshots.
        RecoveryEntity entity = state == RecoveryReportState.RESULT ? dataSource.getRecoveryByDate(date) : null;
        return new RecoveryReportSnapshot(date, state, entity);
    }

}
