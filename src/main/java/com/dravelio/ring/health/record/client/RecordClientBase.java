/*
 * Empty abstract class with no members; it serves only as a common supertype.
 */
package com.dravelio.ring.health.record.client;

public abstract class RecordClientBase {
}
