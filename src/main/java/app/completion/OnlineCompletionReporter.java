/*
 * Validates a finished online class and records it through ClassOperations.recordOnlineClass with
 * its start time and a duration in milliseconds.
 */
package app.completion;

import classes.ClassOperations;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import io.reactivex.Completable;

public final class OnlineCompletionReporter {
    private final ClassOperations repository;

    public OnlineCompletionReporter(ClassOperations repository) {
        this.repository = repository;
    }

    public Completable reportCompletion(OnlineClassBean bean, long startTime) {
        if (bean.getId() <= 0 || startTime <= 0) {
            return Completable.error(new IllegalArgumentException("online completion invalid"));
        }
        // The bean's duration is treated as minutes: 45 becomes 2,700,000 ms and a negative value
        // becomes 0. Anything above 35,791 minutes is capped at Integer.MAX_VALUE by the next
        // line.
        long durationMs = Math.max(0L, bean.getDuration()) * 60 * 1000;
        int duration = durationMs > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) durationMs;
        return repository.recordOnlineClass(bean, startTime, duration);
    }
}
