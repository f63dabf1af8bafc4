/*
 * Declares an empty abstract type with no fields or methods to inherit.
 */
package com.dravelio.ring.common.ble.listener;

public abstract class ListenerBase {
}
