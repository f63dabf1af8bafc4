/*
 * Declares the Retrofit GET calls for coach courses, each returning an RxJava Observable of its
 * payload wrapped in BaseResponseBean. Every call sends a lang query with the wanted text
 * language.
 */
package com.dravelio.ring.health.classes;

import com.dravelio.ring.health.classes.coach.model.net.ActionDetailResp;
import com.dravelio.ring.health.classes.coach.model.net.CoachCourseDetailResp;
import com.dravelio.ring.health.classes.coach.model.net.CoachTagResp;
import com.dravelio.ring.health.classes.coach.model.net.RelatedCourseResp;
import com.dravelio.ring.health.classes.meditation.model.BaseResponseBean;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The coach-course endpoints of the classes server (ApiClient). Lists answer code 200, single
 * items 2000.
 */
public interface ClassesApiService {

    /**
     * Tag list, paged, with page and page size sent as strings.
     */
    @GET("api/coach/tags")
    Observable<BaseResponseBean<List<CoachTagResp>>> requestCoachTagList(@Query("lang") String lang,
                                                                         @Query("page") String page,
                                                                         @Query("page_size") String pageSize);

    /**
     * One course with its actions, which CoachCourseBean.convert turns into a bean with a single
     * action type.
     */
    @GET("api/coach/course")
    Observable<BaseResponseBean<CoachCourseDetailResp>> requestCoachCourseDetail(@Query("id") int id,
                                                                                 @Query("lang") String lang);

    /**
     * Related courses for a key, paged with int page and page_size, plus an exclude_id query
     * carrying a course id.
     */
    @GET("api/coach/related")
    Observable<BaseResponseBean<List<RelatedCourseResp>>> requestCoachRelatedCourseList(@Query("lang") String lang,
                                                                                        @Query("key") String key,
                                                                                        @Query("page") int page,
                                                                                        @Query("page_size") int pageSize,
                                                                                        @Query("exclude_id") int excludeId);

    /**
     * One action's detail, which CoachActionBean.convert turns into a bean with its duration in
     * milliseconds.
     */
    @GET("api/coach/action")
    Observable<BaseResponseBean<ActionDetailResp>> requestCoachActionDetail(@Query("id") int id,
                                                                            @Query("lang") String lang);
}
