/*
 * Declares an empty abstract class with no fields, methods or behaviour.
 */
package com.dravelio.ring.common.ble;

public abstract class AbstractBandCommand {

}
