/*
 * Loads one coach course as a Single from the injected ClassFetcher, rejecting missing or
 * non-positive ids first.
 */
package app.course2;

import com.dravelio.frame.mvvm.BaseUiState;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;

import classes.ClassFetcher;

import io.reactivex.Single;

public final class CourseDetailLoader extends BaseUiState {
    private final ClassFetcher repository;

    public CourseDetailLoader(ClassFetcher repository) {
        this.repository = repository;
    }

    public Single<CoachCourseBean> loadCourse(Integer courseId) {
        // A null or zero id yields Single.error and no repository call is made.
        if (courseId == null || courseId <= 0) {
            return Single.error(new IllegalArgumentException("courseId must be positive"));
        }
        return repository.fetchClassPage(courseId);
    }

}
