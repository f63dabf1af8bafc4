/*
 * Broadcasts refresh notifications for activity data within the process. Callers invoke a notify
 * method, which builds an immutable Event and pushes it into one shared subject. Observers read
 * that subject through observeRefresh. Each Event carries a Type plus either a date (steps and
 * workouts) or an integer value (unit system). The subject is a PublishSubject, so a subscriber
 * sees only events emitted after it subscribes and nothing is replayed.
 */
package com.dravelio.ring.common.event;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Date;

public final class ActivityRefreshDispatcher {
    /**
     * Created eagerly at class load, so getInstance needs no locking and always returns this one
     * object.
     */
    private static final ActivityRefreshDispatcher instance = new ActivityRefreshDispatcher();
    private final Subject refreshSubject;

    private ActivityRefreshDispatcher() {
        // toSerialized makes concurrent onNext calls from different threads deliver one at a time,
        // as RxJava requires of a subject's emitters.
        refreshSubject = PublishSubject.create().toSerialized();
    }

    public static ActivityRefreshDispatcher getInstance() {
        return instance;
    }

    public Observable observeRefresh() {
        // hide returns an Observable that cannot be cast back to the Subject, so subscribers can
        // listen but not emit.
        return refreshSubject.hide();
    }

    public void notifyGoalsChanged() {
        refreshSubject.onNext(Event.goalsChanged());
    }

    public void notifyStepsChanged(Date date) {
        refreshSubject.onNext(Event.stepsChanged(date));
    }

    public void notifyUnitSystemChanged(int value) {
        refreshSubject.onNext(Event.unitSystemChanged(value));
    }

    public void notifyWorkoutsChanged(Date date) {
        refreshSubject.onNext(Event.workoutsChanged(date));
    }

    public static final class Event {
        private final Date date;
        private final Type type;
        private final Integer value;

        private Event(Type type, Date date, Integer value) {
            this.type = type;
            // Stored as a copy, and getDate returns another copy, so a caller changing its Date
            // after notifying or after reading cannot alter the event.
            this.date = copyDate(date);
            this.value = value;
        }

        static Event goalsChanged() {
            return createGoalsChanged();
        }

        static Event stepsChanged(Date date) {
            return createStepsChanged(date);
        }

        static Event unitSystemChanged(int unitSystem) {
            return createUnitSystemChanged(unitSystem);
        }

        static Event workoutsChanged(Date date) {
            return createWorkoutsChanged(date);
        }

        private static Date copyDate(Date date) {
            return date == null ? null : new Date(date.getTime());
        }

        private static Event createGoalsChanged() {
            return new Event(Type.GOALS_CHANGED, null, null);
        }

        private static Event createStepsChanged(Date date) {
            return new Event(Type.STEPS_CHANGED, date, null);
        }

        private static Event createUnitSystemChanged(int unitSystem) {
            // The int is boxed to Integer here. Every other event kind carries a null value, and
            // goals and unit-system events also carry a null date.
            return new Event(Type.UNIT_SYSTEM_CHANGED, null, unitSystem);
        }

        private static Event createWorkoutsChanged(Date date) {
            return new Event(Type.WORKOUTS_CHANGED, date, null);
        }

        public Date getDate() {
            return copyDate(date);
        }

        public Type getType() {
            return type;
        }

        public Integer getValue() {
            return value;
        }
    }

    public enum Type {
        STEPS_CHANGED,
        WORKOUTS_CHANGED,
        GOALS_CHANGED,
        UNIT_SYSTEM_CHANGED
    }
}
