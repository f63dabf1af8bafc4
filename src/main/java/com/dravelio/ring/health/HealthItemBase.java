/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.dravelio.ring.health;

public abstract class HealthItemBase {
}
