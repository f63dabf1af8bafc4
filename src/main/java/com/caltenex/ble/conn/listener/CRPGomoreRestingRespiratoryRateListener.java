package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPGomoreRestingRespiratoryRateInfo;
import com.caltenex.ble.conn.type.CRPHistoryDay;

/**
 * Current and history values share one info type; history callbacks add a CRPHistoryDay to tell
 * which day they belong to.
 */
public interface CRPGomoreRestingRespiratoryRateListener {

    /**
     * Current resting respiratory rate callback.
     *
     * @param currentInfo resting respiratory rate info.
     */
    void onCurrentRestingRespiratoryRate(CRPGomoreRestingRespiratoryRateInfo currentInfo);

    /**
     * on history resting respiratory rate callback.
     *
     * @param historyDay  {@link CRPHistoryDay#getDay()}
     * @param historyInfo resting respiratory rate info.
     */
    void onHistoryRestingRespiratoryRate(CRPHistoryDay historyDay, CRPGomoreRestingRespiratoryRateInfo historyInfo);

}
