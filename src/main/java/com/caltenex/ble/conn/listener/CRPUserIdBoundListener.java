/*
 * Receives bound, auth and delete results as booleans.
 */
package com.caltenex.ble.conn.listener;

public interface CRPUserIdBoundListener {
    void onBoundState(boolean bound);
    void onAuthState(boolean success);
    void onDeleteState(boolean success);
}
