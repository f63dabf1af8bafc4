/*
 * Fetches courses related to a key from the injected ClassFetcher; callers bundle the key and
 * count in the nested RelatedParams holder, which is checked before any fetch.
 */
package app.course2;

import com.dravelio.frame.mvvm.BaseUiState;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;

import classes.ClassFetcher;

import io.reactivex.Single;

import java.util.List;

public final class RelatedCourseLoader extends BaseUiState {
    private final ClassFetcher repository;

    public RelatedCourseLoader(ClassFetcher repository) {
        this.repository = repository;
    }

    public Single<List<RelatedCourseResp>> loadRelated(RelatedParams params) {
        // A null holder or a count of 0 or less returns Single.error; only the count is checked,
        // and the key goes through as given.
        if (params == null || params.count <= 0) {
            return Single.error(new IllegalArgumentException("related course params invalid"));
        }
        return repository.fetchClassesByKey(params.key, params.count);
    }

    public static final class RelatedParams {
        private final String key;
        private final int count;

        public RelatedParams(String key, int count) {
            this.key = key;
            this.count = count;
        }
    }
}
