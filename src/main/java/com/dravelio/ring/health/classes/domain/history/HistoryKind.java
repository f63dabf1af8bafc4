/*
 * Distinguishes the two kinds of history entries, fitness and meditation.
 */
package com.dravelio.ring.health.classes.domain.history;

public enum HistoryKind {
    FITNESS,
    MEDITATION
}
