/*
 * Declares an empty abstract class with no members of its own.
 */
package com.dravelio.ring.common.ble.measure;

public abstract class ManualMeasureCallback {
}
