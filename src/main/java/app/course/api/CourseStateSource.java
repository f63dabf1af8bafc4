package app.course.api;

import io.reactivex.Observable;

public interface CourseStateSource {
    /**
     * Emitted items have no declared type, so subscribers cast them.
     */
    Observable observe();
}
