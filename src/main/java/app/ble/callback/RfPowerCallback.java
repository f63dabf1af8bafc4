/*
 * Reconciles the band's reported RF power with the Bluetooth range saved in the app, then
 * publishes the power index the band reported.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPRFPowerCallback;
import com.caltenex.ble.conn.type.CRPRFPower;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;

import logging.AppLogger;
import app.prefs.BluetoothRange;

public class RfPowerCallback implements CRPRFPowerCallback {

    @Override
    public void onPower(CRPRFPower power) {
        AppLogger.info("BandRFPowerCallback  onPower :" + power);
        if (power == null) {
            return;
        }
        boolean btNearbyRange = BluetoothRange.hasBtRange();
        int powerIndex = BluetoothRange.indexOfPower(power);
        AppLogger.info("BandRFPowerCallback  onPower index:" + powerIndex);
        // A saved range takes precedence: when the band's power differs, the saved power is sent
        // back to it. When no range is saved, the band's index seeds the setting. In both cases
        // the band's own index is posted.
        if (btNearbyRange) {
            if (power != BluetoothRange.getPower()) {
                AppLogger.info("BandRFPowerCallback  update");
                BleConnectionManager.getInstance().sendRfPower(BluetoothRange.getPower());
            }
        } else {
            BluetoothRange.setBtRange(powerIndex);
        }
        RingApplication.eventViewModel.rfPowerIndex.postValue(powerIndex);
    }
}
