package com.dravelio.ring.health.skintemperature.domain;

import io.reactivex.Observable;

/**
 * Emits refresh events for the skin temperature card.
 */
public interface SkinTempCardRefreshSource {

    /**
     * Subscribers receive only these three kinds of refresh trigger.
     */
    enum Event {
        MEASUREMENT_COMPLETE,
        RECORDS_CHANGED,
        TIMING_CHANGED
    }

    Observable<Event> observeEvents();
}
