/*
 * Declares a single observe method that returns an RxJava stream of ActivityRefreshEvent values.
 */
package app.course.api;

import com.dravelio.ring.health.activity.domain.refresh.ActivityRefreshEvent;

import io.reactivex.Observable;

public interface CourseStateSource {
    Observable<ActivityRefreshEvent> observe();
}
