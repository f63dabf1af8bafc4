/*
 * An empty abstract class; it adds no fields or methods to subclasses.
 */
package com.dravelio.ring.health.record.viewmodel;

public abstract class RecordViewModelBase {
}
