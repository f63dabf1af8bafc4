/*
 * Empty abstract base class with only a public no-argument constructor.
 */
package com.dravelio.ring.common.ble;

public abstract class AbstractBleHelper {

    public AbstractBleHelper() {

    }
}
