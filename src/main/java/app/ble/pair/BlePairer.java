/*
 * Moves a device address onto the Android main thread and resolves it to a BluetoothDevice through
 * the shared BLE client. It starts bonding only when the device reports no bond, and posts the
 * outcome of the bond request to pairResult on the application-wide event view model. The
 * anonymous ErrorConsumer's accept casts each emitted item to String and hands it to pair.
 */
package app.ble.pair;

import android.bluetooth.BluetoothDevice;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.manager.BondManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import logging.AppLogger;

import rx.ErrorConsumer;

public class BlePairer {


    public void pairDevice(String mac) {

        Observable.just(mac)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorConsumer() {
                    public void pair(String device) {
                        AppLogger.info("xy blePair ");
                        BluetoothDevice bluetoothDevice = BleClientHolder.getClient().getBleDevice(device).getBluetoothDevice();
                        AppLogger.info("xy device.getBondState() =" + bluetoothDevice.getBondState());
                        // only start bonding when the device is not bonded yet
                        if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE) {
                            BondManager bondManager = new BondManager();
                            boolean isSuc = bondManager.createBond(bluetoothDevice);
                            // No value is posted for a device that is already bonded or bonding,
                            // so observers of pairResult hear nothing in those cases.
                            RingApplication.eventViewModel.pairResult.postValue(isSuc);
                            AppLogger.info("xy pair " + isSuc);
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        pair((String) o);
                    }
                });

    }
}
