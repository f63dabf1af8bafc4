/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.dravelio.ring.common.ble.manager;

abstract public class AbstractBleBaseZ {
}
