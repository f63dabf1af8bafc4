/*
 * Runs the key handshake with the ring. When the ring reports whether it holds a saved key, the
 * listener either starts sleep-history sync or asks for the ring's EUID. For that EUID it fetches
 * an auth code from the server and writes the returned key to the ring. A failed write leads to at
 * most three more auth-code requests, because retryCount is never reset. A successful write moves
 * on to sleep history.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.listener.CRPGomoreListener;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;
import com.dravelio.ring.common.network.GomoreAuthApi;
import com.dravelio.ring.common.network.ToolApiClient;
import com.dravelio.ring.common.network.entity.GomoreAuthCodeEntity;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import logging.AppLogger;
import app.prefs.GomoreSettings;
import app.util.NetworkUtil;

public class GomoreListener implements CRPGomoreListener {

    /**
     * The last EUID from onEUID, reused by the retry in onWriteKeyResult. It is null if a write
     * result arrives before any EUID.
     */
    private String euid;
    private int retryCount = 0;

    /**
     * Index into GomoreAuthApi.authTypes, set by onSupportGomore. It stays 0 until that callback
     * arrives.
     */
    private int gomoreType = 0;

    private void requestAuthCode(String euid) {
        // Without a network the request is dropped, and nothing here schedules another attempt.
        if (!NetworkUtil.isNetworkAvailable(RingApplication.getAppContext())) {
            return;
        }

        // A type index past the end of authTypes skips the request instead of throwing. For
        // example, index 3 with a two-entry array does nothing.
        if (GomoreAuthApi.authTypes.length <= gomoreType) {
            return;
        }

        String type = GomoreAuthApi.authTypes[gomoreType];
        String app = "app";
        String data = "1";
        // The request runs on an IO thread and its result is handled on the main thread. Only a
        // non-null entity with status 0 has its key sent to the ring. Any other response, and any
        // error, sends nothing.
        ToolApiClient.getInstance().getToolApi().getGomoreAuthCode(type, app, data, euid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GomoreAuthCodeEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GomoreAuthCodeEntity gomoreAuthCodeEntity) {
                        handleAuthCode(gomoreAuthCodeEntity);
                    }

                    private void handleAuthCode(GomoreAuthCodeEntity gomoreAuthCodeEntity) {
                        if (gomoreAuthCodeEntity != null && gomoreAuthCodeEntity.getStatus() == 0) {
                            AppLogger.logObject(gomoreAuthCodeEntity);
                            String key = gomoreAuthCodeEntity.getKey();
                            RingBleManager.getInstance().sendGomoreKey(key);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onEUID(String euid) {
        AppLogger.info("GomoreLog onEUID: " + euid);
        this.euid = euid;
        requestAuthCode(euid);
    }

    @Override
    public void onSavedKey(boolean hasSavedKey) {
        AppLogger.info("GomoreLog onSavedKey: " + hasSavedKey);
        GomoreSettings.setHasGomoreKey(hasSavedKey);
        if (hasSavedKey) {
            RingBleManager.getInstance().queryHistorySleepList();
        } else {
            RingBleManager.getInstance().queryGomoreEuid();
        }
    }

    @Override
    public void onWriteKeyResult(boolean isSuccess) {
        AppLogger.info("GomoreLog onWriteKeyResult " + isSuccess);
        GomoreSettings.setHasGomoreKey(isSuccess);
        if (isSuccess) {
            RingBleManager.getInstance().queryHistorySleepList();
        } else {
            if (retryCount < 3) {
                // The retry count is increased before the request is sent. The fourth failed write
                // therefore makes no further request.
                retryCount++;
                requestAuthCode(euid);
            }
        }
    }

    @Override
    public void onSupportGomore(boolean gomoreSupported, int gomoreType) {
        AppLogger.info("GomoreLog onSupportGomore: " + gomoreSupported
            + " type: " + gomoreType);
        // Stored in the field so that later auth requests choose their type from this value.
        this.gomoreType = gomoreType;
        GomoreSettings.setGomoreType(gomoreType);
        GomoreSettings.setGomoreSupported(gomoreSupported);

    }

}
