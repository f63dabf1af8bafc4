/*
 * A one-shot effect that the container view model sends to the fragment. It either opens a
 * resolved recent class or reports that the class can't be opened. Instances come only from the
 * two factories below, so RECENT_UNAVAILABLE always carries a null destination.
 */
package com.dravelio.ring.health.classes.ui.container;

import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.classes.domain.model.RecentClassDestination;

public final class ClassContainerEffect implements UiEffect {
    public enum Type {
        OPEN_RECENT,
        RECENT_UNAVAILABLE
    }

    private final Type destinationType;
    private final RecentClassDestination destination;

    private ClassContainerEffect(Type destinationType, RecentClassDestination destination) {
        this.destinationType = destinationType;
        this.destination = destination;
    }

    /**
     * The destination is stored as given, and the fragment launches it only when it is non-null.
     */
    public static ClassContainerEffect openRecent(RecentClassDestination destination) {
        return new ClassContainerEffect(Type.OPEN_RECENT, destination);
    }

    public static ClassContainerEffect recentUnavailable() {
        return new ClassContainerEffect(Type.RECENT_UNAVAILABLE, null);
    }

    public RecentClassDestination getDestination() {
        return destination;
    }

    public Type getType() {
        return destinationType;
    }
}
