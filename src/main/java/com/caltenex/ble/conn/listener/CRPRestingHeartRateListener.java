package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPRestingHeartRateInfo;

/**
 * Delivers real time resting heart rate info as it arrives.
 */
public interface CRPRestingHeartRateListener {

    /**
     * get the real time resting heart rate info.
     *
     * @param restingHeartRateInfo real time resting heart rate info.
     */
    void onRestingHeartRate(CRPRestingHeartRateInfo restingHeartRateInfo);

}
