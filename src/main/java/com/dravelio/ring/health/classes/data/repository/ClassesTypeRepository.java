/*
 * Supplies the class type lists as RxJava Singles. fetchClasses always asks the coach tag endpoint
 * and maps its first emission. fetchHistory serves the shared ClassTypeCache when it holds a
 * non-empty list, and otherwise asks the meditation tag endpoint, maps the result and stores it in
 * the cache on success. Mapper failures surface as Single errors.
 */
package com.dravelio.ring.health.classes.data.repository;

import com.dravelio.ring.health.classes.ApiClient;
import com.dravelio.ring.health.classes.ClassesApiService;
import com.dravelio.ring.health.meditation.base.MeditationApiManager;
import com.dravelio.ring.health.meditation.base.MeditationApiService;
import com.dravelio.ring.health.meditation.utils.ServerLanguageUtil;

import common.model.NamedItems;
import io.reactivex.Single;
import classes.ClassDataSource;

import java.util.List;

public final class ClassesTypeRepository implements ClassDataSource {

    private final ClassesApiService classesApi;
    private final MeditationApiService meditationApi;
    private final ClassTypeListMapper mapper;
    private final ClassTypeCache cache;

    /**
     * Wires the shared API clients and the process-wide cache; the package-private constructor
     * below takes them as arguments instead.
     */
    public ClassesTypeRepository() {
        this(
                ApiClient.getInstance().getApi(),
                MeditationApiManager.getInstance().getApiService(),
                new ClassTypeListMapper(),
                ClassTypeCache.getInstance()
        );
    }

    ClassesTypeRepository(ClassesApiService classesApi,
                          MeditationApiService meditationApi,
                          ClassTypeListMapper mapper,
                          ClassTypeCache cache) {
        this.classesApi = classesApi;
        this.meditationApi = meditationApi;
        this.mapper = mapper;
        this.cache = cache;
    }

    @Override
    public Single fetchClasses() {
        return classesApi.requestCoachTagList(ServerLanguageUtil.getServerLanguage(), "1", "15")
                .firstOrError()
                .map(mapper::mapCoachTags);
    }

    @Override
    public Single<List<NamedItems>> fetchHistory() {
        List<NamedItems> cached = cache.getTypes();
        if (cached != null && !cached.isEmpty()) {
            return Single.just(cached);
        }
        return meditationApi.requestMeditationTagList(ServerLanguageUtil.getServerLanguage(), "1", "15")
                .firstOrError()
                .map(mapper::mapMeditationTags)
                .doOnSuccess(cache::setTypes);
    }
}
