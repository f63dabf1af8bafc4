/*
 * Turns refresh notifications from the shared dispatcher into ActivityRefreshEvent values and
 * exposes them as an Observable stream. The public constructor binds the dispatcher singleton, and
 * the package-private one accepts any dispatcher. Each dispatcher event is mapped one at a time.
 * Events missing a required date or unit value, or of any unlisted type, throw, and RxJava's map
 * turns that into an onError.
 */
package app.activity2;

import com.dravelio.ring.common.event.ActivityRefreshDispatcher;
import com.dravelio.ring.health.activity.domain.refresh.ActivityRefreshEvent;

import io.reactivex.Observable;

import app.course.api.CourseStateSource;

public final class ActivityRefreshSource implements CourseStateSource {
    private final ActivityRefreshDispatcher dispatcher;

    public ActivityRefreshSource() {
        this(ActivityRefreshDispatcher.getInstance());
    }

    ActivityRefreshSource(ActivityRefreshDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public Observable observe() {
        // An exception thrown in toRefreshEvent ends this subscription through onError, so later
        // dispatcher events are not delivered to that subscriber.
        return dispatcher.observeRefresh().map(event -> toRefreshEvent((ActivityRefreshDispatcher.Event) event));
    }

    private ActivityRefreshEvent toRefreshEvent(ActivityRefreshDispatcher.Event event) {
        switch (event.getType()) {
            case STEPS_CHANGED:
                if (event.getDate() == null) {
                    throw new IllegalStateException("Steps refresh requires a date");
                }
                return ActivityRefreshEvent.stepsChanged(event.getDate());
            case WORKOUTS_CHANGED:
                if (event.getDate() == null) {
                    throw new IllegalStateException("Workout refresh requires a date");
                }
                return ActivityRefreshEvent.workoutsChanged(event.getDate());
            case GOALS_CHANGED:
                // A goals change carries no payload, so nothing is validated.
                return ActivityRefreshEvent.goalsChanged();
            case UNIT_SYSTEM_CHANGED:
                if (event.getValue() == null) {
                    throw new IllegalStateException("Unit refresh requires a unit system");
                }
                return ActivityRefreshEvent.unitSystemChanged(event.getValue());
            default:
                // Reached for any event type other than the four listed above.
                throw new IllegalArgumentException("Unsupported activity refresh event");
        }
    }
}
