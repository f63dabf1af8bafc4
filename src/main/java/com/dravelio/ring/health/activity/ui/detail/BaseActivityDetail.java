/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.dravelio.ring.health.activity.ui.detail;

public abstract class BaseActivityDetail {
}
