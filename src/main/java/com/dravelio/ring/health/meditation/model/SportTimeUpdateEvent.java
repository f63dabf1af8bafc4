package com.dravelio.ring.health.meditation.model;

/**
 * Posted on the EventBus after a class history row is saved, so that views showing the time spent
 * on classes can reload it.
 */
public class SportTimeUpdateEvent {
}
