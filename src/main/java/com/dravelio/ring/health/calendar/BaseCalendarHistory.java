/*
 * Empty abstract base type; it declares no fields or methods and adds no behaviour.
 */
package com.dravelio.ring.health.calendar;

public abstract class BaseCalendarHistory {
}
