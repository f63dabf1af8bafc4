/*
 * Receives the read book mode as a single CRPReadBookMode value.
 */
package com.caltenex.ble.conn.callback;

import com.caltenex.ble.conn.type.CRPReadBookMode;

public interface CRPReadBookModeCallback {
    void onReadBookMode(CRPReadBookMode mode);
}
