package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPFlashLogGenerateResult;
import com.caltenex.ble.conn.bean.CRPFlashLogStateInfo;

/**
 * Log state, generate result and clear result; the clear result is a plain int matching
 * CRPFlashLogClearResult constants, not an object.
 */
public interface CRPFlashLogListener {
    /**
     * device app log state change.
     * @param flashLogStateInfo app log state information.
     */
    void onFlashLogState(CRPFlashLogStateInfo flashLogStateInfo);

    /**
     * generate flash log result.
     * @param result generate flash log result.
     */
    void onFlashLogGenerateResult(CRPFlashLogGenerateResult result);

    /**
     * clear flash log result.
     * refer to the constants in {@link com.caltenex.ble.conn.bean.CRPFlashLogClearResult}.
     *
     * @param result clear flash log result.
     */
    void onFlashLogClearResult(int result);

}
