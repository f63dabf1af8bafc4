/*
 * Mirrors the band's heart-rate alert setting, the enable flag and the rate, into a single stored
 * record, then publishes that same entity to listeners.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPHeartRateAlertCallback;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.HeartRateAlertEntity;

import app.db.proxy.HeartRateAlertDao;
import logging.AppLogger;

public class HeartRateAlertCallback implements CRPHeartRateAlertCallback {

    @Override
    public void onHeartRateAlert(boolean enable, int hr) {
        AppLogger.info("BandMaximumHeartRateCallback hr: " + hr);
        HeartRateAlertDao mHeartRateAlertDao = new HeartRateAlertDao();
        // The stored record is reused when it exists, so the save updates it; a new entity is
        // created only when none is stored.
        HeartRateAlertEntity mHeartRateAlertEntity = mHeartRateAlertDao.get();
        if (mHeartRateAlertEntity == null) {
            mHeartRateAlertEntity = new HeartRateAlertEntity();
        }
        mHeartRateAlertEntity.setEnable(enable);
        mHeartRateAlertEntity.setHr(hr);
        mHeartRateAlertDao.save(mHeartRateAlertEntity);
        RingApplication.eventViewModel.heartRateAlert.postValue(mHeartRateAlertEntity);
    }


}
