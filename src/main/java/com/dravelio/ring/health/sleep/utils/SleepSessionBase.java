/*
 * Declares an empty abstract base type with no members or behavior.
 */
package com.dravelio.ring.health.sleep.utils;

public abstract class SleepSessionBase {
}
