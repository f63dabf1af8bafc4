/*
 * Declares an empty abstract class with no state or behavior, usable only as a common supertype.
 */
package com.dravelio.ring.common.network;

public abstract class NetworkBaseModel {
}
