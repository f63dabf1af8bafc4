/*
 * Receives resting heart rate readings from the BLE library callback, stores each one for the band
 * and tells observers which day changed. A reading is stored only when this listener's device
 * address matches the saved band MAC, ignoring case, and its history day converts to a date. The
 * saved MAC, not the constructor address, is written with the record.
 */
package com.dravelio.ring.common.ble.listener;

import com.caltenex.ble.conn.bean.CRPRestingHeartRateInfo;
import com.caltenex.ble.conn.listener.CRPRestingHeartRateListener;
import com.caltenex.ble.conn.type.CRPHistoryDay;
import com.dravelio.ring.RingApplication;

import java.util.Date;

import app.prefs.BandSettings;
import app.prefs.RestingHeartRate;
import app.text.DateConverter;

public class RestingHeartRateListener implements CRPRestingHeartRateListener {
    /**
     * Address given at construction; readings are dropped while it differs from the saved band
     * MAC.
     */
    private final String deviceAddress;

    public RestingHeartRateListener(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    @Override
    public void onRestingHeartRate(CRPRestingHeartRateInfo restingHeartRateInfo) {
        if (restingHeartRateInfo == null) {
            return;
        }

        CRPHistoryDay historyDay = restingHeartRateInfo.getHistoryDay();
        String macAddress = BandSettings.getMacAddress();
        if (deviceAddress == null || macAddress == null) {
            return;
        }
        if (!deviceAddress.equalsIgnoreCase(macAddress)) {
            return;
        }
        if (historyDay == null) {
            return;
        }
        Date date = DateConverter.toDate(historyDay);
        if (date == null || macAddress.isEmpty()) {
            return;
        }
        // The source is saved by its enum name, or as null when the reading has none.
        RestingHeartRate.saveRestingHeartRate(macAddress, date,
                restingHeartRateInfo.getHeartRate(),
                restingHeartRateInfo.getSource() == null
                        ? null
                        : restingHeartRateInfo.getSource().name());
        // Observers receive only the day's date, not the heart rate value.
        RingApplication.eventViewModel.restingHeartRateLive.postValue(date);
    }
}
