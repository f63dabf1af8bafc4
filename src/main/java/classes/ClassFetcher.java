/*
 * Contract for paged class loading: related courses looked up by a key, or one coach course page,
 * each emitted once as a Single.
 */
package classes;

import io.reactivex.Single;

import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;

import java.util.List;

public interface ClassFetcher {

    Single<List<RelatedCourseResp>> fetchClassesByKey(String key, int pageNum);

    Single<CoachCourseBean> fetchClassPage(int pageNum);
}
