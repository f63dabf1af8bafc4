/*
 * Empty abstract class with no fields, methods or behaviour of its own.
 */
package com.dravelio.ring.health.sleep.ui.holder;

public abstract class SleepHolderBase {
}
