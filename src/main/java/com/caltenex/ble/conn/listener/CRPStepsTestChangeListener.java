package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPGomoreTestInfo;
import com.caltenex.ble.conn.bean.CRPGsensorInfo;

import java.util.List;

/**
 * Test mode data: gsensor step lists arrive every half minute, and Gomore test info every minute.
 */
public interface CRPStepsTestChangeListener {
    /**
     * steps by gsensor test mode callback.
     * every half minute.
     *
     * @param stepsTestInfoList steps test info list
     */
    void onGsensorChange(List<CRPGsensorInfo> stepsTestInfoList);

    /**
     * steps test data every minute.
     *
     * @param gomoreTestInfo data info.
     */
    void onGomoreChange(CRPGomoreTestInfo gomoreTestInfo);

}
