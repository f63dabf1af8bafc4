package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPProductType;

/**
 * Delivers the product type returned for a product type request.
 */
public interface CRPProductTypeCallback {

    /**
     * request product type callback
     *
     * @param type {@link CRPProductType}
     */
    void onProductType(CRPProductType type);
}
