/*
 * Declares no methods, so any class can implement it without code.
 */
package com.caltenex.ble.conn.callback;

public interface CRPGomoreVersionCallback {
}
