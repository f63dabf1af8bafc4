/*
 * Loads coach course data from ClassesApiService for the ClassFetcher contract: one call fetches a
 * course detail and converts it to CoachCourseBean, the other fetches a related course list. Both
 * reject a non-positive id before any request is made. Both send the server language from
 * ServerLanguageUtil, take the first emission with firstOrError, and pass the code and payload
 * through ResponseValidator, so a bad code or missing data reaches subscribers as an IOException
 * error.
 */
package app.remote.fitness;

import classes.ClassFetcher;

import com.dravelio.ring.health.classes.ApiClient;
import com.dravelio.ring.health.classes.ClassesApiService;
import com.dravelio.ring.health.classes.coach.model.CoachCourseBean;
import com.dravelio.ring.health.classes.coach.model.net.CoachCourseDetailResp;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import io.reactivex.Single;

import java.util.List;

public final class CoachCourseRepository implements ClassFetcher {
    private final ClassesApiService api;

    public CoachCourseRepository() {
        this(ApiClient.getInstance().getApi());
    }

    /**
     * Package-private so a different ClassesApiService can be supplied; the public constructor
     * uses the shared one from ApiClient.
     */
    CoachCourseRepository(ClassesApiService api) {
        this.api = api;
    }

    @Override
    public Single<CoachCourseBean> fetchClassPage(int classId) {
        // Fails fast: classId 0 gives an error Single, and no request is made.
        if (classId <= 0) {
            return Single.error(new IllegalArgumentException("courseId must be positive"));
        }
        return api.requestCoachCourseDetail(classId, ServerLanguageUtil.getLanguage())
                .firstOrError()
                .map(response -> {
                    // A null response becomes code -1 with null data, which ResponseValidator
                    // rejects, so the map throws instead of converting.
                    int code = response == null ? -1 : response.getCode();
                    CoachCourseDetailResp data =
                            response == null ? null : response.getData();
                    data = (CoachCourseDetailResp) ResponseValidator.checkResponse(
                            code, data, "fitness detail");
                    return CoachCourseBean.convert(data);
                });
    }

    @Override
    public Single<List<RelatedCourseResp>> fetchClassesByKey(String key, int excludeId) {
        if (excludeId <= 0) {
            return Single.error(new IllegalArgumentException("courseId must be positive"));
        }
        return api.requestCoachRelatedCourseList(
                        ServerLanguageUtil.getLanguage(), key, 1, 6, excludeId)
                .firstOrError()
                .map(response -> {
                    int code = response == null ? -1 : response.getCode();
                    List<RelatedCourseResp> data = response == null ? null : response.getData();
                    data = (List<RelatedCourseResp>) ResponseValidator.checkResponse(
                            code, data, "fitness related");
                    return data;
                });
    }
}
