package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPRemoteControlStateCallback;
import com.dravelio.ring.RingApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import app.device.BandManager;
import app.health.timing.ConfigPreferences;
import logging.AppLogger;

public class RemoteControlStateCallback implements CRPRemoteControlStateCallback {

    @Override
    public void onSendSuccess() {
        AppLogger.info("hj onSendSuccess");
        // The flag defaults to true, so when no value is stored the band is disconnected and reset
        // half a second after a successful send, on the main thread, where the reset updates the
        // screens' state.
        boolean isSmartTouchOff =
                ConfigPreferences.getInstance().getBoolean("is_smart_touch_off", true);
        if (isSmartTouchOff) {
            Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(aLong -> {
                BandManager.disconnectAndReset(RingApplication.getAppContext());
            });
        }
    }
}
