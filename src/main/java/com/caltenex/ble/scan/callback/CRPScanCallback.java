package com.caltenex.ble.scan.callback;

import com.caltenex.ble.scan.bean.CRPScanDevice;

import java.util.List;

public interface CRPScanCallback {
    /**
     * A ring was seen, once per ring and scan.
     */
    void onScanning(CRPScanDevice device);

    /**
     * The scan ended, with every ring it saw.
     */
    void onScanComplete(List<CRPScanDevice> devices);
}
