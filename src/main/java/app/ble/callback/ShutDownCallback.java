/*
 * Logs the band's shutdown confirmation and posts true on bandShutDown for listeners.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPShutDownCallback;
import com.dravelio.ring.RingApplication;

import logging.AppLogger;

public class ShutDownCallback implements CRPShutDownCallback {
    @Override
    public void onSuccess() {
        AppLogger.info("BandShutDownCallback  onSuccess");
        RingApplication.eventViewModel.bandShutDown.postValue(true);
    }
}
