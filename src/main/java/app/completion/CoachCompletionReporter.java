/*
 * Checks a finished coach course against basic limits and forwards it to
 * ClassOperations.submitCoachCourse, which returns the saved ClassesHistory as a Single. The
 * reporter keeps no state besides the injected repository.
 */
package app.completion;

import classes.ClassOperations;
import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class CoachCompletionReporter {
    private final ClassOperations repository;

    public CoachCompletionReporter(ClassOperations repository) {
        this.repository = repository;
    }

    public Single<ClassesHistory> reportCompletion(CoachCourseBean course,
                                List<CoachActionPlayedBean> actionRecords,
                                long totalTime,
                                int totalCalories) {
        // A positive id and time are required, but zero calories are accepted; invalid input
        // returns Single.error without touching the repository.
        if (course.getId() <= 0 || totalTime <= 0 || totalCalories < 0) {
            return Single.error(new IllegalArgumentException("coach completion invalid"));
        }
        // The action records are passed as a new list, so later changes to the caller's list do
        // not reach the repository. The end-time argument is the wall-clock millis read when this
        // method runs, not when the Single is subscribed.
        return repository.submitCoachCourse(
                course,
                new ArrayList<>(actionRecords),
                totalTime,
                System.currentTimeMillis(),
                totalCalories
        );
    }
}
