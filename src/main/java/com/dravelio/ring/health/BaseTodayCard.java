/*
 * Empty abstract base type; it declares no fields or methods.
 */
package com.dravelio.ring.health;

public abstract class BaseTodayCard {
}
