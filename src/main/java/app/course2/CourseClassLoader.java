/*
 * Loads one class detail as a Single from the injected ClassProgressSource after rejecting ids
 * that are missing or not positive.
 */
package app.course2;

import com.dravelio.frame.mvvm.BaseUiState;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import classes.ClassProgressSource;

import io.reactivex.Single;

public final class CourseClassLoader extends BaseUiState {
    private final ClassProgressSource repository;

    public CourseClassLoader(ClassProgressSource repository) {
        this.repository = repository;
    }

    public Single<OnlineClassBean> loadClass(Integer classId) {
        // Null, 0 or -3 all end as a Single error, so callers handle them in onError instead of
        // catching an exception.
        if (classId == null || classId <= 0) {
            return Single.error(new IllegalArgumentException("classId must be positive"));
        }
        return repository.fetchClassDetail(classId);
    }

}
