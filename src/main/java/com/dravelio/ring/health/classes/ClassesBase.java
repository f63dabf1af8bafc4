/*
 * Declares an empty abstract base class with no fields or methods.
 */
package com.dravelio.ring.health.classes;

public abstract class ClassesBase {
}
