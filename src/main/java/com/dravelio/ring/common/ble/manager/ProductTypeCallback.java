/*
 * Handles the device's product-type answer for BleManager.queryProductType, mapping it to a
 * numeric type that is saved to preferences and posted to the app's event view model.
 */
package com.dravelio.ring.common.ble.manager;

import com.caltenex.ble.conn.CRPBleConnection;
import com.caltenex.ble.conn.callback.CRPProductTypeCallback;
import com.caltenex.ble.conn.type.CRPProductType;
import com.dravelio.ring.RingApplication;

import logging.AppLogger;

import app.prefs.BandProductType;

class ProductTypeCallback implements CRPProductTypeCallback {
    /**
     * Both are set at request time; connection is the one the query was sent on.
     */
    final BleManager manager;
    final CRPBleConnection connection;

    ProductTypeCallback(BleManager manager, CRPBleConnection connection) {
        this.manager = manager;
        this.connection = connection;
    }

    @Override
    public void onProductType(CRPProductType crpProductType) {
        // Answers from a connection that has since been replaced are ignored
        if (this.connection != BleManager.getConnectionOf(manager) || crpProductType == null) {
            AppLogger.info("queryProductType ignored: " + crpProductType);
            return;
        }
        int productType;
        // SCREENLESS_BAND maps to 2; every other product type maps to 1.
        if (crpProductType == CRPProductType.SCREENLESS_BAND) {
            productType = 2;
        } else {
            productType = 1;
        }
        BandProductType.setBandProductType(productType);
        RingApplication.eventViewModel.bandProductType.postValue(productType);

        AppLogger.info("queryProductType: " + crpProductType);
    }
}
