/*
 * Contract for class history queries and for recording practice sessions. Submitting a coach
 * course yields the saved history record. Recording an online or local class only reports
 * completion or failure. Every recording call takes the session's timing values and an int
 * completed flag.
 */
package classes;

import com.dravelio.ring.health.classes.coach.model.CoachActionPlayedBean;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.db.ClassesHistory;
import com.dravelio.ring.health.classes.domain.history.HistoryFilter;
import com.dravelio.ring.health.classes.domain.history.HistoryKind;
import com.dravelio.ring.health.meditation.model.LocalClassBean;
import com.dravelio.ring.health.meditation.model.online.OnlineClassBean;

import io.reactivex.Single;

import java.util.List;

import app.completion.CompletionSummary;

public interface ClassOperations {

    /**
     * Yields a completion summary for the chosen history kind, narrowed by the filter.
     */
    Single<CompletionSummary> queryHistory(HistoryKind kind, HistoryFilter filter);

    /**
     * Emits the history record produced by saving the coach course together with its played action
     * ranges.
     */
    Single<ClassesHistory> submitCoachCourse(CoachCourseBean bean, List<CoachActionPlayedBean> groupRanges,
                           long orderStartTime, long practiceDuration, int completed);

    io.reactivex.Completable recordOnlineClass(OnlineClassBean audio,
                                        long orderStartTime, int completed);

    io.reactivex.Completable recordLocalClass(LocalClassBean audio,
                                       int practiceDuration, int recommendedDuration,
                                       int completed, String audioMediaId);
}
