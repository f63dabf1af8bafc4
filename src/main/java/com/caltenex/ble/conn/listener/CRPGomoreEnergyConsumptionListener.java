/*
 * Listener that receives real-time energy consumption readings as info objects.
 */
package com.caltenex.ble.conn.listener;

import com.caltenex.ble.conn.bean.CRPGomoreEnergyConsumptionInfo;

public interface CRPGomoreEnergyConsumptionListener {

    void onRealTimeEnergyConsumption(CRPGomoreEnergyConsumptionInfo gomoreEnergyConsumptionInfo);

}
