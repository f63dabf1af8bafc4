/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.dravelio.ring.health.editcard;

public abstract class BaseEditCardItem {}
