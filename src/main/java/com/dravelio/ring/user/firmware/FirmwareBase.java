/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.dravelio.ring.user.firmware;

public abstract class FirmwareBase {


}
