/*
 * Empty abstract type with no members for subclasses to implement.
 */
package com.dravelio.ring.health.record.util;

public abstract class RecordUtilBase {
}
