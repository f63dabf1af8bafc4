/*
 * Validates a finished local class and hands it, with heart rate, calories, duration and
 * instructor name, to ClassOperations.recordLocalClass.
 */
package app.completion;

import classes.ClassOperations;
import com.dravelio.ring.health.meditation.model.LocalClassBean;

import io.reactivex.Completable;

public final class LocalCompletionReporter {
    private final ClassOperations repository;

    public LocalCompletionReporter(ClassOperations repository) {
        this.repository = repository;
    }

    public Completable reportCompletion(LocalClassBean bean,
                                int heartRateAverage,
                                int calories,
                                int duration,
                                String instructorName) {
        // An id of zero and a heart rate of zero both pass, and duration must be positive.
        // Calories and instructorName are not checked. A failed check returns Completable.error
        // before the repository is called.
        if (bean.getId() < 0 || heartRateAverage < 0 || duration <= 0) {
            return Completable.error(new IllegalArgumentException("local completion invalid"));
        }
        return repository.recordLocalClass(bean, heartRateAverage, calories, duration, instructorName);
    }
}
