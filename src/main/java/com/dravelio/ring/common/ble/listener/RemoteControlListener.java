/*
 * Reconciles the ring's touch-control settings with the model saved on the phone. It then saves
 * the result, refreshes observers and makes sure the ring is bonded. When the saved model names a
 * different control type, the saved type and checked state win and are sent back to the ring.
 */
package com.dravelio.ring.common.ble.listener;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.caltenex.ble.conn.listener.CRPRemoteControlDetailsListener;
import com.caltenex.ble.conn.type.CRPRemoteControlType;
import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.BleClientHolder;
import com.dravelio.ring.common.ble.manager.BleConnectionManager;
import com.dravelio.ring.common.ble.manager.BondManager;
import com.dravelio.ring.user.touch.SmartTouchModel;
import app.convert.SmartTouchModelFactory;
import logging.AppLogger;
import app.prefs.BandSettings;
import app.prefs.PairingState;
import app.prefs.SmartTouchSettings;
import app.text.JsonUtils;

public class RemoteControlListener implements CRPRemoteControlDetailsListener {

  @Override
  public void onRemoteControlDetails(int controlEnd, boolean singleTouchEnable,
      CRPRemoteControlType crpRemoteControlType) {
    AppLogger.info("xy onRemoteControlDetails mode = "+controlEnd+" b = "+singleTouchEnable+" type ="+crpRemoteControlType);
    String oldSmartModel = SmartTouchSettings.getSmartTouchModel();
    SmartTouchModel oldModel = null;
    // If the saved JSON is empty or fromJsonSafe returns null, the ring's reported values are kept
    // and nothing is sent.
    if(!TextUtils.isEmpty(oldSmartModel)){
      oldModel = JsonUtils.fromJsonSafe(oldSmartModel,SmartTouchModel.class);
      if(oldModel !=null && oldModel.getTouchType()!= crpRemoteControlType){
        crpRemoteControlType = oldModel.getTouchType();
        singleTouchEnable = oldModel.isChecked();
        BleConnectionManager.getInstance().sendRemoteControlType(crpRemoteControlType);
        BleConnectionManager.getInstance().sendRemoteControlState(singleTouchEnable);
      }
    }



    // The saved model is rebuilt from the reconciled values, so it records the phone's type
    // whenever the phone's type won.
    SmartTouchModel smartTouchModel
            = SmartTouchModelFactory.createSmartTouchModel(controlEnd, singleTouchEnable, crpRemoteControlType);
    SmartTouchSettings.setSmartTouchModel(JsonUtils.toJson(smartTouchModel));
    // The READER type queries read-book mode instead of posting the model to observers.
    if(crpRemoteControlType ==CRPRemoteControlType.READER){
      BleConnectionManager.getInstance().queryReadBookMode();
    }else{
      RingApplication.eventViewModel.smartTouchModelData.postValue(smartTouchModel);
    }

    boolean isSmartTouch = SmartTouchSettings.isSmartTouch();
    // Bonding is started only when the current MAC is not yet recorded as bonded. The device is
    // looked up through the shared BLE client.
    if (!PairingState.isBonded(BandSettings.getMacAddress())) {
      BluetoothDevice device = BleClientHolder.getClient()
          .getBleDevice(BandSettings.getMacAddress())
          .getBluetoothDevice();
      new BondManager().createBond(device);
    }

    // The flag read above is turned on only when it is off; a true value is left alone.
    if (!isSmartTouch) {
      SmartTouchSettings.setSmartTouchEnabled(true);
    }
  }
}
