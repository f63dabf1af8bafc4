/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.dravelio.ring.health.record.adapter;

public abstract class TranscriptionAdapterBase {
}
